package com.solmelor.wifi.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * The home page's sliding panel (the Wi-Fi list over the network status); setExpand expands or
 * collapses the panel.
 */
public class MySlidingUpPanelLayout extends SlidingUpPanelLayout {

    public MySlidingUpPanelLayout(Context context) {
        super(context);
    }

    public MySlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setExpand(boolean expand) {
        PanelState state = expand ? PanelState.EXPANDED : PanelState.COLLAPSED;
        if (getPanelState() != state) {
            setPanelState(state);
        }
    }
}
