/*
 * Checks which feed the subscribe fragment shows. T4Support.serve answers the given paths. When
 * the dynamic feed has entries, its two articles are listed with no header. When it is empty, the
 * news feed is requested and listed under a single header, which holds one 发现用户 entry that opens
 * the subscribe-add activity.
 */
package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.ui.T4Support;
import com.app.ui.activity.headline.MelnefenHeadLineSubscribeAddMainActivity;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.article.NewsArticle;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** 头条订阅 feed (HeadlineSubscribeListFragmenet): subscribed topics' dynamic feed, else the news feed with an "add" header. */
@RunWith(AppTestRunner.class)
public class HeadlineSubscribeListFragmenetTest {
    /**
     * Two articles, with ids 1 and 2, both of type 1. Each test expects a data count of 2 from it.
     */
    private static final String TWO = "[{\"id\":1,\"title\":\"a\",\"type\":1},{\"id\":2,\"title\":\"b\",\"type\":1}]";

    @Test
    public void showsTheSubscribedTopicsFeed() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/topics/dynamic/20-1", TWO);
        T4Support.serve(bodies);
        HeadlineSubscribeListFragmenet fragment = new HeadlineSubscribeListFragmenet();
        VideoLiveFragmentHost.show(fragment);
        T4Support.request("GET /api/v8.1/topics/dynamic/20-1");
        SuperBaseAdapter<NewsArticle> adapter = VideoLiveFragmentHost.listOf(fragment);
        VideoLiveFragmentHost.waitFor(() -> adapter.getDataCount() == 2);
        // With a non-empty dynamic feed, the list has no header at all.
        assertEquals(0, adapter.getHeaderCount());
    }

    @Test
    public void noSubscriptionsShowTheNewsFeedUnderAnAddHeader() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        // The empty dynamic answer is what leads to the news request expected below.
        bodies.put("/topics/dynamic/20-1", "[]");
        bodies.put("/topics/news/20-1", TWO);
        T4Support.serve(bodies);
        HeadlineSubscribeListFragmenet fragment = new HeadlineSubscribeListFragmenet();
        VideoLiveFragmentHost host = VideoLiveFragmentHost.show(fragment);
        // The news path is the one the test expects to be requested after the empty dynamic feed.
        T4Support.request("GET /api/v8.1/topics/news/20-1");
        SuperBaseAdapter<NewsArticle> adapter = VideoLiveFragmentHost.listOf(fragment);
        VideoLiveFragmentHost.waitFor(() -> adapter.getDataCount() == 2);
        // Exactly one header is expected above the two news rows.
        assertEquals(1, adapter.getHeaderCount());
        // One 发现用户, and no 我的关注 that nothing handles.
        ArrayList<View> words = new ArrayList<>();
        // Both searches append to the same list, so the size asserted below is the sum of the
        // matches for both words.
        adapter.getHeaderLayout().findViewsWithText(words, "发现用户", View.FIND_VIEWS_WITH_TEXT);
        adapter.getHeaderLayout().findViewsWithText(words, "我的关注", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, words.size());
        OnScreen.withWord(adapter.getHeaderLayout(), "发现用户").performClick();
        // The started activity is read from the host returned by show.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MelnefenHeadLineSubscribeAddMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
