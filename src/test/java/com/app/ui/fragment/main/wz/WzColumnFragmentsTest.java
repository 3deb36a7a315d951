/*
 * Robolectric tests of the 问政 column, its main page and its message list. Each case answers
 * requests from a mock server through Net, hosts the fragment in VideoLiveFragmentHost, and polls
 * with Net.until where loading is asynchronous. The column case checks tab switching, page layout
 * and the publish button. The main page cases check the recommended column, the consult list and a
 * reload. The message list case checks the base64 JSON POST body and the id passed to the detail
 * screen.
 */
package com.app.ui.fragment.main.wz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.util.Base64;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.app.ui.activity.complaint.ComplaintReleaseActivity;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.activity.wz.WzDetailActivty;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.entity.CommentEntity;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** 问政 column (WzNewColunmFragment: tab buttons, publish), its main page (WzNewMainFragment) and message list (WzCommentListFragment). */
@RunWith(AppTestRunner.class)
public class WzColumnFragmentsTest {

    @Test
    public void columnTabButtonsSwitchPagesAndPublishOpensTheComplaintForm() throws Exception {
        // Net.answer is given no path and body pairs, because this case needs no list data.
        Net.answer();
        WzNewColunmFragment f = Net.host(VideoLiveFragmentHost.class, WzNewColunmFragment.newInstance("wz", 5), new Intent());
        // The 评论 button must select the page at index 2 of the pager.
        OnScreen.withWord(f.getView(), "评论").performClick();
        ViewPager2 pages = f.getView().findViewById(R.id.page_id);
        assertEquals(2, pages.getCurrentItem());
        // The pages fill the column below its buttons, inside the pull-to-refresh layout.
        assertTrue(pages.isShown() && pages.getHeight() > 0);
        // The pager's direct parent must be the fg_refresh layout, so pulling to refresh covers
        // the pages.
        assertEquals(R.id.fg_refresh, ((View) pages.getParent()).getId());

        // The add button of the tab bar opens the complaint form.
        f.getView().findViewById(R.id.wz_tabtool_add_id).performClick();
        Intent next = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals(ComplaintReleaseActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mainPageShowsTheRecommendedColumnWithItsArticles() throws Exception {
        // The recommended list names one column whose Param, wzrd, reappears in the path of the
        // column's own article request, answered with two articles.
        MockWebServer server = Net.answer("wz-recom", "[{\"Title\":\"问政热点\",\"Param\":\"wzrd\"}]",
                "-wzrd/3-1", "[{\"id\":1,\"title\":\"a\"},{\"id\":2,\"title\":\"b\"}]");
        WzNewMainFragment f = Net.host(VideoLiveFragmentHost.class, WzNewMainFragment.newInstance("wz", -1), new Intent());
        // The column's articles are fetched under /api/v8.1/channels.
        assertTrue(Net.next(server, "-wzrd/3-1").getPath().startsWith("/api/v8.1/channels"));
        android.view.ViewGroup group = f.getView().findViewById(R.id.group_item_root_id);
        // The group gets one child per recommended column, here one.
        Net.until(() -> group.getChildCount() == 1);
        assertEquals("问政热点", ((TextView) group.findViewById(R.id.dt_title_id)).getText().toString());
    }

    @Test
    public void mainPageShowsTheConsultListRows() throws Exception {
        // Only the consult list is given a body, with one row titled 咨询.
        Net.answer("-wzjzlx/8-1", "[{\"id\":3,\"title\":\"咨询\"}]");
        WzNewMainFragment f = Net.host(VideoLiveFragmentHost.class, WzNewMainFragment.newInstance("wz", -1), new Intent());
        RecyclerView list = f.getView().findViewById(R.id.wzdc);
        Net.until(() -> Net.rows(list) == 1);
        // The page scrolls down to the list, as a user would.
        list.requestRectangleOnScreen(new android.graphics.Rect(0, 0, list.getWidth(), list.getHeight()), true);
        OnScreen.assertRowShown(list, "咨询");
    }

    @Test
    public void aReloadedMainPageStillShowsItsHandlingList() throws Exception {
        Net.answer();
        WzNewMainFragment f = Net.host(VideoLiveFragmentHost.class, WzNewMainFragment.newInstance("wz", -1), new Intent());
        android.view.ViewGroup handling = f.getView().findViewById(R.id.yzb_id);
        // Waits for the first load to fill the handling section with its single child.
        Net.until(() -> handling.getChildCount() == 1);
        // A refresh of the page (as the news tab hands it on) loads every section again.
        f.isSwipeEnabled();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the reload the section must again hold exactly one child, neither emptied nor
        // doubled.
        assertEquals(1, handling.getChildCount());
        // The reloaded child must also be visible, not just present.
        assertTrue(handling.getChildAt(0).isShown());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void messageListPostsItsPageAndOpensTheMessagesComplaint() throws Exception {
        MockWebServer server = Net.answer("newmessagelist", "[{\"tid\":\"31\",\"title\":\"留言\"}]");
        WzCommentListFragment f = Net.host(VideoLiveFragmentHost.class, new WzCommentListFragment(), new Intent());
        RecordedRequest request = Net.next(server, "newmessagelist");
        // The message list is fetched with POST, not GET, to this exact path.
        assertEquals("POST /gs/index.php/Api/Gsdata/newmessagelist", request.getMethod() + " " + request.getPath());
        // The body is base64 text decoded to JSON, which must ask for page 1.
        String json = new String(Base64.decode(request.getBody().readUtf8(), Base64.DEFAULT));
        assertTrue(json, json.contains("\"page\":1"));
        SuperBaseAdapter<CommentEntity> adapter = (SuperBaseAdapter<CommentEntity>) ((RecyclerView) f.getView().findViewById(R.id.view_holder)).getAdapter();
        Net.until(() -> adapter.getDataCount() == 1);
        // The click goes to the fragment's listener directly, with no row view, for the single
        // message.
        f.onItemClick(null, adapter.getItem(0), 0);
        Intent next = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals(WzDetailActivty.class.getName(), next.getComponent().getClassName());
        // The message's tid arrives as the string "31" but must reach the detail screen as the int
        // extra id, 31.
        assertEquals(31, next.getIntExtra("id", 0));
    }
}
