/*
 * Handles a request that ran past its time limit. It acts at most once, and only when it is first
 * to set the holder's cancelled flag. It then records a timeout status, message, end time and
 * exception statistic, unless the statistic is already done. Finally it cancels any pending task
 * and reports a FinishEvent carrying the timeout code to the listener.
 */
package com.android.request2;

import anet.channel.appmonitor.AppMonitor;
import anet.channel.statist.ExceptionStatistic;
import anet.channel.statist.RequestStatistic;
import anet.channel.util.ALog;
import anet.channel.util.ErrorConstant;

import com.android.event.FinishEvent;

public class TimeoutRunnable implements Runnable {

    public final RequestTask owner;

    public TimeoutRunnable(RequestTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // only act if the request has not finished yet
        if (owner.holder.cancelled.compareAndSet(false, true)) {

            RequestStatistic rs = owner.holder.request.statistic;
            // isDone is a separate guard, so a result already recorded elsewhere is not
            // overwritten, yet the listener below is still told about the timeout.
            if (rs.isDone.compareAndSet(false, true)) {
                // task time out
                rs.statusCode = ErrorConstant.ERROR_REQUEST_TIME_OUT;
                rs.msg = ErrorConstant.getErrMsg(rs.statusCode);
                rs.rspEnd = System.currentTimeMillis();
                ALog.e("anet.UnifiedRequestTask", "task time out", owner.holder.key, "rs", rs);

                AppMonitor.getInstance().commitStat(new ExceptionStatistic(rs.statusCode, null, rs, null));
            }
            // Cleared before notifying, so the pending task cannot also run after the request has
            // been finished as timed out.
            owner.holder.cancelPendingTask();
            RequestHolder holder = owner.holder;
            holder.listener.onFinish(new FinishEvent(ErrorConstant.ERROR_REQUEST_TIME_OUT, null, holder.request.getRequest()));

        }
    }
}
