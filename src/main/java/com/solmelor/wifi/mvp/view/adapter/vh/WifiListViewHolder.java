/*
 * Draws one network row: the name goes into mTvName, and mIvIcon gets a background and a signal
 * icon. The icon set depends on whether WifiSupportManager reads the capabilities string as
 * needing no password. WifiListViewHolder_ViewBinding must fill the two view fields before bind
 * runs. Tapping the row asks the host activity to show a WifiDetailFragment for the bound model.
 */
package com.solmelor.wifi.mvp.view.adapter.vh;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wifiholder.BaseWifiViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.mvp.view.fragment.WifiDetailFragment;
import com.solmelor.wifi.wifi.WifiBean;
import com.solmelor.wifi.wifi.WifiSupportManager;
import com.wifi365.wifi.R;

public class WifiListViewHolder extends BaseWifiViewHolder<WifiBean> {

    /**
     * Each array is indexed by signal level minus one, so it covers levels 1 to 4.
     * secureLevelIcons is used for every cipher type other than WIFICIPHER_NOPASS.
     */
    public int[] secureLevelIcons = new int[]{R.drawable.ln, R.drawable.lo, R.drawable.lp, R.drawable.lq};
    public int[] openLevelIcons = new int[]{R.drawable.lr, R.drawable.ls, R.drawable.lt, R.drawable.lu};

    public TextView mTvName;
    public ImageView mIvIcon;

    public WifiListViewHolder(@NonNull View itemView, BaseMvpFragment host) {
        super(itemView, host);
    }

    @Override
    public void bind(WifiBean model) {
        this.wifiBean = model;
        WifiSupportManager.WifiCipherType type = WifiSupportManager.getCipherType(model.getCapabilities());
        mTvName.setText(model.getWifiName());
        // Only the no-password type counts as open, so any other result from getCipherType takes
        // the secured branch.
        if (type == WifiSupportManager.WifiCipherType.WIFICIPHER_NOPASS) {
            mIvIcon.setBackgroundResource(R.drawable.hn);
            // getLevel() must be 1 to 4: level 3 picks index 2, the third open icon, and level 0
            // or 5 would fall outside the array.
            mIvIcon.setImageResource(openLevelIcons[model.getLevel() - 1]);
        } else {
            mIvIcon.setBackgroundResource(R.drawable.hm);
            mIvIcon.setImageResource(secureLevelIcons[model.getLevel() - 1]);
        }

        // 设置点击事件
        // 详情页面
        itemView.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            // wifiBean is read when the click happens, so this opens the model last passed to bind.
            // Each call to bind replaces the listener.
            navigator.startFragment(fragment, WifiDetailFragment.newInstance(wifiBean));
        });
    }
}
