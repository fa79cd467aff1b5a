/*
 * Runs the jobs list from a repeating alarm. SchelduleJobReceiver starts this IntentService on
 * user-present or on the schedule action. onHandleIntent replaces the pending alarm with one set
 * getMinInterval ahead, then runs the jobs if the screen is on and enough time has passed since
 * the stored last run. Each alarm sends the schedule action, so the cycle repeats until runJobs
 * finds the screen off and cancels the alarm. The last-run time lives in default shared
 * preferences and is shared with RecallService.
 */
package com.zentetec.common.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;

import com.android.app.AppContext;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScheduleJobService extends IntentService {

	/**
	 * The action is prefixed with the package name, and the same string is used to build and to
	 * match the alarm broadcast.
	 */
	public static final String scheduleAction = AppContext.getPackageName() + ".schedulejbo.action";

	/**
	 * Captured when the class first loads and used as the floor in getLastRunTime.
	 */
	public static final long startTime = System.currentTimeMillis();

	public static List<ScheduleJob> jobs = new CopyOnWriteArrayList<>();

	public interface ScheduleJob {

		boolean shouldRun();

		void execute();

		long getInterval();
	}

	public ScheduleJobService() {
		super(ScheduleJobService.class.getSimpleName());
	}

	public static String getScheduleAction(){
		return scheduleAction;
	}

	/**
	 * Returns the saved time, or startTime if nothing is saved or the saved value is older. A time
	 * saved at 09:00 with the class loaded at 10:00 gives 10:00.
	 */
	public static long getLastRunTime() {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
		long lastTime = sp.getLong("LAST_RUN_SCHEDULE_SERVICE_TIME", startTime);

		if (startTime > lastTime) {
			lastTime = startTime;
		}

		return lastTime;
	}


	/**
	 * Works like RecallService.getMinInterval but over jobs, a separate list from jobSchedules. An
	 * empty list gives 5 minutes.
	 */
	public static long getMinInterval(){

		long minInterval = 5 * DateUtils.MINUTE_IN_MILLIS;

		for (ScheduleJob job : jobs) {
			if (job.getInterval() < minInterval) {
				minInterval = job.getInterval();
			}
		}

		return minInterval;
	}

	public static void scheduleAlarm() {

		AlarmManager alarmMgr = (AlarmManager)AppContext.getContext().getSystemService(ALARM_SERVICE);
		Intent intent = new Intent(scheduleAction);
		Context context = AppContext.getContext();
		VdsAgent.onPendingIntentGetBroadcastBefore(context, 0, intent, 0);
		// scheduleAlarm and cancelAlarm both build the same action intent with request code 0, so
		// cancelAlarm matches the PendingIntent set here.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		VdsAgent.onPendingIntentGetBroadcastAfter(context, 0, intent, 0, pendingIntent);
		// An RTC alarm does not wake the device, so while the device sleeps it fires only once the
		// device is awake again.
		alarmMgr.set(AlarmManager.RTC, System.currentTimeMillis() + getMinInterval(), pendingIntent);
	}

	public static void cancelAlarm() {

		Intent intent = new Intent(scheduleAction);
		Context context = AppContext.getContext();
		VdsAgent.onPendingIntentGetBroadcastBefore(context, 0, intent, 0);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		VdsAgent.onPendingIntentGetBroadcastAfter(context, 0, intent, 0, pendingIntent);
		AlarmManager alarmMgr = (AlarmManager) AppContext.getContext().getSystemService(ALARM_SERVICE);
		alarmMgr.cancel(pendingIntent);
	}

	public void runJobs() {

		PowerManager powerManager = (PowerManager)AppContext.getContext().getSystemService(Context.POWER_SERVICE);
		// With the screen off, the alarm just set by onHandleIntent is cancelled, so no more
		// alarms fire until a user-present broadcast restarts the cycle.
		if (!powerManager.isScreenOn()) {
			cancelAlarm();
			return;
		}

		long lastRunTime = getLastRunTime();

		long currentTimeMillis = System.currentTimeMillis();

		long minInterval = getMinInterval();

		if (currentTimeMillis - lastRunTime < minInterval) {
			return;
		}

		saveLastRunTime(System.currentTimeMillis());

		for (ScheduleJob job : jobs) {
			if (job.shouldRun()) {
				job.execute();
			}
		}

	}

	@Override
	public void onHandleIntent(Intent intent) {

		// Cancelling first leaves at most one alarm pending. It is rescheduled before runJobs,
		// which may cancel it again.
		cancelAlarm();
		scheduleAlarm();
		runJobs();
	}

	public static void saveLastRunTime(long time) {

		// commit writes synchronously. Both callers run off the main thread: the IntentService
		// worker and RecallTask.doInBackground.
		PreferenceManager.getDefaultSharedPreferences(AppContext.getContext()).edit().putLong("LAST_RUN_SCHEDULE_SERVICE_TIME", time).commit();
	}


	public static class SchelduleJobReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			VdsAgent.onBroadcastReceiver(this, context, intent);
			String action = intent.getAction();
			Intent startIntent = new Intent(context, ScheduleJobService.class);
			// Other actions are ignored, and any exception from startService is caught and
			// dropped.
			if (action.equals(Intent.ACTION_USER_PRESENT) || action.equals(getScheduleAction())) {
				try {
					context.startService(startIntent);
				} catch (Exception e) {

				}
			}
		}
	}
}
