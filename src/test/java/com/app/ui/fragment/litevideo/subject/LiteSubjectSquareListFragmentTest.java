/*
 * Checks that the subject square fragment sends no request when it is merely shown, loads when
 * asked, and does not load a second time. The rule's server answers and counts requests to the one
 * square path.
 */
package com.app.ui.fragment.litevideo.subject;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.litevideo.subject.LiteUserSubjectActivity;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.topical.TopicalDetail;
import testsupport.AppTestRunner;

/** Short-video subject square (LiteSubjectSquareListFragment, channel pushType 67). */
@RunWith(AppTestRunner.class)
public class LiteSubjectSquareListFragmentTest {
    /**
     * The single path every answer and request check in this test refers to.
     */
    private static final String SQUARE = "/api/v8.1/topicals/square/20-1";

    @Rule
    public final VideoLiveServer server = new VideoLiveServer();


    @Test
    public void withoutLoadOnShowItWaitsUntilAskedAndThenLoadsOnce() throws Exception {
        server.answer(SQUARE, "[{\"id\":4,\"title\":\"春游\"}]");
        LiteSubjectSquareListFragment fragment = new LiteSubjectSquareListFragment();
        VideoLiveFragmentHost.show(fragment);
        // Showing the fragment alone must not reach the server.
        server.assertNotAsked("GET " + SQUARE);

        // The first ask loads the one answered subject, which is shown as its title with a leading
        // "#".
        fragment.onSecondaryAction();
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment).getData().size() == 1);
        RecyclerView list = fragment.getView().findViewById(R.id.view_holder);
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.shownRow(list, "#春游") != null);
        // Pulling the list refreshes it: it is the refresh layout's content (an empty one would show its warning).
        assertEquals(R.id.fg_refresh, ((View) list.getParent()).getId());
        // A two-row answer is registered before the second ask. If the fragment loaded again, the
        // list would grow to 2, so the expected size of 1 shows the second ask was ignored.
        server.answer(SQUARE, "[{\"id\":4},{\"id\":5}]");
        fragment.onSecondaryAction();
        // The sleep gives any second request time to arrive, and idling the main looper delivers
        // any result it brought, before the row count is read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, VideoLiveFragmentHost.listOf(fragment).getData().size());
    }
}
