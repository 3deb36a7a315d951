/*
 * Robolectric test of the jxtt paper tab. The first case hands the tab a news item with an empty
 * image and checks that a dialog tagged poster shows the day of the paper time. The second case
 * makes the first paper load end in the retry state. It then serves PaperNet.PAPER, taps the retry
 * text like a finger, and checks that the paper's content container becomes visible with room.
 * PaperNet is restored after each test.
 */
package com.app.ui.fragment.main.jxtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.paper.PaperMainFragment;
import com.melnefen.paper.PaperNet;
import com.melnefen.paper.entity.NewsB;
import com.melnefen.wmjx.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.TestServer;

/** Jxtt paper tab: a news chosen in the paper opens its poster dialog; after a failed load a finger on the retry loads the paper again. */
@RunWith(AppTestRunner.class)
public class JxttMelneFenProgessWebFragmentTest {
    /**
     * PaperNet's network setup is restored after every test so one test's answers do not leak into
     * the next.
     */
    @After
    public void tearDown() {
        PaperNet.restore();
    }

    @Test
    public void chosenNewsOpensItsPoster() {
        // The tab is hosted with no intent.
        JxttMelneFenProgessWebFragment tab = Net.host(new JxttMelneFenProgessWebFragment(), null);
        NewsB news = new NewsB();
        news.setNews_img("");
        news.setNews_name("A1");
        news.setPaper_time("2024-05-06");
        // The image is empty and only the name and paper time are set, so the poster is built from
        // these fields alone.
        tab.onNewsSelected(news);
        // Idling the main looper runs the posted work that shows the poster dialog before the test
        // looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment poster = tab.requireActivity().getSupportFragmentManager().findFragmentByTag("poster");
        assertNotNull(poster);
        // The poster's day field shows only the two-digit day taken from the paper time, here 06.
        assertEquals("06", ((TextView) poster.getView().findViewById(R.id.day)).getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFingerOnTheRetryLoadsThePaperAgain() throws Exception {
        // PaperNet is set up with no paper, and the test then expects the first getPaper load to
        // end in the retry state.
        PaperNet.answer();
        JxttMelneFenProgessWebFragment tab = Net.host(new JxttMelneFenProgessWebFragment(), null);
        // This call leads to the first getPaper request that is taken next.
        tab.onSecondaryAction();
        TestServer.takeRequest("/app/v4/paper/getPaper");
        // The paper view is the child fragment in the contentid container; it is kept so its
        // binding can be checked after the reload.
        PaperMainFragment paper = (PaperMainFragment) tab.getChildFragmentManager().findFragmentById(R.id.contentid);
        Net.until(() -> OnScreen.shown(retry(tab)));
        // The paper body is only served now, so the request sent by the retry succeeds where the
        // first one did not.
        Net.answer("/app/v4/paper/getPaper", PaperNet.PAPER);
        OnScreen.tap(OnScreen.withWord(tab.getView(), RETRY));
        TestServer.takeRequest("/app/v4/paper/getPaper");
        // The content container turns visible only once the reloaded paper is shown.
        Net.until(() -> paper.getBinding().contentContainer.getVisibility() == android.view.View.VISIBLE);
        OnScreen.assertHasRoom(paper.getBinding().contentContainer);
    }

    /**
     * Must match the failure text the tab shows, since retry finds its view by this text.
     */
    private static final String RETRY = "加载失败，点击重试";

    /**
     * Returns the first view in the tab containing the retry text, or null when no such view
     * exists yet.
     */
    private static android.view.View retry(Fragment tab) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        tab.getView().findViewsWithText(found, RETRY, android.view.View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }
}
