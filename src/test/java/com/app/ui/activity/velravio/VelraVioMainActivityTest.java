/*
 * Drives VelraVioMainActivity under Robolectric against the shared mock server, which setUp primes
 * with 404 answers before each test. One test checks only that starting the screen reaches the
 * server for the game's path. The other lays the screen out at a phone size and checks that the
 * back control and the labelled buttons do not overlap. It then opens and closes the rules and
 * ranking panels by taps, and finally sees the start button report the failed load. The word
 * helper turns a visible label into the one view that shows it.
 */
package com.app.ui.activity.velravio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.melnefen.wmjx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.TestServer;

/** Red-envelope draw: VelraVioMainActivity loads the game; on a phone its buttons each have their place, and a finger opens and closes the rules and the ranking. */
@RunWith(AppTestRunner.class)
public class VelraVioMainActivityTest {
    /**
     * The shared mock server from TestServer, fetched again before each test.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        TestServer.clearRequests();
        // Each of the next three requests is answered 404, so the screen never gets the game's
        // details; the toast checked at the end of the phone test depends on this.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(404));
        }
    }

    /**
     * Creates, starts and resumes the screen, then idles the main looper so that posted work,
     * including any request the screen queues, has run before the request for path is taken.
     */
    private RecordedRequest started(Class<? extends Activity> screen, Intent intent, String path) throws InterruptedException {
        Robolectric.buildActivity(screen, intent).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return TestServer.takeRequest(path);
    }

    @Test
    public void gameIsRequested() throws Exception {
        // The only check is that a request for the game's path is taken; the returned request is
        // not inspected.
        started(VelraVioMainActivity.class, new Intent(), "/api/v8.1/subjects/lucks/hongbao");
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void onAPhoneEachButtonHasItsPlaceAndRulesAndRankingOpenUnderAFinger() {
        VelraVioMainActivity game = Robolectric.buildActivity(VelraVioMainActivity.class).setup().get();
        View screen = game.getWindow().getDecorView();
        // assertApart gets the back control plus four labelled controls; 分享 is looked up with
        // OnScreen.withWord instead of word, so it is not held to the exact-text, single-match and
        // shown checks.
        OnScreen.assertApart(game.findViewById(R.id.app_title_back_root), word(screen, "活动规则"),
                word(screen, "排行榜"), OnScreen.withWord(screen, "分享"), word(screen, "开始游戏"));
        OnScreen.tap(word(screen, "活动规则"));
        OnScreen.assertShown(game.findViewById(R.id.smtxt_scroll));
        // sm_click closes the rules panel, after which its scroll view must no longer be shown;
        // ph_click does the same for the ranking below.
        OnScreen.tap(game.findViewById(R.id.sm_click));
        assertFalse(OnScreen.shown(game.findViewById(R.id.smtxt_scroll)));
        OnScreen.tap(word(screen, "排行榜"));
        OnScreen.assertShown(game.findViewById(R.id.phtxt_scroll));
        OnScreen.tap(game.findViewById(R.id.ph_click));
        assertFalse(OnScreen.shown(game.findViewById(R.id.phtxt_scroll)));
        // The game's details did not arrive (404), so 开始游戏 says so.
        OnScreen.tap(word(screen, "开始游戏"));
        assertEquals("获取数据失败,请返回重试！", ShadowToast.getTextOfLatestToast());
    }

    /** The word as the user reads it: a text shown on screen (a finger on it lands on what lies under it). */
    private static View word(View screen, String word) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the word, ignoring case, so the
        // next step keeps only TextViews whose whole text equals it.
        screen.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !(v instanceof TextView) || !word.contentEquals(((TextView) v).getText()));
        // Exactly one match is required, with the word itself as the failure message, so a missing
        // or duplicated label names itself.
        assertEquals(word, 1, found.size());
        OnScreen.assertShown(found.get(0));
        return found.get(0);
    }
}
