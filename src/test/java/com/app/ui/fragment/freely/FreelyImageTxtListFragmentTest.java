package com.app.ui.fragment.freely;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.app.ui.activity.freely.FreelyTopicMainListActivity;
import com.app.ui.fragment.VideoLiveFragmentHost;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.article.NewsArticle;
import testsupport.AppTestRunner;

/** Article list whose rows open the topic page (FreelyImageTxtListFragment). */
@RunWith(AppTestRunner.class)
public class FreelyImageTxtListFragmentTest {
    @Test
    public void aTappedRowOpensTheTopicPage() {
        FreelyImageTxtListFragment fragment = new FreelyImageTxtListFragment();
        VideoLiveFragmentHost host = VideoLiveFragmentHost.show(fragment);
        fragment.onItemClick2(null, new NewsArticle(), 0);
        assertEquals(FreelyTopicMainListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
