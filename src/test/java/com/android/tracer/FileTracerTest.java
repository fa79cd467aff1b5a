/*
 * Tests the file tracer's buffered writes, which its background flush thread writes to real files
 * in a temporary folder. The tests pass LogConfig a retain count, a file size limit in bytes, a
 * buffer size, a thread name, a 60-second interval, a priority, a suffix and Long.MAX_VALUE.
 * Flushing is asynchronous, so the tests poll file contents with sleep loops. Tests that create a
 * tracer quit its flush thread at the end.
 */
package com.android.tracer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.android.util.TextChunkBuffer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileTracerTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void fullBufferIsFlushedToTodaysLogFileAndRotatesPastMaxSize() throws Exception {
        File dir = tmp.getRoot();
        // Buffer 32 bytes and file limit 64: the 33-character first line overflows the buffer and
        // is flushed without waiting for the 60-second interval.
        LogConfig config = new LogConfig(dir, 10, 64, 32, "tracer", 60_000L,
                Process.THREAD_PRIORITY_DEFAULT, ".log", Long.MAX_VALUE);
        FileTracer tracer = new FileTracer(config);
        tracer.writeLine("first line that fills the buffer\n");

        // Log files go into a per-date directory and are numbered from 1.log.
        File first = config.getDateDir(System.currentTimeMillis()).toPath().resolve("1.log").toFile();
        long end = System.currentTimeMillis() + 10_000;
        while ((!first.exists() || first.length() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("first line that fills the buffer\n", new String(Files.readAllBytes(first.toPath())));

        tracer.writeLine("second line, past the 64 byte file limit\n");
        // The second line (41 characters) brings 1.log to 74 bytes, past the 64-byte limit, so the
        // next write has to roll over to 2.log.
        while (first.length() <= 64 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        tracer.writeLine("third line goes to the next file........\n");
        File second = new File(first.getParentFile(), "2.log");
        while (!second.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(second.exists());
        tracer.flushThread.quit();
    }

    @Test
    public void lineAppendedWhileItsBufferIsFlushedIsWrittenNotCleared() throws Exception {
        // The file limit is effectively unbounded and the 4096-byte buffer never fills, so only
        // requestFlush writes anything.
        LogConfig config = new LogConfig(tmp.getRoot(), 10, Integer.MAX_VALUE, 4096, "tracer", 60_000L,
                Process.THREAD_PRIORITY_DEFAULT, ".log", Long.MAX_VALUE);
        FileTracer tracer = new FileTracer(config);
        CountDownLatch appending = new CountDownLatch(1), clearing = new CountDownLatch(1), appended = new CountDownLatch(1);
        // The writer stalls between picking the active buffer and appending, until the flush clears it.
        tracer.bufferA = tracer.activeBuffer = new TextChunkBuffer() {
            @Override
            public int append(String chunk) {
                appending.countDown();
                try {
                    clearing.await(1, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                int length = super.append(chunk);
                appended.countDown();
                return length;
            }

            @Override
            public void clear() {
                clearing.countDown();
                try {
                    appended.await(1, TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
                super.clear();
            }
        };
        Thread writer = new Thread(() -> tracer.writeLine("kept line\n"));
        writer.start();
        appending.await();
        // The first flush races the stalled append and the second runs after the writer finished;
        // the file must then hold the line exactly once, neither lost in the clear nor written
        // twice.
        tracer.requestFlush();
        writer.join();
        tracer.requestFlush();
        File log = config.getCurrentLogFile();
        long end = System.currentTimeMillis() + 5_000;
        while (log.length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        tracer.flushThread.quit();
        assertEquals("kept line\n", new String(Files.readAllBytes(log.toPath())));
    }

    @Test
    public void retainCountZeroRollsPastAnOversizedFile() throws Exception {
        // Retain count 0 and a 4-byte limit: with no tracer running, a 1.log already over the
        // limit makes getCurrentLogFile move on to 2.log.
        LogConfig config = new LogConfig(tmp.getRoot(), 0, 4, 32, "tracer", 60_000L,
                Process.THREAD_PRIORITY_DEFAULT, ".log", Long.MAX_VALUE);
        File dir = config.getDateDir(System.currentTimeMillis());
        Files.write(new File(dir, "1.log").toPath(), "over four bytes".getBytes());
        assertEquals(new File(dir, "2.log"), config.getCurrentLogFile());
    }
}
