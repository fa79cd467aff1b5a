package com.android.event;

/**
 * A home function page was left; finished tells whether it ran to the end.
 */
public class WifiStateEvent {

    public boolean finished;

    public WifiStateEvent(boolean finished) {
        this.finished = finished;
    }
}
