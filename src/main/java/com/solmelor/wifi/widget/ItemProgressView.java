package com.solmelor.wifi.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wifi365.wifi.R;

/**
 * One row of the network acceleration list: the step's name with a spinner that turns into a
 * done mark once the step is finished. Rows are separated by a line the last row leaves out.
 */
public class ItemProgressView extends LinearLayout {

    public TextView mTvItemName;
    public ProgressBar mProgress;
    public ImageView mIvDone;
    public View mDivider;

    public ItemProgressView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.item_progress_view, this, true);
        mTvItemName = findViewById(R.id.item_progress_name);
        mProgress = findViewById(R.id.item_progress_bar);
        mIvDone = findViewById(R.id.item_progress_done);
        mDivider = findViewById(R.id.item_progress_divider);
    }

    public void setItemName(String name) {
        mTvItemName.setText(name);
    }

    public void setLastItem() {
        mDivider.setVisibility(GONE);
    }

    public void setFinished(boolean finished) {
        mProgress.setVisibility(finished ? GONE : VISIBLE);
        mIvDone.setVisibility(finished ? VISIBLE : GONE);
    }
}
