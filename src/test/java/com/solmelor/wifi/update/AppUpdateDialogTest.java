/*
 * Drives the update dialog of the main activity against a loopback server that answers the update
 * check. The check URL is passed in the Beta.UPGRADE_URL_PROPERTY system property, the main
 * activity is built, and the test reads main.updateDialog. With versionCode 2 the dialog shows the
 * title and feature text, downloads the APK into the external cache and then hands it to the
 * installer. With versionCode 1 it is dismissed after a single request. reset runs before and
 * after each test, clearing the property and FileProvider's cached roots so one test's settings
 * never reach another.
 */
package com.solmelor.wifi.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.solmelor.wifi.mvp.view.activity.MainActivity;
import com.solmelor.wifi.settings.SettingsTestSupport;
import com.solmelor.wifi.settings.SettingsTestSupport.Server;
import com.tencent.bugly.beta.Beta;
import com.wifi365.wifi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateDialogTest {

    @Before
    @After
    public void reset() {
        System.clearProperty(Beta.UPGRADE_URL_PROPERTY);
        SettingsTestSupport.forgetFileProviderRoots();
    }

    private static AppUpdateDialog show() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a condition that is already true, idleUntil runs the main looper exactly once and
        // returns.
        SettingsTestSupport.idleUntil(() -> true);
        return main.updateDialog;
    }

    @Test
    public void newerVersionShowsAndDownloads() throws Exception {
        // 50,000 bytes, all 7, so the saved file can be compared byte for byte.
        byte[] apk = new byte[50_000];
        Arrays.fill(apk, (byte) 7);
        // The relative apkUrl "app.apk" is served at /app.apk, beside /update.json.
        try (Server server = new Server()
                .serve("/update.json", "{\"versionCode\":2,\"title\":\"1.1.0\",\"newFeature\":\"faster scan\","
                        + "\"upgradeType\":1,\"apkUrl\":\"app.apk\"}")
                .serve("/app.apk", apk)) {
            System.setProperty(Beta.UPGRADE_URL_PROPERTY, server.url("/update.json"));
            AppUpdateDialog dialog = show();

            assertEquals("1.1.0", dialog.titleText.getText().toString());
            assertEquals("faster scan", dialog.featureText.getText().toString());
            assertEquals(View.VISIBLE, dialog.closeButton.getVisibility());

            dialog.actionButton.performClick();
            // The download runs on another thread and posts its progress to the main looper;
            // idleUntil stops waiting after 10 s, and then the assertion below fails.
            SettingsTestSupport.idleUntil(() -> dialog.actionButton.getText().toString().equals("下载完成,点击安装"));

            assertEquals("下载完成,点击安装", dialog.actionButton.getText().toString());
            assertEquals(View.VISIBLE, dialog.actionButton.getVisibility());
            assertEquals(View.GONE, dialog.progressLayout.getVisibility());
            assertEquals("100%", dialog.progressText.getText().toString());
            // The saved file name carries the served versionCode, 2.
            File saved = new File(dialog.getContext().getExternalCacheDir(), "upgrade-2.apk");
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));

            // tapping "install" opens the installer on the downloaded APK, without a second download
            int requests = server.requests.size();
            dialog.actionButton.performClick();
            Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            // The content URI's authority and external_cache root come from the FileProvider
            // setup, whose cached roots reset clears.
            assertEquals("content://com.wifi365.wifi.fileProvider/external_cache/upgrade-2.apk", install.getData().toString());
            assertEquals(requests, server.requests.size());
        }
    }

    @Test
    public void noNewerVersionDismisses() throws Exception {
        try (Server server = new Server()
                .serve("/update.json", "{\"versionCode\":1,\"title\":\"1.0.0\",\"apkUrl\":\"app.apk\"}")) {
            System.setProperty(Beta.UPGRADE_URL_PROPERTY, server.url("/update.json"));
            AppUpdateDialog dialog = show();

            // versionCode 1 is not newer, so the dialog is not added, and only the JSON was
            // fetched.
            assertFalse(dialog.isAdded());
            assertEquals(1, server.requests.size());
        }
    }
}
