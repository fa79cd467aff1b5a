/*
 * Runs a two-step gesture pattern setup. The first pattern of at least four characters is held in
 * mPassword, and the second must match it before AppLockManager stores it and the screen switches
 * to AppLockFragment. A failed attempt calls mLockView.a(600L) and shows the toast for the current
 * step, while mStep records which step is active.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.analytics.Analytics;
import com.android.gesture.LockPatternListener;
import com.android.cleaner.AppLockManager;
import com.android.base.CleanItem;
import com.android.utils.ToastUtils;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.wangnan.library.GestureLockView;
import com.wifi365.wifi.R;

import java.util.List;

/**
 * app锁密码设置
 **/

public class AppLockSetPasswordFragment extends BaseMvpFragment {

    public TextView mTvTitle;
    public TextView mTvDesc;
    public GestureLockView mLockView;

    /**
     * 1 while waiting for the first pattern and 2 while waiting for the confirmation; it never
     * returns to 1 in this class.
     */
    public int mStep = 1;
    public String mPassword;

    public static AppLockSetPasswordFragment newInstance() {
        return new AppLockSetPasswordFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bl;
    }

    @Override
    public void initView(View view) {
        mLockView.setGestureLockListener(new LockPatternListener() {
            @Override
            public void onPatternStart() {
            }

            @Override
            public void onPatternComplete(String result) {
                // An empty result is ignored entirely, so the step and the stored pattern stay
                // unchanged.
                if (!TextUtils.isEmpty(result)) {
                    // The length check comes first, so a short pattern is rejected in either step.
                    // For example, a three-character pattern on step 2 keeps the first pattern and
                    // asks again.
                    if (result.length() < 4) {
                        mLockView.a(600L);
                        if (mStep == 1) {
                            showFirstPasswordHint();
                        } else {
                            showSecondPasswordHint();
                        }
                    } else {
                        if (mStep == 1) {
                            mPassword = result;
                            showDescription();
                            mLockView.b();
                            mStep = 2;
                            Analytics.track("setPwdPage2");
                        } else {
                            // A mismatch keeps mPassword, so the user only repeats the
                            // confirmation. If the first pattern was P and the second differs, the
                            // next attempt is compared with P again.
                            if (TextUtils.equals(mPassword, result)) {
                                AppLockManager.getInstance().setPassword(mPassword);
                                ((BaseMvpActivity) getActivity()).switchFragment(AppLockSetPasswordFragment.this, AppLockFragment.newInstance());
                                Analytics.track("setAppLockSuccess");
                            } else {
                                mLockView.a(600L);
                                showSecondPasswordHint();
                            }
                        }
                    }
                }
            }

            @Override
            public void onPatternProgress(String result) {
            }
        });
        Analytics.track("setPwdPage1");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener(View view) {
    }

    @Override
    public void initPresenters(List<CleanItem> cleanerList) {
    }

    public final void showDescription() {
        mTvDesc.setVisibility(View.VISIBLE);
    }

    public final void showFirstPasswordHint() {
        ToastUtils.show(R.string.av);
    }

    public final void showSecondPasswordHint() {
        ToastUtils.show(R.string.au);
    }

    public void onBackClick() {
        goBack();
    }
}
