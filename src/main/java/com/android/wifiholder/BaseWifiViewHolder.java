package com.android.wifiholder;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.solmelor.wifi.base.BaseMvpActivity;
import com.solmelor.wifi.base.BaseMvpFragment;

import butterknife.ButterKnife;

/**
 * Base of the home list's rows. The row's views are bound (ButterKnife) as soon as it is made;
 * fragment is the page showing the list and navigator its activity, which opens the pages a row
 * leads to.
 */
public abstract class BaseWifiViewHolder<T> extends RecyclerView.ViewHolder {

    public T wifiBean;
    public BaseMvpFragment fragment;
    public BaseMvpActivity navigator;

    public BaseWifiViewHolder(@NonNull View itemView, BaseMvpFragment fragment) {
        super(itemView);
        this.fragment = fragment;
        FragmentActivity activity = fragment != null ? fragment.getActivity() : null;
        if (activity instanceof BaseMvpActivity) {
            navigator = (BaseMvpActivity) activity;
        }
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind(T model);
}
