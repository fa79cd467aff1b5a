/*
 * Checks that LogcatTracer passes a message to the captured Robolectric log only when its level
 * bit is in the mask and the tracer is enabled. It also checks that LogFormatter.DEFAULT writes
 * the level letter, the timestamp, the thread name in brackets, the tag in brackets, the message
 * and an exception section.
 */
package com.android.tracer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LogcatTracerTest {

    @Test
    public void writesOnlyEnabledLevelsToLogcat() {
        LogcatTracer tracer = new LogcatTracer();
        // The mask holds bits 8 and 16, so the level-2 call below has no bit in it and is dropped.
        tracer.setLevelMask(8 | 16); // warnings and errors
        tracer.log(2, Thread.currentThread(), 0L, "TracerTag", "debug line", null);
        tracer.log(16, Thread.currentThread(), 0L, "TracerTag", "error line", null);
        // Once the tracer is disabled, even level 8, which the mask allows, writes nothing, so
        // exactly one entry remains.
        tracer.setEnabled(false);
        tracer.log(8, Thread.currentThread(), 0L, "TracerTag", "while disabled", null);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TracerTag");
        assertEquals(1, logs.size());
        assertEquals(Log.ERROR, logs.get(0).type);
        assertEquals("error line", logs.get(0).msg);
    }

    @Test
    public void formatsLevelTimeThreadAndTag() {
        TimeZone zone = TimeZone.getDefault();
        // The formatter uses the default zone, so pinning UTC makes 7 ms print as 1970-01-01
        // 00:00:00.007; the finally block restores the zone for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            Thread worker = new Thread("worker");
            String line = LogFormatter.DEFAULT.format(16, worker, 7L, "tag", "boom", new IllegalStateException("cause"));
            assertTrue(line, line.startsWith("E/1970-01-01 00:00:00.007 [worker][tag] boom\n* Exception : \n"));
            assertTrue(line.contains("IllegalStateException: cause"));
            // A null thread prints as N/A, and 1045 ms prints its millisecond part padded to three
            // digits as .045.
            assertTrue(LogFormatter.DEFAULT.format(4, null, 1045L, "t", "m", null).endsWith(".045 [N/A][t] m\n"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
