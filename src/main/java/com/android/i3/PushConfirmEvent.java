package com.android.i3;

/**
 * The confirm button of a forced push dialog was tapped.
 */
public class PushConfirmEvent {
}
