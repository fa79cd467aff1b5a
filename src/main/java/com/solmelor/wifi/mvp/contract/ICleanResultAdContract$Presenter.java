/*
 * Lifecycle observer contract: onResume and onDestroy are tied to the owner's ON_RESUME and
 * ON_DESTROY events, so an observing lifecycle calls them.
 */
package com.solmelor.wifi.mvp.contract;

import android.arch.lifecycle.Lifecycle;

import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * 清理完成后的广告界面的mvp结构中的presenter父类
 */
public interface ICleanResultAdContract$Presenter extends LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy();


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume();
}
