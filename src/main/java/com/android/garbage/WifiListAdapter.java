/*
 * Drives a RecyclerView with a header row followed by one of four bodies: the WifiBean hotspot
 * list, an empty row, a loading row or a Wi-Fi-off row. loadState picks the body, and only state
 * -1 shows the list. loadState is re-read from LoadingViewHolder.getLoadState() in the constructor
 * and in refresh, setWifiList and setCurrentWifi. The header's holder is kept in speedHolder, so
 * selectedIds and rotation resets can reach it without a rebind.
 */
package com.android.garbage;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.wifiholder.BaseWifiViewHolder;
import com.android.wifiholder.EmptyViewHolder;
import com.android.wifiholder.LoadingViewHolder;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.mvp.view.adapter.vh.WifiDisConnectViewHolder;
import com.solmelor.wifi.mvp.view.adapter.vh.WifiListViewHolder;
import com.solmelor.wifi.mvp.view.adapter.vh.WifiSpeedFunctionViewHolder;
import com.solmelor.wifi.wifi.WifiBean;
import com.wifi365.wifi.R;

import java.util.List;
import java.util.Set;

public class WifiListAdapter extends RecyclerView.Adapter<BaseWifiViewHolder> {
    //头部Item个数
    public int headerCount = 1;
    //Item数目加载状态
    public int loadState;


    public java.util.Set<Integer> selectedIds;
    //热点列表数据
    public List<WifiBean> wifiList;
    //当前热点
    public WifiBean selectedWifi;

    public BaseMvpFragment fragment;
    public WifiSpeedFunctionViewHolder speedHolder;

    public WifiListAdapter(BaseMvpFragment fragment, Set<Integer> ids) {
        super();
        this.fragment = fragment;
        this.selectedIds = ids;
        loadState = LoadingViewHolder.getLoadState();
    }

    /**
     * 解析view
     */
    public final View inflateItem(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        loadState = LoadingViewHolder.getLoadState();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // 加载状态为 -1 时才展示热点列表
        if (loadState == -1) {
            // With state -1 and three hotspots the count is 1 + 3 = 4. A null or empty list, and
            // every other state, give the header plus one status row, so 2.
            return (wifiList != null && wifiList.size() > 0) ? (headerCount + wifiList.size()) : (headerCount + 1);
        } else {
            return headerCount + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header positions reuse their index as view type; with headerCount 1 that is type 0, the
        // speed header.
        if (position < headerCount) {
            return position;
        } else {
            // Body types: 1 for a hotspot, 2 for an empty list, 4 for Wi-Fi off, and 3 for any
            // other state, such as loading.
            if (loadState == -1) {
                if (wifiList != null && wifiList.size() > 0) {
                    return 1;
                } else {
                    return 2;
                }
            } else if (loadState == LoadingViewHolder.STATE_WIFI_OFF) {
                return 4;
            } else {
                return 3;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseWifiViewHolder holder, int position) {
        // Binding goes by holder class, not by position. The header gets selectedWifi and
        // selectedIds, a hotspot row its list entry, and a loading row the current state; empty
        // and Wi-Fi-off rows get no bind call.
        if (holder instanceof WifiSpeedFunctionViewHolder) { // 变速函数
            holder.bind(selectedWifi);
            ((WifiSpeedFunctionViewHolder) holder).updateGuides(selectedIds);
        } else if (holder instanceof WifiListViewHolder) {// wifi列表
            // Body positions are shifted by headerCount, so position 1 binds wifiList.get(0).
            holder.bind(wifiList.get(position - headerCount));
        }

        else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).bindState(loadState);
        }
    }

    @NonNull
    @Override
    public BaseWifiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseWifiViewHolder holder = null;
        switch (viewType) {
            case 0: // 顶部
                // The assignment chain keeps speedHolder pointing at the most recently created
                // header holder.
                holder = speedHolder = new WifiSpeedFunctionViewHolder(inflateItem(parent, R.layout.cv), fragment, selectedIds);
                break;

            case 1://WiFi
                holder = new WifiListViewHolder(inflateItem(parent, R.layout.cw), fragment);
                break;
            case 2://空布局
                holder = new EmptyViewHolder(inflateItem(parent, R.layout.cx), fragment);
                break;
            case 3: //加载布局
                holder = new LoadingViewHolder(inflateItem(parent, R.layout.cu), fragment);
                break;
            case 4: // WiFi关闭
                holder = new WifiDisConnectViewHolder(inflateItem(parent, R.layout.start_wifi_off), fragment);
                break;
        }

        return holder;
    }

    /**
     * 设置热点数据
     */
    public void setWifiList(List<WifiBean> wifiList) {
        loadState = LoadingViewHolder.getLoadState();
        // Outside state -1, or with a null argument, the previous list is kept. The adapter still
        // refreshes, so a state change alone is shown.
        if (loadState == -1) {
            if (wifiList != null) {
                this.wifiList = wifiList;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 设置当前热点
     */
    public void setCurrentWifi(WifiBean selectedWifi) {
        // 刷新一下状态
        loadState = LoadingViewHolder.getLoadState();
        this.selectedWifi = selectedWifi;
        notifyDataSetChanged();
    }

    public void setSelectedIds(Set<Integer> ids) {
        selectedIds = ids;

      // Updates the live header directly, with no notifyDataSetChanged. Before any header exists,
      // only the field changes, and the header gets it when it is created.
      if (speedHolder != null) {
          speedHolder.updateGuides(selectedIds);
      }

    }

    public void resetSpeedFunction() {
        if (speedHolder != null) {
            // Does nothing until the header row has been created.
            speedHolder.cancelRotations();

        }
    }
}
