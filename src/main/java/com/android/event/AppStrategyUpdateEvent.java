package com.android.event;

/**
 * Posted when the app's strategy (push dialog config) has changed.
 */
public class AppStrategyUpdateEvent {
}
