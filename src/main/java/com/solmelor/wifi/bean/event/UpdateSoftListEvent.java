package com.solmelor.wifi.bean.event;

/**
 * The installed-app list changed; every app manager tab reloads.
 */
public class UpdateSoftListEvent {
}
