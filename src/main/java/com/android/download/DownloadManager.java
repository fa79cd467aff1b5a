package com.android.download;

import com.android.callback.DownloadCallback;
import com.solmelor.wifi.http.download.httpdownload.DownState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a task's url into its file on an io thread with OkHttp. Progress goes to the task's
 * DownloadObserver (ProgressListener.update) after every read; the end or an error reaches the
 * DownloadCallback on the main thread.
 */
public class DownloadManager {

    /**
     * System property that, when set, replaces every task's url (the speed test's download
     * source), e.g. with a server on this machine.
     */
    public static final String URL_PROPERTY = "wifi.speedtest.url";

    public static volatile DownloadManager instance;
    public final OkHttpClient client = new OkHttpClient();
    public final Map<DownloadTask, DownloadObserver<DownloadTask>> observers = new ConcurrentHashMap<>();
    public final Map<DownloadTask, Call> calls = new ConcurrentHashMap<>();
    /**
     * The observer holds its callback weakly; the running task keeps it here so an anonymous
     * callback lives as long as its download.
     */
    public final Map<DownloadTask, DownloadCallback<DownloadTask>> callbacks = new ConcurrentHashMap<>();

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void download(final DownloadTask task, DownloadCallback<DownloadTask> callback) {
        final DownloadObserver<DownloadTask> observer = new DownloadObserver<>(task, callback);
        task.setState(DownState.START);
        observers.put(task, observer);
        callbacks.put(task, callback);
        Observable.create(new ObservableOnSubscribe<DownloadTask>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadTask> emitter) {
                Call call = client.newCall(new Request.Builder()
                        .url(System.getProperty(URL_PROPERTY, task.getUrl())).build());
                calls.put(task, call);
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    save(response.body(), task, observer);
                } catch (IOException e) {
                    // A cancelled download has no one left to tell.
                    emitter.tryOnError(e);
                    return;
                } finally {
                    calls.remove(task);
                }
                emitter.onNext(task);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public final void save(ResponseBody body, DownloadTask task, DownloadObserver<DownloadTask> observer) throws IOException {
        File file = new File(task.getFileName());
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        long total = body.contentLength();
        long read = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                read += count;
                observer.update(read, total, false);
            }
        }
        observer.update(read, total, true);
    }

    /**
     * Stops every running download at once: its state becomes STOP, so progress already posted
     * to the main thread is dropped, and nothing more is delivered.
     */
    public void cancel() {
        for (Map.Entry<DownloadTask, DownloadObserver<DownloadTask>> entry : observers.entrySet()) {
            entry.getKey().setState(DownState.STOP);
            entry.getValue().dispose();
            Call call = calls.get(entry.getKey());
            if (call != null) {
                call.cancel();
            }
            removeTask(entry.getKey());
        }
    }

    public void removeTask(DownloadTask task) {
        observers.remove(task);
        calls.remove(task);
        callbacks.remove(task);
    }
}
