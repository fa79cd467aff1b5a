package com.solmelor.wifi.bean.event;

/**
 * Whether the storage write permission is granted; posted sticky.
 */
public class IsAcceptWritePermission {

    public final boolean accepted;

    public IsAcceptWritePermission(boolean accepted) {
        this.accepted = accepted;
    }
}
