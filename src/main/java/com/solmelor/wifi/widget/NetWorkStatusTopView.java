/*
 * Shows the current network state in a header view with a status line, an optional Wi-Fi name
 * line, a title line and a settings icon. Callers push the state in through the show methods,
 * which record it in connectState, and set the title separately through the updateTitle methods.
 * Taps reach onClick through NetWorkStatusTopView_ViewBinding, which ButterKnife.bind sets up, and
 * are passed on to the OnTopViewListener.
 */
package com.solmelor.wifi.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.app.AppContext;
import com.android.log.LogUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solmelor.wifi.wifi.WifiBean;
import com.wifi365.wifi.R;

public class NetWorkStatusTopView extends ConstraintLayout {

    // 0 无网络；1 WIFI连接；2 移动网络；3 正在连接
    public int connectState = -1;

    /**
     * Holds the last Wi-Fi given to showConnectedWifi. The other show methods leave it set, so
     * onClick checks connectState too before using it.
     */
    public WifiBean connectedWifi;

    public interface OnTopViewListener {
        void onWifiClick(WifiBean wifiBean);
        void onSettingClick();
    }

    public OnTopViewListener topViewListener;

    public ImageView mIvSetting;

    public TextView mTvStatus;
    public TextView mTvWifiName;
    public TextView mTvAppName;

    public NetWorkStatusTopView(Context context) {
        this(context, null);
    }

    public NetWorkStatusTopView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NetWorkStatusTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated before bind, because the binding finds its views inside it.
        // The font comes last because it needs mTvStatus and mTvAppName already filled.
        inflate(context, R.layout.ct, this);
        ButterKnife.bind(this);
        applyCustomFont();
    }



    public final void applyCustomFont() {
        // Loads the font asset again on every call, using the application's assets. It applies the
        // font only to the status and title text, not to the Wi-Fi name.
        Typeface typeface = Typeface.createFromAsset(AppContext.getInstance().getAssets(), "fonts/chuangcuhei.ttf");
        mTvStatus.setTypeface(typeface);
        mTvAppName.setTypeface(typeface);
    }

    /**
     * 显示正在连接的状态
     */
    public void showConnecting() {
        // Skips the update when state 3 is already shown, so repeated calls neither reset the text
        // nor log again. The mobile and no-network methods guard the same way with states 2 and 0.
        if (connectState != 3) {
            LogUtil.log("WifiHomeFragment","showConnecting");
            connectState = 3;
            mTvStatus.setText("WiFi正在连接");
            mTvWifiName.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mTvWifiName, GONE);
        }
    }

    /**
     * 显示移动网络的状态
     */
    public void showMobileNetwork() {
        if (connectState != 2) {
            connectState = 2;
            mTvStatus.setText("正在使用移动网络");
            mTvWifiName.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mTvWifiName, GONE);
        }
    }

    /**
     * 显示无网络的状态
     */
    public void showNoNetwork() {
        if (connectState != 0) {
            connectState = 0;
            mTvStatus.setText("当前无网络");
            mTvWifiName.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mTvWifiName, GONE);
        }
    }

    /**
     * 显示WIFI连接的状态
     */
    public void showConnectedWifi(WifiBean mConnectWifi) {
        // A null Wi-Fi is ignored and the previous state stays on screen. There is no connectState
        // guard here, so each call refreshes the shown name.
        if (mConnectWifi != null) {
            connectState = 1;
            connectedWifi = mConnectWifi;
            mTvStatus.setText("已连接WiFi");
            mTvWifiName.setText(mConnectWifi.getWifiName());
            mTvWifiName.setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(mTvWifiName, VISIBLE);
        }
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int viewId = v.getId();
        if (viewId == R.id.is) {
            if (topViewListener != null) {
                topViewListener.onSettingClick();
            }
        } else if (viewId == R.id.j5) {
            if (topViewListener != null) {
                // A Wi-Fi tap is forwarded only while a connection is shown; in any other state it
                // is dropped.
                if (connectState == 1 && connectedWifi != null) {
                    topViewListener.onWifiClick(connectedWifi);
                }
            }
        }
    }

    public void setOnTopViewListener(OnTopViewListener listener) {
        topViewListener = listener;
    }

    public void updateTitle(String wifiName, boolean isWifiOpen, boolean isConnecting){
        if (isWifiOpen) {
            if (isConnecting) {
                // For example, updateTitle("Home", true, true) shows 已连接WiFi(Home). With Wi-Fi
                // open but not connecting the title is 未连接WiFi, and with Wi-Fi closed it is
                // 365WiFi.
                setTitleName(String.format("已连接WiFi(%s)",wifiName));
            } else {
                setTitleName("未连接WiFi");
            }
        } else {
            setTitleName("365WiFi");
        }
    }

    public void updateTitleConnecting(boolean isConnecting){
        if (isConnecting) {
            setTitleName("WiFi正在连接");
        } else {
            setTitleName("365WiFi");
        }
    }

    public void setTitleName(String title){
        // The views are null after the binding's unbind, so this setter and
        // setSettingIconVisibility do nothing then.
        if (mTvAppName != null) {
            mTvAppName.setText(title);
        }
    }

    public void setSettingIconVisibility(int visibility){
        if (mIvSetting != null) {
            mIvSetting.setVisibility(visibility);
        }
    }


}
