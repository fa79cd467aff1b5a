package com.android.util;

/**
 * Bit-mask helpers.
 */
public class BitUtils {

    /**
     * True when every bit of flag is set in flags, e.g. mask 63 lets the log levels 1..32 through.
     */
    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
