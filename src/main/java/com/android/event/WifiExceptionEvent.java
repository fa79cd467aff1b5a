package com.android.event;

/**
 * Why the Wi-Fi list can't be shown, asked from its row: 0 the location permission is missing,
 * 1 location is off.
 */
public class WifiExceptionEvent {

    public static final int TYPE_NO_PERMISSION = 0;
    public static final int TYPE_LOCATION_OFF = 1;

    private final int type;

    public WifiExceptionEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
