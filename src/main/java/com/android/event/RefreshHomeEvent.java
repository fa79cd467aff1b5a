package com.android.event;

/**
 * Asks the home page to redraw its list.
 */
public class RefreshHomeEvent {
}
