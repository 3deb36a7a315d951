package com.app.ui.fragment.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.ui.activity.user.UserFeedBackActivity;
import com.google.android.material.tabs.TabLayout;
import com.melnefen.wmjx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Feedback: UserFeedBackActivity with its form (FeedBackLeftFragment: text required, category, submit) and help page (FeedBackRightFragment: service number). */
@RunWith(AppTestRunner.class)
public class FeedBackLeftFragmentTest {
    private MockWebServer server;
    private UserFeedBackActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        TestServer.clearRequests();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().endsWith("/cstn")) {
                    return new MockResponse().setBody("{\"Content\":\"0791-12345\"}");
                }
                return new MockResponse().setBody("\"ok\"");
            }
        });
        activity = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void hostShowsBothTabsAndTheHelpPageShowsTheServiceNumber() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.facdback_tab_id);
        assertEquals(2, tabs.getTabCount());
        assertEquals("体验问题", tabs.getTabAt(0).getText().toString());
        assertEquals("投诉、举报", tabs.getTabAt(1).getText().toString());

        RecordedRequest request = TestServer.takeRequest("/api/v8.1/helps/wmjx/cstn");
        assertEquals("/api/v8.1/helps/wmjx/cstn", request.getPath());
        TextView tel = fragment(FeedBackRightFragment.class).getView().findViewById(R.id.tel);
        idleUntil(() -> "0791-12345".contentEquals(tel.getText()));
        assertEquals("0791-12345", tel.getText().toString());
    }

}
