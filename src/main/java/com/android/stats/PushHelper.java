/*
 * Reports app start to the Umeng push agent, and skips the call until the static pushAgent field
 * is set.
 */
package com.android.stats;

import android.app.Activity;

import com.umeng.message.PushAgent;

public class PushHelper {
    public static PushAgent pushAgent;


    //应用程序启动统计
    public static void notifyAppStart(Activity activity) {
        if (pushAgent == null) {
            //未完成初始化时跳过
            return;
        }
        PushAgent.getInstance(activity).onAppStart();
    }

}
