/*
 * Maps the RecyclerView's flat positions onto sections: each section takes one header position
 * followed by its items. Nothing is cached; every count and lookup is rebuilt from getSectionCount
 * and getItemCountInSection, so a subclass only supplies counts, view holders and binds.
 * getItemViewType and onBindViewHolder both rely on getSectionIndex and getSectionStart agreeing
 * on that layout.
 */
package com.android.wxclean;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A list of sections, each shown as a header row followed by its items. In a grid the headers
 * take the whole row.
 */
public abstract class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    public abstract int getSectionCount();

    public abstract int getItemCountInSection(int section);

    public abstract RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent);

    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int section, int index);

    @Override
    public int getItemCount() {
        // One extra row per section for its header; sections of 2 and 3 items give 3 + 4 = 7 rows.
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            count += 1 + getItemCountInSection(s);
        }
        return count;
    }

    public boolean isHeader(int position) {
        int section = getSectionIndex(position);
        // A row is a header exactly when it is the first row of its section.
        return section >= 0 && getSectionStart(section) == position;
    }

    /** The section holding the row at position; -1 when there is no such row. */
    public int getSectionIndex(int position) {
        // After step s, start is the position just past section s; with sizes 2 and 3, section 0
        // covers 0 to 2 and section 1 covers 3 to 6, while 7 or a negative position give -1.
        int start = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            start += 1 + getItemCountInSection(s);
            if (position >= 0 && position < start) {
                return s;
            }
        }
        return -1;
    }

    /** The position of the section's header row. */
    public int getSectionStart(int section) {
        // Sums the rows of every earlier section; section 1 in the example above starts at 3.
        int start = 0;
        for (int s = 0; s < section; s++) {
            start += 1 + getItemCountInSection(s);
        }
        return start;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? onCreateHeaderViewHolder(parent) : onCreateItemViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = getSectionIndex(position);
        int start = getSectionStart(section);
        // E.g. position 5 lies in section 1, which starts at 3, so the item index is 5 - 3 - 1 =
        // 1.
        if (position == start) {
            onBindHeaderViewHolder(holder, section);
        } else {
            onBindItemViewHolder(holder, section, position - start - 1);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Only takes effect when the grid layout manager is set before the adapter is attached.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers fill every column, e.g. 4 of 4, while each item takes 1.
                    return isHeader(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
