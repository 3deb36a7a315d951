/*
 * Drives the topic page for topic 5 against canned server bodies. One test checks the header texts
 * and the share sheet, and the other checks the follow button. Both start from open(), which
 * serves the posts page and the topic detail, starts the activity with the id extra, and hands
 * back the list adapter once it holds the served posts. The header views are reached through the
 * adapter's header layout, not through the activity.
 */
package com.app.ui.activity.freely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import testsupport.AppTestRunner;

/** Topic page (FreelyTopicMainListActivity): topic header, its posts, and following the topic. */
@RunWith(AppTestRunner.class)
public class FreelyTopicMainListActivityTest {
    /**
     * Returns the adapter only after its data count reaches 2, the number of entries in the served
     * posts body; a body with a different count would leave that wait unmet.
     */
    private static SuperBaseAdapter<?> open() throws Exception {
        // A LinkedHashMap keeps the paths in the order they are put, posts page first and topic
        // detail second.
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/topicals/5/news/20-1", "[{\"id\":1,\"title\":\"a\",\"type\":1},{\"id\":2,\"title\":\"b\",\"type\":1}]");
        bodies.put("/topicals/5", "{\"id\":5,\"title\":\"春天\",\"view\":10,\"partake\":2,"
                + "\"share\":{\"title\":\"春天\",\"link\":\"http://127.0.0.1/t/5\"}}");
        T4Support.serve(bodies);
        FreelyTopicMainListActivity activity = Robolectric.buildActivity(FreelyTopicMainListActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        SuperBaseAdapter<?> adapter = (SuperBaseAdapter<?>) ((RecyclerView) activity.findViewById(R.id.view_holder)).getAdapter();
        VideoLiveFragmentHost.waitFor(() -> adapter.getDataCount() == 2);
        return adapter;
    }

    @Test
    public void showsTheTopicAndItsPosts() throws Exception {
        SuperBaseAdapter<?> adapter = open();
        T4Support.request("GET /api/v8.1/topicals/5");
        View header = adapter.getHeaderLayout();
        // The title may be filled after the detail request is seen, so it is waited for before
        // both header texts are read; the read line joins the served view 10 and partake 2.
        VideoLiveFragmentHost.waitFor(() -> "春天".contentEquals(((TextView) header.findViewById(R.id.title_id)).getText()));
        assertEquals("春天", ((TextView) header.findViewById(R.id.title_id)).getText().toString());
        assertEquals("10 阅读    2 参与", ((TextView) header.findViewById(R.id.read_id)).getText().toString());
        // A finger on 分享 in the title bar opens the share sheet.
        android.app.Activity activity = (android.app.Activity) header.getContext();
        // The word is searched across the whole window's decor view, because it sits in the title
        // bar rather than in the list header.
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(activity.getWindow().getDecorView(), "分享"));
        assertTrue(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("share_dialog") instanceof com.app.ui.shared.CustomSharedDialog);
    }

    @Test
    public void followingTheTopicIsSentAndShown() throws Exception {
        SuperBaseAdapter<?> adapter = open();
        TextView follow = adapter.getHeaderLayout().findViewById(R.id.headline_gz_root_txt_id);
        // The click comes before the POST is looked for, and the label is then waited on rather
        // than read at once.
        follow.performClick();
        T4Support.request("POST /api/v8.1/topicals/5/follow");
        VideoLiveFragmentHost.waitFor(() -> "已关注".equals(follow.getText().toString()));
    }
}
