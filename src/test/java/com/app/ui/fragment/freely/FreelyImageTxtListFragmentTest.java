/*
 * Shows FreelyImageTxtListFragment in a VideoLiveFragmentHost and feeds rows straight into its
 * adapter, with no server data. Three cases are checked. A row click starts the topic page. The
 * share word on a video row opens the share sheet under the tag share_dialog. A post with no topic
 * and no video still lists its title.
 */
package com.app.ui.fragment.freely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.app.bean.user.UserEntity;
import com.app.ui.activity.freely.FreelyTopicMainListActivity;
import com.app.ui.fragment.VideoLiveFragmentHost;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.article.NewsArticle;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Article list whose rows open the topic page (FreelyImageTxtListFragment). */
@RunWith(AppTestRunner.class)
public class FreelyImageTxtListFragmentTest {
    @Test
    public void aTappedRowOpensTheTopicPage() {
        FreelyImageTxtListFragment fragment = new FreelyImageTxtListFragment();
        VideoLiveFragmentHost host = VideoLiveFragmentHost.show(fragment);
        // Calls the click handler directly, with a null view and an empty article at position 0,
        // so the topic page opens even for an article with no fields set.
        fragment.onItemClick(null, new NewsArticle(), 0);
        assertEquals(FreelyTopicMainListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFingerOnAVideoRowsShareOpensTheShareSheet() throws Exception {
        FreelyImageTxtListFragment fragment = new FreelyImageTxtListFragment();
        VideoLiveFragmentHost host = VideoLiveFragmentHost.show(fragment);
        NewsArticle video = new NewsArticle();
        video.setId(8);
        video.setTitle("赣江夜景");
        video.setFace_2("/c/8.jpg");
        video.setVideoUrl("/v/8.mp4");
        // The video row gets an empty topic entity, unlike the post in the last test, which has
        // none.
        video.setTopic(new UserEntity());
        // Rows are added straight to the adapter, so no request is involved.
        VideoLiveFragmentHost.<NewsArticle>listOf(fragment).addData(java.util.Collections.singletonList(video));
        // assertRowShown returns the row view, and the share word is searched for inside it.
        android.view.View row = OnScreen.assertRowShown(OnScreen.list(fragment.getView()), "赣江夜景");
        OnScreen.tap(OnScreen.withWord(row, "分享"));
        // The sheet is found by its tag in the host's fragment manager.
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("share_dialog") instanceof com.app.ui.shared.CustomSharedDialog);
    }

    @Test
    public void aPostWithoutItsAuthorStillShowsItsTitle() {
        FreelyImageTxtListFragment fragment = new FreelyImageTxtListFragment();
        VideoLiveFragmentHost.show(fragment);
        NewsArticle post = new NewsArticle();
        post.setId(9);
        post.setTitle("赣江夜景");
        VideoLiveFragmentHost.<NewsArticle>listOf(fragment).addData(java.util.Collections.singletonList(post));
        // The row must appear even though neither a topic nor a video is set.
        OnScreen.assertRowShown(OnScreen.list(fragment.getView()), "赣江夜景");
    }
}
