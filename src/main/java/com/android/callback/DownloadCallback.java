package com.android.callback;

/**
 * Events of one download, delivered on the main thread. Every member has an empty default, so a
 * caller overrides only what it needs.
 */
public interface DownloadCallback<T> {

    /**
     * The finished task, once the whole body is saved.
     */
    default void onNext(T t) {
    }

    default void onComplete() {
    }

    /**
     * Bytes read so far and the total length (-1 when the server gives none).
     */
    default void onProgress(long readLength, long countLength) {
    }

    default void onError(Throwable throwable) {
    }
}
