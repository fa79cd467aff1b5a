/*
 * Draws four text tabs and, after the first tap, keeps exactly one of them highlighted. Each tab
 * has a clickable container whose clicks go to onClick. onClick ignores a tap on the tab already
 * selected; otherwise it restyles all four text views, stores the index in selectedTab and reports
 * it through the OnTabChangeListener. selectedTab starts at -1 and nothing is styled at
 * construction, so no tab is highlighted before the first tap.
 */
package com.solmelor.wifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.wifi365.wifi.R;

public class SlideTapTopLayout extends RelativeLayout implements View.OnClickListener {
    public TextView tabOne, tabTwo, tabThree, tabFour;

    public int selectedTab = -1;

    public Context hostContext;

    public ViewBottomNavigation.OnTabChangeListener tabChangeListener;

    public SlideTapTopLayout(Context context) {
        super(context);
        // Each constructor calls initViews itself instead of chaining, so every path inflates the
        // layout exactly once.
        initViews(context, this);
    }

    public SlideTapTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, this);
    }

    public SlideTapTopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, this);
    }

    public final void initViews(Context context, ViewGroup group){
        hostContext = context;

        // Passing this view as the root attaches the layout to it. inflate then returns this same
        // view, so the lookups below search its own children.
        View root =  inflate(context, R.layout.ed, group);

        tabOne = root.findViewById(R.id.tk);
        // The click listener goes on the container around each tab text, not on the text view.
        // onClick compares these container ids.
        root.findViewById(R.id.np).setOnClickListener(this);

        tabTwo = root.findViewById(R.id.u4);
        root.findViewById(R.id.nt).setOnClickListener(this);

        tabThree = root.findViewById(R.id.vt);
        root.findViewById(R.id.ol).setOnClickListener(this);

        tabFour = root.findViewById(R.id.ss);
        root.findViewById(R.id.nd).setOnClickListener(this);
    }

    public void setTabChangeListener(ViewBottomNavigation.OnTabChangeListener listener){
        tabChangeListener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();

        // A tap on the current tab returns here without restyling or notifying the listener. While
        // selectedTab is -1, every tap gets past these checks.
        if (id == R.id.np && selectedTab == 0) return;

        if (id == R.id.nt && selectedTab == 1) return;

        if (id == R.id.ol && selectedTab == 2) return;

        if (id == R.id.nd && selectedTab == 3) return;


        switch (id){
            case R.id.np:
                selectedTab = 0;
                // The selected tab gets the shape_tap_bg drawable with text color ec. The other
                // three get color ec as background and av as text, so selected and unselected tabs
                // swap the ec color.
                tabOne.setBackgroundResource(R.drawable.shape_tap_bg);
                tabOne.setTextColor(hostContext.getResources().getColor(R.color.ec));

                tabTwo.setBackgroundResource(R.color.ec);
                tabTwo.setTextColor(hostContext.getResources().getColor(R.color.av));
                tabFour.setBackgroundResource(R.color.ec);
                tabFour.setTextColor(hostContext.getResources().getColor(R.color.av));
                tabThree.setBackgroundResource(R.color.ec);
                tabThree.setTextColor(hostContext.getResources().getColor(R.color.av));

                break;

            case R.id.nt:
                selectedTab = 1;
                tabTwo.setBackgroundResource(R.drawable.shape_tap_bg);
                tabTwo.setTextColor(hostContext.getResources().getColor(R.color.ec));

                tabFour.setBackgroundResource(R.color.ec);
                tabFour.setTextColor(hostContext.getResources().getColor(R.color.av));
                tabOne.setBackgroundResource(R.color.ec);
                tabOne.setTextColor(hostContext.getResources().getColor(R.color.av));
                tabThree.setBackgroundResource(R.color.ec);
                tabThree.setTextColor(hostContext.getResources().getColor(R.color.av));

                break;

            case R.id.ol:
                selectedTab = 2;
                tabThree.setBackgroundResource(R.drawable.shape_tap_bg);
                tabThree.setTextColor(hostContext.getResources().getColor(R.color.ec));

                tabFour.setBackgroundResource(R.color.ec);
                tabFour.setTextColor(hostContext.getResources().getColor(R.color.av));
                tabTwo.setBackgroundResource(R.color.ec);
                tabTwo.setTextColor(hostContext.getResources().getColor(R.color.av));
                tabOne.setBackgroundResource(R.color.ec);
                tabOne.setTextColor(hostContext.getResources().getColor(R.color.av));
                break;

            case R.id.nd:
                selectedTab = 3;
                tabFour.setBackgroundResource(R.drawable.shape_tap_bg);
                tabFour.setTextColor(hostContext.getResources().getColor(R.color.ec));

                tabOne.setBackgroundResource(R.color.ec);
                tabOne.setTextColor(hostContext.getResources().getColor(R.color.av));
                tabTwo.setBackgroundResource(R.color.ec);
                tabTwo.setTextColor(hostContext.getResources().getColor(R.color.av));
                tabThree.setBackgroundResource(R.color.ec);
                tabThree.setTextColor(hostContext.getResources().getColor(R.color.av));
                break;

        }

        // For example, with tab 1 selected, a tap on R.id.nd sets selectedTab to 3, highlights
        // tabFour, resets the other three and calls onTabChange(3).
        if (tabChangeListener != null) {
            tabChangeListener.onTabChange(selectedTab);
        }
    }
}
