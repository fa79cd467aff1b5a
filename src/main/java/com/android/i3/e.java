package com.android.i3;

import com.android.event.FirstFunFinishEvent;

/**
 * Another name for {@link FirstFunFinishEvent}.
 */
public class e extends FirstFunFinishEvent {
    public e(boolean fromResultPage) {
        super(fromResultPage);
    }
}
