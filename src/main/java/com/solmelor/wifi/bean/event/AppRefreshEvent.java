package com.solmelor.wifi.bean.event;

/**
 * The installed-app label and size cache has been refilled.
 */
public class AppRefreshEvent {
}
