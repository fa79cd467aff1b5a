package com.android.event;

/**
 * An app was installed or removed (posted by PackageChangeReceiver); the app-lock lists reload.
 */
public class AppInstallEvent {
}
