/*
 * Forwards each record to Android's Log at the matching priority; INSTANCE is a shared instance
 * built with the default mask and formatter. Level 32 goes through Log.e just like 16, and any
 * other level is dropped without output.
 */
package com.android.tracer;

import android.util.Log;

public class LogcatTracer extends BaseTracer {

  public static final LogcatTracer INSTANCE = new LogcatTracer();

  @Override
  public void write(int level, Thread thread, long timestamp, String tag, String msg,
                    Throwable tr) {
    switch (level) {
      case 8:
        Log.w(tag, msg, tr);
        break;
      case 16:
        Log.e(tag, msg, tr);
        break;
      case 1:
        Log.v(tag, msg, tr);
        break;
      case 2:
        Log.d(tag, msg, tr);
        break;
      case 4:
        Log.i(tag, msg, tr);
        break;
      case 32:
        Log.e(tag, msg, tr);
        break;
      default:
        break;
    }
  }
}
