/*
 * Stand-in for Bugly's upgrade module (com.tencent.bugly.beta.Beta in com.tencent.bugly:crashreport_upgrade),
 * whose upgrade service is a server that can't be had here. The update descriptor is a JSON object
 * {versionCode, title, newFeature, upgradeType, apkUrl} at the URL that the system property
 * "bugly.upgrade.url" names. No property, no answer, or no versionCode above the installed one: no UpgradeInfo.
 * startDownload fetches the APK over HTTP into the app's cache dir and tells the registered listener on the
 * main thread; once that APK is downloaded, startDownload opens the installer on it (through the app's
 * <package>.fileProvider) instead.
 */
package com.tencent.bugly.beta;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import java.io.File;
import java.util.concurrent.FutureTask;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Beta {
    public static final String UPGRADE_URL_PROPERTY = "bugly.upgrade.url";
    private static final String TAG = "Beta";
    private static final OkHttpClient client = new OkHttpClient();
    private static volatile DownloadListener downloadListener;
    private static boolean downloading;
    private static volatile File downloaded;

    /** Asks the descriptor each time; on the main thread the request runs on a worker while this waits. */
    public static UpgradeInfo getUpgradeInfo() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return fetchUpgradeInfo();
        }
        FutureTask<UpgradeInfo> check = new FutureTask<>(Beta::fetchUpgradeInfo);
        new Thread(check, "upgrade-check").start();
        try {
            return check.get();
        } catch (Exception e) {
            return null;
        }
    }

    public static void registerDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public static void unregisterDownloadListener() {
        downloadListener = null;
    }

    /** A download already running goes on alone; a finished one is installed. */
    public static synchronized void startDownload() {
        if (downloading) {
            return;
        }
        if (downloaded != null && downloaded.isFile() && downloaded.getParentFile().equals(saveDir())) {
            install(downloaded);
            return;
        }
        downloading = true;
        new Thread(() -> {
            try {
                download();
            } finally {
                synchronized (Beta.class) {
                    downloading = false;
                }
            }
        }, "upgrade-download").start();
    }

    private static void download() {
        UpgradeInfo info = fetchUpgradeInfo();
        DownloadTask task = new DownloadTask(info == null ? null : info.apkUrl,
                new File(saveDir(), "upgrade-" + (info == null ? 0 : info.versionCode) + ".apk"));
        task.run(client, new DownloadListener() {
            @Override
            public void onReceive(DownloadTask t) {
                post(l -> l.onReceive(t));
            }

            @Override
            public void onCompleted(DownloadTask t) {
                downloaded = t.getSaveFile();
                post(l -> l.onCompleted(t));
            }

            @Override
            public void onFailed(DownloadTask t, int code, String message) {
                post(l -> l.onFailed(t, code, message));
            }
        });
    }

    private static File saveDir() {
        Context context = application();
        return context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
    }

    private static void install(File apk) {
        Context context = application();
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apk) : Uri.fromFile(apk);
        context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    private interface Delivery {
        void to(DownloadListener listener);
    }

    /** Hands on to the listener registered when the message is handled, if any. */
    private static void post(Delivery delivery) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DownloadListener listener = downloadListener;
            if (listener != null) {
                delivery.to(listener);
            }
        });
    }

    private static UpgradeInfo fetchUpgradeInfo() {
        String url = System.getProperty(UPGRADE_URL_PROPERTY);
        if (url == null || url.isEmpty()) {
            return null;
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                Log.w(TAG, "update descriptor: HTTP " + response.code());
                return null;
            }
            UpgradeInfo info = new Gson().fromJson(response.body().string(), UpgradeInfo.class);
            Context context = application();
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (info == null || info.versionCode <= installed) {
                return null;
            }
            if (info.apkUrl != null) {
                HttpUrl apk = response.request().url().resolve(info.apkUrl);
                info.apkUrl = apk == null ? null : apk.toString();
            }
            return info;
        } catch (Exception e) {
            Log.w(TAG, "update descriptor: " + e);
            return null;
        }
    }

    /** Bugly.init is never called, so the context comes from the running process. */
    private static Context application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
