/*
 * Dialog fragment that shows a Bugly upgrade and drives its download. It reads the UpgradeInfo
 * when the view is created and dismisses itself if there is none. Otherwise it fills in the title
 * and features and hides the close button for upgrade type 2. The action button starts the
 * download. A registered download listener swaps the button for a progress bar while downloading,
 * then restores the button with a new label on completion or failure. The listener is unregistered
 * when the view is destroyed.
 */
package com.solmelor.wifi.update;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.event.UpdateDismissEvent;
import com.android.utils.ToastUtils;
import org.greenrobot.eventbus.EventBus;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.wifi365.wifi.R;

public class AppUpdateDialog extends DialogFragment implements View.OnClickListener {

    public TextView featureText;
    public TextView titleText;
    public TextView actionButton;
    public ImageView closeButton;
    public ProgressBar progressBar;
    public TextView progressText;
    public RelativeLayout progressLayout;

    /**
     * Set in onCreateView before initViews runs; initViews dereferences it without a null check.
     */
    public UpgradeInfo upgradeInfo;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.upgradeInfo = Beta.getUpgradeInfo();
        if (this.upgradeInfo == null) {
            // The allowing-state-loss variant avoids an exception if the host's state is already
            // saved. Returning null leaves the dialog without content.
            this.dismissAllowingStateLoss();
            return null;
        } else {
            View view = inflater.inflate(R.layout.ax, container, false);

            this.initViews(view);

            return view;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setStyle(STYLE_NORMAL, R.style.eo);
        // Back presses and outside touches cannot dismiss the dialog, so the close button is the
        // only way out, and only when it is visible.
        this.setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews, so download callbacks stop touching this
        // dialog's views once they are gone.
        Beta.unregisterDownloadListener();
    }

    public final void initViews(View view) {
        this.featureText = view.findViewById(R.id.n1);
        this.titleText = view.findViewById(R.id.wg);
        this.actionButton = view.findViewById(R.id.wf);
        this.progressBar = view.findViewById(R.id.ea);
        this.progressText = view.findViewById(R.id.v_);
        this.progressLayout = view.findViewById(R.id.og);
        this.closeButton = view.findViewById(R.id.hl);

        this.actionButton.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);

        // Upgrade type 2 cannot be dismissed
        if (this.upgradeInfo.upgradeType == 2)
            this.closeButton.setVisibility(View.GONE);
        else
            this.closeButton.setVisibility(View.VISIBLE);

        this.titleText.setText(this.upgradeInfo.title);
        this.featureText.setText(this.upgradeInfo.newFeature);

        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask downloadTask) {
                // Progress is updated only for status 2; callbacks with any other status change
                // nothing.
                if (downloadTask.getStatus() == 2) {

                    // The swap from button to progress layout happens on the first matching
                    // callback only; later callbacks just update the numbers.
                    if (actionButton.getVisibility() == View.VISIBLE) {
                        actionButton.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(actionButton, View.GONE);
                        progressLayout.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(progressLayout, View.VISIBLE);
                    }

                    // The byte counts are cast to int for ProgressBar, which takes int values.
                    progressBar.setMax((int) downloadTask.getTotalLength());
                    progressBar.setProgress((int) downloadTask.getSavedLength());

                    // The multiplication comes before the division so integer math keeps
                    // precision. For example, 2,500,000 of 10,000,000 bytes gives 250,000,000 /
                    // 10,000,000 = 25, shown as "25%". Dividing first would give 0.
                    progressText.setText(downloadTask.getSavedLength() * 100 / downloadTask.getTotalLength() + "%");
                }
            }

            @Override
            public void onCompleted(DownloadTask downloadTask) {
                actionButton.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(actionButton, View.VISIBLE);
                progressLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(progressLayout, View.GONE);

                // The button comes back with an install prompt. Tapping it goes through onClick to
                // Beta.startDownload again.
                actionButton.setText("下载完成,点击安装");
            }

            @Override
            public void onFailed(DownloadTask downloadTask, int i, String s) {

                // After the toast, the button is shown again with a retry label, and tapping it
                // calls Beta.startDownload once more.
                ToastUtils.show("下载失败");

                actionButton.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(actionButton, View.VISIBLE);

                actionButton.setText("重新下载");

                progressLayout.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(progressLayout, View.GONE);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.wf:
                Beta.startDownload();
                break;
            case R.id.hl:
                // The event is posted before dismissing, so subscribers learn that the dialog was
                // closed by the user.
                EventBus.getDefault().post(new UpdateDismissEvent());
                this.dismissAllowingStateLoss();
                break;
        }
    }
}
