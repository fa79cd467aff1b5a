package com.android.event;

/**
 * The user's answer to the privacy agreement, posted by the consent page.
 */
public class UserAgreeEvent {

    private final boolean agreed;

    public UserAgreeEvent(boolean agreed) {
        this.agreed = agreed;
    }

    public boolean isAgreed() {
        return agreed;
    }
}
