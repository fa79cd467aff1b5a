/*
 * Hands out one shared NoOpLog for every name, ignoring the name.
 */
package com.android.logging;

public class NoOpLoggerFactory
        implements LoggerFactory {
    public static final Log2 NOP_LOG = new NoOpLog();

    @Override
    public Log2 getLogger(String name) {
        return NOP_LOG;
    }
}
