/*
 * Dialog that asks for the password of one Wi-Fi network and passes the network name and password
 * to a listener. newInstance stores the WifiBean in the arguments, and initView reads it back to
 * show the network name and logs a show event. onClick handles the cancel and connect buttons,
 * each with its own analytics event. submitPassword checks the trimmed input and reports it, then
 * closes the dialog, only when both the bean and a listener from setOnConnectListener are present.
 * onResume sizes the window to four fifths of the screen width.
 */
package com.solmelor.wifi.mvp.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.android.analytics.Analytics;
import com.android.util.ScreenUtils;
import com.android.utils.ToastUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solmelor.wifi.base.BaseDialogFragment;
import com.solmelor.wifi.wifi.WifiBean;
import com.wifi365.wifi.R;

public class WifiConnectDialog extends BaseDialogFragment {

  public TextView mTvWifiName;
  public OnConnectListener listener;
  public WifiBean wifiBean;
  public EditText mEtPwd;

  public WifiConnectDialog() {
  }

  public static WifiConnectDialog newInstance(WifiBean wifiBean) {
    WifiConnectDialog dialog = new WifiConnectDialog();
    Bundle arg = new Bundle();
    arg.putSerializable("key_bean", wifiBean);
    dialog.setArguments(arg);
    return dialog;
  }

  @Override
  public int getLayoutId() {
    return R.layout.bc;
  }

  @Override
  public void initView(View rootView) {
    // Taps outside the dialog do not dismiss it.
    getDialog().setCanceledOnTouchOutside(false);

    // The bean travels in the arguments bundle, so it must be Serializable and is restored when
    // the fragment is re-created.
    wifiBean = getBeanFromArguments();
    if (wifiBean != null) {
      mTvWifiName.setText(wifiBean.getWifiName());
    }

    Analytics.trackEvent("wifiConnPopupShow");
  }

  @Override
  public void loadData() {
  }

  @Instrumented
  public void onClick(View view) {
    // Reports the click to the analytics agent before handling it.
    VdsAgent.onClick(this, view);
    switch (view.getId()) {
      case R.id.sx:
        dismissAllowingStateLoss();
        Analytics.trackEvent("wifiConnPopupCancel");
        break;
      case R.id.tc:
        submitPassword();
        // The connect event is tracked even when validation rejects the password.
        Analytics.trackEvent("wifiConnPopupConn");
        break;
      default:
        break;
    }
  }

  public final void submitPassword() {
    // Empty or all-whitespace input is rejected first, then anything shorter than 8 characters;
    // exactly 8 characters passes.
    if (TextUtils.isEmpty(getPassword())) {
      ToastUtils.show("请输入密码");
      return;
    }

    if (getPassword().length() < 8) {
      ToastUtils.show("请输入大于8位的密码");
      return;
    }

    // Without a bean or a listener, a valid password is dropped and the dialog stays open.
    if (wifiBean != null && listener != null) {
      listener.onConnect(wifiBean.getWifiName(), getPassword());
      dismissAllowingStateLoss();
    }
  }

  public final String getPassword() {
    // The value is trimmed, so surrounding spaces neither count toward the length check nor reach
    // the listener.
    return mEtPwd.getText().toString().trim();
  }

  @Override
  public void onViewCreated(View view) {
  }

  @Override
  public void onResume() {
    super.onResume();

    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        // Integer division truncates before the multiply. A 1080 px screen gives 1080 / 5 * 4 =
        // 864 px, and a 1084 px screen also gives 864.
        window.setLayout(ScreenUtils.getScreenWidth(getContext()) / 5 * 4,
            ViewGroup.LayoutParams.WRAP_CONTENT);
      }
    }
  }

  public void setOnConnectListener(OnConnectListener listener) {
    this.listener = listener;
  }

  public final WifiBean getBeanFromArguments() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      // Returns null when the dialog was created without newInstance.
      return (WifiBean) arguments.getSerializable("key_bean");
    }
    return null;
  }

  public interface OnConnectListener {
    void onConnect(String wifiName, String pwd);
  }
}
