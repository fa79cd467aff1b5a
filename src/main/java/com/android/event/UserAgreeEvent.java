package com.android.event;

/**
 * The user's answer to the privacy agreement. i3.AgreementEvent is the name the consent page
 * posts; subscribers of this class receive it too.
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
