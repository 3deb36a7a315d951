/*
 * Decides when analytics are uploaded, using either a repeating foreground loop on a background
 * Handler or a periodic JobScheduler job. Schedule broadcasts arrive through ErrorReceiverRegistry
 * at onScheduleSuggested, which picks the loop in realtime mode and the job otherwise. Starting
 * the loop cancels the job. One lazily created HandlerThread serves both the loop and emergency
 * reports. Ordinary upload requests are counted, and they run on a fresh thread only once enough
 * have built up.
 */
package analytics.report;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.shuwen.analytics.AnalyticsConfig;
import com.shuwen.analytics.ApiConfig;
import com.shuwen.analytics.report.ReportJobService;

import java.util.concurrent.atomic.AtomicInteger;

import app.report.ReportSender;

import util.AnalyticsLog;
import analytics.util.ComponentHelper;
import util.Provider;

public class ReportScheduler {
    private final Provider<AnalyticsConfig> configProvider;
    private volatile ReportScheduler.ScheduleBackend backend;
    private volatile Handler handler;
    /**
     * Counts requestReportingInternal calls since the last upload and is reset to zero whenever an
     * upload thread is started.
     */
    private AtomicInteger requestCount = new AtomicInteger(0);
    Runnable reportRunnable;

    public ReportScheduler(@NonNull final Context context, @NonNull Provider<AnalyticsConfig> provider) {
        configProvider = provider;
        // Posts itself again after each upload, so once started it repeats every foreground
        // interval until stopForeground or startForeground removes it. Only startForeground posts
        // it, and that method creates handler first.
        reportRunnable = new Runnable() {
            @Override
            public void run() {
                new ReportSender(context).upload(false);

                // 重复上传
                handler.postDelayed(this,
                        configProvider.get().getForegroundInterval()
                );
                AnalyticsLog.debug("SHWReport", "report in forground");
            }
        };
        (new ErrorReceiverRegistry(
                context,
                time -> onScheduleSuggested(context, time)

        )).registerReceivers();
    }

    private void ensureBackend() {
        if (backend == null) {
            synchronized (this) {
                if (backend == null) {
                    // The double-checked lock over the volatile field makes concurrent callers
                    // share a single JobSchedulerBackend.
                    backend = new JobSchedulerBackend();
                }
            }
        }
    }

    private void onScheduleSuggested(Context context, long time) {

        if (ApiConfig.isRealtime()) {
            // A zero delay starts the foreground loop at once. The suggested time is not used in
            // realtime mode.
            startForeground(context, 0);
        } else {
            scheduleJob(context, time, configProvider.get().getReportInterval());
        }
    }

    private static void reportEmergency(Context context, String channelCode, Runnable runOnfailure) {
        ReportSender sender = new ReportSender(context);
        // runOnfailure is called only when the green-channel send reports failure and a callback
        // was given.
        if (!sender.reportGreenChannel(channelCode)) {
            if (runOnfailure != null) {
                AnalyticsLog.warn("SHWReport", "emergency reporting failed, do runOnFailure callback");
                runOnfailure.run();
            }
        }
    }

    private static void reportOnWorker(Context context) {
        new ReportSender(context).upload(false);
    }

    public void stopForeground(){
        if(handler!=null){
            handler.removeCallbacks((reportRunnable));
        }
    }

    public void emergencyReport(@NonNull Context context, @NonNull String channelCode) {
        emergencyReportWithCallback(context, channelCode, null);
    }

    public void emergencyReportWithCallback(
            @NonNull Context context,
            @NonNull String channelCode,
            @Nullable Runnable runOnFailure
    ) {

        // Creates the shared handler thread on first use. If startForeground ran first, the
        // emergency work runs on that "forground" thread instead.
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread("EmergencyChannel");
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
        handler.post(() -> reportEmergency(context, channelCode, runOnFailure));
    }

    public void requestReporting2(@NonNull Context context, boolean force) {
        requestReportingInternal(context, force, false);
    }

    public void requestReportingInternal(@NonNull Context context, boolean reportForced, boolean calledByAlarm) {
        AnalyticsLog.debug("SHWReport", "requestReporting(), forced=" + reportForced);

        int count = requestCount.incrementAndGet();
        // In realtime mode every request uploads. Otherwise the third unforced request triggers
        // one: two calls leave the count at 2, and the third reaches 3, starts an upload and
        // resets the count to 0.
        int threshold = ApiConfig.isRealtime() ? 1 : 3;
        if (reportForced || count >= threshold) {
            // upload off the calling thread
            new Thread(() -> reportOnWorker(context)).start();
            requestCount.set(0);
        }

    }

    public void scheduleReporting(@NonNull Context context) {
        scheduleJob(context, System.currentTimeMillis(), configProvider.get().getReportInterval());
    }

    public void scheduleJob(@NonNull Context context, long startTimeInMs, long intervalInMillis) {
        ensureBackend();
        backend.schedule(context, startTimeInMs, intervalInMillis);
    }

    public void startForeground(@NonNull Context context, long startTimeInMs) {
        if (handler == null) {
            synchronized (this) {
                if (handler == null) {
                    HandlerThread thread=new HandlerThread("forground");
                    thread.start();;
                    handler=new Handler(thread.getLooper());
                }
            }
        }
        // The removal and the new post both run on the handler thread, so the loop restarts with
        // the new delay and does not gain a second copy.
        handler.post(() -> {
            handler.removeCallbacks(reportRunnable);
            handler.postDelayed(reportRunnable, startTimeInMs);
        });

        // backend is checked for null because it is created only by ensureBackend, and only
        // scheduleJob calls that.
        if (backend != null) {
            backend.cancel(context);
        }
    }

    private interface ScheduleBackend {
        void schedule(Context context, long startTimeInMs, long intervalInMillis);

        void cancel(Context context);
    }

    private class JobSchedulerBackend implements ScheduleBackend {
        @Override
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        public void schedule(Context context, long startTimeInMs, long intervalInMillis) {

            AnalyticsLog.debug("SHWReport", String.format("scheduling job with JobScheduler, s=%d, i=%d", startTimeInMs, intervalInMillis));

            ComponentName componentName = new ComponentName(context, ReportJobService.class);
            ComponentHelper.enableComponent(context, componentName);

            // Job id 1000 is used by both schedule and cancel. Scheduling again with the same id
            // replaces the earlier job.
            JobInfo job = (new JobInfo.Builder(1000, componentName))
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPeriodic(intervalInMillis)
                    .build();

            JobScheduler mgr = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            mgr.schedule(job);

            // Need to request reporting right now?
            if (startTimeInMs - System.currentTimeMillis() < intervalInMillis / 2) {
                AnalyticsLog.debug("SHWReport", "specified startMillis is close, request reporting now");
                requestReporting2(context, false);
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void cancel(Context context) {
            AnalyticsLog.debug("SHWReport", "canceling job with JobScheduler ...");

            JobScheduler mgr = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            // Uses the same id 1000 as schedule, so this cancels the job that schedule set up.
            mgr.cancel(1000);
        }
    }
}
