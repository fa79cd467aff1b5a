package com.solmelor.wifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The home page's bottom tab bar: each direct child is one tab, in order. A tap asks the
 * listener, and the tab is selected when the listener accepts it. A tab's message hint is the
 * TextView tagged "hint" inside it.
 */
public class MainTabLayout extends LinearLayout implements View.OnClickListener {

    public interface MainTabLayoutListener {
        boolean onTabSelected(int tab);
    }

    private MainTabLayoutListener listener;

    public MainTabLayout(Context context) {
        super(context);
    }

    public MainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
    }

    public void setMainTabLayoutListener(MainTabLayoutListener listener) {
        this.listener = listener;
    }

    public void setSelectedTab(int tab) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == tab);
        }
    }

    /**
     * Shows the count on the tab's hint; a tab without one shows nothing.
     */
    public void showMessageHint(int tab, int count) {
        View child = getChildAt(tab);
        View hint = child instanceof ViewGroup ? child.findViewWithTag("hint") : null;
        if (hint instanceof TextView) {
            ((TextView) hint).setText(String.valueOf(count));
            hint.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int tab = indexOfChild(v);
        if (listener != null && listener.onTabSelected(tab)) {
            setSelectedTab(tab);
        }
    }
}
