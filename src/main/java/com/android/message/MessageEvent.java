package com.android.message;

/**
 * A general message for the home page; it carries nothing.
 */
public class MessageEvent {
}
