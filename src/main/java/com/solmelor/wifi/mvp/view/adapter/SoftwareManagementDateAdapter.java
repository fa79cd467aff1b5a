/*
 * Shows SoftInfo rows from a list stored by reference. onBindViewHolder sets each row's icon,
 * name, a detail line (formatted size and install day) and the check box from SoftInfo.isSelect. A
 * tap on the box only reports its new state to the single check listener; the adapter never writes
 * that state into SoftInfo itself. Both listener setters fill the same field, so the most recent
 * call wins.
 */
package com.solmelor.wifi.mvp.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.junk.FileSizeFormatter;
import com.solmelor.wifi.bean.softwaremanagement.SoftInfo;
import com.wifi365.wifi.R;

import java.util.List;

/**
 * Rows of the app manager's four tabs: icon, name, size and install day, and a check box bound to
 * SoftInfo.isSelect. Ticking the box reports (row view, position, checked) to the one check
 * listener; setOnItemCheckListener and setOnCheckChangeListener set that same listener.
 */
public class SoftwareManagementDateAdapter extends RecyclerView.Adapter<SoftwareManagementDateAdapter.SoftHolder> {

    public interface OnItemCheckListener {
        void onItemCheck(View view, int position, boolean checked);
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(View view, int position, boolean checked);
    }

    private final Context context;
    private final List<SoftInfo> softInfos;
    private OnItemCheckListener checkListener;

    public SoftwareManagementDateAdapter(Context context, List<SoftInfo> softInfos) {
        this.context = context;
        this.softInfos = softInfos;
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        checkListener = listener;
    }

    /**
     * Wraps the other interface in an OnItemCheckListener so that both setters share one field;
     * passing null clears the listener.
     */
    public void setOnCheckChangeListener(final OnCheckChangeListener listener) {
        checkListener = listener == null ? null : new OnItemCheckListener() {
            @Override
            public void onItemCheck(View view, int position, boolean checked) {
                listener.onCheckChanged(view, position, checked);
            }
        };
    }

    @NonNull
    @Override
    public SoftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor rather than the parent's context.
        return new SoftHolder(LayoutInflater.from(context).inflate(R.layout.soft_manage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SoftHolder holder, int position) {
        SoftInfo info = softInfos.get(position);
        holder.icon.setImageDrawable(info.getIcon());
        holder.name.setText(info.getName());
        holder.detail.setText(context.getString(R.string.soft_manage_detail,
                FileSizeFormatter.formatSize(info.getSize()), info.getFirstInstallTime()));
        // Holders are recycled, so the box must be set on every bind; otherwise a reused row would
        // show a previous item's tick.
        holder.check.setChecked(info.isSelect());
    }

    @Override
    public int getItemCount() {
        return softInfos.size();
    }

    public class SoftHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;
        final TextView name;
        final TextView detail;
        final CheckBox check;

        SoftHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.soft_icon);
            name = itemView.findViewById(R.id.soft_name);
            detail = itemView.findViewById(R.id.soft_detail);
            check = itemView.findViewById(R.id.soft_check);
            // A click listener is used instead of a checked-change listener because setChecked
            // during a bind does not fire it, so only user taps are reported.
            check.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION while the row is being removed or has not
            // been laid out yet, and such clicks are dropped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && checkListener != null) {
                // By the time onClick runs, the CheckBox has already toggled, so isChecked() gives
                // the new state; the whole row view is passed, not the box.
                checkListener.onItemCheck(itemView, position, check.isChecked());
            }
        }
    }
}
