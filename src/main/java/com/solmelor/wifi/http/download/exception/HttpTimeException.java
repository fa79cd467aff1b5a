/*
 * Unchecked exception whose message comes either straight from the caller or from an error code,
 * which getErrorMessage turns into text.
 */
package com.solmelor.wifi.http.download.exception;

/**
 * Function: 自定义异常
 */
public class HttpTimeException extends RuntimeException {
    /**
     * 无数据
     */
    public static final int NO_DATA = 0x2;

    /**
     * 自定义异常
     *
     * @param resultCode 错误码
     */
    public HttpTimeException(int resultCode) {
        this(getErrorMessage(resultCode));
    }

    /**
     * 自定义异常
     *
     * @param detailMessage 异常信息
     */
    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }


    /**
     * 根据错误码返回错误信息
     *
     * @param code 错误码
     */
    public static String getErrorMessage(int code) {
        String message = "";
        // NO_DATA (2) maps to 无数据 and every other code, for example 5, maps to error, so the int
        // constructor yields one of those two messages.
        switch (code) {
            case NO_DATA:
                message = "无数据";
                break;
            default:
                message = "error";
                break;
        }
        return message;
    }
}
