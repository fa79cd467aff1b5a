// Stands in for com.chad.library.adapter.base.BaseQuickAdapter of BaseRecyclerViewAdapterHelper
// (JitPack only), under the name WifiAdapter uses.
package com.android.adapter;

import java.util.List;

public abstract class BaseItemAdapter<T, VH extends BaseItemHolder> extends BaseRecyclerAdapter<T, VH> {

    public BaseItemAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
