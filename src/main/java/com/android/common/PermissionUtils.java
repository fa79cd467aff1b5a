package com.android.common;

/**
 * Another name for {@link com.android.util.PermissionUtils}; the static members are inherited.
 */
public class PermissionUtils extends com.android.util.PermissionUtils {
}
