package com.android.tracer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import java.io.File;
import java.nio.file.Files;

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
        LogConfig config = new LogConfig(dir, 10, 64, 32, "tracer", 60_000L,
                Process.THREAD_PRIORITY_DEFAULT, ".log", Long.MAX_VALUE);
        FileTracer tracer = new FileTracer(config);
        tracer.writeLine("first line that fills the buffer\n");

        File first = config.getDateDir(System.currentTimeMillis()).toPath().resolve("1.log").toFile();
        long end = System.currentTimeMillis() + 10_000;
        while ((!first.exists() || first.length() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("first line that fills the buffer\n", new String(Files.readAllBytes(first.toPath())));

        tracer.writeLine("second line, past the 64 byte file limit\n");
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
}
