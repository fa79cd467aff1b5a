/*
 * Builds and posts one ongoing, low-importance notification whose custom layout holds six shortcut
 * buttons. Button i fires action i as a broadcast limited to this app's package. Posting again
 * under the same id replaces the earlier notification instead of adding one.
 */
package com.android.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.wifi365.wifi.R;

/**
 * The shortcut notification: one button per shortcut, each sending its action as a broadcast to
 * the receiver NotificationService registers.
 */
public class NotificationController {

    public static final int NOTIFICATION_ID = 1001;
    public static final String CHANNEL_ID = "shortcuts";

    /**
     * Must match ACTIONS in length and order, because the loop reads both arrays with the same
     * index i.
     */
    private static final int[] BUTTONS = {R.id.noti_home, R.id.noti_garbage_clean, R.id.noti_accelerate,
            R.id.noti_wx_clean, R.id.noti_software, R.id.noti_flash};
    private static final String[] ACTIONS = {"com.wifi365.wifi.ACTION_HOME", "com.wifi365.wifi.ACTION_GARBAGE_CLEAN",
            "com.wifi365.wifi.ACTION_ACCELERATE", "com.wifi365.wifi.ACTION_WX_CLEAN", "com.wifi365.wifi.ACTION_SOFTWARE",
            "com.wifi365.wifi.ACTION_FLASH"};

    private static NotificationController instance;

    public static synchronized NotificationController getInstance() {
        if (instance == null) {
            instance = new NotificationController();
        }
        return instance;
    }

    public void showNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from Android 8 on; creating the same channel id
            // again on later calls does not add a second channel.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_LOW));
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_shortcuts);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 every pending intent must state its mutability, so the immutable
            // flag is added there.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        for (int i = 0; i < BUTTONS.length; i++) {
            // setPackage makes the broadcast explicit, so only receivers in this app get the
            // shortcut action.
            Intent intent = new Intent(ACTIONS[i]).setPackage(context.getPackageName());
            views.setOnClickPendingIntent(BUTTONS[i], PendingIntent.getBroadcast(context, i, intent, flags));
        }
        // Ongoing means the user cannot swipe the notification away.
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon)
                .setContent(views)
                .setOngoing(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
