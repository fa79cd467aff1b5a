package com.android.strings;

/**
 * Placeholder for the app's hidden-string decoder. The encoded strings are not decoded in this
 * build, on purpose: decode returns its input unchanged (the callers pass "").
 */
public class StringDecoder {

    public static String decode(String encoded) {
        return encoded;
    }
}
