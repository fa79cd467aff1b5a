package com.android.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Utilities for I/O related functionnality.
 *
 */
public class IoUtils {

    /**
     * Closes 'closeable', logging any exception instead of throwing it. Does
     * nothing if 'closeable' is null.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        // Only Exception is caught, so an Error thrown by close still propagates.
        try {
            closeable.close();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Serializes 'obj' to a byte array.
     *
     * @param obj object to serialize
     * @return null if there was an exception during serialization, otherwise
     *         the serialized object
     */
    public static byte[] serialize(Object obj) {
        ObjectOutputStream oos = null;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            // Flush moves data buffered inside ObjectOutputStream into bos. Without it, the
            // returned bytes can lack the tail.
            oos.flush();
            return bos.toByteArray();
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        } finally {
            closeQuietly(oos);
            // Closing a ByteArrayOutputStream has no effect, and the bytes were already taken.
            closeQuietly(bos);
        }
    }

    /**
     * Deserializes the byte array 'bytes'.
     *
     * @return null if 'bytes' is null or if deserialization fails, otherwise
     *         the deserialized object
     */
    public static Object deserialize(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        ObjectInputStream ois = null;
        ByteArrayInputStream bis = null;
        try {
            bis = new ByteArrayInputStream(bytes);
            ois = new ObjectInputStream(bis);
            // Catching Exception also covers ClassNotFoundException and a bad stream header. All
            // of these map to null.
            return ois.readObject();

        } catch (Exception e) {
            Logger.logException(e);
            return null;
        } finally {
            IoUtils.closeQuietly(ois);
            IoUtils.closeQuietly(bis);
        }
    }

    /**
     * Reads 'stream' fully into a byte array; does not close 'stream'.
     */
    public static byte[] readBytes(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copyStream(stream, out);
        // Closing out has no effect, and toByteArray still works after it.
        out.close();
        return out.toByteArray();
    }

    /**
     * Copies in to out; does not close or flush either stream.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        while (true) {
            // Only -1 ends the loop. The call blocks until the stream ends, and a read of 0 bytes
            // simply loops again.
            int byteCount = in.read(buffer);
            if (byteCount == -1) {
                break;
            }
            out.write(buffer, 0, byteCount);
        }
    }
}
