/*
 * Robolectric test of the subscription feed hosted in FreelyUserSubscribeActivity. In the first
 * case the user's subscription feed is empty and the news feed has one article. The test checks
 * that the news request is made, that the list gets that article under one header, and that the
 * header's 发现用户 opens the add-subscription screen. The second case serves no bodies at all and
 * checks the ad close button is hidden. It then taps 发现用户 and 我的关注 like a finger and checks that
 * each opens its screen, with the login screen for a logged-out user.
 */
package com.app.ui.fragment.main.jxtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import com.app.ui.T4Support;
import com.app.ui.activity.freely.FreelyUserSubscribeActivity;
import com.app.ui.activity.headline.MelnefenHeadLineSubscribeAddMainActivity;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import app.article.NewsArticle;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Subscription feed (JxttHeadlineSubscribeListFragmenet): no subscriptions fall back to the news feed; "my follows" needs a login. */
@RunWith(AppTestRunner.class)
public class JxttHeadlineSubscribeListFragmenetTest {
    /** The feed as 我的订阅 hosts it. */
    private static JxttHeadlineSubscribeListFragmenet feedOf(FreelyUserSubscribeActivity host) {
        // The feed is the fragment in the sub_fragment_id container of the host; the cast fails if
        // something else sits there.
        return (JxttHeadlineSubscribeListFragmenet) host.getSupportFragmentManager().findFragmentById(R.id.sub_fragment_id);
    }

    @Test
    public void noSubscriptionsShowTheNewsFeedUnderAnAddHeader() throws Exception {
        // The subscription feed's body is an empty array, which is the case that sends the
        // fragment to the news feed.
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/topics/dynamic/20-1", "[]");
        bodies.put("/topics/news/20-1", "[{\"id\":1,\"title\":\"a\",\"type\":1}]");
        T4Support.serve(bodies);
        FreelyUserSubscribeActivity host = Robolectric.buildActivity(FreelyUserSubscribeActivity.class).setup().get();
        JxttHeadlineSubscribeListFragmenet fragment = feedOf(host);
        // Waiting for this news request shows that the empty subscription feed led to loading the
        // news feed.
        T4Support.request("GET /api/v8.1/topics/news/20-1");
        SuperBaseAdapter<NewsArticle> adapter = VideoLiveFragmentHost.listOf(fragment);
        VideoLiveFragmentHost.waitFor(() -> adapter.getDataCount() == 1);
        // Exactly one header, the one that offers to add subscriptions, sits above the single
        // article.
        assertEquals(1, adapter.getHeaderCount());
        OnScreen.withWord(adapter.getHeaderLayout(), "发现用户").performClick();
        assertEquals(MelnefenHeadLineSubscribeAddMainActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void myFollowsAsksALoggedOutUserToLogIn() throws Exception {
        // No bodies are served, so no ad arrives and no feed content loads.
        T4Support.serve(new LinkedHashMap<>());
        FreelyUserSubscribeActivity host = Robolectric.buildActivity(FreelyUserSubscribeActivity.class).setup().get();
        JxttHeadlineSubscribeListFragmenet fragment = feedOf(host);
        // 发现用户 and 我的关注 stand above the feed, each taking a finger's tap; no "×" of an ad
        // that never came.
        assertFalse(OnScreen.shown(fragment.getView().findViewById(R.id.xf_close_id)));
        // OnScreen.tap acts like a finger, unlike performClick, so the target must be visible and
        // large enough to hit.
        OnScreen.tap(OnScreen.withWord(fragment.getView(), "发现用户"));
        assertEquals(MelnefenHeadLineSubscribeAddMainActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        OnScreen.tap(OnScreen.withWord(fragment.getView(), "我的关注"));
        // The login activity is named by its class name string; no user is logged in here, so
        // following asks for a login.
        assertEquals("com.app.ui.activity.user.WmjxUserLoginMainActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
