package com.android.stream;

import android.os.RemoteException;

import anet.channel.bytes.ByteArray;

import java.io.ByteArrayOutputStream;

/**
 * Stands in for the Alibaba networking SDK's ParcelableInputStreamImpl: the response body as a
 * stream that packets are written into and the listener reads from; read waits for data until close.
 */
public class RemoteStream {
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private int readOffset;
    private boolean closed;
    public Object context;
    public int contentLength;

    public synchronized void init(Object context, int contentLength) {
        this.context = context;
        this.contentLength = contentLength;
    }

    public synchronized void write(ByteArray data) {
        pending.write(data.getBuffer(), 0, data.getDataLength());
        notifyAll();
    }

    public synchronized void close() throws RemoteException {
        closed = true;
        notifyAll();
    }

    /**
     * Reads up to buffer.length bytes; -1 once closed and drained.
     */
    public synchronized int read(byte[] buffer) throws RemoteException {
        try {
            while (readOffset == pending.size() && !closed) {
                wait();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RemoteException("interrupted");
        }
        if (readOffset == pending.size()) {
            return -1;
        }
        int count = Math.min(buffer.length, pending.size() - readOffset);
        System.arraycopy(pending.toByteArray(), readOffset, buffer, 0, count);
        readOffset += count;
        return count;
    }
}
