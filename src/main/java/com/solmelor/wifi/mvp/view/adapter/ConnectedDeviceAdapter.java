/*
 * Shows one row per WifiDeviceInfo in the list it is given. The list is stored by reference and is
 * public, so callers change it and then notify the adapter. DeviceHolder looks up the four
 * TextViews once per inflated row, and onBindViewHolder refills them whenever a row is shown for a
 * position.
 */
package com.solmelor.wifi.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmelor.wifi.wifi.WifiDeviceInfo;
import com.wifi365.wifi.R;

import java.util.List;

/**
 * Rows of the connected-devices page: the device's name (its NetBIOS name, else its vendor), IP,
 * MAC and vendor.
 */
public class ConnectedDeviceAdapter extends RecyclerView.Adapter<ConnectedDeviceAdapter.DeviceHolder> {

    public final List<WifiDeviceInfo> devices;

    public ConnectedDeviceAdapter(List<WifiDeviceInfo> devices) {
        this.devices = devices;
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DeviceHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_connected_device, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceHolder holder, int position) {
        WifiDeviceInfo device = devices.get(position);
        // TextUtils.isEmpty covers both null and "", and in either case the vendor text, which
        // also fills the last column, stands in as the name.
        holder.mTvName.setText(TextUtils.isEmpty(device.computer) ? device.getManufacture() : device.computer);
        holder.mTvIp.setText(device.ip);
        holder.mTvMac.setText(device.mac);
        holder.mTvVendor.setText(device.getManufacture());
    }

    @Override
    public int getItemCount() {
        // The count is read from the live list on every call, so it reflects any change to devices
        // once the adapter is notified.
        return devices.size();
    }

    public static class DeviceHolder extends RecyclerView.ViewHolder {
        public TextView mTvName;
        public TextView mTvIp;
        public TextView mTvMac;
        public TextView mTvVendor;

        /**
         * The findViewById lookups run once per holder rather than on every bind.
         */
        public DeviceHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.device_name);
            mTvIp = itemView.findViewById(R.id.device_ip);
            mTvMac = itemView.findViewById(R.id.device_mac);
            mTvVendor = itemView.findViewById(R.id.device_vendor);
        }
    }
}
