/*
 * Turns one record into a text line with these parts, in order. It starts with the level letter, a
 * slash, the local date and time to the second, a dot and zero-padded milliseconds. Then come the
 * thread name in brackets (N/A when null), the tag in brackets, the message and a newline. When a
 * Throwable is given, an exception header and its stack trace follow. getLevelName maps the level
 * values 1, 2, 4, 8, 16 and 32 to V, D, I, W, E and A, and any other value to "-".
 */
package com.android.tracer;

import android.text.format.Time;
import android.util.Log;

public class LogFormatter {

  public static final LogFormatter DEFAULT = new LogFormatter();

  public String format(int level, Thread thread, long timestamp, String tag, String msg,
                       Throwable tr) {
    long ms = timestamp % 1000L;
    Time time = new Time();
    time.set(timestamp);
    StringBuilder builder = new StringBuilder();
    builder.append(getLevelName(level))
            .append('/')
            .append(time.format("%Y-%m-%d %H:%M:%S"))
            .append('.');

    // Pads the milliseconds to three digits: 7 becomes "007", 45 becomes "045", and 123 stays
    // "123".
    if (ms < 10L) {
      builder.append("00");
    } else if (ms < 100L) {
      builder.append('0');
    }

    builder.append(ms)
            .append(' ')
            .append('[');

    if (thread == null) {
      builder.append("N/A");
    } else {
      builder.append(thread.getName());
    }

    builder.append(']')
            .append('[')
            .append(tag)
            .append(']')
            .append(' ')
            .append(msg)
            .append('\n');

    if (tr != null) {
      builder.append("* Exception : \n")
              .append(Log.getStackTraceString(tr))
              .append('\n');
    }
    return builder.toString();
  }

  public final String getLevelName(int level) {
    switch (level) {
      case 8:
        return "W";
      case 16:
        return "E";
      case 1:
        return "V";
      case 2:
        return "D";
      case 4:
        return "I";
      case 32:
        return "A";
      default:
        return "-";
    }
  }

}
