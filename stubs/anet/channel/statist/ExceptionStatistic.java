package anet.channel.statist;

/**
 * Stands in for the Alibaba networking SDK's ExceptionStatistic: a failed request's record.
 */
public class ExceptionStatistic {
    public final int errorCode;
    public final String errorMsg;
    public final RequestStatistic requestStatistic;
    public final Throwable cause;

    public ExceptionStatistic(int errorCode, String errorMsg, RequestStatistic requestStatistic, Throwable cause) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.requestStatistic = requestStatistic;
        this.cause = cause;
    }

    @Override
    public String toString() {
        return "ExceptionStatistic{errorCode=" + errorCode + ", " + requestStatistic + "}";
    }
}
