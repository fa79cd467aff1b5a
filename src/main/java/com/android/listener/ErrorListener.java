/*
 * Callback contract that receives an integer error code together with a Throwable.
 */
package com.android.listener;

public interface ErrorListener {
    void onError(int errorCode, Throwable t);
}
