package com.tencent.bugly.beta;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/** The update check and download against a descriptor served on loopback (the app is versionCode 1). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BetaTest {
    private HttpServer server;
    private volatile String descriptor;
    private final byte[] apk = new byte[100_000];

    @Before
    public void serve() throws Exception {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.json", exchange -> send(exchange, descriptor.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/files/app.apk", exchange -> send(exchange, apk));
        server.start();
        System.setProperty(Beta.UPGRADE_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort() + "/update.json");
    }

    private static void send(com.sun.net.httpserver.HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @After
    public void stop() {
        System.clearProperty(Beta.UPGRADE_URL_PROPERTY);
        server.stop(0);
    }

    @Test
    public void offersOnlyAVersionAboveTheInstalledOne() {
        descriptor = "{\"versionCode\":2,\"title\":\"2.0\",\"newFeature\":\"faster\",\"upgradeType\":2,\"apkUrl\":\"files/app.apk\"}";
        UpgradeInfo info = Beta.getUpgradeInfo();
        assertNotNull(info);
        assertEquals("2.0", info.title);
        assertEquals(2, info.upgradeType);
        assertTrue(info.apkUrl, info.apkUrl.endsWith(server.getAddress().getPort() + "/files/app.apk"));

        descriptor = "{\"versionCode\":1,\"title\":\"1.0\",\"apkUrl\":\"files/app.apk\"}";
        assertNull(Beta.getUpgradeInfo());

        System.clearProperty(Beta.UPGRADE_URL_PROPERTY);
        assertNull(Beta.getUpgradeInfo());
    }

    @Test
    public void downloadWritesTheApkAndReportsProgress() throws Exception {
        descriptor = "{\"versionCode\":3,\"apkUrl\":\"/files/app.apk\"}";
        List<Long> saved = new ArrayList<>();
        DownloadTask[] done = new DownloadTask[1];
        Beta.registerDownloadListener(new DownloadListener() {
            @Override
            public void onReceive(DownloadTask task) {
                assertEquals(DownloadTask.DOWNLOADING, task.getStatus());
                assertEquals(apk.length, task.getTotalLength());
                saved.add(task.getSavedLength());
            }

            @Override
            public void onCompleted(DownloadTask task) {
                done[0] = task;
            }

            @Override
            public void onFailed(DownloadTask task, int code, String message) {
                throw new AssertionError(code + " " + message);
            }
        });
        Beta.startDownload();
        for (long end = System.currentTimeMillis() + 10_000; done[0] == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Beta.unregisterDownloadListener();

        assertNotNull(done[0]);
        assertArrayEquals(apk, Files.readAllBytes(done[0].getSaveFile().toPath()));
        assertTrue(saved.size() > 1);
        assertEquals(apk.length, (long) saved.get(saved.size() - 1));
    }
}
