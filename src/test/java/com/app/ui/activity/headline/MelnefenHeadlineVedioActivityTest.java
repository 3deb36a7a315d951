/*
 * Drives the video post detail screen under Robolectric against a local server that returns canned
 * JSON for the post, its comments and its like call. Each test registers those answers, starts the
 * activity with the post id as an extra, and waits for the title before it checks anything. The
 * post, the comment list and the like go out as separate requests. So the tests wait on the
 * comments request and on the adapter's row count before they read the list or tap like.
 */
package com.app.ui.activity.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Topic video post detail (MelnefenHeadlineVedioActivity): post, author, comments, like. */
@RunWith(AppTestRunner.class)
public class MelnefenHeadlineVedioActivityTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    /**
     * Registers all three answers before the activity is built, because setup() creates and
     * resumes it and the loads start from there. Returns only once the title reads Clip, so
     * callers start from a filled header.
     */
    private MelnefenHeadlineVedioActivity open() throws Exception {
        server.answer("/api/v8.1/news/31", "{\"id\":31,\"title\":\"Clip\",\"content\":\"<p>x</p>\",\"video\":\"http://127.0.0.1:1/v.mp4\","
                        + "\"commentCount\":2,\"likeCount\":0,\"view\":9,\"topic\":{\"id\":7,\"name\":\"Town\"}}")
                .answer("/api/v8.1/comments/72/31", "[{\"id\":1,\"content\":\"a\"},{\"id\":2,\"content\":\"b\"}]")
                .answer("/api/v8.1/news/31/like", "\"ok\"");
        // The id extra 31 is the number the activity puts into each path registered above; any
        // other id would reach no registered answer.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MelnefenHeadlineVedioActivity.class).putExtra("id", 31);
        MelnefenHeadlineVedioActivity activity = Robolectric.buildActivity(MelnefenHeadlineVedioActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.headline_vedio_detail_title_id);
        VideoLiveFragmentHost.waitFor(() -> "Clip".contentEquals(title.getText()));
        return activity;
    }

    @Test
    public void thePostItsAuthorAndItsCommentsShow() throws Exception {
        MelnefenHeadlineVedioActivity activity = open();
        // The topic name from the post JSON lands in this view. The next checks show the comment
        // count 2 and the topic id 7, which the activity writes into its own intent under topid.
        assertEquals("Town", ((TextView) activity.findViewById(R.id.headling_detail_tth_time_id)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.comment_count_id)).getText().toString());
        assertEquals(7, activity.getIntent().getIntExtra("topid", 0));
        // Waits for the comments request, so the adapter's rows are counted only after the comment
        // answer has been asked for.
        server.await("GET /api/v8.1/comments/72/31");
        SuperBaseAdapter<?> rows = (SuperBaseAdapter<?>) ((RecyclerView) activity.findViewById(R.id.headline_vedio_detail_recommend_id)).getAdapter();
        // header, two comments, recommendations marker
        VideoLiveFragmentHost.waitFor(() -> rows.getData().size() == 4);
        // The comment, like and share bar stands on screen below the scrolling post.
        OnScreen.assertShown(activity.findViewById(R.id.headline_vedio_detail_buttom_root_id));
        OnScreen.assertShown(activity.findViewById(R.id.view_holder));
    }

    @Test
    public void aPostWithoutATopicStillShows() throws Exception {
        // The post JSON has no topic key and the comment array is empty, so the screen must load
        // with neither.
        server.answer("/api/v8.1/news/32", "{\"id\":32,\"title\":\"Solo\",\"content\":\"<p>x</p>\",\"video\":\"http://127.0.0.1:1/v.mp4\","
                        + "\"commentCount\":0,\"likeCount\":0,\"view\":5}")
                .answer("/api/v8.1/comments/72/32", "[]");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MelnefenHeadlineVedioActivity.class).putExtra("id", 32);
        MelnefenHeadlineVedioActivity activity = Robolectric.buildActivity(MelnefenHeadlineVedioActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.headline_vedio_detail_title_id);
        VideoLiveFragmentHost.waitFor(() -> "Solo".contentEquals(title.getText()));
        // The read count ends the time line, with no topic name under it.
        TextView time = activity.findViewById(R.id.headline_vedio_detail_time_id);
        // The failure message carries the whole line, so a wrong suffix shows what was written
        // instead.
        assertTrue(time.getText().toString(), time.getText().toString().endsWith(" | 阅读：5次\n"));
        // Lets the test end only after the comments request has reached the server.
        server.await("GET /api/v8.1/comments/72/32");
    }

    @Test
    public void aLikeIsSentOnceAndCountedOnScreen() throws Exception {
        MelnefenHeadlineVedioActivity activity = open();
        // The comments' answer sets the like count from the post again: it lands before the tap.
        SuperBaseAdapter<?> rows = (SuperBaseAdapter<?>) ((RecyclerView) activity.findViewById(R.id.headline_vedio_detail_recommend_id)).getAdapter();
        VideoLiveFragmentHost.waitFor(() -> rows.getData().size() == 4);
        // The post JSON starts the like count at 0, so after this tap's request the count must
        // read 1.
        activity.findViewById(R.id.comment_zan_id).performClick();
        server.await("GET /api/v8.1/news/31/like");
        TextView likes = activity.findViewById(R.id.like_count_id);
        VideoLiveFragmentHost.waitFor(() -> "1".contentEquals(likes.getText()));

        // A second tap must send nothing. The main looper is idled so that the toast the tap posts
        // is shown, and the server must still have counted exactly one like request.
        activity.findViewById(R.id.comment_zan_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已赞", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.count("GET /api/v8.1/news/31/like"));
    }
}
