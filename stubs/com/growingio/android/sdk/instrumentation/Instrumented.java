// Stands in for GrowingIO's marker annotation com.growingio.android.sdk.instrumentation.Instrumented
// (GrowingIO SDK, not served); it marks methods the SDK's build plugin hooked and does nothing here.
package com.growingio.android.sdk.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Instrumented {
}
