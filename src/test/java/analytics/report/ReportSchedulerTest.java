/*
 * Checks that the application's analytics set-up schedules nothing before privacy consent, and
 * that calling the set-up again after consent leaves a pending periodic job under id 1000 that
 * runs ReportJobService.
 */
package analytics.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;

import com.app.ThisAppApplication;
import com.shuwen.analytics.report.ReportJobService;

import org.junit.Test;
import org.junit.runner.RunWith;

import testsupport.AppTestRunner;
import user.UserManager;

/** Shuwen analytics: start-up schedules the periodic report job, after consent only (the upload's host is fixed, so no upload is tried). */
@RunWith(AppTestRunner.class)
public class ReportSchedulerTest {

    @Test
    public void startUpSchedulesTheReportJobAfterConsent() {
        ThisAppApplication app = ThisAppApplication.getInstance();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        app.initShuwenAnalytics();
        // The first set-up runs before consent, so id 1000 must have no pending job; the same id
        // is looked up again after consent.
        assertNull(jobs.getPendingJob(1000));

        UserManager.getInstance().setPrivacyAgreed(true);
        app.initShuwenAnalytics();
        JobInfo job = jobs.getPendingJob(1000);
        assertEquals(ReportJobService.class.getName(), job.getService().getClassName());
        assertTrue(job.isPeriodic());
        // 15 * 60 * 1000 = 900000 ms, so the job repeats every fifteen minutes.
        assertEquals(15 * 60 * 1000L, job.getIntervalMillis());
    }
}
