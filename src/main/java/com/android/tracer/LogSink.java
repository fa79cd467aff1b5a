/*
 * Marker interface that declares no methods.
 */
package com.android.tracer;

public interface LogSink {
}
