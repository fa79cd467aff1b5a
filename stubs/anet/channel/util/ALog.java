package anet.channel.util;

import android.util.Log;

/**
 * Stands in for the Alibaba networking SDK's ALog: message, sequence number and key/value pairs on
 * one log line.
 */
public class ALog {

    public static void e(String tag, String msg, String seq, Object... keyValues) {
        StringBuilder line = new StringBuilder();
        if (seq != null) {
            line.append("[seq:").append(seq).append("] ");
        }
        line.append(msg);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            line.append(' ').append(keyValues[i]).append(':').append(keyValues[i + 1]);
        }
        Log.e(tag, line.toString());
    }
}
