// Stands in for GrowingIO's com.growingio.android.sdk.autoburry.VdsAgent (GrowingIO SDK, not served):
// the auto-tracking hooks the app calls after clicks, visibility changes, toasts, fragment
// transactions, broadcasts and so on. Nothing is collected or sent; every hook does nothing.
package com.growingio.android.sdk.autoburry;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * Static hooks whose empty bodies ignore every argument, including the FragmentTransaction and
 * PendingIntent results passed in after the call, so each call returns at once with nothing
 * changed; the private constructor keeps the class from being instantiated.
 */
public final class VdsAgent {
    private VdsAgent() {
    }

    public static void onClick(Object listener, View view) {
    }

    public static void lambdaOnClick(View view) {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void showToast(Toast toast) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
    }

    public static void showDialogFragment(DialogFragment dialog, FragmentManager manager, String tag) {
    }

    public static void onFragmentTransactionAdd(FragmentTransaction transaction, int containerViewId,
            Fragment fragment, FragmentTransaction result) {
    }

    public static void onFragmentTransactionAdd(FragmentTransaction transaction, int containerViewId,
            Fragment fragment, String tag, FragmentTransaction result) {
    }

    public static void onFragmentTransactionAdd(FragmentTransaction transaction, Fragment fragment,
            String tag, FragmentTransaction result) {
    }

    public static void onFragmentTransactionReplace(FragmentTransaction transaction, int containerViewId,
            Fragment fragment, FragmentTransaction result) {
    }

    public static void onFragmentTransactionReplace(FragmentTransaction transaction, int containerViewId,
            Fragment fragment, String tag, FragmentTransaction result) {
    }

    public static void onFragmentShow(FragmentTransaction transaction, Fragment fragment,
            FragmentTransaction result) {
    }

    public static void onFragmentAttach(FragmentTransaction transaction, Fragment fragment,
            FragmentTransaction result) {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }

    public static void onPendingIntentGetBroadcastBefore(Context context, int requestCode, Intent intent,
            int flags) {
    }

    public static void onPendingIntentGetBroadcastAfter(Context context, int requestCode, Intent intent,
            int flags, PendingIntent pendingIntent) {
    }

    public static void onServiceStartCommand(Service service, Intent intent, int flags, int startId) {
    }

    public static void onNewIntent(Activity activity, Intent intent) {
    }
}
