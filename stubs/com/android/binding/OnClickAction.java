// Stands in for butterknife.internal.DebouncingOnClickListener under the alias
// com.android.binding.OnClickAction. Bindings override doClick, handleClick or onAction; doClick
// hands on to the other two, which do nothing unless overridden.
package com.android.binding;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public abstract class OnClickAction extends DebouncingOnClickListener {
    @Override
    public void doClick(View v) {
        handleClick(v);
        onAction(v);
    }

    public void handleClick(View v) {
    }

    public void onAction(View v) {
    }
}
