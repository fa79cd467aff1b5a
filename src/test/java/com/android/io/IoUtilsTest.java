/*
 * Checks that IoUtils round-trips a serializable list and reads a 10,000-byte stream back in full.
 * It returns null instead of throwing both for bytes that are not a serialized stream and for a
 * non-serializable Object.
 */
package com.android.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class IoUtilsTest {

    @Test
    public void serializesReadsAndCopiesStreams() throws Exception {
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));
        assertEquals(list, IoUtils.deserialize(IoUtils.serialize(list)));
        assertNull(IoUtils.deserialize(new byte[]{1, 2, 3}));
        assertNull(IoUtils.serialize(new Object()));

        byte[] data = new byte[10_000];
        Arrays.fill(data, (byte) 7);
        assertArrayEquals(data, IoUtils.readBytes(new ByteArrayInputStream(data)));
    }
}
