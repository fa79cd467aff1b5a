/*
 * Reuses SecurityPrivacyActivity's screen and start helper, and swaps only the title and text
 * resource ids.
 */
package com.solmelor.wifi.mvp.view.activity;

import android.content.Context;

import com.wifi365.wifi.R;

/**
 * Shows the user agreement (R.string.user_agreement_text).
 */
public class UserPrivacyActivity extends SecurityPrivacyActivity {

    /**
     * This static method hides the parent's start and passes UserPrivacyActivity.class instead.
     */
    public static void start(Context context) {
        start(context, UserPrivacyActivity.class);
    }

    @Override
    int titleId() {
        return R.string.user_agreement_title;
    }

    @Override
    int textId() {
        return R.string.user_agreement_text;
    }
}
