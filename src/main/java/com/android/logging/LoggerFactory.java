/*
 * Returns a named Log2; JdkLoggerFactory and NoOpLoggerFactory implement it.
 */
package com.android.logging;

public abstract interface LoggerFactory {
  public abstract Log2 getLogger(String name);
}
