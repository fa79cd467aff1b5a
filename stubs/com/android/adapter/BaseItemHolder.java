// Stands in for com.chad.library.adapter.base.BaseViewHolder of BaseRecyclerViewAdapterHelper
// (JitPack only), under the name WifiAdapter uses.
package com.android.adapter;

import android.view.View;

public class BaseItemHolder extends ViewHolder {

    public BaseItemHolder(View itemView) {
        super(itemView);
    }
}
