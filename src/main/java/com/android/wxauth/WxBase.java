package com.android.wxauth;

/**
 * A share response from WeChat: its transaction, error code (0 on success) and message.
 */
public class WxBase {
    public final String transaction;
    public final int errCode;
    public final String errMsg;

    public WxBase(String transaction, int errCode, String errMsg) {
        this.transaction = transaction;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }
}
