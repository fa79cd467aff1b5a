package com.android.event;

/**
 * Posted when the result page's view goes away: the user leaves a function that ran to its end,
 * and the home page, which hears it as a WifiStateEvent, refreshes its guide step.
 */
public class ResultPageDestroyedEvent extends WifiStateEvent {

    public ResultPageDestroyedEvent() {
        super(true);
    }
}
