/*
 * Checks the JDK-backed logger factory against a real java.util.logging logger with a capturing
 * handler. It also checks that the no-op factory hands out one shared silent logger.
 */
package com.android.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Test;

public class LoggerFactoryTest {

    @Test
    public void jdkLoggerMapsLevelsAndNoOpDropsAll() {
        Logger jul = Logger.getLogger("com.android.logging.test");
        // Parent handlers are off so only the capturing handler sees records, and level INFO hides
        // debug output.
        jul.setUseParentHandlers(false);
        jul.setLevel(Level.INFO);
        final List<LogRecord> records = new ArrayList<>();
        jul.addHandler(new Handler() {
            @Override public void publish(LogRecord record) { records.add(record); }
            @Override public void flush() { }
            @Override public void close() { }
        });

        LoggerFactory factory = new JdkLoggerFactory();
        Log2 log = factory.getLogger("com.android.logging.test");
        log.debug("hidden");
        log.warn("careful");
        IllegalStateException failure = new IllegalStateException();
        log.error("failed", failure);
        assertFalse(log.isDebugEnabled());
        assertTrue(log.isWarnEnabled());
        // Only warn and error get through: warn maps to WARNING, error maps to SEVERE with the
        // throwable attached, and debug falls below INFO.
        assertEquals(2, records.size());
        assertEquals(Level.WARNING, records.get(0).getLevel());
        assertEquals(Level.SEVERE, records.get(1).getLevel());
        assertSame(failure, records.get(1).getThrown());

        Log2 quiet = new NoOpLoggerFactory().getLogger("any");
        // Two factory instances asked for different names return the very same logger object.
        assertSame(quiet, new NoOpLoggerFactory().getLogger("other"));
        assertFalse(quiet.isErrorEnabled());
    }
}
