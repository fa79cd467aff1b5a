package com.android.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <pre>
 *     desc   : hash
 * </pre>
 */

public class HashUtil {

    /**
     * Filled once by the static block below. Each entry depends only on its index.
     */
    public static long[] crcTable = new long[256];
    public final static char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    static {
        // Each index goes through 8 rounds: shift right by one, then xor with the fixed constant
        // when the low bit was set. >> keeps the sign, so negative values stay negative.
        for (int i = 0; i < 256; i++) {
            long crc = i;
            for (int j = 0; j < 8; j++) {
                crc = (crc >> 1) ^ (((((int) crc) & 1) != 0) ? -7661587058870466123L : 0L);
            }
            crcTable[i] = crc;
        }
    }

    /**
     * @param content string
     * @return md5 after string
     */
    public static String md5(String content) {
        return digest(content, "MD5");
    }

    /**
     * calculate string hash
     *
     * @param content   content
     * @param algorithm algorithm
     * @return hash result
     */
    public static String digest(String content, String algorithm) {
        if (content == null) {
            return null;
        }
        // Uses the platform default charset. An empty string yields no bytes, so md5("") returns
        // null.
        return digest(content.getBytes(), algorithm);
    }

    /**
     * calculate bytes hash
     *
     * @param buffer    buffer
     * @param algorithm algorithm
     * @return hash result
     */
    public static String digest(byte[] buffer, String algorithm) {
        // Null or empty input gives null, not the digest of zero bytes.
        if (buffer == null || buffer.length == 0) {
            return null;
        }
        String digestHex = null;
        try {
            // An unknown algorithm name is printed and the method returns null.
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(buffer);
            digestHex = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return digestHex;
    }

    /**
     * convert to hex
     *
     * @param bytes bytes
     * @return hex
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            // The byte widens to a sign-extended int, so the mask is what keeps just the high
            // nibble. Example: byte 0xAB gives "ab".
            chars[i * 2] = hexDigits[b >>> 4 & 0x0f];
            chars[i * 2 + 1] = hexDigits[b & 0x0f];
        }
        return new String(chars);
    }
}
