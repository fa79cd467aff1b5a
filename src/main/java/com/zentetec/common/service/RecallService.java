/*
 * Runs as a JobScheduler job that executes registered jobs on a background AsyncTask and then
 * schedules itself again. Before running, the task cancels any pending job with id 1 other than
 * the one it serves. In the background it skips work when the screen is off or when less than the
 * recall interval has passed since the last run time stored by ScheduleJobService. Otherwise it
 * saves the new time and runs each schedule whose shouldRun is true. Afterwards it schedules job 1
 * again and reports the current job finished.
 */
package com.zentetec.common.service;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.PowerManager;
import android.text.format.DateUtils;

import com.android.app.AppContext;
import com.android.log.LogUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@TargetApi(Build.VERSION_CODES.N)
public class RecallService extends JobService {

	public static List<ScheduleJobService.ScheduleJob> jobSchedules = new CopyOnWriteArrayList<>();

	public AsyncTask<Void, Void, Void> recallTask;

	public static long getRecallInterval() {

		return getMinInterval();
	}


	/**
	 * Returns the smallest interval in jobSchedules, never above five minutes. Intervals of 10 and
	 * 2 minutes give 2 minutes, and an empty list gives 5.
	 */
	public static long getMinInterval(){

		long minInterval = 5 * DateUtils.MINUTE_IN_MILLIS;

		for (ScheduleJobService.ScheduleJob job : jobSchedules) {
			if (job.getInterval() < minInterval) {
				minInterval = job.getInterval();
			}
		}

		return minInterval;
	}

	/**
	 * Returning true keeps the job open until jobFinished is called in onPostExecute. It returns
	 * false if creating or starting the task throws.
	 */
	@Override
	public boolean onStartJob(JobParameters params) {

		try {
			recallTask = new RecallTask(getApplicationContext(), this, jobSchedules, params );
			// SERIAL_EXECUTOR runs tasks one at a time, so a second start queues behind the first.
			recallTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	@Override
	public boolean onStopJob(JobParameters params) {
		// A cancelled AsyncTask skips onPostExecute, so a stopped run neither reschedules job 1
		// nor calls jobFinished. Returning false asks the system not to retry it.
		if (recallTask != null) {
			recallTask.cancel(true);
			recallTask = null;
		}

		return false;
	}


	public static class RecallTask extends AsyncTask<Void, Void, Void>{

		/**
		 * Weak references let the context and service be collected while the task is pending.
		 */
		public WeakReference<Context> contextRef;
		public WeakReference<JobService> serviceRef;

		public JobScheduler jobScheduler;

		/**
		 * This is the same list instance as jobSchedules, so jobs registered later are still seen.
		 */
		public List<ScheduleJobService.ScheduleJob> schedules;

		public JobParameters jobParameters;


		public RecallTask(Context context, JobService jobService, List<ScheduleJobService.ScheduleJob> schedules, JobParameters jobParameters){
			contextRef = new WeakReference<>(context);
			serviceRef = new WeakReference<>(jobService);
			this.schedules = schedules;
			this.jobParameters = jobParameters;
		}

		@Override
		public Void doInBackground(Void... params) {

			handleJob();

			return null;
		}

		public final void handleJob() {

			LogUtil.log("test","JobExecutingService: handle job");

			PowerManager powerManager = (PowerManager)AppContext.getContext().getSystemService(Context.POWER_SERVICE);
			if (!powerManager.isScreenOn()) {
				return;
			}

			long lastRunTime = ScheduleJobService.getLastRunTime();

			// With the last run at 12:00:00 and a 5-minute interval, a start at 12:03:00 returns
			// here without running anything. getLastRunTime is never earlier than process start,
			// so the first run after launch waits a full interval.
			if (System.currentTimeMillis() - lastRunTime < getRecallInterval()) {
				return;
			}

			// The timestamp is shared with ScheduleJobService.runJobs, so a run through either
			// path holds back the other for the interval.
			ScheduleJobService.saveLastRunTime(System.currentTimeMillis());

			for (ScheduleJobService.ScheduleJob job : schedules) {
				if (job.shouldRun()) {
					job.execute();
				}
			}
		}


		/**
		 * Called from onPostExecute on the main thread. It queues job id 1 for this service,
		 * persisted and needing any network.
		 */
		public final void scheduleJob() {

			LogUtil.log("test","RecallService: schedule job");

			Context context = contextRef.get();
			if (context == null) {
				return;
			}

			if (jobScheduler == null) {
				jobScheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
			}

			JobInfo.Builder builder = new JobInfo
				.Builder(1, new ComponentName(context, RecallService.class));

			long overFiveMinute = 5 * DateUtils.MINUTE_IN_MILLIS;
			// 330000 ms is 5 minutes 30 seconds, giving the system a 30-second window after the
			// minimum latency.
			long overrideDeadline = 330000L;

			builder.setMinimumLatency(overFiveMinute);
			builder.setOverrideDeadline(overrideDeadline);
			builder.setPersisted(true);
			builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);

			// Scheduling with id 1 replaces any job 1 that is still pending.
			jobScheduler.schedule(builder.build());
		}

		/**
		 * Runs on the main thread before doInBackground.
		 */
		@Override
		public void onPreExecute() {
			cancelJob();
		}

		@Override
		public void onPostExecute(Void aVoid) {

			// The next job is queued before jobFinished, and the false argument means this run is
			// not retried.
			scheduleJob();

			JobService jobService = serviceRef.get();
			if (jobService != null) {
				jobService.jobFinished(jobParameters, false);
			}

		}

		public final void cancelJob() {

			LogUtil.log("test","RecallService: cancel all job");

			// The scheduler is cached lazily here or in scheduleJob, whichever runs first.
			if (jobScheduler == null) {
				Context context = contextRef.get();
				if (context == null) {
					return;
				}
				jobScheduler = (JobScheduler)context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
			}
			List<JobInfo> allPendingJobs = jobScheduler.getAllPendingJobs();
			for (JobInfo pendingJob : allPendingJobs) {
				// The job this task runs for stays: cancelling it stops the task before onPostExecute
				// schedules the next one.
				if (pendingJob.getId() == 1 && (jobParameters == null || jobParameters.getJobId() != 1)) {
					jobScheduler.cancel(1);
				}
			}
		}
	}
}
