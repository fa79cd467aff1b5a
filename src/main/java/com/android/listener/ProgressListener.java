/*
 * Callback contract reporting a page number and a float progress value for it.
 */
package com.android.listener;

public interface ProgressListener {
    void onProgress(int page, float progress);
}
