package com.solmelor.wifi.mvp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.event.UserAgreeEvent;
import com.android.fragment.AppPrefs;
import com.solmelor.wifi.MyApplication;
import com.solmelor.wifi.mvp.view.fragment.UserAgreementPrivacyFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher. Until the user has agreed to the user agreement and privacy policy (stored in
 * AppPrefs) it shows the consent dialog, whose back key finishes this activity. Once agreed it
 * runs the main-process set-up, opens MainActivity and finishes.
 */
public class SplashActivity extends FragmentActivity {

    private static final String TAG_AGREEMENT = "user_agreement_privacy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(AppPrefs.getPrivacyAgreement())) {
            enterApp();
            return;
        }
        EventBus.getDefault().register(this);
        if (getSupportFragmentManager().findFragmentByTag(TAG_AGREEMENT) == null) {
            UserAgreementPrivacyFragment.newInstance(false).show(getSupportFragmentManager(), TAG_AGREEMENT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAgreeEvent(UserAgreeEvent event) {
        if (event.isAgreed()) {
            enterApp();
        }
    }

    private void enterApp() {
        MyApplication.getInstance().initMainProcess();
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
