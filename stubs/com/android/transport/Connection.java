package com.android.transport;

import com.android.stream.RemoteStream;

/**
 * Stands in for the Alibaba networking SDK's Repeater: one request's delivery mode (packets or one
 * stream), the stream once created, and the request context the stream is opened with.
 */
public class Connection {
    private final boolean streamMode;
    private final Object streamContext;
    private volatile RemoteStream stream;

    public Connection(boolean streamMode, Object streamContext) {
        this.streamMode = streamMode;
        this.streamContext = streamContext;
    }

    public static boolean isStreamMode(Connection connection) {
        return connection.streamMode;
    }

    public static RemoteStream getStream(Connection connection) {
        return connection.stream;
    }

    public static void setStream(Connection connection, RemoteStream stream) {
        connection.stream = stream;
    }

    public static Object getStreamContext(Connection connection) {
        return connection.streamContext;
    }
}
