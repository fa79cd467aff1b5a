/*
 * Adds no behaviour to ShortVideoPresenter; the constructor only hands the context over.
 */
package com.android.presenter;

import android.content.Context;

/** VideoCleanFragment's name for ShortVideoPresenter. */
public class VideoCacheCleanPresenter extends ShortVideoPresenter {

    public VideoCacheCleanPresenter(Context context) {
        super(context);
    }
}
