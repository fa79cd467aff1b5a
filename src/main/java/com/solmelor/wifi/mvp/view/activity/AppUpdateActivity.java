/*
 * Shows a new app version's name and description from intent extras and downloads it through the
 * Beta update library when its single button is pressed. The first press registers a download
 * listener and starts the download; the non-null listener then keeps later presses from starting
 * another. A finished download hands the saved file to the system package installer, while a
 * failed one shows a toast and closes the page. The back key cannot close this page.
 */
package com.solmelor.wifi.mvp.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.app.AppContext;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.wifi365.wifi.R;

import java.io.File;

/**
 * Function:软件升级页面Activity
 */
public class AppUpdateActivity extends Activity {
    /**
     * Intent extra keys read in onCreate; a missing extra leaves the matching text empty.
     */
    public static String EXTRA_VERSION_NAME = "vname";
    public static String EXTRA_DESC = "desc";
    public TextView actionButton;
    public DownloadListener downloadListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);

        String vname = getIntent().getStringExtra(EXTRA_VERSION_NAME);
        TextView tvVname = findViewById(R.id.tf);
        tvVname.setText(vname);

        String desc = getIntent().getStringExtra(EXTRA_DESC);
        TextView tvDesc = findViewById(R.id.te);
        tvDesc.setText(desc);

        actionButton = findViewById(R.id.c0);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);

                if (downloadListener == null) {
                    downloadListener = new DownloadListener() {
                        @Override
                        public void onReceive(DownloadTask task) {

                        }

                        @Override
                        public void onCompleted(DownloadTask task) {
                            actionButton.setText("安装");
                            //下载完成，会自动调用安装

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            File file = task.getSaveFile();
                            // From API 24 a file URI cannot be handed to another app, so the file
                            // is shared as a content URI through the FileProvider whose authority
                            // is the package name plus .fileProvider. Older versions pass the file
                            // URI directly.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24，使用FileProvider兼容安装apk
                                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                Uri contentUri = FileProvider.getUriForFile(AppContext.getContext(), AppContext.getPackageName() + ".fileProvider", file);
                                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                            } else {
                                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            }
                            AppUpdateActivity.this.startActivity(intent);
                        }

                        @Override
                        public void onFailed(DownloadTask task, int code, String extMsg) {
                            Toast toast = Toast.makeText(AppUpdateActivity.this, "下载失败", Toast.LENGTH_SHORT);
                            toast.show();
                            VdsAgent.showToast(toast);
                            // The page closes after a failure, so a retry needs a new launch of
                            // this page.
                            finish();
                        }
                    };
                    Beta.registerDownloadListener(downloadListener);
                    Beta.startDownload();
                    actionButton.setText("正在下载");
                }

            }
        });

    }

    @Override
    public void onDestroy() {
        // Unregisters only when a press has registered a listener.
        if (downloadListener != null) {
            Beta.unregisterDownloadListener();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the update screen cannot be dismissed with
        // back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
