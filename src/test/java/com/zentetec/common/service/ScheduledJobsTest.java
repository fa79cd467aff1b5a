package com.zentetec.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.android.app.AppContext;
import com.solmelor.wifi.utils.PretendActiveManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ScheduledJobsTest {

    @Test
    public void initSchedulesTheAlarmAndTheRecallJobAndTheAlarmStartsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        PretendActiveManager.getInstance().init();

        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(1, jobs.get(0).getId());
        assertEquals(RecallService.class.getName(), jobs.get(0).getService().getClassName());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertNotNull(alarms.getNextScheduledAlarm());

        new ScheduleJobService.SchelduleJobReceiver().onReceive(app, new Intent(ScheduleJobService.getScheduleAction()));
        assertEquals(ScheduleJobService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
