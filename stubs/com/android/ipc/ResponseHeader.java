package com.android.ipc;

import java.util.Map;

/**
 * Stands in for the Alibaba networking SDK's ParcelableHeader: response code and header fields.
 */
public class ResponseHeader {
    public final int responseCode;
    public final Map header;

    public ResponseHeader(int responseCode, Map header) {
        this.responseCode = responseCode;
        this.header = header;
    }
}
