package com.android.progress;

public interface ProgressListener {
    /**
     * Bytes read so far, the body's length (-1 if unknown), and whether the body is read to its end.
     */
    void update(long progress, long total, boolean done);
}
