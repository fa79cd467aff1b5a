package com.solmelor.wifi.utils;

import com.android.app.AppContext;
import com.zentetec.common.service.RecallService;
import com.zentetec.common.service.ScheduleJobService;

/**
 * Keeps the app's periodic screen-on jobs going once the user has agreed (initMainProcess calls
 * init): it sets the first ScheduleJobService alarm and the first RecallService job, which then
 * reschedule themselves.
 */
public class PretendActiveManager {

    private static final PretendActiveManager instance = new PretendActiveManager();

    public static PretendActiveManager getInstance() {
        return instance;
    }

    public void init() {
        ScheduleJobService.scheduleAlarm();
        new RecallService.RecallTask(AppContext.get(), null, RecallService.jobSchedules, null).scheduleJob();
    }
}
