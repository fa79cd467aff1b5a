package com.android.logging;

/**
 * Drops every message and reports every level disabled, so callers that check first skip building
 * messages. It holds no state, so one instance can serve all names.
 */
public final class NoOpLog
        extends Log2 {
    @Override
    public void debug(String paramString) {
    }

    @Override
    public void debug(String paramString, Throwable paramThrowable) {
    }

    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public void error(String paramString) {
    }

    @Override
    public void error(String paramString, Throwable paramThrowable) {
    }

    @Override
    public boolean isErrorEnabled() {
        return false;
    }

    @Override
    public void info(String paramString) {
    }

    @Override
    public void info(String paramString, Throwable paramThrowable) {
    }

    @Override
    public boolean isInfoEnabled() {
        return false;
    }

    @Override
    public void warn(String paramString) {
    }

    @Override
    public void warn(String paramString, Throwable paramThrowable) {
    }

    @Override
    public boolean isWarnEnabled() {
        return false;
    }
}
