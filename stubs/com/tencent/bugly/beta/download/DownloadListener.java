/*
 * Stand-in for Bugly's com.tencent.bugly.beta.download.DownloadListener (upgrade module of
 * com.tencent.bugly:crashreport_upgrade). Beta calls it on the main thread.
 */
package com.tencent.bugly.beta.download;

public interface DownloadListener {
    void onReceive(DownloadTask task);

    void onCompleted(DownloadTask task);

    void onFailed(DownloadTask task, int code, String message);
}
