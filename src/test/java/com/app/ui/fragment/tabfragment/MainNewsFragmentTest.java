/*
 * Tests how the news tabs load their channel navigation from the shared TestServer. Before each
 * test, recorded requests are cleared and stored MyItemEntity rows are deleted, so every test
 * starts with an empty channel table. host() adds a fragment to a bare FragmentActivity. The tests
 * check three things: MainNewsFragment's GET of /navigations/me and its error state after a 500;
 * that WmjxInformationFragment asks only when onSecondaryAction runs; and that channel events
 * arriving before any tab exists leave the error view up and start no activity.
 */
package com.app.ui.fragment.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.app.ThisAppApplication;
import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.wmjx.WmjxInformationFragment;
import com.app.ui.view.EmptyLayout;
import com.melnefen.wmjx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.util2.PhotoItem;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** News tab: MainNewsFragment / WmjxInformationFragment load the channel navigation and build the channel tabs. */
@RunWith(AppTestRunner.class)
public class MainNewsFragmentTest {
    private final MockWebServer server = TestServer.get();

    @Before
    public void drain() throws InterruptedException {
        TestServer.clearRequests();
        // Channel rows saved to the database by an earlier test are removed here.
        ThisAppApplication.getDatabase().deleteAll(MyItemEntity.class);
    }

    private <T extends Fragment> T host(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view exists when host returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void newsTabAsksForItsChannelsAndShowsTheErrorStateWhenThatFails() throws InterruptedException {
        // The 500 is queued before hosting, since the request goes out as the fragment is created.
        server.enqueue(new MockResponse().setResponseCode(500));
        MainNewsFragment fragment = host(new MainNewsFragment());
        RecordedRequest request = Net.next(server, "/navigations/");
        assertEquals("GET /api/v8.1/navigations/me", request.getMethod() + " " + request.getPath());
        EmptyLayout error = fragment.getView().findViewById(R.id.error_layout);
        // the answer is handed to the main looper from RxHttp's thread
        VideoLiveFragmentHost.waitFor(() -> error.getErrorState() == 1);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(1, error.getErrorState());
    }

    @Test
    public void informationTabLoadsOnlyWhenShown() throws InterruptedException {
        WmjxInformationFragment fragment = host(new WmjxInformationFragment());
        // (a request an earlier test's screen still sends may arrive meanwhile)
        for (RecordedRequest early; (early = server.takeRequest(500, TimeUnit.MILLISECONDS)) != null; ) {
            assertNotEquals("/api/v8.1/navigations/me", early.getPath());
        }
        server.enqueue(new MockResponse().setResponseCode(500));
        // The navigation request is expected only after this call, and it gets the 500 queued just
        // above.
        fragment.onSecondaryAction();
        assertEquals("/api/v8.1/navigations/me", Net.next(server, "/navigations/").getPath());
    }

    @Test
    public void channelEventsBeforeTheTabsAreBuiltAreLeftAlone() throws InterruptedException {
        server.enqueue(new MockResponse().setResponseCode(500));
        MainNewsFragment fragment = host(new MainNewsFragment());
        Net.next(server, "/navigations/");
        EmptyLayout error = fragment.getView().findViewById(R.id.error_layout);
        VideoLiveFragmentHost.waitFor(() -> error.getErrorState() == 1);
        // The city list's reselect, and a jump to the first channel of a type, as delivered.
        fragment.onEventMainThread(new PhotoItem().setPosition(9035));
        fragment.onEventMainThread(new PhotoItem().setPosition(9074).setData("").setExtra(2));
        // Both events came after the load failed, so no tabs exist; the error view must stay
        // visible and no activity may have been started.
        assertEquals(View.VISIBLE, error.getVisibility());
        assertNull(shadowOf(fragment.getActivity()).getNextStartedActivity());
    }
}
