/*
 * Log2 that discards every message and reports every level as disabled, so callers that check
 * is*Enabled first skip building their messages.
 */
package com.android.logging;

public final class NoOpLog
        extends Log2 {
    @Override
    public void debug(String message) {
    }

    @Override
    public void debug(String message, Throwable t) {
    }

    /**
     * Returning false lets guarded debug calls cost only this check.
     */
    @Override
    public boolean isDebugEnabled() {
        return false;
    }

    @Override
    public void error(String message) {
    }

    @Override
    public void error(String message, Throwable t) {
    }

    @Override
    public boolean isErrorEnabled() {
        return false;
    }

    @Override
    public void info(String message) {
    }

    @Override
    public void info(String message, Throwable t) {
    }

    @Override
    public boolean isInfoEnabled() {
        return false;
    }

    @Override
    public void warn(String message) {
    }

    @Override
    public void warn(String message, Throwable t) {
    }

    @Override
    public boolean isWarnEnabled() {
        return false;
    }
}
