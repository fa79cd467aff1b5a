package com.android.event;

/**
 * The first-run function page has finished; true when it was opened from a result page.
 */
public class FirstFunFinishEvent {

    public final boolean fromResultPage;

    public FirstFunFinishEvent(boolean fromResultPage) {
        this.fromResultPage = fromResultPage;
    }
}
