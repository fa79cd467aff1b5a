/*
 * Reads one system property as a PrivilegedAction for AccessController.doPrivileged; run returns
 * null when the property is unset.
 */
package com.android.logging;

import java.security.PrivilegedAction;

public final class SystemPropertyAction implements PrivilegedAction {
  public final String propertyName;
  
  public SystemPropertyAction(String propertyName) {
    this.propertyName = propertyName;
  }
  
  @Override
  public Object run() {
    return System.getProperty(this.propertyName, null);
  }
}
