/*
 * Full-screen guide dialog for one feature, picked by the "funId" argument. initView sets the
 * title, content and button text for that id, with a random figure in the content, and starts an
 * endlessly pulsing scale animation on the button. Clicks on the close or confirm view call the
 * optional listener, send an analytics event and dismiss the dialog. onDestroyView stops the
 * animation, and onResume stretches the window to full screen.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.analytics.Analytics;
import com.android.base.CleanItem;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solmelor.wifi.base.BaseMvpDialogFragment;
import com.wifi365.wifi.R;

import java.util.List;
import java.util.Random;

public class AfterUnlockGuideDialog extends BaseMvpDialogFragment {

    /**
     * Read from the arguments in initView, and passed back in onConfirm.
     */
    public int funId;//功能ID

    /**
     * Optional; set by the caller before showing. When it is null, clicks only track and dismiss.
     */
    public OnGuideListener listener;

    public AnimatorSet animatorSet;
    public String functionItem = "netSpeedup";

    @Override
    public int getLayoutId() {
        return R.layout.aw;
    }

    @Override
    public void initModules(List<CleanItem> modules) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initView(View view) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "funId" means 0.
            funId = bundle.getInt("funId", 0);
        }
        Random rnd = new Random();
        String title = "";
        String content = "";
        String next = "一键加速";
        // Ids 0, 1, 3 and 4 have text. Any other id, such as 2, leaves the title and content empty
        // and keeps the "netSpeedup" item and the default button text.
        switch (funId) {
            case 1:
                functionItem = "netSafe";
                next = "一键查杀";
                title = "安全检测";
                content = "检测到疑似网络安全\n漏洞，请立即查杀";
                break;
            case 0:
                functionItem = "netSpeedup";
                next = "一键加速";
                title = "超级加速";
                // nextInt(20) gives 0–19, so the figure is 50–69.
                content = "网络严重延迟\n可加速" + (50 + rnd.nextInt(20)) + "%";
                break;
            case 4:
                functionItem = "myPhoneSpeeding";
                next = "一键清理";
                title = "强力清理";
                // This figure is 75–89.
                content = "手机出现卡顿\n可清理" + (75 + rnd.nextInt(15)) + "%内存";
                break;
            case 3:
                functionItem = "myPhoneCoolDown";
                next = "一键降温";
                title = "电池降温";
                // This figure is 3–5.
                content = "手机电池温度过高\n可降温" + (3 + rnd.nextInt(3)) +   "℃";
                break;
        }
        mTvNext.setText(next);
        mTvTitle.setText(title);
        mTvContent.setText(content);

        //设置按钮动画
        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.07f);
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.07f);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofPropertyValuesHolder(mTvNext, pvh1, pvh2);
        objectAnimator1.setDuration(300);

        PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1.0f);
        PropertyValuesHolder pvh4 = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1.0f);
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofPropertyValuesHolder(mTvNext, pvh3, pvh4);
        objectAnimator2.setDuration(300);

        animatorSet = new AnimatorSet();
        // One pulse grows the button to 107% over 300ms and shrinks it back over another 300ms.
        animatorSet.play(objectAnimator1).before(objectAnimator2);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restarting from onAnimationEnd makes the 600ms pulse loop until onDestroyView
                // removes this listener.
                animatorSet.start();
            }
        });

        animatorSet.start();
        Analytics.track("UnlockFunctionPopupShow", new String[]{"functionItem", functionItem});

    }

    @Override
    public void initListener(View view) {

    }


    public TextView mTvTitle;
    public TextView mTvContent;
    public TextView mTvNext;


    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The binding wires onClick only to the close (hl) and confirm (uw) views. Either click
        // tells the listener first, then tracks, then dismisses.
        switch (view.getId()) {
            case R.id.hl:
                if (listener != null) {
                    listener.onClose();
                }
                Analytics.track("UnlockFunctionPopupClose", new String[]{"functionItem", functionItem});
                break;
            case R.id.uw:
                if (listener != null) {
                    listener.onConfirm(funId);
                }
                Analytics.track("UnlockFunctionPopupBtn", new String[]{"functionItem", functionItem});
                break;
        }
        dismissAllowingStateLoss();
    }


    @Override
    public void onDestroyView() {
        if (animatorSet != null) {
            // Drops the restart listener first: cancel ends the set, and its end would restart it.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the window is full-screen and centered each time.
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
    }


    /**
     * Callbacks for the two buttons; onConfirm receives the funId the dialog was shown with.
     */
    public interface OnGuideListener {
        void onConfirm(int funId);

        void onClose();
    }
}
