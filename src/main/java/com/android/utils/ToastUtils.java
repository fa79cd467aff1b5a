/*
 * Shows short toasts on the application context, and does nothing while that context is unset.
 */
package com.android.utils;

import android.content.Context;
import android.widget.Toast;

import com.android.app.AppContext;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void show(String msg) {
        Context context = AppContext.get();
        if (context != null && msg != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        Context context = AppContext.get();
        if (context != null) {
            // The resource is turned into text first, then shown through the String overload,
            // which checks the context again.
            show(context.getString(resId));
        }
    }
}
