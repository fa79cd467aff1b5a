package com.android.callback;

import com.android.event.FinishEvent;

/**
 * Stands in for the Alibaba networking SDK's finish listener: told once when a request ends.
 */
public interface NetworkListener {

    void onFinish(FinishEvent event);
}
