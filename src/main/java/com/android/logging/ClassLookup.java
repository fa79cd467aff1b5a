package com.android.logging;

public class ClassLookup {
  public static Class clazz = null;

  // Class initialization fails if the tester class is not on the classpath
  static {
    Class lookup = clazz;
    if (lookup == null) {
      lookup = loadClass("freemarker.log._Log4jOverSLF4JTester");
      clazz = lookup;
    }
    lookup.getName();
  }
  
  /**
   * Wrapping in NoClassDefFoundError, an Error, lets the failure leave the static initializer,
   * which cannot throw checked exceptions.
   */
  public static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(e);
    }
  }
}
