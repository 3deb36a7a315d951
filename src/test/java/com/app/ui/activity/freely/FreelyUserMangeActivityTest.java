/*
 * Starts the works-management screen with pos 4 and checks that its pager has five pages, opens on
 * the last one and has room on screen. It then checks that the drafts list is requested and that
 * tapping the title bar's publish word adds the fragment tagged send. The fixed screen size gives
 * the room and tap checks real bounds.
 */
package com.app.ui.activity.freely;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.app.ui.T4Support;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** 作品管理 (FreelyUserMangeActivity): five status tabs, opening on the one asked for (drafts). */
@RunWith(AppTestRunner.class)
public class FreelyUserMangeActivityTest {
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void opensOnTheDraftsTab() throws Exception {
        T4Support.serve(new LinkedHashMap<>());
        FreelyUserMangeActivity activity = Robolectric.buildActivity(FreelyUserMangeActivity.class,
                new Intent().putExtra("pos", 4)).setup().get();
        ViewPager pager = activity.findViewById(R.id.freely_user_manage_page_id);
        assertEquals(5, pager.getAdapter().getCount());
        // Index 4 of five pages is the last tab, the one the pos extra asked for.
        assertEquals(4, pager.getCurrentItem());
        OnScreen.assertHasRoom(pager);
        // The drafts request is expected with size 20 and page 1 as query parameters.
        T4Support.request("GET /api/v8.1/topics/manage/news/drafts?size=20&page=1");
        // the title bar's + 发布 offers what to publish
        com.app.ui.activity.volunteer.Net.tapLater();
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "+ 发布"));
        org.junit.Assert.assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("send"));
    }
}
