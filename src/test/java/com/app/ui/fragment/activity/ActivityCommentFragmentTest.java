/*
 * Opens an activity's tourism detail screen and checks that its comment fragment pages the
 * activity's comments, with the activity body in a WebView shown as the list's header. The server
 * answers the detail and the comments by path, and comments() finds the fragment among those the
 * activity added.
 */
package com.app.ui.fragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.activity.tourism.ActivityTourismDetailActivity;
import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** Activities: ActivityCommentFragment pages the comments of an activity under its web body. */
@RunWith(AppTestRunner.class)
public class ActivityCommentFragmentTest {

    /**
     * Searches the fragments the activity added and fails the test with an AssertionError if none
     * is a comment list.
     */
    private static ActivityCommentFragment comments(ActivityTourismDetailActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ActivityCommentFragment) {
                return (ActivityCommentFragment) f;
            }
        }
        throw new AssertionError("no comment list");
    }

    @Test
    public void commentsOfTheActivityLoadUnderItsBody() throws Exception {
        // Two path and body pairs are registered: the detail for activity 7 and a comments list
        // with two entries.
        MockWebServer server = Net.answer("/enlists/7", "{\"ID\":7,\"Title\":\"Lake\",\"Content\":\"<p>Boat trip</p>\"}",
                "/comments/", "[{\"id\":1,\"Text\":\"a\"},{\"id\":2,\"Text\":\"b\"}]");
        ActivityTourismDetailActivity a = Robolectric.buildActivity(ActivityTourismDetailActivity.class,
                new Intent().putExtra("id", 7)).setup().get();
        // The first comment page is asked for with the activity's id 7 in the path.
        assertEquals("/api/v8.1/comments/3/7/10-1", Net.next(server, "/10-").getPath());
        ActivityCommentFragment f = comments(a);
        // the web body as header, the placeholder row, then the two comments
        Net.until(() -> Net.rows(f.getView()) == 4);
        // Four rows means the two comments were added after the header and the placeholder row.
        assertEquals(4, Net.rows(f.getView()));
        SuperBaseAdapter<?> list = (SuperBaseAdapter<?>) ((RecyclerView) f.getView().findViewById(R.id.view_holder)).getAdapter();
        WebView body = list.getHeaderLayout().findViewById(R.id.activity_detail_web_id);
        // The header's WebView is filled through loadDataWithBaseURL with the detail's Content
        // HTML, so the body text is in the loaded data.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("Boat trip"));
    }
}
