/*
 * Asks the user to grant float-window permission by opening the system settings with a guide page
 * on top, then closes itself once the permission is found. The permission is checked on each
 * resume after the first; if it is still missing, a 600 ms poll keeps checking until it is
 * granted. In force mode, read from the force extra, the close view is hidden and neither
 * finishDialog nor back closes the page, so the page then finishes only once the permission is
 * granted. A denied result is logged once per trip to the settings, tracked through
 * waitingForResult, and every success is logged.
 */
package com.solmelor.wifi.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.android.analytics.Analytics;
import com.android.fragment.AppPrefs;
import com.android.base.CleanItem;
import com.android.presenter.SettingsPresenter;
import com.android.utils.FloatWindowUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.wifi365.wifi.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

/**
 * 申请悬浮窗权限
 */
public class FloatPermissionDialogActivity extends BaseMvpActivity {
    public TextView tvPositive;
    public TextView tvTitle;


    public SettingsPresenter settingsPresenter;
    /**
     * Set from the boolean force extra. It also picks main versus setting as the entrance value in
     * every analytics event here.
     */
    public boolean forceMode = false;
    public boolean resumed;
    /**
     * The polling subscription. onResume creates it at most once and only onDestroy disposes it,
     * so it keeps polling while the page is paused.
     */
    public Disposable permissionTimer;
    public View mCloseView;
    /**
     * just created
     */
    public boolean justCreated;

    @Override
    public void addPresenters(List<CleanItem> presenters) {

        // Creates the presenter only if none exists yet, keeping it in the field.
        if (settingsPresenter == null) {

            settingsPresenter = new SettingsPresenter(this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.b4;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        justCreated = true;
        forceMode = getIntent().getBooleanExtra("force", false);
        if (forceMode) {
            mCloseView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(mCloseView, View.GONE);
        }
    }


    public void finishDialog(View view) {
        if (!forceMode) {
            finish();
        }
    }

    /**
     * Returns whether float-window permission is granted now. On success it turns notification on
     * in settings, finishes the page and logs success=true. On failure it logs success=false only
     * when the page is resumed and a settings trip is pending, then clears the pending flag so the
     * denial is logged once.
     */
    public final boolean checkFloatPermission() {
        boolean floatWindowEnable = FloatWindowUtils.isPermissionGranted(getApplicationContext());
        if (floatWindowEnable) {

            // Falls back to a presenter built on the application context if none exists yet.
            if (settingsPresenter == null) {
                settingsPresenter = new SettingsPresenter(getApplicationContext());
            }
            settingsPresenter.setNotify(true);
            finish();

            Analytics.onEventWithParams("floatSetResult", new String[]{"success", String.valueOf(floatWindowEnable), "floatingPageEntrance", !forceMode ? "setting" : "main"});
        } else {
            if (resumed && waitingForResult) {
                Analytics.onEventWithParams("floatSetResult", new String[]{"success", String.valueOf(floatWindowEnable), "floatingPageEntrance", !forceMode ? "setting" : "main"});
                waitingForResult = false;
            }
        }

        return floatWindowEnable;
    }

    /**
     * Set 300 ms after the settings are opened, and cleared when a denied result is logged.
     */
    public boolean waitingForResult;

    public void jumpPermissionMonitorPage(View view) {

        Analytics.onEventWithParams("speedCleaningPopOpenButtonClick", new String[]{"floatingPageEntrance", forceMode ? "main" : "setting"});

        settingsPresenter.setAutoClean(true);

        FloatWindowUtils.openPermissionSettings(this);

        // After 300 ms, marks a result as pending and starts FloatGuideActivity in a new task.
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                waitingForResult = true;
                Intent intent = new Intent(getApplicationContext(), FloatGuideActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }, 300);
    }

    @Override
    public void onBackPressed() {

        if (!forceMode) {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {

        Analytics.onEventWithParams("speedCleaningPopWindowShow", new String[]{"floatingPageEntrance", forceMode ? "main" : "setting"});

        // Resets the quick-clean-dialog flag to false each time initData runs.
        AppPrefs.setHadShowQuickCleanDialog(false);
    }


    @Override
    public void onDestroy() {


        if (permissionTimer != null && !permissionTimer.isDisposed()) {
            permissionTimer.dispose();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;

        // Order matters here. The first resume only clears justCreated, and an existing timer is
        // left alone. Otherwise one immediate check runs, and a grant finishes the page. For
        // example, returning from the settings without permission logs success=false and then
        // starts the poll.
        if (justCreated || permissionTimer != null || checkFloatPermission()) {
            justCreated = false;
            return;
        }

        // Polls every 600 ms with results delivered on the main thread. takeUntil ends the stream
        // after the first tick where checkFloatPermission returns true, and that call has already
        // finished the page. Tick values and errors are ignored.
        permissionTimer = Observable.interval(600L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        return checkFloatPermission();
                    }
                })
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }


    /**
     * NEW_TASK allows launching from a context that is not an activity. SINGLE_TOP reuses the page
     * when it is already on top instead of stacking a second one.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, FloatPermissionDialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
