package com.android.event;

/**
 * Posted once when two or more home functions have run (WifiHomeFragment.refreshStatusTypes).
 */
public class CleanStatusEvent {
}
