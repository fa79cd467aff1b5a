/*
 * Receives close-system-dialogs broadcasts and passes them on to static listener lists. When the
 * intent's reason extra matches homeReason, each home listener is called in order. When it matches
 * recentAppsReason, each recent-apps listener is called. Any other reason, or a missing one, does
 * nothing. Listeners are registered through the static add methods, and the lists are shared by
 * every receiver instance.
 */
package com.zentetec.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.strings.StringDecoder;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeWatcherReceiver extends BroadcastReceiver {

    /**
     * The extra key and the reason values are produced by StringDecoder when the class loads, and
     * onReceive compares broadcast extras against them.
     */
    public static final String reasonExtraKey = StringDecoder.decode("");
    public static final String recentAppsReason = StringDecoder.decode("");
    public static final String homeReason = StringDecoder.decode("");
    public static final String noActionReason = StringDecoder.decode("");
    public static final String otherReason = StringDecoder.decode("");

    /**
     * The page the user is on, for the back-key and page reports (pages set it when shown).
     */
    public static String currentPage;

    /**
     * These lists are static, so a listener added anywhere in the process is reached by whichever
     * receiver instance gets the broadcast.
     */
    public static List<HomeKeyListener> homeListeners = new ArrayList<>();
    public static List<RecentAppsListener> recentAppsListeners = new ArrayList<>();

    public interface HomeKeyListener {
        void onHomePressed();
    }

    public interface RecentAppsListener {
        void onRecentAppsPressed();
    }

    /**
     * contains is checked first, so a listener registered twice is still called only once per
     * matching broadcast.
     */
    public static void addHomeListener(HomeKeyListener listener) {
        if (!homeListeners.contains(listener)) {
            homeListeners.add(listener);
        }
    }

    public static void addRecentAppsListener(RecentAppsListener listener) {
        if (!recentAppsListeners.contains(listener)) {
            recentAppsListeners.add(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast is reported to the GrowingIO agent before it is handled.
        VdsAgent.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        // Any other action is ignored, and the action must be non-null because equals is called on
        // it.
        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            String reason = intent.getStringExtra(reasonExtraKey);
            // The constant is on the left, so a null reason extra falls through every branch
            // without throwing.
            if (homeReason.equals(reason)) {
                if (homeListeners != null && homeListeners.size() > 0) {
                    for (HomeKeyListener listener : homeListeners) {
                        // Null entries in the list are skipped rather than called.
                        if (listener != null) {
                            listener.onHomePressed();
                        }
                    }
                }
            } else if (recentAppsReason.equals(reason)) {
                if (recentAppsListeners != null && recentAppsListeners.size() > 0) {
                    for (RecentAppsListener listener : recentAppsListeners) {
                        if (listener != null) {
                            listener.onRecentAppsPressed();
                        }
                    }
                }
            } else if (noActionReason.equals(reason)) {
                // nothing to do for this reason
            } else if (otherReason.equals(reason)) {
                // nothing to do for this reason
            }
        }
    }
}
