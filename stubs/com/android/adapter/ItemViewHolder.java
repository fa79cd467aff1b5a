// Stands in for com.chad.library.adapter.base.BaseViewHolder of BaseRecyclerViewAdapterHelper
// (JitPack only), under the name AppLockRecommendFragment uses.
package com.android.adapter;

import android.view.View;

public class ItemViewHolder extends ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
