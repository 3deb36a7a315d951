/*
 * Serves canned JSON for the dynamic feed and follow-list paths through T4Support and shows
 * DynamicRecommendListFragment in a VideoLiveFragmentHost. It checks the feed, the header strip of
 * followed users, the unread dot and the empty state. The loads finish asynchronously, so the
 * tests poll with VideoLiveFragmentHost.waitFor. T4Support.request checks that a given request was
 * made. Tests that set a user id put it back to 0 at the end, because UserManager is shared
 * between tests.
 */
package com.app.ui.fragment.dynamic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.T4Support;
import com.app.ui.activity.headline.MelnefenHeadLineSubscribeAddMainActivity;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import app.article.NewsArticle;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** 动态-推荐 (DynamicRecommendListFragment, channel type 76): followed users' feed under a strip of followed users. */
@RunWith(AppTestRunner.class)
public class DynamicRecommendListFragmentTest {
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void showsTheFeedUnderTheFollowedUsersStrip() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        // The first post carries a user and a topic with id 501, which the later follow request
        // uses in its path. The second post has neither.
        bodies.put("/topicals/dynamic/20-1", "[{\"id\":1,\"title\":\"春游\",\"type\":1,\"user\":{\"id\":501},\"topic\":{\"id\":501,\"name\":\"Cy\"}},{\"id\":2,\"title\":\"秋游\",\"type\":1}]");
        // Two followed users plus the extra entry give the 3 strip items asserted below.
        bodies.put("/users/follows/20-1", "[{\"id\":7,\"name\":\"Ann\"},{\"id\":8,\"name\":\"Bob\"}]");
        T4Support.serve(bodies);
        UserManager.getInstance().setUserId(9);
        DynamicRecommendListFragment fragment = new DynamicRecommendListFragment();
        VideoLiveFragmentHost.show(fragment);
        T4Support.request("GET /api/v8.1/topicals/dynamic/20-1");
        SuperBaseAdapter<NewsArticle> adapter = VideoLiveFragmentHost.listOf(fragment);
        // Waits for both posts and for the single header holding the strip. The two loads can
        // finish in either order.
        VideoLiveFragmentHost.waitFor(() -> adapter.getDataCount() == 2 && adapter.getHeaderCount() == 1);
        RecyclerView strip = adapter.getHeaderLayout().findViewById(R.id.by_recycle_id);
        // the followed users and the "all follows" entry
        assertEquals(3, strip.getAdapter().getItemCount());
        // The strip alone: no 发现用户 in it that nothing handles.
        assertEquals(1, ((ViewGroup) strip.getParent()).getChildCount());
        // The second post, which has no user or topic, must still be shown on screen.
        OnScreen.assertRowShown(fragment.getView().findViewById(R.id.view_holder), "秋游");
        // The feed reaches the screen's bottom: no second 发现用户, "×" or blank strip under it.
        assertEquals(fragment.getView().getHeight(), fragment.getView().findViewById(R.id.view_holder).getHeight());
        // A finger on the post's "+ 关注" follows its author; the list reloads under the strip and stays on screen.
        OnScreen.tap(OnScreen.withWord(fragment.getView(), "+ 关注"));
        // The follow posts to the topic path of the first post's id, 501.
        T4Support.request("POST /api/v8.1/topicals/501/follows");
        // Both the feed and the follow list are then requested again.
        T4Support.request("GET /api/v8.1/topicals/dynamic/20-1");
        T4Support.request("GET /api/v8.1/users/follows/20-1");
        // The reload must leave exactly one header rather than a second strip, and the strip must
        // again hold 2 users plus the extra entry.
        VideoLiveFragmentHost.waitFor(() -> adapter.getHeaderCount() == 1 && strip.getAdapter().getItemCount() == 3);
        OnScreen.assertRowShown(fragment.getView().findViewById(R.id.view_holder), "秋游");
        UserManager.getInstance().setUserId(0);
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFollowedUserWhoPostedSinceTheLastVisitHasADot() throws Exception {
        // This is in seconds, the same unit as lastArticleDatetime and the follow read time.
        long now = System.currentTimeMillis() / 1000;
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/topicals/dynamic/20-1", "[{\"id\":2,\"title\":\"秋游\",\"type\":1}]");
        // Ann's last post was 60 seconds ago, later than the read time of 3600 seconds ago, so she
        // counts as having posted since.
        bodies.put("/users/follows/20-1", "[{\"id\":7,\"name\":\"Ann\",\"lastArticleDatetime\":" + (now - 60) + "}]");
        T4Support.serve(bodies);
        UserManager.getInstance().setUserId(9);
        // The strip was last seen an hour ago, and Ann has posted since.
        UserManager.getInstance().setFollowReadTime(now - 3600);
        DynamicRecommendListFragment fragment = new DynamicRecommendListFragment();
        VideoLiveFragmentHost.show(fragment);
        SuperBaseAdapter<NewsArticle> adapter = VideoLiveFragmentHost.listOf(fragment);
        VideoLiveFragmentHost.waitFor(() -> adapter.getHeaderCount() == 1);
        RecyclerView strip = adapter.getHeaderLayout().findViewById(R.id.by_recycle_id);
        // One followed user plus the extra entry give 2 items.
        VideoLiveFragmentHost.waitFor(() -> strip.getAdapter().getItemCount() == 2);
        // findViewHolderForAdapterPosition returns null until layout binds the row, so the test
        // waits for it.
        VideoLiveFragmentHost.waitFor(() -> strip.findViewHolderForAdapterPosition(0) != null);
        // The first row is Ann's, and its visable_id view must be visible.
        assertEquals(View.VISIBLE, strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.visable_id).getVisibility());
        UserManager.getInstance().setUserId(0);
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void noPostsShowTheDiscoverUsersEntry() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        // With an empty feed, no follow body and no user id, the no-data view must appear.
        bodies.put("/topicals/dynamic/20-1", "[]");
        T4Support.serve(bodies);
        DynamicRecommendListFragment fragment = new DynamicRecommendListFragment();
        VideoLiveFragmentHost host = VideoLiveFragmentHost.show(fragment);
        View noData = fragment.getView().findViewById(R.id.not_data_root_id);
        VideoLiveFragmentHost.waitFor(() -> noData.getVisibility() == View.VISIBLE);
        OnScreen.tap(OnScreen.withWord(fragment.getView(), "发现用户"));
        // The started activity is read from the host's shadow, which records it instead of
        // launching it.
        assertEquals(MelnefenHeadLineSubscribeAddMainActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
