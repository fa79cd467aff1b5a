package com.android.event;

/** Posted by the result page when it clears the new-flash flag (AppPrefs.clearNewFlash). */
public class NewFlashClearedEvent {
}
