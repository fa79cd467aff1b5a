package com.android.event;

/** Posted when the result page's view goes away. */
public class ResultPageDestroyedEvent {
}
