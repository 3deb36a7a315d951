/*
 * Robolectric test of the vision photo list. It serves two pictures from a mock server, hosts the
 * fragment in VideoLiveFragmentHost and checks that the first list request carries page 1. It then
 * waits for both pictures to reach the list adapter, taps the first one and checks that the detail
 * screen is the next activity started.
 */
package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.vision.MelneFenVisionDetailActivity;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import news.NewsListItem;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** Vision photo list channel (MelneFenVisionFragment): shows the pictures and opens a tapped one. */
@RunWith(AppTestRunner.class)
public class MelneFenVisionFragmentTest {

    @Test
    @SuppressWarnings("unchecked")
    public void picturesAreListedAndATappedOneOpens() throws Exception {
        // The body holds two pictures, ids 3 and 4, so the adapter should end with exactly two
        // items.
        MockWebServer server = Net.answer("get_alls", "[{\"id\":3,\"title\":\"秋色\"},{\"id\":4,\"title\":\"雪景\"}]");
        MelneFenVisionFragment f = Net.host(VideoLiveFragmentHost.class, new MelneFenVisionFragment(), new Intent());
        // The first load must ask for page 1 as a form body, and the body must be nothing else.
        assertEquals("page=1", Net.next(server, "get_alls").getBody().readUtf8());
        // The adapter is read from the RecyclerView with id view_holder; the unchecked cast is why
        // the method suppresses the warning.
        SuperBaseAdapter<NewsListItem> adapter = (SuperBaseAdapter<NewsListItem>) ((RecyclerView) f.getView().findViewById(R.id.view_holder)).getAdapter();
        // Loading finishes off the test thread, so the test polls until both items arrive before
        // it reads them.
        Net.until(() -> adapter.getDataCount() == 2);
        assertEquals(2, adapter.getDataCount());

        // The click is sent to the fragment's listener directly, with no row view, for the first
        // item (id 3) at position 0.
        f.onItemClick(null, adapter.getItem(0), 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MelneFenVisionDetailActivity.class.getName(), next.getComponent().getClassName());
    }
}
