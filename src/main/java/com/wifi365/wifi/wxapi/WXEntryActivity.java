package com.wifi365.wifi.wxapi;

import com.zentetec.common.wx.BaseWXEntryActivity;

/**
 * The activity WeChat calls back (it must be <package>.wxapi.WXEntryActivity).
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}
