package com.android.event;

/**
 * Asks the home tabs to show their message hints.
 */
public class ShowMsgHintEvent {
}
