package com.app.t5probe;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import testsupport.AppTestRunner;
import testsupport.TestServer;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import java.util.concurrent.TimeUnit;

@RunWith(AppTestRunner.class)
public class T5ProbeTest {
    static final String[] ACTS = {
        "com.app.ui.activity.bbs.BBsDetailActivity", "com.app.ui.activity.user.UserBBsMainActivity",
        "com.app.ui.activity.column.NewColumnWzListActivity", "com.app.ui.activity.wz.WzDetailActivty",
        "com.app.ui.activity.wz.WzOfficialReplyActivity", "com.app.ui.activity.wz.WzUserReplyActivity",
        "com.app.ui.activity.user.UserWzMainActivity", "com.app.ui.activity.complaint.ComplaintReleaseActivity",
        "com.app.ui.activity.complaint.ComplaintMainActivity", "com.app.ui.activity.broke.MelnefenBrokeActivity",
        "com.app.ui.activity.broke.BrokeDetailActivty", "com.app.ui.activity.take.CivilizedTakeDetailActivty",
        "com.app.ui.activity.take.CivilizedOfficialReplyActivity", "com.app.ui.activity.user.UserActivityCenterActivity",
        "com.app.ui.activity.activity.tourism.ActivityTourismDetailActivity", "com.app.ui.activity.activity.tourism.TourismAppointmentActivity",
        "com.app.ui.activity.activity.tourism.TourismAppointmentDetailActivity", "com.app.ui.activity.user.UserActivityMainActivity",
        "com.app.ui.activity.activity.topic.ActivityTopicMainActivity", "com.app.ui.activity.activity.vote.ActivityVoteActivity",
        "com.app.ui.activity.activity.vote.ActivityProjectDetailActivity", "com.app.ui.activity.activity.vote.ActivityVotePlayerActivity",
        "com.app.ui.activity.activity.vote.ActivityVotePlayerSortActivity", "com.app.ui.activity.activity.vote.ActivityVoteChildrenActivity",
        "com.app.ui.activity.activity.vote.ActivityVotePostActivity", "com.app.ui.activity.newyear.NewYearSendActivity",
        "com.app.ui.activity.newyear.NewsYearCameraActivity", "com.app.ui.activity.newyear.NewYearProgressWebActivity",
        "com.app.ui.activity.velravio.VelraVioMainActivity"};

    @Test
    public void probe() throws Exception {
        MockWebServer server = TestServer.get();
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest r) { return new MockResponse().setResponseCode(404); }
        });
        StringBuilder out = new StringBuilder();
        for (String name : ACTS) {
            TestServer.clearRequests();
            out.append("== ").append(name).append('\n');
            try {
                Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(name);
                Intent i = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("id", 7).putExtra("type", 0);
                Activity a = Robolectric.buildActivity(c, i).setup().get();
                Thread.sleep(300);
                shadowOf(Looper.getMainLooper()).idle();
                RecordedRequest r;
                while ((r = server.takeRequest(300, TimeUnit.MILLISECONDS)) != null) out.append("  ").append(r.getMethod()).append(' ').append(r.getPath()).append('\n');
                out.append("  finishing=").append(a.isFinishing()).append(" next=").append(shadowOf(a).getNextStartedActivity()).append('\n');
            } catch (Throwable t) {
                out.append("  EXC ").append(t).append('\n');
                Throwable c = t; while (c.getCause() != null) c = c.getCause();
                out.append("  ROOT ").append(c).append(" @ ").append(c.getStackTrace().length > 0 ? c.getStackTrace()[0] : "").append('\n');
            }
        }
        java.nio.file.Files.write(java.nio.file.Paths.get("/tmp/t5probe.txt"), out.toString().getBytes());
    }
}
