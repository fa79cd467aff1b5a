package com.android.event;

/**
 * The user closed the update dialog without updating.
 */
public class UpdateDismissEvent {
}
