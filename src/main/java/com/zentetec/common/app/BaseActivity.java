package com.zentetec.common.app;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's plain (non-MVP) activities.
 */
public class BaseActivity extends FragmentActivity {
}
