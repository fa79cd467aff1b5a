package anet.channel.util;

/**
 * Stands in for the Alibaba networking SDK's ErrorConstant: text for an error code.
 */
public class ErrorConstant {
    public static final int ERROR_REQUEST_TIME_OUT = -202;

    public static String getErrMsg(int code) {
        switch (code) {
            case ERROR_REQUEST_TIME_OUT:
                return "request timed out";
            default:
                return "unknown error " + code;
        }
    }
}
