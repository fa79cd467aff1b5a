/*
 * Runs a network scan, lists each device the scan reports, and then hands off to a finish page.
 * newInstance stores an entrance tag in the arguments, and initData reads it. initData then checks
 * that Wi-Fi is on, and only then builds the list, starts the scan task and plays a looping
 * animation. The task calls onDeviceFound for each device, which bumps foundCount, refreshes the
 * highlighted counter and appends to the list. It calls onProgress, which opens the finish page
 * once progress reaches total. The entrance tag also decides whether back navigation posts a
 * first-function event or defers to the base class.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.analytics.Analytics;
import com.android.app.AppContext;
import com.android.event.FirstFunFinishEvent;
import com.android.garbage.WifiAdapter;
import com.android.log.LogUtil;
import com.android.wifiscan.ScanCallback;
import com.android.wifiscan.WifiScanTask;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.wifi.WifiDeviceInfo;
import com.solmelor.wifi.wifi.WifiSupportManager;
import com.wifi365.wifi.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen that runs a network scan task and lists each device it reports. It implements ScanCallback
 * so the task can call back into the three methods below.
 */
public class ArpCheckFragment extends BaseMvpFragment implements ScanCallback {


    /**
     * The tag is stored under "functionEntrance", the key readEntrance looks up. It later feeds
     * the analytics event, back navigation and the finish page.
     */
    public static ArpCheckFragment newInstance(String entrance) {
        ArpCheckFragment deviceCheckFragment = new ArpCheckFragment();
        Bundle bundle = new Bundle();
        bundle.putString("functionEntrance", entrance);
        deviceCheckFragment.setArguments(bundle);
        return deviceCheckFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bn;
    }

    /**
     * These view fields are filled by ArpCheckFragment_ViewBinding and set back to null when it
     * unbinds.
     */
    public TextView tvDevNumber;
    public TextView mTvTitle;
    public RecyclerView rvDev;
    public LottieAnimationView mLottie;
    public View mIncludeWifiCloseView;

    /**
     * Number of devices reported so far. It is shown in the counter, saved to prefs when the scan
     * completes and passed to the finish page.
     */
    public int foundCount;
    /**
     * highlightColor, devices, deviceAdapter, layoutManager and scanTask are created only on the
     * Wi-Fi-enabled path of initData, and stay unset when it returns early.
     */
    public int highlightColor;
    public List<WifiDeviceInfo> devices;
    public WifiAdapter deviceAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Kept so onDestroyView can cancel the scan when the view goes away.
     */
    public WifiScanTask scanTask;

