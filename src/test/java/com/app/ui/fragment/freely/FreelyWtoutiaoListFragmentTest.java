/*
 * Tests FreelyWtoutiaoListFragment pages chosen by a status number, each backed by one served
 * /news query. The show helper serves an answer, shows the fragment and checks the request it
 * sends. The sheet helper then taps 管理 on a titled row and returns the action sheet's view. From
 * that sheet the tests delete a post after confirming, or release a private one. They then check
 * that the adapter drops the acted-on post and keeps post 6. A separate test checks the error
 * layout's state on an empty answer.
 */
package com.app.ui.fragment.freely;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.view.EmptyLayout;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import app.article.NewsArticle;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** 作品管理 pages (FreelyWtoutiaoListFragment): the user's own posts by status; a private post is made public; an empty page says so. */
@RunWith(AppTestRunner.class)
public class FreelyWtoutiaoListFragmentTest {
    /**
     * Posts 5 and 6 share topic 9; post 5 is the one acted on in the delete and release tests, so
     * post 6 is what must remain.
     */
    private static final String TWO = "[{\"id\":5,\"title\":\"a\",\"type\":1,\"topic\":{\"id\":9,\"name\":\"江西\"}},"
            + "{\"id\":6,\"title\":\"b\",\"type\":1,\"topic\":{\"id\":9,\"name\":\"江西\"}}]";

    /**
     * query is both the served key's suffix and the start of the expected query string, to which
     * the fragment adds size=20&page=1. In these tests status 0 sends examine=1&release=1 and
     * status 3 sends examine=1&release=0.
     */
    private static FreelyWtoutiaoListFragment show(int status, String query, String answer) throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/news?" + query, answer);
        T4Support.serve(bodies);
        FreelyWtoutiaoListFragment fragment = FreelyWtoutiaoListFragment.newInstance(status);
        VideoLiveFragmentHost.show(fragment);
        // The fragment's request is checked before the helper returns, so every test starts after
        // the first page has been asked for.
        T4Support.request("GET /api/v8.1/topics/manage/news?" + query + "&size=20&page=1");
        return fragment;
    }

    @Test
    public void publishedPageShowsThePublishedPosts() throws Exception {
        // The replace inserts a face_2 image into post b only, so b becomes a picture post while a
        // keeps no image fields.
        FreelyWtoutiaoListFragment fragment = show(0, "examine=1&release=1", TWO.replace("\"b\",", "\"b\",\"face_2\":\"/b.jpg\","));
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment).getDataCount() == 2);
        // A picture post's row offers 管理 too: it opens the action sheet.
        OnScreen.withWord(sheet(fragment, "b"), "删除");
    }

    @Test
    public void threePicturePostsAndVideoPostsShowTheirTitles() throws Exception {
        // Post 5 carries face_1 to face_3 and post 6 only face_2 and face_3, giving two
        // differently shaped picture rows.
        FreelyWtoutiaoListFragment fragment = show(0, "examine=1&release=1",
                "[{\"id\":5,\"title\":\"三图\",\"type\":1,\"face_1\":\"/a.jpg\",\"face_2\":\"/b.jpg\",\"face_3\":\"/c.jpg\",\"topic\":{\"id\":9,\"name\":\"江西\"}},"
                + "{\"id\":6,\"title\":\"视频\",\"type\":1,\"face_2\":\"/b.jpg\",\"face_3\":\"/c.jpg\",\"topic\":{\"id\":9,\"name\":\"江西\"}}]");
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment).getDataCount() == 2);
        // Each row shows its title on screen; the three-picture row's 管理 opens the action sheet.
        OnScreen.assertRowShown(OnScreen.list(fragment.getView()), "视频");
        OnScreen.withWord(sheet(fragment, "三图"), "删除");
    }

    @Test
    public void aPrivatePostMadePublicLeavesThePrivatePage() throws Exception {
        // Status 3 asks for release=0, the private page, with the same two posts served.
        FreelyWtoutiaoListFragment fragment = show(3, "examine=1&release=0", TWO);
        SuperBaseAdapter<NewsArticle> adapter = VideoLiveFragmentHost.listOf(fragment);
        VideoLiveFragmentHost.waitFor(() -> adapter.getDataCount() == 2);
        // 设为公开 on post 5's sheet sends its release call; once it succeeds the post no longer
        // belongs on the private page.
        OnScreen.withWord(sheet(fragment, "a"), "设为公开").performClick();
        // The release call is a GET on the post's manage path, not a POST.
        T4Support.request("GET /api/v8.1/topics/manage/news/5/release");
        VideoLiveFragmentHost.waitFor(() -> adapter.getDataCount() == 1);
        assertEquals("设为公开成功", ShadowToast.getTextOfLatestToast());
        // After post 5 leaves, index 0 holds post 6, so the count falls from 2 to 1.
        assertEquals(6, adapter.getItem(0).getId());
    }

    /** Taps 管理 on the row that shows the title: the action sheet it opens. */
    private static View sheet(FreelyWtoutiaoListFragment fragment, String title) {
        View row = OnScreen.assertRowShown(OnScreen.list(fragment.getView()), title);
        OnScreen.tap(OnScreen.withWord(row, "管理"));
        // The sheet is found by the tag "opration" in the list fragment's child fragment manager;
        // if no fragment carries that tag, the cast yields null and getView() throws.
        return ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("opration")).getView();
    }

    @Test
    public void aTextOnlyPostIsDeletedFromItsManageSheet() throws Exception {
        FreelyWtoutiaoListFragment fragment = show(0, "examine=1&release=1", TWO);
        SuperBaseAdapter<NewsArticle> adapter = VideoLiveFragmentHost.listOf(fragment);
        VideoLiveFragmentHost.waitFor(() -> adapter.getDataCount() == 2);
        OnScreen.withWord(sheet(fragment, "a"), "删除").performClick();
        // The delete goes through a confirmation dialog, and the DELETE request is expected only
        // after its 确定 is clicked.
        OnScreen.withWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        T4Support.request("DELETE /api/v8.1/topics/manage/news/5");
        VideoLiveFragmentHost.waitFor(() -> adapter.getDataCount() == 1);
        assertEquals(6, adapter.getItem(0).getId());
    }

    @Test
    public void emptyPageShowsTheEmptyState() throws Exception {
        FreelyWtoutiaoListFragment fragment = show(0, "examine=1&release=1", "[]");
        EmptyLayout state = fragment.getView().findViewById(R.id.error_layout);
        // The wait is on the error layout's state reaching 3 after an empty array answer; the list
        // view stays visible alongside it.
        VideoLiveFragmentHost.waitFor(() -> state.getErrorState() == 3);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.view_holder).getVisibility());
    }
}
