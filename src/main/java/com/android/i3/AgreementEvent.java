package com.android.i3;

import com.android.event.UserAgreeEvent;

/**
 * Another name for {@link UserAgreeEvent}.
 */
public class AgreementEvent extends UserAgreeEvent {
    public AgreementEvent(boolean agreed) {
        super(agreed);
    }
}
