/*
 * Checks the scheduling that PretendActiveManager.init sets up: exactly one pending job, id 1, run
 * by RecallService, plus an alarm whose broadcast, fed to SchelduleJobReceiver, starts
 * ScheduleJobService. The second test plays the system starting job 1: onStartJob must report work
 * still running, and job 1 must still be pending after the recall task ends and the main looper
 * drains. Each test calls AppContext.init before init.
 */
package com.zentetec.common.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.ClipData;
import android.content.Intent;
import android.net.Network;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.PersistableBundle;

import com.android.app.AppContext;
import com.solmelor.wifi.utils.PretendActiveManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScheduledJobsTest {

    @Test
    public void initSchedulesTheAlarmAndTheRecallJobAndTheAlarmStartsTheService() {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        PretendActiveManager.getInstance().init();

        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        // A count of one shows that init schedules no other job.
        assertEquals(1, jobs.size());
        assertEquals(1, jobs.get(0).getId());
        assertEquals(RecallService.class.getName(), jobs.get(0).getService().getClassName());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Only the presence of an alarm is checked, not its time or repeat interval.
        assertNotNull(alarms.getNextScheduledAlarm());

        // The receiver is called directly with the schedule action instead of firing the alarm,
        // and the shadow records the service it starts.
        new ScheduleJobService.SchelduleJobReceiver().onReceive(app, new Intent(ScheduleJobService.getScheduleAction()));
        assertEquals(ScheduleJobService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aRunningRecallJobIsNotCancelledByItsOwnTask() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        PretendActiveManager.getInstance().init();
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // the system's parameters for job 1 (the SDK 35 constructor)
        JobParameters params = ReflectionHelpers.callConstructor(JobParameters.class, from(IBinder.class, null),
                from(String.class, null), from(int.class, 1), from(PersistableBundle.class, new PersistableBundle()),
                from(Bundle.class, null), from(ClipData.class, null), from(int.class, 0), from(boolean.class, false),
                from(boolean.class, false), from(boolean.class, false), from(Uri[].class, null), from(String[].class, null),
                from(Network.class, null));
        RecallService service = Robolectric.buildService(RecallService.class).create().get();

        // Returning true tells the system the job is still working after onStartJob returns.
        assertTrue(service.onStartJob(params));
        // a cancelled running job is stopped by the system, and its task with it
        assertEquals(1, scheduler.getAllPendingJobs().size());
        // get() waits for the recall task, and idling the main looper then runs anything it posted
        // there, so a cancel made from either thread shows in the count below.
        service.recallTask.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, scheduler.getAllPendingJobs().size());
    }
}
