package com.android.event;

/**
 * The confirm button of a forced push dialog was tapped.
 */
public class PushConfirmEvent {
}
