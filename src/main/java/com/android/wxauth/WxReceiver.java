/*
 * A BroadcastReceiver whose onReceive has an empty body, so a delivered broadcast has no effect.
 */
package com.android.wxauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WxReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
