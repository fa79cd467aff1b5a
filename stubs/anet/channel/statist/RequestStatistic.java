package anet.channel.statist;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stands in for the Alibaba networking SDK's RequestStatistic: the outcome record of one request.
 */
public class RequestStatistic {
    public final AtomicBoolean isDone = new AtomicBoolean();
    public volatile int statusCode;
    public volatile String msg;
    public volatile long rspEnd;

    @Override
    public String toString() {
        return "RequestStatistic{statusCode=" + statusCode + ", msg=" + msg + ", rspEnd=" + rspEnd + "}";
    }
}
