/*
 * Checks the topic list screen against served JSON pages. listOf reaches the list's adapter
 * through its RecyclerView. Each test waits until the adapter holds the expected row count and
 * then taps a row by calling onItemClick directly. By default a tap starts the topic screen with
 * the topic's id. With type 1 the screen acts as a picker: it returns the tapped entry as its
 * result and finishes.
 */
package com.app.ui.activity.freely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import app.topical.TopicalEntry;
import testsupport.AppTestRunner;

/** 话题榜 (FreelyListofTopicsActivity): topic ranking opening a topic; in pick mode an unknown keyword is offered as a new topic. */
@RunWith(AppTestRunner.class)
public class FreelyListofTopicsActivityTest {
    /**
     * The cast is unchecked because getAdapter returns a plain RecyclerView.Adapter; if
     * view_holder held another adapter type, the first use would throw ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static SuperBaseAdapter<TopicalEntry> listOf(Activity activity) {
        return (SuperBaseAdapter<TopicalEntry>) ((RecyclerView) activity.findViewById(R.id.view_holder)).getAdapter();
    }

    @Test
    public void rankingOpensTheTappedTopic() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        // Two topics are served so that the second one, id 5, can be tapped and told apart from
        // the first.
        bodies.put("/topicals/20-1", "[{\"id\":4,\"title\":\"春天\"},{\"id\":5,\"title\":\"夏天\"}]");
        T4Support.serve(bodies);
        FreelyListofTopicsActivity activity = Robolectric.buildActivity(FreelyListofTopicsActivity.class).setup().get();
        // The awaited path is the served fragment under the screen's API prefix.
        T4Support.request("GET /api/v8.1/topicals/20-1");
        SuperBaseAdapter<TopicalEntry> adapter = listOf(activity);
        // Rows arrive asynchronously, and tapping before the count is reached could make
        // getItem(1) fail.
        VideoLiveFragmentHost.waitFor(() -> adapter.getDataCount() == 2);
        // Position 1 is the second entry, so the started screen must carry id 5 and not 4.
        activity.onItemClick(null, adapter.getItem(1), 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FreelyTopicMainListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getIntExtra("id", 0));
    }

    @Test
    public void pickModeOffersAnUnknownKeywordAsANewTopic() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        // An empty array means the search for "abc" finds no existing topic.
        bodies.put("/topicals/search/abc/20-1", "[]");
        T4Support.serve(bodies);
        FreelyListofTopicsActivity activity = Robolectric.buildActivity(FreelyListofTopicsActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        ((EditText) activity.findViewById(R.id.key_id)).setText("abc");
        // Typing "abc" into key_id leads to this search request, which carries the keyword in its
        // path.
        T4Support.request("GET /api/v8.1/topicals/search/abc/20-1");
        SuperBaseAdapter<TopicalEntry> adapter = listOf(activity);
        // The server returned nothing, yet one row is expected: the typed keyword itself.
        VideoLiveFragmentHost.waitFor(() -> adapter.getDataCount() == 1);
        activity.onItemClick(null, adapter.getItem(0), 0);
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The result carries the picked entry as a Serializable under "_data"; its title is the
        // typed keyword and its id is 0.
        TopicalEntry picked = (TopicalEntry) shadow.getResultIntent().getSerializableExtra("_data");
        assertEquals("abc", picked.getTitle());
        assertEquals(0, picked.getId());
    }
}
