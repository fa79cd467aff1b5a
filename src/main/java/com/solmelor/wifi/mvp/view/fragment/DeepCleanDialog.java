/*
 * Full-screen confirmation dialog whose message tail is drawn in a highlight color while a
 * background image sweeps across the text in a loop. initData styles the text and schedules the
 * sweep. The sweep waits for the first layout pass so the text width is known. The cancel control
 * dismisses the dialog. The confirm control calls the listener and dismisses only when a listener
 * is set.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.CleanItem;
import com.android.util.DensityUtils;
import com.solmelor.wifi.base.BaseMvpDialogFragment;
import com.wifi365.wifi.R;

import java.util.List;

public class DeepCleanDialog extends BaseMvpDialogFragment {
    @Override
    public int getLayoutId() {
        return R.layout.az;
    }

    public TextView tvContent;
    public ImageView ivBgAnim;
    public ObjectAnimator bgAnimator;
    public ViewTreeObserver observer;
    /**
     * Callback for the confirm control; callers assign the listener field directly.
     */
    public interface ConfirmListener {
        void onConfirm();
    }
    public ConfirmListener listener;

    @Override
    public void initView(View view) {

    }

    @Override
    public void addCleanItems(List<CleanItem> items) {

    }

    @Override
    public void initData(View view) {
        // The string resource must be at least 26 characters long. The highlight runs from index
        // 26 to the end, and a shorter text makes setSpan throw.
        String content = getResources().getString(R.string.bq);
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF5959")), 26, content.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(builder);
        setupBgAnimation();
    }

    @Override
    public void loadData() {

    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.hl:
                dismissAllowingStateLoss();
                break;
            // Confirm with no listener set does nothing and leaves the dialog open.
            case R.id.nq:
                if (listener != null) {
                    listener.onConfirm();
                    dismissAllowingStateLoss();
                }
                break;
        }
    }

    public final void setupBgAnimation() {
        // The observer is saved, but removal later goes through one fetched again from tvContent.
        observer = tvContent.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout has run by now, so getWidth returns the real text width rather than 0.
                int measuredWidth = tvContent.getWidth();
                // The image travels from 0 to the text width plus DensityUtils.dp2px(80). For example, a
                // width of 600 gives 600 + DensityUtils.dp2px(80).
                bgAnimator = ObjectAnimator.ofFloat(ivBgAnim, "translationX", 0, measuredWidth + DensityUtils.dp2px(80.0F));
                // Each pass takes 2300 ms and restarts from 0 until onDestroy cancels it.
                bgAnimator.setDuration(2300);
                bgAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                bgAnimator.setRepeatMode(ObjectAnimator.RESTART);
                bgAnimator.start();

                // Removing itself keeps later layout passes from creating and starting more
                // animators.
                tvContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void onDestroy() {
        // bgAnimator is null if the dialog is destroyed before any layout pass ran.
        if (bgAnimator != null) bgAnimator.cancel();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, stretching the dialog window to fill both dimensions and centering
        // it.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }
}
