/*
 * Tests the download manager end to end against a local JDK HttpServer that serves eight
 * zero-filled 64 KiB chunks. Each test starts a fresh server on a free port and points the manager
 * at it through a system property. It then drives the main looper until callbacks arrive, because
 * progress and completion are reported through it. A shared gate lets a test hold the body after
 * its first chunk so a cancel lands mid-transfer, and teardown reopens the gate before stopping
 * the server.
 */
package com.android.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.callback.DownloadCallback;
import com.solmelor.wifi.http.download.httpdownload.DownState;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

/**
 * The speed test's download, against a server on 127.0.0.1 that stands in for the CDN the code
 * names (DownloadManager.URL_PROPERTY points the download at it).
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DownloadManagerTest {
    /**
     * The body is CHUNK * CHUNKS = 524,288 bytes, and the declared length and every byte-count
     * assertion use this same product.
     */
    private static final int CHUNK = 64 * 1024;
    private static final int CHUNKS = 8;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    /**
     * Open by default and shared between the test thread and the server's handler thread, hence
     * atomic.
     */
    private final AtomicBoolean gate = new AtomicBoolean(true);

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the OS pick a free port; the real one is read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Declaring the full length before the body means the client can report a total of
            // 524,288 from the first progress call on.
            exchange.sendResponseHeaders(200, (long) CHUNK * CHUNKS);
            try (OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < CHUNKS; i++) {
                    // After the first chunk the body waits while the gate is closed.
                    while (i > 0 && !gate.get()) {
                        Thread.sleep(10);
                    }
                    out.write(new byte[CHUNK]);
                    out.flush();
                }
            } catch (Exception ignored) {
                // the client went away
            }
        });
        server.start();
        // Points the download at this server, as the class comment says; it must be set before
        // download() runs.
        System.setProperty(DownloadManager.URL_PROPERTY,
                "http://127.0.0.1:" + server.getAddress().getPort() + "/weixin.apk");
    }

    @After
    public void stopServer() {
        // Reopened first so a handler still waiting in the gate loop can finish its writes instead
        // of sleeping forever.
        gate.set(true);
        System.clearProperty(DownloadManager.URL_PROPERTY);
        server.stop(0);
    }

    private static class Recorder implements DownloadCallback<DownloadTask> {
        long read;
        long total;
        int progressCalls;
        boolean finished;
        Throwable error;

        @Override
        public void onProgress(long readLength, long countLength) {
            read = readLength;
            total = countLength;
            progressCalls++;
        }

        @Override
        public void onComplete() {
            finished = true;
        }

        @Override
        public void onError(Throwable throwable) {
            error = throwable;
        }
    }

    /**
     * Drains the main looper every 10 ms until done holds or 10 seconds pass, then drains once
     * more for callbacks posted after the last check; a timeout does not fail here, the caller's
     * assertions do.
     */
    private static void runMainLooperUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The target sits in a temp subfolder that does not exist yet, so a passing test shows the
     * download creates the parent directory.
     */
    private DownloadTask task() {
        DownloadTask task = new DownloadTask();
        task.setFileName(new File(folder.getRoot(), "temp/test.apk").getPath());
        task.setUrl("https://dldir1.qq.com/weixin/android/weixin7021android1800_arm64.apk");
        return task;
    }

    @Test
    public void downloadsTheWholeBodyAndReportsItsBytes() throws Exception {
        Recorder recorder = new Recorder();
        DownloadTask task = task();

        DownloadManager.getInstance().download(task, recorder);
        runMainLooperUntil(() -> recorder.finished || recorder.error != null);

        assertTrue(recorder.finished);
        // The last reported read count, the total and the file on disk must all equal the full
        // 524,288 bytes.
        assertEquals((long) CHUNK * CHUNKS, recorder.read);
        assertEquals((long) CHUNK * CHUNKS, recorder.total);
        assertEquals((long) CHUNK * CHUNKS, new File(task.getFileName()).length());
        assertEquals(DownState.FINISH, task.getState());
    }

    @Test
    public void cancelStopsEveryFurtherCallback() throws Exception {
        // With the gate closed only the first 65,536-byte chunk is sent, so progress is reported
        // but the download cannot finish before cancel().
        gate.set(false);
        Recorder recorder = new Recorder();
        DownloadTask task = task();

        DownloadManager.getInstance().download(task, recorder);
        runMainLooperUntil(() -> recorder.progressCalls > 0);
        DownloadManager.getInstance().cancel();
        // Snapshot taken right after cancel; reopening the gate then lets the rest of the body
        // flow, and 300 ms plus a looper drain gives any late callback time to show up.
        int callsAtCancel = recorder.progressCalls;
        gate.set(true);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(callsAtCancel > 0);
        // Cancel must be silent: no further progress, no completion, no error, and the task ends
        // in STOP.
        assertEquals(callsAtCancel, recorder.progressCalls);
        assertFalse(recorder.finished);
        assertEquals(null, recorder.error);
        assertEquals(DownState.STOP, task.getState());
    }
}
