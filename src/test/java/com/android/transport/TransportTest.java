/*
 * Drives a Connection through CallbackTask and PacketSendTask and records, in order, what a
 * RemoteListener receives. In packet mode the response header comes first and each send becomes
 * its own DataChunk. In stream mode the first send opens a RemoteStream, reported once, and later
 * sends append to it. runOnKey waits by queuing a latch countdown after the tasks on the same
 * ExecutorPool key, so the test assumes one key runs its tasks in submission order.
 */
package com.android.transport;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.android.ipc.DataChunk;
import com.android.ipc.RemoteListener;
import com.android.ipc.ResponseHeader;
import com.android.stream.RemoteStream;

import anet.channel.bytes.ByteArray;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TransportTest {

    /**
     * Keeps each callback argument in arrival order; the list is synchronized because pool threads
     * add to it and the test thread reads it.
     */
    static class Recorder implements RemoteListener {
        final List<Object> calls = Collections.synchronizedList(new ArrayList<>());

        @Override public void onResponseCode(int code, ResponseHeader header) { calls.add(header); }
        @Override public void onDataReceived(DataChunk chunk) { calls.add(chunk); }
        @Override public void onStreamReady(RemoteStream stream) { calls.add(stream); }
    }

    private static ByteArray bytes(String text) {
        // The array is longer than the text because of its filler, so only the first text.length()
        // bytes should count. For "cde" the array holds 11 bytes but the size is 3.
        byte[] b = (text + "~unused~").getBytes(StandardCharsets.UTF_8);
        return new ByteArray(b, text.length());
    }

    /** Runs the tasks on one ExecutorPool key and waits until they are done. */
    private static void runOnKey(int key, Runnable... tasks) throws InterruptedException {
        for (Runnable task : tasks) {
            ExecutorPool.execute(key, task);
        }
        final CountDownLatch done = new CountDownLatch(1);
        ExecutorPool.execute(key, done::countDown);
        // The await result is ignored; on a timeout the assertions that follow fail, so the test
        // does not hang.
        done.await(5, TimeUnit.SECONDS);
    }

    @Test
    public void packetModeDeliversEachPacketInOrder() throws Exception {
        Connection connection = new Connection(false, null);
        Recorder listener = new Recorder();
        Map<String, String> headers = Collections.singletonMap("Content-Type", "text/plain");
        // Expected calls, in order: the header, then the chunk for packet 0, then the chunk for
        // packet 1.
        runOnKey(-3,
                new CallbackTask(connection, listener, 200, headers),
                new PacketSendTask(connection, 1, bytes("ab"), 0, listener),
                new PacketSendTask(connection, 1, bytes("cde"), 1, listener));

        assertEquals(3, listener.calls.size());
        ResponseHeader header = (ResponseHeader) listener.calls.get(0);
        assertEquals(200, header.responseCode);
        assertSame(headers, header.header);
        // Entry 2 is the second packet; its index 1 is the sequence argument given to its
        // PacketSendTask.
        DataChunk second = (DataChunk) listener.calls.get(2);
        assertEquals(3, second.size);
        assertEquals(1, second.index);
        assertEquals("cde", new String(second.bytes, 0, second.size, StandardCharsets.UTF_8));
    }

    @Test
    public void streamModeOpensOneStreamAndAppendsLaterPackets() throws Exception {
        Object context = new Object();
        // Stream mode, with a context object that the opened stream must carry.
        Connection connection = new Connection(true, context);
        Recorder listener = new Recorder();
        runOnKey(4,
                new PacketSendTask(connection, 1, bytes("ab"), 5, listener),
                new PacketSendTask(connection, 1, bytes("cde"), 6, listener));

        // Two sends give a single callback, the stream, rather than one chunk per packet.
        assertEquals(1, listener.calls.size());
        RemoteStream stream = (RemoteStream) listener.calls.get(0);
        assertSame(stream, Connection.getStream(connection));
        assertSame(context, stream.context);
        // After close, a read still returns all five appended bytes and only then -1. Closing
        // therefore marks the end of input without dropping buffered data.
        stream.close();
        byte[] buffer = new byte[16];
        int n = stream.read(buffer);
        assertArrayEquals("abcde".getBytes(StandardCharsets.UTF_8), java.util.Arrays.copyOf(buffer, n));
        assertEquals(-1, stream.read(buffer));
    }
}
