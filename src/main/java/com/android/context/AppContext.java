package com.android.context;

/**
 * Another name for {@link com.android.app.AppContext}; the static members are inherited.
 */
public class AppContext extends com.android.app.AppContext {
}
