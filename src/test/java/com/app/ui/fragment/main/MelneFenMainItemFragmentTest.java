/*
 * Three tests cover the channel news list. The first builds the fragment with newInstance("12")
 * and expects a request under /channels/wmjx-12 and two rows on screen. The second builds the
 * horizontal scrolling ad strip alone in a plain activity and measures how far it scrolls over a
 * fixed span. It drags the strip with synthetic touches, checks that the same distance is covered
 * afterwards, then idles 30 seconds and checks it still moves. The third serves one row of type 34
 * whose extend has load 1, and expects a request for that row's vote.
 */
package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.volunteer.Net;
import com.app.ui.adapter.advert.AdvertScrollTextItemGroupAdapter;
import com.app.ui.view.AutoScrollRecyclerView;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.model5.ContentItem;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/**
 * Channel news list: MelneFenMainItemFragment (the channel's first page is asked for and its rows
 * shown; a vote row that loads its own options asks for its vote).
 */
@RunWith(AppTestRunner.class)
public class MelneFenMainItemFragmentTest {

    @Test
    public void channelPageRowsAreShown() throws Exception {
        MockWebServer server = Net.answer("/channels/", "[{\"id\":1,\"type\":2,\"title\":\"一\"},{\"id\":2,\"type\":2,\"title\":\"二\"}]",
                "/ads/", "[]");
        // newInstance puts "12" where the channel argument goes; the first request path must start
        // with wmjx-12.
        MelneFenMainItemFragment fragment = MelneFenMainItemFragment.newInstance("12");
        Net.host(fragment, new Intent());
        String path = Net.next(server, "/channels/").getPath();
        assertTrue(path, path.startsWith("/api/v8.1/channels/wmjx-12"));
        Net.until(() -> Net.rows(fragment.getView()) == 2);
        OnScreen.assertRowShown(fragment.getView().findViewById(R.id.view_holder), "二");
    }

    @Test
    public void aScrollingAdStripKeepsItsPaceAfterAFingerDragsItAndGoesOnPastItsEnd() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // The strip of scrolling ads, as the channel list builds its row.
        AutoScrollRecyclerView strip = new AutoScrollRecyclerView(screen);
        strip.setLayoutManager(new LinearLayoutManager(screen, RecyclerView.HORIZONTAL, false));
        AdvertScrollTextItemGroupAdapter ads = new AdvertScrollTextItemGroupAdapter(screen);
        strip.setAdapter(ads);
        List<ContentItem> items = new ArrayList<>();
        for (String title : new String[] {"广告一", "广告二"}) {
            ContentItem item = new ContentItem();
            item.setTitle(title);
            items.add(item);
        }
        ads.addData(items);
        screen.setContentView(strip);
        strip.startScroll();
        OnScreen.assertShown(strip);
        // Twenty frames of 16 ms make 320 ms of main-looper time. Every measurement below uses
        // this same span, so the distances can be compared.
        Duration frames = Duration.ofMillis(16 * 20);
        int before = strip.computeHorizontalScrollOffset();
        shadowOf(Looper.getMainLooper()).idleFor(frames);
        // The pace is the offset gained over one span before any touch; it must be positive, so
        // the strip is already moving.
        int pace = strip.computeHorizontalScrollOffset() - before;
        assertTrue(pace > 0);
        // A finger, put down on an ad, drags the strip back a little and lets go.
        View ad = strip.getChildAt(0).findViewById(R.id.advert_scrolltext_item_root_id);
        int[] at = new int[2];
        ad.getLocationInWindow(at);
        // The centre of the first ad in window coordinates, so events dispatched at the root land
        // on the ad.
        float x = at[0] + ad.getWidth() / 2f, y = at[1] + ad.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Each row holds the action, the time offset in ms and the x shift in px. Down comes at 0,
        // moves to +15 at 400 ms and +30 at 800 ms, and up comes at 1200 ms. Moving right pulls a
        // horizontal list back.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 0, 0}, {MotionEvent.ACTION_MOVE, 400, 15}, {MotionEvent.ACTION_MOVE, 800, 30}, {MotionEvent.ACTION_UP, 1200, 30}};
        for (int[] m : moves) {
            // Every event shares the same down time, so together they form one gesture.
            strip.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + m[1], m[0], x + m[2], y, 0));
        }
        before = strip.computeHorizontalScrollOffset();
        shadowOf(Looper.getMainLooper()).idleFor(frames);
        // Exact equality: after the drag the strip must cover the same distance per span as
        // before.
        assertEquals(pace, strip.computeHorizontalScrollOffset() - before);
        // Past its end it starts again from the first ad, and goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After 30 s of idling the strip has run past its two ads; a change over one more span
        // shows it still scrolls.
        before = strip.computeHorizontalScrollOffset();
        shadowOf(Looper.getMainLooper()).idleFor(frames);
        assertNotEquals(before, strip.computeHorizontalScrollOffset());
    }

    @Test
    public void aVoteRowAsksForItsVote() throws Exception {
        // A row of type 34 with extend.load 1 is a vote row that loads its own options; its id, 7,
        // is the vote asked for.
        MockWebServer server = Net.answer("/channels/", "[{\"id\":7,\"type\":34,\"title\":\"投票\",\"extend\":{\"load\":1}}]");
        MelneFenMainItemFragment fragment = new MelneFenMainItemFragment();
        Bundle args = new Bundle();
        args.putString("_url", "12");
        fragment.setArguments(args);
        Net.host(fragment, new Intent());
        assertEquals("/api/v8.1/activities/votes/7", Net.next(server, "/votes/").getPath());
    }
}
