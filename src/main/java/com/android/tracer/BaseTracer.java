/*
 * Base for log sinks that filter each record before a subclass writes it. log first checks
 * enabled, then asks BitUtils.hasFlag whether levelMask admits the level, and calls write only
 * when both pass. The default mask 63 is binary 111111, which covers the level values 1, 2, 4, 8,
 * 16 and 32 that the formatter names.
 */
package com.android.tracer;

import com.android.util.BitUtils;

public abstract class BaseTracer {

  /**
   * volatile so a change made by a setter on one thread is seen by threads that are logging.
   */
  public volatile int levelMask = 63;
  public volatile boolean enabled = true;
  public LogFormatter formatter = LogFormatter.DEFAULT;

  public BaseTracer() {
    this(63, true, LogFormatter.DEFAULT);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void setLevelMask(int levelMask) {
    this.levelMask = levelMask;
  }

  public LogFormatter getFormatter() {
    return formatter;
  }

  public void setFormatter(LogFormatter formatter) {
    this.formatter = formatter;
  }

  public void log(int level, Thread thread, long timestamp, String tag, String msg,
                  Throwable tr) {
    if (isEnabled()) {
      if (BitUtils.hasFlag(levelMask, level)) {
        write(level, thread, timestamp, tag, msg, tr);
      }
    }
  }

  /**
   * Assigns through the setters, so any setter a subclass overrides also takes effect during
   * construction.
   */
  public BaseTracer(int levelMask, boolean enabled, LogFormatter formatter) {
    setLevelMask(levelMask);
    setEnabled(enabled);
    setFormatter(formatter);
  }

  public abstract void write(int level, Thread thread, long timestamp, String tag, String msg,
                             Throwable tr);
}
