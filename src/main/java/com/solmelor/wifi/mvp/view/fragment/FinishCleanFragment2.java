/*
 * Shows the result screen after a cleaning, speed-up, speed-test or safety feature finishes, and
 * logs analytics events along the way. A caller builds it through one of the newInstance
 * overloads, which pack the inputs into the arguments bundle. onDataLoaded reads the type,
 * entrance and first-visit flag, and initView reads the rest, then fills the title and description
 * for that type. A finish Lottie plays before the banner when isCleaned is true; otherwise the
 * banner appears at once. The banner's shrink animation ends by setting readyToExit, and exitPage
 * does nothing until then, so back presses before that point are swallowed.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.analytics.Analytics;
import com.android.base.CleanItem;
import com.android.app.AppContext;
import com.android.util.DensityUtils;
import com.android.event.IrsTestClearedEvent;
import com.android.event.NewFlashClearedEvent;
import com.android.event.ResultPageDestroyedEvent;
import com.android.junk.FileSizeFormatter;
import com.android.fragment.AppPrefs;
import com.android.rom.RomUtils;
import com.android.util.DateUtils;
import com.android.util.PermissionUtils;
import com.android.util.ScreenUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.bean.event.IsAcceptWritePermission;
import com.solmelor.wifi.mvp.view.activity.MainActivity;
import com.zentetec.common.receiver.HomeWatcherReceiver;
import com.solmelor.wifi.wifi.WifiDeviceInfo;
import com.solmelor.wifi.wifi.WifiSupportManager;
import com.wifi365.wifi.R;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class FinishCleanFragment2 extends BaseMvpFragment {

    public RelativeLayout mRlTitleTop;
    public RelativeLayout mRlResult;
    public TextView tvTitle;

    public TextView mTvFinishTitle;
    public TextView mTvFinishDesc;

    public TextView tvDeepClean;
    public FrameLayout mAdContainerView1;

    public RelativeLayout deepCleanLayout;
    public ImageView ivBgAnim;
    public TextView tvContent;
    public NestedScrollView svContent;


    public LottieAnimationView mLottieFinishClean;
    public boolean needsRefresh = false;

    /**
     * Becomes true only at the end of the banner shrink animation, at the same moment as
     * readyToExit.
     */
    public boolean lottieFinished;

    public FrameLayout mAdContainerView2;
    public RelativeLayout rlBanner;
    /**
     * Feature label sent as "functionItem" in the ResultPageAnima event. Only the speed-up,
     * cool-down, network, net-safe and virus cases set it, so for the other types it stays null.
     */
    public String resultPageType;
    /**
     * Start time of the news display. onPause reports a viewing time only while this is above
     * zero.
     */
    public long newsShowStartTime;


    @Override
    public int getLayoutId() {
        return R.layout.bt;
    }

    @Override
    public void initListener(View view) {
    }


    /**
     * Always consumes the back press. While readyToExit is false, exitPage returns at once, so the
     * page stays open until the banner animation has ended.
     */
    @Override
    public boolean onBackPressed() {
        exitPage(true);
        return true;
    }

    public String cleanedSize;
    public long downloadLength;
    public int cleanCount;
    /**
     * Selects the branch in initView. It comes from the "ex_type" argument in onDataLoaded, and
     * initView falls back to "garbageClean" when it is still null or empty.
     */
    public String cleanType;
    public boolean isFirstIn;
    public RecyclerView rvNews;
    public String functionEntrance;
    public boolean isCleaned;
    /**
     * Captured once in initView. When true, the end of the banner animation clears that preference
     * and posts IrsTestClearedEvent.
     */
    public boolean showRecommend;

    public LottieAnimationView netSafeLottie;
    public LottieAnimationView guideLottie;
    public ViewStub stubNetSafe;
    /**
     * Kept in a field so onDestroyView can cancel it and drop its listeners. Otherwise its update
     * and end callbacks could still touch views after they are destroyed.
     */
    public ValueAnimator bannerHeightAnimator;
    public ObjectAnimator bgAnimator;


    @Override
    public void initView(View view) {
        // Read before any animation starts, so the later clear in showResultBanner acts on the
        // value as it was when the page opened.
        showRecommend = AppPrefs.isIrsTestPending();
        // Sizes the banner to the full screen (index 0 is width, 1 is height) before any content
        // shows. showResultBanner later resets the height and shrinks it.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlBanner.getLayoutParams();
        params.width = ScreenUtils.getScreenSize(getActivity())[0];
        params.height = ScreenUtils.getScreenSize(getActivity())[1];
        rlBanner.setLayoutParams(params);
        // Guards the switch below: a null cleanType there would throw.
        if (TextUtils.isEmpty(cleanType)) {
            cleanType = "garbageClean";
        }
        if (getArguments() != null) {
            // Missing keys fall back to these defaults. Overloads that never put "ex_clean_count"
            // give 18, and "ex_is_clean" gives false. "ex_download_length" gives 0 when absent.
            cleanCount = getArguments().getInt("ex_clean_count", 18);
            isCleaned = getArguments().getBoolean("ex_is_clean", false);
            cleanedSize = getArguments().getString("ex_text");
            downloadLength = getArguments().getLong("ex_download_length");
        }
        // Sent as the "directshow" analytics value: "true" when the page opened already cleaned,
        // "false" otherwise.
        final String directshow = isCleaned ? "true" : "false";
        // The deep-clean card asks first (DeepCleanDialog); confirming opens the deep clean in
        // this page's place.
        deepCleanLayout.setOnClickListener(v -> {
            DeepCleanDialog dialog = new DeepCleanDialog();
            dialog.listener = () -> ((BaseMvpActivity) getActivity()).replaceFragment(this, new DeepCleanFragment());
            dialog.show(getFragmentManager(), "DeepCleanDialog");
        });


        // Each case sets the toolbar title, logs that feature's page-show event and fills
        // mTvFinishTitle and mTvFinishDesc. Most cases hide the description when isCleaned is
        // true. An unlisted type matches no case and leaves the layout's defaults.
        switch (cleanType) {
            case "wxClean":
                tvTitle.setText("微信专清");
                Analytics.onEvent("wechatCleaningResultPageShow",
                        new String[]{"directshow", directshow});
                HomeWatcherReceiver.currentPage = "wechatCleaningResultPage";
                if (isCleaned) {
                    mTvFinishTitle.setText("微信垃圾已清理");
                    mTvFinishDesc.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mTvFinishDesc, View.GONE);
                } else {
                    mTvFinishTitle.setText("微信垃圾已清理");
                    // The prefix "清理了" is three characters long, so the spans from 3 to length+3
                    // cover exactly the size text. For example, cleanedSize "120MB" gives
                    // "清理了120MB垃圾", and characters 3 to 8 become white and 32sp.
                    String desc = String.format("清理了%s垃圾", cleanedSize);
                    SpannableString ssDesc = new SpannableString(desc);
                    ssDesc.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                            3, cleanedSize.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssDesc.setSpan(new AbsoluteSizeSpan((int) DensityUtils.spToPx(32.0F)),
                            3, cleanedSize.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(ssDesc);
                }
                AppPrefs.setShWxcv(0.0F);
                break;
            case "garbageClean":
                tvTitle.setText("垃圾清理");
                Analytics.onEvent("cleaningResultPageShow", new String[]{
                        "directshow", directshow,
                        "ifFirst", isFirstIn ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                HomeWatcherReceiver.currentPage = "cleaningResultPage";
                if (isCleaned) {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mTvFinishDesc, View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已清理干净");
                    String desc = String.format("清理了%s垃圾", cleanedSize);
                    SpannableString ssDesc = new SpannableString(desc);
                    ssDesc.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                            3, cleanedSize.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssDesc.setSpan(new AbsoluteSizeSpan((int) DensityUtils.spToPx(32.0F)),
                            3, cleanedSize.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(ssDesc);
                }
                // Logged with "UnFirstin" fixed, regardless of isFirstIn.
                Analytics.onEvent("deepCleaningBtnShow",
                        new String[]{"ifFirst", "UnFirstin"});
                // The red span starts at character 26 and runs to the end, so this string resource
                // must be longer than 26 characters or setSpan will throw.
                String text = getResources().getString(R.string.bq);
                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5959")),
                        26, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(builder);
                // Only the garbage-clean result starts the sweeping highlight on the deep-clean
                // button.
                startDeepCleanButtonAnimation();
                break;
            case "deep_clean":
                tvTitle.setText("深度清理");
                Analytics.onEvent("deepCleaningResultPageShow", new String[]{
                        "directshow", directshow,
                        "ifFirst", isFirstIn ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                AppPrefs.clearFirstShowDeepClean();
                if (isCleaned) {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mTvFinishDesc, View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已清理干净");
                    String desc = String.format("清理了%s垃圾", cleanedSize);
                    SpannableString ssDesc = new SpannableString(desc);
                    ssDesc.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                            3, cleanedSize.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssDesc.setSpan(new AbsoluteSizeSpan((int) DensityUtils.spToPx(32.0F)),
                            3, cleanedSize.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(ssDesc);
                }
                AppPrefs.setShDcv(0.0F);
                break;
            case "speedup":
                tvTitle.setText("强力清理");
                resultPageType = "myPhoneSpeeding";
                Analytics.onEvent("speedingResultShow", new String[]{
                        "directshow", directshow,
                        "ifFirst", isFirstIn ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                AppPrefs.clearFirstAcce();
                AppPrefs.setShAvcv(0);
                HomeWatcherReceiver.currentPage = "speedingResultPage";



                // 记录一键加速使用次数
                if (RomUtils.isMiui() || RomUtils.isEmui() || RomUtils.isOppo()) {
                    String lastDate = AppPrefs.getDataCleanForPermission();
                    String nowDate = DateUtils.formatNow(DateUtils.getDateFormat("yyyy-MM-dd"));
                    if (nowDate.equals(lastDate)) {
                        AppPrefs.setCleanUseTimes(AppPrefs.getCleanUseTimes() + 1);
                    } else {
                        AppPrefs.setCleanUseTimes(1);
                    }
                    AppPrefs.setDataCleanForPermission(nowDate);
                }


                if (isCleaned) {
                    mTvFinishTitle.setText("手机已加速");
                    mTvFinishDesc.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mTvFinishDesc, View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已加速");
                    // 数量大于5时取5到cleanCount-1之间的随机数
                    Random random = new Random();
                    int randomInt;
                    // For cleanCount 18, nextInt(13)+5 yields 5 to 17. For 6, nextInt(1)+5 always
                    // gives 5. The guard keeps nextInt's bound positive, because cleanCount 5
                    // would give nextInt(0), which throws. Counts of 5 or less are shown as they
                    // are.
                    if (cleanCount > 5) {
                        randomInt = random.nextInt(cleanCount - 5) + 5;
                    } else {
                        randomInt = cleanCount;
                    }
                    String desc = String.format("释放了%d个后台应用", randomInt);
                    SpannableString ssDesc = new SpannableString(desc);
                    // Spans from 3 cover the number after the three-character prefix "释放了". With
                    // 12, characters 3 to 5 are styled.
                    ssDesc.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                            3, String.valueOf(randomInt).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssDesc.setSpan(new AbsoluteSizeSpan((int) DensityUtils.spToPx(32.0F)),
                            3, String.valueOf(randomInt).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(ssDesc);
                }
                break;
            case "coolDown":
                tvTitle.setText("手机降温");
                resultPageType = "myPhoneCoolDown";
                Analytics.onEvent("coolDownCoolDownResultPageShow",
                        new String[]{"directshow", directshow});
                HomeWatcherReceiver.currentPage = "coolDownResultPage";
                mTvFinishTitle.setText("手机已降温");
                mTvFinishDesc.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvFinishDesc, View.GONE);
                break;
            case "videoClean":
                tvTitle.setText("抖音快手专清");
                if (isCleaned) {
                    mTvFinishTitle.setText("垃圾已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mTvFinishDesc, View.GONE);
                } else {
                    mTvFinishTitle.setText("垃圾已清理干净");
                    String desc = String.format("清理了%s垃圾", cleanedSize);
                    SpannableString ssDesc = new SpannableString(desc);
                    ssDesc.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                            3, cleanedSize.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssDesc.setSpan(new AbsoluteSizeSpan((int) DensityUtils.spToPx(32.0F)),
                            3, cleanedSize.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(ssDesc);
                }
                Analytics.onEvent("vidCleanResultPageShow");
                AppPrefs.setShVcv(0.0F);
                break;
            case "type_wifi_speed_up":
                tvTitle.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvTitle, View.VISIBLE);
                // For this type the toolbar shows the "ex_text" argument itself rather than a
                // fixed title.
                tvTitle.setText(cleanedSize);
                resultPageType = "netSpeedup";
                Analytics.onEvent("wifiSpeedUpResultPageShow", new String[]{
                        "directshow", directshow,
                        "ifFirst", isFirstIn ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                int ranResult;
                // An already-cleaned page repeats the last stored percentage. Otherwise
                // nextInt(26)+50 draws a new one from 50 to 75. Both paths store the value, so the
                // next direct show repeats it.
                if (isCleaned) {
                    ranResult = AppPrefs.getNeUpNum();
                } else {
                    Random random = new Random();
                    // 50到75随机数
                    ranResult = random.nextInt(26) + 50;
                }
                mTvFinishTitle.setText("网络已加速");
                AppPrefs.setNeUpNum(ranResult);
                String str = String.format("网络已加速,提升%d%%", ranResult);
                SpannableString ss = new SpannableString(str);
                // The prefix "网络已加速," is six characters long. The span from 6 to digits+6+3 covers
                // "提升", the number and "%". For 62 that is characters 6 to 11, "提升62%".
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FDFE39")),
                        6, String.valueOf(ranResult).length() + 6 + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFinishTitle.setText(ss);
                mTvFinishDesc.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvFinishDesc, View.GONE);

                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                        4, String.valueOf(ranResult).length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new AbsoluteSizeSpan((int) DensityUtils.spToPx(32.0F)),
                        4, String.valueOf(ranResult).length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFinishDesc.setText(ss);
                break;
            case "type_wifi_speed_test":
                tvTitle.setText("网络测速");
                resultPageType = "netSpeedTest";
                Analytics.onEvent("wifiSpeedTestResultPageShow",
                        new String[]{"directshow", directshow});
                HomeWatcherReceiver.currentPage = "wifiSpeedTestResultPage";

                String dTitle = String.format("网速%s/S", FileSizeFormatter.formatSize(downloadLength));
                // downloadLength is multiplied by 8 before formatting, turning the byte figure
                // into bits for a broadband-style reading. The value is printed with no decimals.
                String dMb = String.format(Locale.getDefault(), "%.0f", FileSizeFormatter.getSizeValue(downloadLength * 8))
                        + FileSizeFormatter.getSizeUnit(downloadLength * 8);
                // Shortens the unit. For example, "100MB" becomes "100M" before it is placed after
                // the three-character "相当于" prefix.
                if (dMb.contains("MB")) {
                    dMb = dMb.replace("MB", "M");
                }
                String cont = "相当于" + dMb + "宽带";
                SpannableString sscont1 = new SpannableString(cont);
                // Offset 3 skips "相当于", so the white 20sp span covers only the rate text in dMb.
                sscont1.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                        3, dMb.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sscont1.setSpan(new AbsoluteSizeSpan((int) DensityUtils.spToPx(20.0F)),
                        3, dMb.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFinishTitle.setText(dTitle);
                mTvFinishDesc.setText(sscont1);
                break;
            case "type_net_safe":
                tvTitle.setText("安全检测");
                resultPageType = "netSafe";
                Analytics.onEvent("wifiSafeResultPageShow", new String[]{
                        "directshow", directshow,
                        "ifFirst", isFirstIn ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                AppPrefs.clearFirstAcce();
                AppPrefs.setShAvcv(0);
                HomeWatcherReceiver.currentPage = "wifiSafeResultPage";

                // Defaults to 2 when the caller did not pass "ex_dev_count"; only the net-safe
                // overload of newInstance puts it.
                int devCount = getArguments().getInt("ex_dev_count", 2);
                WifiInfo wifiInfo = WifiSupportManager.getConnectionInfo(AppContext.get());
                if (wifiInfo != null) {
                    wifiInfo.getSSID().replace("\"", "");
                }
                mTvFinishTitle.setText("网络安全，当前连接设备: " + devCount);
                // The description serves as the "查看连接设备" link. onBackClicked opens the device list
                // when the view with id u1 is clicked.
                if (devCount > 0) {
                    mTvFinishDesc.setText("查看连接设备");
                } else {
                    mTvFinishDesc.setVisibility(View.GONE);
                    VdsAgent.onSetViewVisibility(mTvFinishDesc, View.GONE);
                }
                // The underline is applied even when the description was just hidden.
                mTvFinishDesc.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                mTvFinishDesc.getPaint().setAntiAlias(true);

                // Keeps the stored check number at 85 or above. When it is lower, nextInt(15)+85
                // replaces it with a value from 85 to 99. A stored value of 85 or more is left
                // untouched.
                if (AppPrefs.getArpCheckNum() < 85) {
                    Random random = new Random();
                    int randomNum = random.nextInt(15) + 85;
                    AppPrefs.setArpCheckNum(randomNum);
                }
                AppPrefs.recordPackageCheckTime();
                break;
            case "safe":
                tvTitle.setText("病毒查杀");
                resultPageType = "killVirus";
                Analytics.onEvent("killVirusResultPageShow", new String[]{
                        "directshow", directshow,
                        "ifFirst", isFirstIn ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                Random random = new Random();
                // nextInt(8)+1 gives 1 to 8. The styled span from 3 then covers the number after
                // "解决了".
                int num = random.nextInt(8) + 1;
                mTvFinishTitle.setText("应用已安全");
                String txt = String.format("解决了%s个危险问题", num);
                SpannableString spannableString = new SpannableString(txt);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                        3, String.valueOf(num).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan((int) DensityUtils.spToPx(32.0F)),
                        3, String.valueOf(num).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFinishDesc.setText(spannableString);
                break;
        }
        // Already-cleaned pages play the finish Lottie first, and its end listener shows the
        // banner. Otherwise the banner shrinks straight away.
        if (isCleaned) {
            playFinishAnimation();
        } else {
            showResultBanner(false);
        }

    }

    /**
     * Draws a repeating sweep across the deep-clean button. It waits for a layout pass because
     * tvDeepClean's width is 0 before then.
     */
    public final void startDeepCleanButtonAnimation() {
        ViewTreeObserver vto = tvDeepClean.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = tvDeepClean.getWidth();
                // Moves the background image from 0 to the button width plus 65dp, so it fully
                // leaves the button before restarting. Each sweep lasts 2300ms and repeats without
                // end.
                bgAnimator = ObjectAnimator.ofFloat(ivBgAnim, "translationX", 0, width + DensityUtils.dpToPx(65.0F));
                bgAnimator.setDuration(2300);
                bgAnimator.setRepeatCount(ValueAnimator.INFINITE);
                bgAnimator.setRepeatMode(ValueAnimator.RESTART);
                bgAnimator.start();
                // Removing the listener after the first layout prevents later layout passes from
                // stacking new infinite animators on the same view.
                tvDeepClean.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Loads the finish animation from the lottie_finish_clean assets and plays it. The listener
     * hides the Lottie at the end and hands over to the banner, so showResultBanner runs only
     * after playback has finished.
     */
    public final void playFinishAnimation() {
        mLottieFinishClean.useHardwareAcceleration(true);
        mLottieFinishClean.setImageAssetsFolder("lottie_finish_clean");
        mLottieFinishClean.setAnimation("lottie_finish_clean.json");
        mLottieFinishClean.playAnimation();
        mLottieFinishClean.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLottieFinishClean.setVisibility(View.GONE);
                showResultBanner(true);

            }

            @Override
            public void onAnimationStart(Animator animation) {
                mLottieFinishClean.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onDataLoaded(List<CleanItem> list) {
        cleanType = getArguments().getString("ex_type");
        isFirstIn = getArguments().getBoolean("ex_is_first");
        functionEntrance = getArguments().getString("ex_function_entrance", "unknown");
        switch (cleanType) {
            case "speedup":
                if (TextUtils.equals("homeClickIn", functionEntrance) ||
                        TextUtils.equals("instaClickIn", functionEntrance)) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
    }

    /**
     * Short form for results with just a text, type and cleaned flag. Entrance, first-visit flag,
     * count and device count use the defaults read in onDataLoaded and initView.
     */
    public static FinishCleanFragment2 newInstance(String content, String type, boolean isCleaned) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("ex_text", content);
        bundle.putString("ex_type", type);
        bundle.putBoolean("ex_is_clean", isCleaned);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FinishCleanFragment2 newInstance(String content, String type, boolean isCleaned,
                                                   String functionEntrance, boolean isFirstIn) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("ex_text", content);
        bundle.putString("ex_type", type);
        bundle.putBoolean("ex_is_clean", isCleaned);
        bundle.putString("ex_function_entrance", functionEntrance);
        bundle.putBoolean("ex_is_first", isFirstIn);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds "ex_clean_count", which the speed-up case uses to pick the number of released
     * background apps.
     */
    public static FinishCleanFragment2 newInstance(String content, String type, boolean isCleaned,
                                                   String functionEntrance, boolean isFirstIn, int cleanCount) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("ex_text", content);
        bundle.putString("ex_type", type);
        bundle.putBoolean("ex_is_clean", isCleaned);
        bundle.putString("ex_function_entrance", functionEntrance);
        bundle.putBoolean("ex_is_first", isFirstIn);
        bundle.putInt("ex_clean_count", cleanCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Speed-test form. It puts no "ex_text", so only the download-length path in initView has
     * data.
     */
    public static FinishCleanFragment2 newInstance(String type, boolean isCleaned,
                                                   String functionEntrance, boolean isFirstIn, long downloadLength) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("ex_type", type);
        bundle.putBoolean("ex_is_clean", isCleaned);
        bundle.putString("ex_function_entrance", functionEntrance);
        bundle.putBoolean("ex_is_first", isFirstIn);
        bundle.putLong("ex_download_length", downloadLength);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 安全检测
     */
    public static FinishCleanFragment2 newInstance(String content, String type, String functionEntrance,
                                                   boolean isCleaned, int devCount,
                                                   List<WifiDeviceInfo> devicesList, boolean isFirst) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("ex_text", content);
        bundle.putString("ex_type", type);
        bundle.putString("ex_function_entrance", functionEntrance);
        bundle.putBoolean("ex_is_clean", isCleaned);
        bundle.putInt("ex_dev_count", devCount);
        bundle.putSerializable("ex_dev_list", (Serializable) devicesList);
        bundle.putBoolean("ex_is_first", isFirst);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Ignored until the banner animation has ended. Once allowed, it clears the new-flash
     * preference, if set, and posts NewFlashClearedEvent. The write-permission result is posted as
     * a sticky event, so subscribers that register later still receive it. With needsBack false,
     * the caller navigates itself instead of going back.
     */
    public final void exitPage(boolean needsBack) {
        if (!readyToExit)
            return;

        if (AppPrefs.isNewFlash()) {
            AppPrefs.clearNewFlash();
            EventBus.getDefault().post(new NewFlashClearedEvent());

            // 传递是否具备文件写入的权限
            boolean isAccept = PermissionUtils.hasWritePermission(AppContext.get());
            EventBus.getDefault().postSticky(new IsAcceptWritePermission(isAccept));
        }
        if (needsBack) {
            goBack();
        }
    }

    public void onBackClicked(View v) {
        // The view with id h6 logs a back click tagged with the page name set in initView, then
        // tries to exit. The view with id u1 opens the connected-device list only for the net-safe
        // type and only inside a BaseMvpActivity.
        switch (v.getId()) {
            case R.id.h6:
                Analytics.onEvent("backButtonClickPage",
                        new String[]{"pageEntrance", HomeWatcherReceiver.currentPage});
                exitPage(true);
                break;
            case R.id.u1:
                if (TextUtils.equals(cleanType, "type_net_safe")) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof BaseMvpActivity) {
                        ((BaseMvpActivity) activity).startFragment(FinishCleanFragment2.this, ConnectedDeviceFragment.newInstance(getArguments()));
                    }
                }
                break;
        }
    }

    /**
     * Gate for exitPage. It is set only when the banner shrink animation ends.
     */
    public boolean readyToExit;

    /**
     * Expands the banner to full screen height, optionally inflates the net-safe card, then
     * shrinks the banner to 100dp. The shrink uses a 500ms delay and a 500ms linear run. The stub
     * can be inflated only once, so a second call with net safe enabled would throw.
     */
    public final void showResultBanner(boolean needsAnimAd) {
        rlBanner.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(rlBanner, View.VISIBLE);
        int start = DensityUtils.getScreenHeight();
        ViewGroup.LayoutParams params = rlBanner.getLayoutParams();
        params.height = start;
        rlBanner.setLayoutParams(params);
        rlBanner.requestLayout();
        if (isNetSafeEnabled()) {
            View inflate = stubNetSafe.inflate();
            netSafeLottie = inflate.findViewById(R.id.kq);
            netSafeLottie.setAnimation("lottie_net_safe_result_page/data.json");
            netSafeLottie.enableMergePathsForKitKatAndAbove(true);
            netSafeLottie.useHardwareAcceleration(true);
            netSafeLottie.setRepeatMode(ValueAnimator.RESTART);
            netSafeLottie.setRepeatCount(ValueAnimator.INFINITE);

            guideLottie = inflate.findViewById(R.id.km);
            guideLottie.setImageAssetsFolder("main_guide_lottie");
            guideLottie.setAnimation("main_guide.json");
            guideLottie.enableMergePathsForKitKatAndAbove(true);
            guideLottie.useHardwareAcceleration(true);
            guideLottie.setRepeatMode(ValueAnimator.RESTART);
            guideLottie.setRepeatCount(ValueAnimator.INFINITE);

            TextView tvText = inflate.findViewById(R.id.uo);
            String txt = "当前网络有潜在风险\n建议立即查杀";
            SpannableString ss = new SpannableString(txt);
            // Characters 5 to 9 of the fixed text are "潜在风险", which are shown in red.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3232")), 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvText.setText(ss);

            // Exits without going back, since MainActivity then opens the ARP check fragment
            // itself. Nothing happens when the host is another activity.
            inflate.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                FragmentActivity activity = getActivity();
                if (activity instanceof MainActivity) {
                    exitPage(false);
                    ((MainActivity) activity).startFragment(null, ArpCheckFragment.newInstance("ResultPage"));
                    Analytics.onEvent("resultPageSafeClick");
                }
            });
            Analytics.onEvent("resultPageSafeShow");
        }
        bannerHeightAnimator = ValueAnimator.ofInt(start, DensityUtils.dpToPx(100.0F));
        bannerHeightAnimator.setDuration(500);
        bannerHeightAnimator.setStartDelay(500);
        bannerHeightAnimator.setInterpolator(new LinearInterpolator());
        // Each frame writes the animated height into the layout params. For example, on a 2000px
        // screen the banner shrinks from 2000px to 100dp over the 500ms run.
        bannerHeightAnimator.addUpdateListener(animation -> {
            int height = (int) animation.getAnimatedValue();
            ViewGroup.LayoutParams lp = rlBanner.getLayoutParams();
            lp.height = height;
            rlBanner.setLayoutParams(lp);
            rlBanner.requestLayout();
        });
        bannerHeightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the banner has settled, back and exit actions are allowed. The net-safe and
                // guide Lotties start through ThreadPool.runUITask with the argument 1000. Both
                // are null checked because they exist only when the net-safe card was inflated.
                readyToExit = true;
                lottieFinished = true;
                ThreadPool.runUITask(() -> {
                    if (netSafeLottie != null) {
                        netSafeLottie.playAnimation();
                    }
                    if (guideLottie != null) {
                        guideLottie.playAnimation();
                    }
                }, 1000);


                // Clears the pending preference read into showRecommend and notifies subscribers
                // once per page.
                if (showRecommend) {
                    AppPrefs.clearIrsTe();
                    EventBus.getDefault().post(new IrsTestClearedEvent());
                }

                Analytics.onEvent("ResultPageAnima", new String[]{
                        "ifFirst", isFirstIn ? "firstin" : "UnFirstin",
                        "functionItem", resultPageType,
                        "functionEntrance", functionEntrance
                });
            }
        });
        bannerHeightAnimator.start();
    }


    @Override
    public void onDestroyView() {
        // Cancels the animators and drops the Lottie listeners before the views are released, so
        // no end callback calls showResultBanner or touches rlBanner afterwards.
        // ResultPageDestroyedEvent is posted on every teardown.
        if (bannerHeightAnimator != null) {
            bannerHeightAnimator.cancel();
            bannerHeightAnimator.removeAllListeners();
        }
        if (bgAnimator != null) {
            bgAnimator.cancel();
        }
        if (mLottieFinishClean != null) {
            mLottieFinishClean.removeAllAnimatorListeners();
        }
        EventBus.getDefault().post(new ResultPageDestroyedEvent());
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports viewing time in whole seconds, using integer division. For example, 4500ms is
        // sent as "4".
        if (newsShowStartTime > 0) {
            long showtime = System.currentTimeMillis() - newsShowStartTime;
            Analytics.onEvent("NewsShowTime", new String[]{"functionEntrance", "ResultPage",
                    "NewsShowTime", String.valueOf(showtime / 1000)});
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            needsRefresh = false;
        }
    }

}
