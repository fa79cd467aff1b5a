package com.android.event;

/**
 * Posted before the write-permission state is checked and posted.
 */
public class PermissionCheckEvent {
}
