package com.android.ipc;

/**
 * Stands in for the Alibaba networking SDK's DefaultProgressEvent: one received packet.
 */
public class DataChunk {
    public final int type;
    public final int size;
    public final int index;
    public final byte[] bytes;

    public DataChunk(int type, int size, int index, byte[] bytes) {
        this.type = type;
        this.size = size;
        this.index = index;
        this.bytes = bytes;
    }
}
