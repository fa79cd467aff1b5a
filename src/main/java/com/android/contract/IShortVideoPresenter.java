package com.android.contract;

/** The short-video presenter (ShortVideoPresenter). */
public interface IShortVideoPresenter {

    void scanShortVideos();
}
