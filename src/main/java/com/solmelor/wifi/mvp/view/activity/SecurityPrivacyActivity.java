package com.solmelor.wifi.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.wifi365.wifi.R;

/**
 * Shows the privacy policy (R.string.privacy_policy_text).
 */
public class SecurityPrivacyActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, SecurityPrivacyActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_text);
        ((TextView) findViewById(R.id.policy_title)).setText(R.string.privacy_policy_title);
        ((TextView) findViewById(R.id.policy_text)).setText(R.string.privacy_policy_text);
    }
}
