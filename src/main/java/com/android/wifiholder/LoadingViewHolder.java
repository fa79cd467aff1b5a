package com.android.wifiholder;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.android.app.AppContext;
import com.android.event.WifiExceptionEvent;
import com.android.helper.LocationUtils;
import com.android.util.PermissionUtils;
import com.solmelor.wifi.base.BaseMvpFragment;
import com.solmelor.wifi.wifi.WifiBean;
import com.solmelor.wifi.wifi.WifiSupportManager;
import com.wifi365.wifi.R;

import org.greenrobot.eventbus.EventBus;

/**
 * The home list's row while the Wi-Fi list can't be shown (layout cu). getLoadState tells why:
 * -1 when the list may show; else Wi-Fi is off, the location permission is missing, or location
 * is off (Android returns no scan results without the last two). The row's button asks the home
 * page to fix it with a WifiExceptionEvent.
 */
public class LoadingViewHolder extends BaseWifiViewHolder<WifiBean> {

    public static final int STATE_WIFI_OFF = 0;
    public static final int STATE_NO_PERMISSION = 1;
    public static final int STATE_LOCATION_OFF = 2;

    private final TextView text;
    private final TextView action;

    public LoadingViewHolder(@NonNull View itemView, BaseMvpFragment fragment) {
        super(itemView, fragment);
        text = itemView.findViewById(R.id.start_state_text);
        action = itemView.findViewById(R.id.start_state_action);
    }

    public static int getLoadState() {
        Context context = AppContext.get();
        if (!WifiSupportManager.isWifiEnabled(context)) {
            return STATE_WIFI_OFF;
        }
        if (!PermissionUtils.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return STATE_NO_PERMISSION;
        }
        if (!LocationUtils.isLocationEnabled(context)) {
            return STATE_LOCATION_OFF;
        }
        return -1;
    }

    public void bindState(int state) {
        switch (state) {
            case STATE_NO_PERMISSION:
                show(R.string.start_need_permission, R.string.start_grant_permission, WifiExceptionEvent.TYPE_NO_PERMISSION);
                break;
            case STATE_LOCATION_OFF:
                show(R.string.start_location_off, R.string.start_open_location, WifiExceptionEvent.TYPE_LOCATION_OFF);
                break;
            default:
                text.setText(R.string.start_scanning);
                action.setVisibility(View.GONE);
                break;
        }
    }

    private void show(int message, int button, final int exceptionType) {
        text.setText(message);
        action.setText(button);
        action.setVisibility(View.VISIBLE);
        action.setOnClickListener(v -> EventBus.getDefault().post(new WifiExceptionEvent(exceptionType)));
    }

    @Override
    public void bind(WifiBean model) {
    }
}
