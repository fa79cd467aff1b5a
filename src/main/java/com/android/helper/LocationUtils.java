/*
 * Checks whether the location service is on through LocationManager: from Android 9 it reads the
 * single system switch, and before that it needs either the GPS or the network provider to be on.
 */
package com.android.helper;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

/**
 * Whether the device's location service is on (Wi-Fi scan results need it).
 */
public class LocationUtils {

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With no location service at all, location counts as off.
        if (lm == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return lm.isLocationEnabled();
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
