/*
 * Checks the paper main fragment, hosted through Net.host. Once shown, it requests getPaper and
 * shows a two-page pager while its stateView stays hidden. Confirming a date the server has no
 * issue for leaves those pages shown. A server with no answers leaves the content container gone
 * and no pager added. The pager helper finds the PagerFragment among the fragment's children and
 * is shared with PagerFragmentTest.
 */
package com.melnefen.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.ui.activity.volunteer.Net;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** E-newspaper main: once shown it asks for today's paper and shows its pages, which a date with no issue leaves shown; a failed load hides the content. */
@RunWith(AppTestRunner.class)
public class PaperMainFragmentTest {
    @After
    public void tearDown() {
        PaperNet.restore();
    }

    @Test
    public void shownFragmentShowsThePaperAndKeepsItForADateWithNoIssue() throws Exception {
        MockWebServer server = PaperNet.answer("/app/v4/paper/getPaper", PaperNet.PAPER);
        PaperMainFragment f = Net.host(PaperMainFragment.Companion.newInstance(0, -1, false), null);
        RecordedRequest r = testsupport.TestServer.takeRequest("/app/v4/paper/getPaper");
        // The width parameter comes first; the path ends with an empty url parameter and
        // channelId=0.
        assertTrue(r.getPath(), r.getPath().startsWith("/app/v4/paper/getPaper?width="));
        assertTrue(r.getPath(), r.getPath().endsWith("&url&channelId=0"));
        Net.until(() -> pager(f) != null && pager(f).getView() != null);
        // Two pages, one for each news_b entry in PaperNet.PAPER.
        assertEquals(2, pager(f).getBinding().viewPager.getAdapter().getItemCount());
        OnScreen.assertShown(pager(f).getBinding().viewPager);
        assertFalse(OnScreen.shown(f.getBinding().stateView));
        // a date with no issue (the server has none) leaves the pages shown
        f.onSelectDate();
        // Confirms the date dialog that onSelectDate opened by its 确定 button.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        Net.next(server, "/getPaperTimeByDate");
        // The container is visible again once the date's answer has been handled.
        Net.until(() -> f.getBinding().contentContainer.getVisibility() == View.VISIBLE);
        OnScreen.assertShown(pager(f).getBinding().viewPager);
        assertFalse(OnScreen.shown(f.getBinding().stateView));
    }

    /**
     * Depth-first search for a TextView whose text equals the given one exactly; it clicks the
     * first match and returns performClick's result, and a true result stops the search.
     */
    private static boolean tap(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (tap(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void failedLoadHidesTheContent() throws Exception {
        // No path is answered, so the getPaper request fails.
        MockWebServer server = PaperNet.answer();
        PaperMainFragment f = Net.host(PaperMainFragment.Companion.newInstance(0, -1, false), null);
        Net.next(server);
        Net.until(() -> f.getBinding().contentContainer.getVisibility() == View.GONE);
        assertEquals(View.GONE, f.getBinding().contentContainer.getVisibility());
        // A failed load adds no PagerFragment child.
        assertNull(pager(f));
    }

    /**
     * Returns the first PagerFragment among the child fragments, or null while none has been added
     * yet.
     */
    static PagerFragment pager(PaperMainFragment f) {
        for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
            if (child instanceof PagerFragment) {
                return (PagerFragment) child;
            }
        }
        return null;
    }
}
