package com.android.event;

/** Posted by the result page when it clears the pending-test flag (AppPrefs.clearIrsTe). */
public class IrsTestClearedEvent {
}
