package anet.channel.appmonitor;

import android.util.Log;

/**
 * Stands in for the Alibaba networking SDK's AppMonitor. There is no monitoring service here, so a
 * committed statistic is written to the log.
 */
public class AppMonitor {
    private static final AppMonitor INSTANCE = new AppMonitor();

    public static AppMonitor getInstance() {
        return INSTANCE;
    }

    public void commitStat(Object stat) {
        Log.i("anet.AppMonitor", String.valueOf(stat));
    }
}
