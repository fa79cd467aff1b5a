package com.android.util;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <pre>
 *     desc   : no-lock text chunk buffer
 * </pre>
 */

public class TextChunkBuffer implements Iterable<String> {

    /**
     * Lock-free buffer. Appends from several threads may interleave, and the order of chunks is
     * the order they reached the queue.
     */
    public ConcurrentLinkedQueue<String> queue = null;

    /**
     * The sum of append length of all chunks
     */
    public AtomicInteger length = null;

    public TextChunkBuffer() {
        queue = new ConcurrentLinkedQueue<>();
        length = new AtomicInteger(0);
    }

    /**
     * Appends the character sequence to the buffer.
     *
     * @param chunk The chunk.
     * @return The total length after appending.
     */
    public int append(String chunk) {
        // A null chunk throws here, before anything is queued or counted.
        int chunkLength = chunk.length();
        // The chunk is queued before length grows, so a concurrent reader may briefly see a chunk
        // whose length is not yet counted.
        queue.add(chunk);
        int totalLength = length.addAndGet(chunkLength);
        return totalLength;
    }

    /**
     * Clears the buffer.
     */
    public void clear() {
        queue.clear();
        length.set(0);
    }

    /**
     * {@inheritDoc}
     *
     * @see Iterable#iterator()
     */
    @Override
    public Iterator<String> iterator() {
        return queue.iterator();
    }

    /**
     * Writes the accumulated text chunks to a given text writer,
     * passing them through the given char buffer.
     *
     * @param writer      The character writer to write the accumulated
     *                    text to.
     * @param bufferChars Char buffer used for writing.
     * @throws IOException In case an error occurs during I/O.
     */
    public void writeTo(Writer writer, char[] bufferChars) throws IOException {
        // A null writer, a null buffer or a zero-length buffer writes nothing and does not flush.
        if (writer == null || bufferChars == null || bufferChars.length == 0) {
            return;
        }

        try {
            int bufferChunkLength = bufferChars.length;

            int charsRemaining = bufferChunkLength; // remaining space
            int charsInBuffer = 0;

            // Walks the queue's live iterator, so chunks appended while writing may or may not be
            // included.
            for (String chunk : this) {

                int chunkLength = chunk.length();
                int chunkOffset = 0;
                // Example with a 4-char buffer and chunks "abc" then "defgh": "abc" fills 3 slots.
                // Then "d" fills the last slot and "abcd" is written, and "efgh" is written as a
                // second full block. Nothing is left for the tail write.
                while (chunkLength > 0) {
                    // subtract the remaining buffer space from the chunk length
                    chunkLength -= charsRemaining;

                    // Zero or more means the chunk fills the rest of the buffer. A full block is
                    // written and the buffer starts empty again.
                    if (chunkLength >= 0) {
                        chunk.getChars(
                                chunkOffset,
                                chunkOffset + charsRemaining,
                                bufferChars,
                                charsInBuffer);
                        chunkOffset += charsRemaining;
                        charsRemaining = bufferChunkLength;
                        charsInBuffer = 0;
                        writer.write(bufferChars, 0, bufferChunkLength);
                    } else {
                        // The chunk fits with room to spare. chunkLength + charsRemaining is the
                        // chunk's unread length. chunkLength is now negative, so the loop ends
                        // after this copy.
                        chunk.getChars(
                                chunkOffset,
                                chunkOffset + chunkLength + charsRemaining,
                                bufferChars,
                                charsInBuffer);
                        charsInBuffer += chunkLength + charsRemaining;
                        charsRemaining -= chunkLength + charsRemaining;
                    }
                }
            }
            // Flushes the partly filled last block, if any.
            if (charsInBuffer > 0)
                writer.write(bufferChars, 0, charsInBuffer);
            writer.flush();

        } catch (Exception e) {
            // Any failure, I/O included, is printed and passed on to the caller; text may be
            // partly written.
            e.printStackTrace();
            throw e;
        }
    }

    public int length() {
        return length.get();
    }
}
