// Stands in for com.chad.library.adapter.base.BaseQuickAdapter of BaseRecyclerViewAdapterHelper
// (JitPack only), under the name AppLockRecommendFragment uses: bindItem = convert,
// setNewData = setData, and its own click listener type.
package com.android.adapter;

import android.view.View;

import java.util.List;

public abstract class RecyclerAdapter<T, VH extends ItemViewHolder> extends BaseRecyclerAdapter<T, VH> {

    public interface OnItemClickListener {
        void onItemClick(RecyclerAdapter adapter, View view, int position);
    }

    public RecyclerAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public abstract void bindItem(VH helper, T item);

    @Override
    public final void convert(VH helper, T item) {
        bindItem(helper, item);
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                listener.onItemClick(RecyclerAdapter.this, view, position);
            }
        });
    }

    public void setNewData(List<T> data) {
        setData(data);
    }
}
