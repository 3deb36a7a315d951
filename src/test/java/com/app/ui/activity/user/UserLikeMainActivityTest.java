/*
 * Saves two news items to the app's local database the way a detail screen's star keeps them. It
 * then checks that the favourites screen lists both and that tapping the first one opens the news
 * detail screen with that item's id.
 */
package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.ThisAppApplication;
import com.app.ui.T4Support;
import com.app.ui.activity.main.NewsDetailActivty;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.model5.ChannelType;
import location.LocationItem;
import testsupport.AppTestRunner;

/** 我的收藏 (UserLikeMainActivity): the starred articles kept on the device; a tap opens one. */
@RunWith(AppTestRunner.class)
public class UserLikeMainActivityTest {
    @Test
    public void listsTheStarredArticlesAndOpensOne() throws Exception {
        // Stored the way a detail screen's star keeps them (BaseActivity.saveRecord).
        for (int id : new int[] {12, 13}) {
            LocationItem item = new LocationItem();
            item.setId(id);
            // Each item is marked with the News channel index; the tap check below expects that
            // type to lead to NewsDetailActivty.
            item.setType(ChannelType.News.getIndex());
            item.setTitle("t" + id);
            // Items are saved before the screen is built, so the list reads them when it loads.
            ThisAppApplication.getDatabase().save(item);
        }
        UserLikeMainActivity a = Robolectric.buildActivity(UserLikeMainActivity.class).setup().get();
        // The adapter is reached through the activity's "adapter" field by name, so that field
        // name is part of this test's contract.
        SuperBaseAdapter<LocationItem> adapter = T4Support.field(a, "adapter");
        T4Support.waitFor(() -> adapter.getDataCount() == 2);
        assertEquals(2, adapter.getDataCount());
        // The first adapter item must be the first one saved, id 12, as the extra check below
        // expects. It is passed straight to the click handler with a null view.
        a.onItemClick(null, adapter.getItem(0), 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NewsDetailActivty.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("id", 0));
    }
}
