/*
 * Shows one policy text screen. onCreate fills the title and body of the activity_policy_text
 * layout from titleId() and textId(), which a subclass overrides to show a different text. The
 * start helper opens whichever page class it is given.
 */
package com.solmelor.wifi.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.wifi365.wifi.R;

/**
 * Shows the privacy policy (R.string.privacy_policy_text); UserPrivacyActivity shows the user
 * agreement the same way.
 */
public class SecurityPrivacyActivity extends Activity {

    public static void start(Context context) {
        start(context, SecurityPrivacyActivity.class);
    }

    static void start(Context context, Class<? extends Activity> page) {
        Intent intent = new Intent(context, page);
        // A context that is not an Activity, such as the application, has no task to launch into,
        // so Android requires FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_text);
        ((TextView) findViewById(R.id.policy_title)).setText(titleId());
        ((TextView) findViewById(R.id.policy_text)).setText(textId());
    }

    /**
     * Package-private so that UserPrivacyActivity, in the same package, can override it.
     */
    int titleId() {
        return R.string.privacy_policy_title;
    }

    int textId() {
        return R.string.privacy_policy_text;
    }
}
