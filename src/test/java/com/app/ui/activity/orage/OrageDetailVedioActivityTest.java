/*
 * Opens the video article detail for id 9 or 5 and checks its requests and screen: the detail
 * answer fills the header title, the player sits above the list, and share, like, favourite and
 * the no-comments prompt each act. Requests are read off the mock server returned by Net.answer,
 * matched by a fragment of their path. Net.tapLater is called before each tap that must send a
 * request.
 */
package com.app.ui.activity.orage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.comment.AllCommentActivity;
import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/**
 * Video article detail (OrageDetailVedioActivity): share, like, favourite and the "no comments" prompt;
 * a like is counted on the news item.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class OrageDetailVedioActivityTest {

    @Test
    public void theDetailSharesLikesSavesAndOpensAllComments() throws Exception {
        // The share object carries news_id 9, and the share request below is matched on 9/Share.
        MockWebServer server = Net.answer("/ovideos/9", "{\"ID\":9,\"Title\":\"春游\",\"share\":{\"title\":\"春游\",\"link\":\"http://x/9\",\"news_id\":\"9\"}}");
        OrageDetailVedioActivity detail = Robolectric.buildActivity(OrageDetailVedioActivity.class, new Intent().putExtra("id", 9)).setup().get();
        assertNotNull(Net.next(server, "/ovideos/9"));
        // The title lives in the list adapter's header layout, not among the activity's own views.
        View header = ((SuperBaseAdapter<?>) ((RecyclerView) detail.findViewById(R.id.view_holder)).getAdapter()).getHeaderLayout();
        TextView title = header.findViewById(R.id.headline_vedio_detail_title_id);
        Net.until(() -> "春游".contentEquals(title.getText()));
        assertEquals("春游", title.getText().toString());

        // The player stands above the list, the bar with 评论 and 点赞 below it.
        View player = detail.findViewById(R.id.headline_vedio_detail_video);
        View list = detail.findViewById(R.id.view_holder);
        OnScreen.assertShown(player);
        OnScreen.assertShown(list);
        int[] playerAt = new int[2];
        int[] listAt = new int[2];
        player.getLocationOnScreen(playerAt);
        list.getLocationOnScreen(listAt);
        // The player's bottom edge must be at or above the list's top.
        assertTrue(playerAt[1] + player.getHeight() <= listAt[1]);
        View bar = detail.findViewById(R.id.headline_vedio_detail_buttom_root_id);
        // Finding 评论 in the bar is the whole check here.
        OnScreen.withWord(bar, "评论");

        Net.tapLater();
        header.findViewById(R.id.comment_fx_id).performClick();
        assertNotNull(Net.next(server, "9/Share"));
        Net.tapLater();
        OnScreen.tap(OnScreen.withWord(bar, "点赞"));
        assertNotNull(Net.next(server, "9/like"));
        header.findViewById(R.id.comment_sc_id).performClick();
        // Favouriting is checked in the database: any stored LocationItem with id 9 passes.
        assertTrue(com.app.ThisAppApplication.getDatabase().queryAll(location.LocationItem.class).stream().anyMatch(i -> i.getId() == 9));
        header.findViewById(R.id.detail_comment_not_id).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(AllCommentActivity.class.getName(), next.getComponent().getClassName());
        // The prompt must open AllCommentActivity with type 8; the default 0 would show the extra
        // is missing.
        assertEquals(8, next.getIntExtra("type", 0));
    }

    @Test
    public void aLikeIsSentForTheVideo() throws Exception {
        MockWebServer server = Net.answer("/like", "\"ok\"");
        OrageDetailVedioActivity activity = Robolectric.buildActivity(OrageDetailVedioActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        Net.tapLater();
        activity.click(activity.findViewById(R.id.comment_zan_id));
        okhttp3.mockwebserver.RecordedRequest like = Net.next(server, "/like");
        // The intent id 5 goes into the path /news/5/like, and the like is sent as GET.
        assertEquals("GET /api/v8.1/news/5/like", like.getMethod() + " " + like.getPath());
    }
}
