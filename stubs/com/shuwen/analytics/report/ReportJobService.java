package com.shuwen.analytics.report;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * Stand-in for the Shuwen analytics SDK's scheduled report job (the SDK is not served here). The
 * stand-in records nothing, so each run has nothing to report and ends at once.
 */
public class ReportJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
