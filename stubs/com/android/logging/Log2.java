/*
 * Unlike FreeMarker's Logger, this stub has no static getLogger factory.
 */
package com.android.logging;

/**
 * Stands in for FreeMarker's freemarker.log.Logger: the logger type the in-tree factories hand out.
 */
public abstract class Log2 {

    public abstract void debug(String message);

    public abstract void debug(String message, Throwable t);

    public abstract void info(String message);

    public abstract void info(String message, Throwable t);

    public abstract void warn(String message);

    public abstract void warn(String message, Throwable t);

    public abstract void error(String message);

    public abstract void error(String message, Throwable t);

    public abstract boolean isDebugEnabled();

    public abstract boolean isInfoEnabled();

    public abstract boolean isWarnEnabled();

    public abstract boolean isErrorEnabled();
}
