/*
 * Passes an RxJava download stream and byte-level progress to a weakly held DownloadCallback,
 * keeping the DownloadTask's sizes and state current. onSubscribe stores the Disposable that
 * onError and onComplete later dispose, so it must run before either terminal event. Progress
 * reaches update on whatever thread reports it and is re-posted to the Android main thread before
 * the callback sees it.
 */
package com.android.download;

import android.annotation.SuppressLint;

import com.android.callback.DownloadCallback;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import com.android.progress.ProgressListener;
import com.solmelor.wifi.http.download.httpdownload.DownState;

import java.lang.ref.WeakReference;

public class DownloadObserver<T> implements Observer<T>, ProgressListener {
    /**
     * Weak; DownloadManager keeps the callback while its task runs. Every use checks get() for
     * null.
     */
    public WeakReference<DownloadCallback<T>> observerRef;
    public DownloadTask task;
    public Disposable disposable;

    public DownloadObserver(DownloadTask task,DownloadCallback<T> observer) {
        this.observerRef = new WeakReference<>(observer);
        this.task=task;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onNext(T t) {
        if(observerRef.get()!=null){
            observerRef.get().onNext(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        // Assumes onSubscribe already stored the disposable. The task leaves DownloadManager
        // before the callback hears of the error.
        disposable.dispose();
        DownloadManager.getInstance().removeTask(task);
        if(observerRef.get()!=null){
            observerRef.get().onError(e);
        }
        // Set after the callback runs, so the callback still sees the task's earlier state.
        task.setState(DownState.ERROR);
    }

    @Override
    public void onComplete() {
        disposable.dispose();

        if(observerRef.get()!=null){
            observerRef.get().onComplete();
        }
        task.setState(DownState.FINISH);
    }

    public void dispose() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Updates the task's sizes and posts the progress to the callback unless
     * the task is paused or stopped.
     */
    @SuppressLint("CheckResult")
    @Override
    public void update(long progress, long total, boolean done) {
        // A reported total smaller than the stored one is treated as covering only the rest of the
        // file, so the missing head is added back. For example, stored 1000, reported 400 and
        // progress 100 give 700.
        if (task.getTotalSize() > total) {
            progress += task.getTotalSize() - total;
        } else {
            task.setTotalSize(total);
        }
        task.setDownloadedSize(progress);
        if(observerRef.get()!=null){
            Observable.just(progress).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long  l) {
                    // Checked on the main thread when the event is delivered. Progress queued
                    // before a pause or stop therefore neither reports nor sets the state back to
                    // DOWN.
                    if (task.getState() != DownState.PAUSE &&task.getState() != DownState.STOP) {
                        task.setState(DownState.DOWN);
                        observerRef.get().onProgress(l, task.getTotalSize());
                    }
                }
            });

        }
    }
}
