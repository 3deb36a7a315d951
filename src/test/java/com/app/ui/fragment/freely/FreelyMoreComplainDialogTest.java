/*
 * Robolectric tests of FreelyMoreComplainDialog shown over a VideoLiveFragmentHost activity. One
 * test checks three things: a true "follows" extra turns the follow label into 取消关注, picking a
 * report reason posts that reason's text, and a confirming toast follows. The other checks that
 * blacklisting posts to the server, toasts, and stores a BlacklistEntry in the local database.
 * Both tests call T4Support.serve with an empty body map before the dialog is shown, so the stub
 * server is up before the dialog sends anything.
 */
package com.app.ui.fragment.freely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import bean.BlacklistEntry;
import db.DbQuery;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** More sheet on a user/article (FreelyMoreComplainDialog): follow label, report reasons, blacklist. */
@RunWith(AppTestRunner.class)
public class FreelyMoreComplainDialogTest {
    /**
     * Extras go onto the host activity's intent, so the dialog reads them through its host;
     * bind(5, 12) supplies the 5 and 12 that the complaint path and the blacklist path below
     * carry.
     */
    private static FreelyMoreComplainDialog show(Intent extras) {
        Intent intent = new Intent(ThisAppApplication.getInstance(), VideoLiveFragmentHost.class).putExtras(extras);
        VideoLiveFragmentHost host = Robolectric.buildActivity(VideoLiveFragmentHost.class, intent).setup().get();
        FreelyMoreComplainDialog dialog = new FreelyMoreComplainDialog();
        dialog.bind(5, 12);
        dialog.show(host.getSupportFragmentManager(), "more");
        // Draining the main looper runs the pending show transaction, so getView() is non-null by
        // the time the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void reportPostsTheChosenReason() throws Exception {
        T4Support.serve(new LinkedHashMap<>());
        FreelyMoreComplainDialog dialog = show(new Intent().putExtra("follows", true));
        View root = dialog.getView();
        assertEquals("取消关注", ((TextView) root.findViewById(R.id.gz_id)).getText().toString());
        root.findViewById(R.id.jb_id).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.secondLayout).getVisibility());
        // keywordTv1 sits in secondLayout, which only becomes visible after the jb_id click; its
        // text is the explains value asserted below.
        root.findViewById(R.id.keywordTv1).performClick();
        // the sheet closes at once; the report outlives it and is confirmed
        RecordedRequest report;
        // Requests are taken in arrival order and skipped until the complaint POST turns up; if
        // five seconds pass with none queued, takeRequest returns null, the loop ends and
        // assertNotNull fails.
        do {
            report = TestServer.get().takeRequest(5, TimeUnit.SECONDS);
        } while (report != null && !"POST /api/v8.1/users/articles/5/complaint".equals(report.getMethod() + " " + report.getPath()));
        assertNotNull("no report sent", report);
        assertEquals("{\"explains\":\"低俗色情\"}", report.getBody().readUtf8());
        // The toast comes from the report's response, so the test polls for it rather than reading
        // it straight after the request.
        T4Support.waitFor(() -> "举报提交成功，等待审核！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("举报提交成功，等待审核！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void blacklistingIsSentAndKeptLocally() throws Exception {
        T4Support.serve(new LinkedHashMap<>());
        FreelyMoreComplainDialog dialog = show(new Intent());
        // lh_id triggers the blacklist POST for user 12; the toast and the database row both
        // depend on its response being handled.
        dialog.getView().findViewById(R.id.lh_id).performClick();
        T4Support.request("POST /api/v8.1/users/12/black");
        T4Support.waitFor(() -> "拉黑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        // Exactly one row with id 12 is expected, so a duplicated insert fails this as surely as a
        // missing one.
        assertEquals(1, ThisAppApplication.getDatabase().query(new DbQuery<>(BlacklistEntry.class).whereEquals("id", 12)).size());
    }
}
