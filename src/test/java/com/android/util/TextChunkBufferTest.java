/*
 * TextChunkBuffer collects appended strings and writes them to a Writer through a caller-supplied
 * char array, one full block at a time. clear empties the buffer, and an IOException from the
 * writer reaches the caller of writeTo.
 */
package com.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.io.PipedWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TextChunkBufferTest {

    @Test
    public void writesChunksThroughTheCharBufferInBlocks() throws Exception {
        TextChunkBuffer buffer = new TextChunkBuffer();
        buffer.append("abc");
        // append returns the total length held: 3 + 7 = 10.
        assertEquals(10, buffer.append("defghij"));

        final List<Integer> writes = new ArrayList<>();
        StringWriter out = new StringWriter() {
            @Override
            public void write(char[] cbuf, int off, int len) {
                writes.add(len);
                super.write(cbuf, off, len);
            }
        };
        // With a 4-char array, the 10 chars go out as 4, 4, 2. Writing chunk by chunk would give
        // 3, 4, 3, so the blocks fill across the "abc"/"defghij" boundary.
        buffer.writeTo(out, new char[4]);
        assertEquals("abcdefghij", out.toString());
        assertEquals("[4, 4, 2]", writes.toString());

        buffer.clear();
        assertEquals(0, buffer.length());
        Writer empty = new StringWriter();
        // An empty buffer writes nothing at all.
        buffer.writeTo(empty, new char[4]);
        assertEquals("", empty.toString());
    }

    @Test
    public void aFailedWriteReachesTheCaller() {
        TextChunkBuffer buffer = new TextChunkBuffer();
        buffer.append("abcdef");
        // a pipe with no reader: every write fails
        assertThrows(IOException.class, () -> buffer.writeTo(new PipedWriter(), new char[4]));
    }
}
