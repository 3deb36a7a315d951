package com.melnefen.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.ui.activity.volunteer.Net;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;

/** E-newspaper main: once shown it asks for today's paper and shows its pages; a failed load hides the content. */
@RunWith(AppTestRunner.class)
public class PaperMainFragmentTest {
    @After
    public void tearDown() {
        PaperNet.restore();
    }

    @Test
    public void shownFragmentLoadsThePaperAndShowsItsPages() throws Exception {
        MockWebServer server = PaperNet.answer("/app/v4/paper/getPaper", PaperNet.PAPER);
        PaperMainFragment f = Net.host(PaperMainFragment.Companion.newInstance(0, -1, false), null);
        RecordedRequest r = testsupport.TestServer.takeRequest("/app/v4/paper/getPaper");
        assertTrue(r.getPath(), r.getPath().startsWith("/app/v4/paper/getPaper?width="));
        assertTrue(r.getPath(), r.getPath().endsWith("&url&channelId=0"));
        Net.until(() -> pager(f) != null && pager(f).getView() != null);
        assertEquals(2, pager(f).getBinding().viewPager.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, f.getBinding().contentContainer.getVisibility());
    }

    @Test
    public void failedLoadHidesTheContent() throws Exception {
        MockWebServer server = PaperNet.answer();
        PaperMainFragment f = Net.host(PaperMainFragment.Companion.newInstance(0, -1, false), null);
        Net.next(server);
        Net.until(() -> f.getBinding().contentContainer.getVisibility() == View.GONE);
        assertEquals(View.GONE, f.getBinding().contentContainer.getVisibility());
        assertNull(pager(f));
    }

    static PagerFragment pager(PaperMainFragment f) {
        for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
            if (child instanceof PagerFragment) {
                return (PagerFragment) child;
            }
        }
        return null;
    }
}
