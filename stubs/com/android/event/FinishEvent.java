package com.android.event;

/**
 * Stands in for the Alibaba networking SDK's DefaultFinishEvent: how a request ended.
 */
public class FinishEvent {
    public final int code;
    public final String desc;
    public final Object request;

    public FinishEvent(int code, String desc, Object request) {
        this.code = code;
        this.desc = desc;
        this.request = request;
    }
}