    @Override
    public void initView(View view) {
        // The back control routes through onBackClick so the entrance rules apply to it as well.
        view.findViewById(R.id.h6).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackClick();
            }
        });
        // This control turns Wi-Fi on from the closed-Wi-Fi overlay and then leaves the page. It
        // does not start a scan; only initData does that.
        view.findViewById(R.id.uz).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                WifiSupportManager.openWifi(getActivity());
                onBackClick();
            }
        });
    }

    public String entrance;
    /**
     * With no arguments, entrance stays null. With arguments but no key, it becomes "unknown".
     */
    public final void readEntrance() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            entrance = arguments.getString("functionEntrance", "unknown");
        }
    }

    @Override
    public void initData(View view) {
        // Entrance is read first because the analytics event at the end and both back handlers
        // depend on it, even on the early-return path.
        readEntrance();
        mTvTitle.setText("安全检测");
        // With Wi-Fi off, the method shows the overlay and returns before any list, task or
        // animation is created. That is why onDestroyView null-checks scanTask.
        if (!WifiSupportManager.isWifiEnabled(AppContext.get())) {
            showTip("请打开wifi,并连接后重试");
            mIncludeWifiCloseView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mIncludeWifiCloseView, View.VISIBLE);
            ((TextView) mIncludeWifiCloseView.findViewById(R.id.uj)).setText("连接免费WiFi，请先打开WLAN");
            return;
        }
        highlightColor = Color.parseColor("#F99A10");
        devices = new ArrayList<>();
        deviceAdapter = new WifiAdapter(R.layout.cn, devices);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvDev.setLayoutManager(layoutManager);
        deviceAdapter.bindToRecyclerView(rvDev);

        // The status text has seven characters. The span covers indexes 4 to 6, so the last three
        // characters are drawn in the highlight color.
        SpannableString spannableString = new SpannableString("网络安全检测中");
        spannableString.setSpan(new ForegroundColorSpan(highlightColor), 4, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDevNumber.setText(spannableString);

        // The task gets this fragment as its ScanCallback. On SERIAL_EXECUTOR it runs one at a
        // time with any other tasks queued on that executor.
        scanTask = new WifiScanTask(getContext(), this);
        scanTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        mLottie.setImageAssetsFolder("dunpai");
        mLottie.setAnimation("dunpai.json");
        mLottie.enableMergePathsForKitKatAndAbove(true);
        mLottie.loop(true);
        mLottie.useHardwareAcceleration(true);
        mLottie.playAnimation();

        showTip("安全查杀需要较长时间，请耐心等候");
        // Event parameters alternate key and value: ifFirst with its value, then functionEntrance
        // with the tag.
        Analytics.onEventWithParams("wifiSafePageShow",
                new String[]{"ifFirst", isFirstEntrance() ? "firstin" : "UnFirstin", "functionEntrance", entrance});
    }

    @Override
    public void addCleanItems(List<com.android.base.CleanItem> items) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onDestroyView() {
        // Only a pending or running task is cancelled, and cancel(true) may interrupt its worker
        // thread. A finished task is left alone.
        if (scanTask != null && (scanTask.getStatus() == AsyncTask.Status.RUNNING
                || scanTask.getStatus() == AsyncTask.Status.PENDING)) {
            scanTask.cancel(true);
            scanTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onBackClick() {
        // HomePopup always finishes the page and posts the event with false, and a first visit
        // from ResultPage posts true. Every other case uses the base back behavior. onBackPressed
        // repeats this same rule, so change both together.
        boolean isHomePopup = TextUtils.equals("HomePopup", entrance);
        if (isHomePopup || (isFirstEntrance() && TextUtils.equals("ResultPage", entrance))) {
            EventBus.getDefault().post(new FirstFunFinishEvent(!isHomePopup));
            finishPage();
        } else {
            super.onBackClick();
        }
    }

    @Override
    public boolean onBackPressed() {
        boolean isHomePopup = TextUtils.equals("HomePopup", entrance);
        if (isHomePopup || (isFirstEntrance() && TextUtils.equals("ResultPage", entrance))) {
            EventBus.getDefault().post(new FirstFunFinishEvent(!isHomePopup));
            finishPage();
            // Returning true reports the press as handled by finishing the page.
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onProgress(int progress, int total) {
        LogUtil.d("test", "===> progress: " + progress + ", total: " + total);
        // Completion is detected by progress reaching total. Only then is the count saved and the
        // finish page shown, with the danger flag always false.
        if (progress >= total) {
            com.android.fragment.AppPrefs.setPackageCheckCount(foundCount);
            showFinishPage(false);
        }
    }

    @Override
    public void onError(int code, String message) {
        // Errors are only logged; this method does not change the page.
        LogUtil.d("test", "===> error code: " + code + ", msg: " + message);
    }

    @Override
    public void onDeviceFound(WifiDeviceInfo wifiDeviceInfo) {
        // Callbacks are dropped when the fragment is detached or has no context.
        if (isDetached() || getContext() == null) return;
        LogUtil.d("test", "===> find WifiDeviceInfo: " + wifiDeviceInfo.toString());
        foundCount++;
        String devNumberText = getString(R.string.b1, foundCount);
        SpannableString spannableString = new SpannableString(devNumberText);
        String number = String.valueOf(foundCount);
        // The span starts at the first occurrence of the count's digits in the formatted text, and
        // covers them plus one more character. For example, count 12 at index 3 colors indexes 3
        // to 5.
        int start = devNumberText.indexOf(number);
        spannableString.setSpan(new ForegroundColorSpan(highlightColor),
                start,
                start + number.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDevNumber.setText(spannableString);

        deviceAdapter.addData(wifiDeviceInfo);
        // Scrolling is posted so it runs after the new item is added. The null check covers an
        // unbind that cleared rvDev before the posted action ran.
        rvDev.post(() -> {
            if (rvDev == null) return;
            int itemCount = deviceAdapter.getItemCount();
            rvDev.smoothScrollToPosition(itemCount - 1);
        });
    }

    /**
     * Replaces this page with the finish page, passing the device count and deviceAdapter.getData().
     */
    public final void showFinishPage(boolean isDanger) {
        ((BaseMvpActivity)getActivity()).showFragment(this, FinishCleanFragment2.newInstance("安全检测", "type_net_safe",
                entrance, isDanger, foundCount, deviceAdapter.getData(), isFirstEntrance()));
    }
}
