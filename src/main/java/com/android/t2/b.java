package com.android.t2;

import com.android.log.LogUtil;

/**
 * Short name for {@link LogUtil#d(String, String)}.
 */
public class b {
    public static void b(String tag, String msg) {
        LogUtil.d(tag, msg);
    }
}
