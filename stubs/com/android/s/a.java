// Stands in for butterknife.internal.DebouncingOnClickListener under the renamed name com.android.s.a:
// the *_ViewBinding classes override a(View), which is the real doClick(View).
package com.android.s;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public abstract class a extends DebouncingOnClickListener {
    public abstract void a(View v);

    @Override
    public void doClick(View v) {
        a(v);
    }
}
