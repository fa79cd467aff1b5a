package com.android.a4;

import android.support.annotation.NonNull;
import android.view.View;

import com.android.wifiholder.BaseWifiViewHolder;
import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;

/**
 * Another name for {@link BaseWifiViewHolder}: a_4 is the row view, b_3 the bound model, c_3 the
 * page and d_5 its activity; bind hands on to a(T).
 */
public abstract class g<T> extends BaseWifiViewHolder<T> {

    public View a_4;
    public T b_3;
    public BaseMvpFragment c_3;
    public BaseMvpActivity d_5;

    public g(@NonNull View itemView, BaseMvpFragment fragment) {
        super(itemView, fragment);
        a_4 = itemView;
        c_3 = fragment;
        d_5 = navigator;
    }

    @Override
    public void bind(T model) {
        wifiBean = model;
        b_3 = model;
        a(model);
    }

    public abstract void a(T model);
}
