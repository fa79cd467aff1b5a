/*
 * Empty FileProvider subclass that adds only a separate class name.
 */
package com.solmelor.wifi.update;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
