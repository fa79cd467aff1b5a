package com.solmelor.wifi.mvp.contract;

import android.arch.lifecycle.Lifecycle;

import com.android.c.c;
import com.android.c.k;

/**
 * 清理完成后的广告界面的mvp结构中的presenter父类
 */
public interface ICleanResultAdContract$Presenter extends c {
    /**
     * The annotation pairs each method with a Lifecycle event; keep the pairs matched when adding
     * methods.
     */
    @k(Lifecycle.Event.ON_DESTROY)
    void onDestroy();


    @k(Lifecycle.Event.ON_RESUME)
    void onResume();
}
