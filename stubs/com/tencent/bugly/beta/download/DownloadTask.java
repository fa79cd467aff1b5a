/*
 * Stand-in for Bugly's com.tencent.bugly.beta.download.DownloadTask (upgrade module of
 * com.tencent.bugly:crashreport_upgrade): one APK download over HTTP, started by Beta.startDownload.
 */
package com.tencent.bugly.beta.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadTask {
    public static final int INIT = 0;
    public static final int COMPLETE = 1;
    public static final int DOWNLOADING = 2;
    public static final int FAILED = 3;

    private final String url;
    private final File saveFile;
    private volatile long savedLength;
    private volatile long totalLength = -1;
    private volatile int status = INIT;

    public DownloadTask(String url, File saveFile) {
        this.url = url;
        this.saveFile = saveFile;
    }

    public long getSavedLength() {
        return savedLength;
    }

    /** -1 while the server has not told the length. */
    public long getTotalLength() {
        return totalLength;
    }

    public int getStatus() {
        return status;
    }

    public File getSaveFile() {
        return saveFile;
    }

    /** The state as it is now, for a listener that reads it later. */
    private DownloadTask copy() {
        DownloadTask copy = new DownloadTask(url, saveFile);
        copy.savedLength = savedLength;
        copy.totalLength = totalLength;
        copy.status = status;
        return copy;
    }

    /**
     * Fetches url into saveFile on the calling thread, telling the listener after each chunk (with a
     * copy of the state then) and at the end.
     * A failed download leaves no file; code is the HTTP status, or -1 when no answer came.
     */
    public void run(OkHttpClient client, DownloadListener listener) {
        savedLength = 0;
        status = DOWNLOADING;
        int code = -1;
        try {
            if (url == null) {
                throw new IOException("no APK to download");
            }
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    code = response.code();
                    throw new IOException("HTTP " + code);
                }
                totalLength = response.body().contentLength();
                saveFile.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(saveFile)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        savedLength += n;
                        listener.onReceive(copy());
                    }
                }
            }
            status = COMPLETE;
            listener.onCompleted(this);
        } catch (IOException | RuntimeException e) {
            saveFile.delete();
            status = FAILED;
            listener.onFailed(this, code, String.valueOf(e.getMessage()));
        }
    }
}
