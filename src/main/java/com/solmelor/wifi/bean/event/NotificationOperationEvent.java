package com.solmelor.wifi.bean.event;

/**
 * A notification-bar shortcut was tapped; the action names the shortcut.
 */
public class NotificationOperationEvent {

    private final String action;

    public NotificationOperationEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
