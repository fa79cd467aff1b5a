/*
 * Shows a looping cleaning animation while the cleaning run chosen by the entrance argument
 * executes, then replaces itself with a result page. addCleanItems creates and registers the
 * presenter, and loadData later calls into it, so addCleanItems must run first for the two
 * entrances that clean. When cleaning reports back through onCleaned, the result waits until at
 * least three seconds after loadData recorded startTime. showResult then picks the finish page by
 * entrance. The animating flag gates back navigation, and the destroyed flag stops a delayed
 * result once the page is closing.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.android.base.CleanItem;
import com.android.junk.FileSizeFormatter;
import com.android.contract.WxImageCleanView;
import com.android.contract.WxJunkCleanView;
import com.android.presenter.WeChatCleanPresenter;
import com.zentetec.common.utils.thread.ThreadPool;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.wifi365.wifi.R;

import java.util.List;

public class CleanAnimationFragment extends BaseMvpFragment implements WxJunkCleanView, WxImageCleanView {

    @Override
    public int getLayoutId() {
        return R.layout.bo;
    }

    public LottieAnimationView mLottieAnimationView;
    public ConstraintLayout mBgLayout;
    public TextView mTvCleaning;
    /**
     * Set only in addCleanItems, and null until then.
     */
    public WeChatCleanPresenter cleaner;
    public String entrance;
    /**
     * Junk size read from the arguments. Zero or less makes the result page show an empty-state
     * text instead of a size.
     */
    public double junkSize;
    /**
     * True between the animation's start and its cancel or end. Back presses are ignored while it
     * is set.
     */
    public boolean animating;
    public long startTime;

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData(View view) {

    }

    @Override
    public void f() {

    }

    @Override
    public void addCleanItems(List<CleanItem> items) {
        // Creates the presenter that loadData calls into, and adds it to the list passed in.
        cleaner = new WeChatCleanPresenter(getContext());
        items.add(cleaner);
    }

    @Override
    public void loadData() {
        mLottieAnimationView.setImageAssetsFolder("main_junk_lottie");
        mLottieAnimationView.setAnimation("garbage_collect.json");
        // The animation loops forever, so animating only turns false when showResult or onDestroy
        // cancels it.
        mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);
        mLottieAnimationView.setRepeatMode(LottieDrawable.RESTART);
        mLottieAnimationView.playAnimation();
        mLottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animating = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }
        });

        // The 3-second minimum in onCleaned() is measured from this point.
        startTime = System.currentTimeMillis();
        Bundle bundle = getArguments();
        // Without arguments nothing is started from here, so the animation keeps running.
        if (bundle != null) {
            entrance = bundle.getString("entrance");
            junkSize = bundle.getDouble("size");

            mTvCleaning.setText(String.format(getString(R.string.dq), FileSizeFormatter.formatSize(junkSize)));
            if (!TextUtils.isEmpty(entrance)) {
                // Unknown entrances start nothing. The video entrance has no cleaning step and
                // goes straight to onCleaned, which still waits out the three-second minimum.
                switch (entrance) {
                    case "entrance_wx_clean":
                        cleaner.cleanJunk();
                        break;
                    case "entrance_wx_images_clean":
                        cleaner.cleanImages();
                        break;
                    case "entrance_video_clean":
                        onCleaned();
                        break;
                }
            }
        }
    }

    /**
     * Bound to the back view by the view binding. Like onBackPressed, it does nothing while the
     * animation runs.
     */
    public void onBackClicked(View view) {
        if (!animating) closePage();
    }

    /**
     * Set by onDestroy and closePage, and checked first in showResult, so a delayed call does
     * nothing once the page is gone.
     */
    public boolean destroyed = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (mLottieAnimationView != null) if (mLottieAnimationView.isAnimating()) mLottieAnimationView.cancelAnimation();
    }

    @Override
    public boolean onBackPressed() {
        if (!animating) closePage();
        // Always reports the press as handled, so the activity never runs its own back action
        // here, even while animating.
        return true;
    }

    public final void showResult() {
        if (destroyed) return;
        // Cancelling the looping animation fires onAnimationCancel, which clears animating before
        // the page is swapped.
        if (mLottieAnimationView != null) mLottieAnimationView.cancelAnimation();
        if (getContext() == null) return;
        boolean isEmpty = false;
        String junkStr;
        // A positive size is formatted for display. Zero or negative marks the result empty and
        // uses a string resource instead.
        if (junkSize > 0) junkStr = FileSizeFormatter.formatSize(junkSize);
        else {
            isEmpty = true;
            junkStr = getString(R.string.gz);
        }
        // Only the three known entrances open a result page. entrance_wx_clean and
        // entrance_wx_images_clean share the wxClean type.
        switch (entrance) {
            case "entrance_wx_clean":
            case "entrance_wx_images_clean":
                startFragment(FinishCleanFragment2.newInstance(junkStr, "wxClean", isEmpty));
                break;
            case "entrance_video_clean":
                startFragment(FinishCleanFragment2.newInstance(junkStr, "videoClean", isEmpty));
                break;
        }
    }

    public final void closePage() {
        // Marking destroyed first keeps a pending delayed showResult from opening a result page
        // after this one finishes.
        destroyed = true;
        finishPage();
    }
    @Override
    public void onCleaned() {
        // For example, if cleaning reports after 1200 ms, showResult is scheduled about 1800 ms
        // later. The delay re-reads the clock, so time spent here is not added. Past 3000 ms it is
        // shown at once.
        long cost = System.currentTimeMillis() - startTime;
        // the result page is shown no earlier than 3 seconds after the animation started
        if (cost <= 3000) {
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    showResult();
                }
            }, 3000 - (System.currentTimeMillis() - startTime));
        } else {
            showResult();
        }
    }

    public void startFragment(BaseMvpFragment fragment) {
        FragmentActivity activity = getActivity();
        // Any other host activity means no page is opened.
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity).showFragment(this, fragment);
        }
    }


    /**
     * The entrance string selects the cleaning path in loadData and the result type in showResult.
     * The size is stored as a double under "size".
     */
    public static CleanAnimationFragment newInstance(String entrance, double size) {
        CleanAnimationFragment fragment = new CleanAnimationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        bundle.putDouble("size", size);
        fragment.setArguments(bundle);
        return fragment;
    }

}
