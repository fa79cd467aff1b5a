package com.android.net;

import anet.channel.statist.RequestStatistic;

/**
 * Stands in for the Alibaba networking SDK's RequestConfig: a request with its id and statistic.
 */
public class RequestConfig {
    public final String requestId;
    public final RequestStatistic statistic = new RequestStatistic();
    private final Object request;

    public RequestConfig(String requestId, Object request) {
        this.requestId = requestId;
        this.request = request;
    }

    public Object getRequest() {
        return request;
    }
}
