/*
 * Feeds SectionAdapter straight from the ScanManager singleton and keeps no copy, so every count
 * and bind reads whatever sections ScanManager holds at that moment. Each image row loads its file
 * with Glide and toggles that image's selection in ScanManager. While attached, the adapter is
 * ScanManager's scan listener, so the whole list is redrawn when a scan finishes.
 */
package com.android.wxclean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wechat.ScanManager;
import com.bumptech.glide.Glide;
import com.wifi365.wifi.R;

/**
 * The chat images of ScanManager by day: a header per day, then its images. A tap on an image
 * selects or deselects it, and the listener gets the new selected size.
 */
public class ImageAdapter extends SectionAdapter {

    public interface OnSelectionChangedListener {
        void updateClearButton(View view, double selectedSize);
    }

    private final Context context;
    private OnSelectionChangedListener listener;

    public ImageAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    /**
     * An index outside the current list throws, so the RecyclerView must be notified whenever
     * ScanManager swaps in new sections.
     */
    private ScanManager.Section section(int section) {
        return ScanManager.getInstance().getSections().get(section);
    }

    @Override
    public int getSectionCount() {
        return ScanManager.getInstance().getSections().size();
    }

    @Override
    public int getItemCountInSection(int section) {
        return section(section).images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the header
        // layout's root must be the TextView that onBindHeaderViewHolder casts to.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.wx_images_header, parent, false)) {
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.wx_images_item, parent, false)) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int section) {
        ((TextView) holder.itemView).setText(section(section).day);
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int section, int index) {
        // Captured final so the click listener acts on the image this row showed when it was
        // bound; rebinding a recycled row sets a new listener.
        final ScanManager.Image image = section(section).images.get(index);
        final CheckBox check = holder.itemView.findViewById(R.id.wx_images_check);
        // Set on every bind because rows are recycled; without it a row would keep the previous
        // image's checkmark.
        check.setChecked(ScanManager.getInstance().isSelected(image));
        Glide.with(context).load(image.file).into((ImageView) holder.itemView.findViewById(R.id.wx_images_image));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanManager manager = ScanManager.getInstance();
                // The box is set from ScanManager after the toggle rather than flipped locally, so
                // it always matches the stored selection.
                manager.setSelected(image, !manager.isSelected(image));
                check.setChecked(manager.isSelected(image));
                if (listener != null) {
                    // The total covers all selected images, not just this one; e.g. selected
                    // images of 1000 and 2500 bytes give 3500.0.
                    listener.updateClearButton(v, manager.getSelectedSize());
                }
            }
        });
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // ScanManager holds a single listener, so this replaces any listener set before.
        ScanManager.getInstance().setScanListener(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Cleared so a later scan doesn't refresh a detached adapter.
        ScanManager.getInstance().setScanListener(null);
        super.onDetachedFromRecyclerView(recyclerView);
    }
}
