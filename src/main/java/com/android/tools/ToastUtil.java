/*
 * Both show overloads forward unchanged to ToastUtils, which shows a short toast.
 */
package com.android.tools;

import com.android.utils.ToastUtils;

/**
 * Another name for {@link ToastUtils}.
 */
public class ToastUtil {

    public static void show(String msg) {
        ToastUtils.show(msg);
    }

    public static void show(int resId) {
        ToastUtils.show(resId);
    }
}
