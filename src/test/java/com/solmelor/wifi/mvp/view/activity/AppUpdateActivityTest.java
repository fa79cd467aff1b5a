/*
 * Drives AppUpdateActivity against a local HTTP server from SettingsTestSupport. A system property
 * points the upgrade check at a served JSON, and that JSON names the APK by a relative path. One
 * test lets the APK download and expects an installer intent. The other serves no APK and expects
 * the page to close with a toast. tearDown clears the property so no later test reaches a closed
 * server.
 */
package com.solmelor.wifi.mvp.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.android.app.AppContext;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateActivityTest {

    @Before
    public void setUp() {
        // The activity reads through AppContext, so it has to be set up before the activity is
        // built.
        AppContext.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        System.clearProperty(Beta.UPGRADE_URL_PROPERTY);
    }

    private static AppUpdateActivity start() {
        // vname and desc are the extras the page shows in tf and te.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppUpdateActivity.class)
                .putExtra("vname", "1.1.0").putExtra("desc", "faster scan");
        return Robolectric.buildActivity(AppUpdateActivity.class, intent).setup().get();
    }

    @Test
    public void downloadsAndOpensInstaller() throws Exception {
        try (Server server = new Server()
                .serve("/update.json", "{\"versionCode\":2,\"apkUrl\":\"app.apk\"}")
                .serve("/app.apk", new byte[20_000])) {
            System.setProperty(Beta.UPGRADE_URL_PROPERTY, server.url("/update.json"));
            AppUpdateActivity activity = start();
            assertEquals("1.1.0", ((TextView) activity.findViewById(R.id.tf)).getText().toString());
            assertEquals("faster scan", ((TextView) activity.findViewById(R.id.te)).getText().toString());

            activity.actionButton.performClick();
            // The label is checked right after the click, while the download is still pending.
            assertEquals("正在下载", activity.actionButton.getText().toString());
            // Runs the looper until the finished download has started the installer activity.
            SettingsTestSupport.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // A content URI through the app's file provider; the file name carries the served
            // versionCode, so 2 gives upgrade-2.apk.
            assertEquals("content://com.wifi365.wifi.fileProvider/external_cache/upgrade-2.apk",
                    install.getData().toString());
            // After the installer has started, the button shows a different label from the one it
            // showed while downloading.
            assertEquals("安装", activity.actionButton.getText().toString());
        }
    }

    @Test
    public void failedDownloadClosesPage() throws Exception {
        // missing.apk is never served, so the download gets a failing response.
        try (Server server = new Server().serve("/update.json", "{\"versionCode\":2,\"apkUrl\":\"missing.apk\"}")) {
            System.setProperty(Beta.UPGRADE_URL_PROPERTY, server.url("/update.json"));
            AppUpdateActivity activity = start();

            activity.actionButton.performClick();
            SettingsTestSupport.idleUntil(activity::isFinishing);

            assertTrue(activity.isFinishing());
            assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
            // A failed download leaves no installer intent behind.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }
}
