package com.android.base;

/**
 * Another name for {@link com.android.app.AppContext}; the static members are inherited.
 */
public class AppContext extends com.android.app.AppContext {
}
