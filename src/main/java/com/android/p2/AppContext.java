package com.android.p2;

/**
 * Another name for {@link com.android.app.AppContext}; the static members are inherited.
 */
public class AppContext extends com.android.app.AppContext {
}
