/*
 * Tests JxttMainNewsFragment hosted in MelnefenPressActivity through the Net helpers, which answer
 * paths, host fragments and poll. Each test first deletes every stored MyItemEntity, so channels
 * left by earlier tests can't change the tab count. When the server answers, its "online" channels
 * become the pager's tabs, the first channel's rows appear, and the hot words fill a BulletinView
 * whose entries open a search. When navigations has no answer, the stored entities become the
 * tabs. A channel jump posted before any adapter exists leaves the pager empty.
 */
package com.app.ui.fragment.tabfragment.jxtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.app.ThisAppApplication;
import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.activity.press.MelnefenPressActivity;
import com.app.ui.activity.search.SearchNewsActivity;
import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import me.bakumon.library.view.BulletinView;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Jxtt news tab: JxttMainNewsFragment (server channels become the pager's tabs, else the stored ones; hot search words rotate and open a search). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class JxttMainNewsFragmentTest {

    @Test
    public void channelsBecomeTabsAndAHotWordOpensItsSearch() throws Exception {
        // Cleared so the only channels are the two served below.
        ThisAppApplication.getDatabase().deleteAll(MyItemEntity.class);
        // Navigations gives two online channels, Hot gives two words, the channel list gives one
        // row titled "一", and ads are empty.
        MockWebServer server = Net.answer("/navigations/me",
                "{\"online\":[{\"id\":1,\"title\":\"推荐\",\"param\":\"12\",\"pushType\":2},{\"id\":2,\"title\":\"要闻\",\"param\":\"13\",\"pushType\":2}]}",
                "/search/Hot", "[\"甲\",\"乙\"]", "/channels/", "[{\"id\":1,\"type\":2,\"title\":\"一\"}]", "/ads/", "[]");
        // JxttMainActivity's tab 0, here in a plain screen of the app.
        JxttMainNewsFragment fragment = Net.host(MelnefenPressActivity.class, new JxttMainNewsFragment(), new Intent());
        // The navigations request must be made before the pager can be built from its answer.
        Net.next(server, "/api/v8.1/navigations/me");
        ViewPager pager = fragment.getView().findViewById(R.id.main_viewpager_id);
        Net.until(() -> pager.getAdapter() != null);
        // Two pages, one per "online" entry.
        assertEquals(2, pager.getAdapter().getCount());
        // the first channel's rows, on screen (no loading view takes the pager's room)
        Net.until(() -> Net.rows(pager) > 1);
        // The row "一" comes from the /channels/ answer and must be visible inside the pager.
        OnScreen.assertRowShown(OnScreen.list(pager), "一");
        // The channel's pages take the room below the tabs; no blank error strip lies under them.
        OnScreen.assertHasRoom(pager);
        assertFalse(OnScreen.shown(fragment.getView().findViewById(R.id.error_layout)));
        BulletinView words = fragment.getView().findViewById(R.id.app_main_serch_click_txt_root_id);
        // The BulletinView gets one child per hot word, so two words give two children.
        Net.until(() -> words.getChildCount() == 2);
        assertEquals(2, words.getChildCount());
        OnScreen.assertShown(words);
        // The second child carries the second word, which is why "乙" is expected in the search
        // intent.
        words.getChildAt(1).performClick();
        Intent next = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(SearchNewsActivity.class.getName(), next.getComponent().getClassName());
        // The search keyword goes in the extra spelled "keyworld".
        assertEquals("乙", next.getStringExtra("keyworld"));
    }

    @Test
    public void withoutTheServerTheStoredChannelsAreShown() throws Exception {
        ThisAppApplication.getDatabase().deleteAll(MyItemEntity.class);
        java.util.ArrayList<MyItemEntity> stored = new java.util.ArrayList<>();
        // Three stored channels, each with the same code as title and param, and pushType 2 like
        // the served ones.
        for (String code : new String[] {"12", "13", "14"}) {
            MyItemEntity item = new MyItemEntity();
            item.setTitle(code);
            item.setParam(code);
            item.setPushType(2);
            stored.add(item);
        }
        ThisAppApplication.getDatabase().saveAll(stored);
        // Navigations has no body here, so the pager can only come from the stored entities.
        MockWebServer server = Net.answer("/channels/", "[]");
        JxttMainNewsFragment fragment = Net.host(MelnefenPressActivity.class, new JxttMainNewsFragment(), new Intent());
        Net.next(server, "/api/v8.1/navigations/me");
        ViewPager pager = fragment.getView().findViewById(R.id.main_viewpager_id);
        Net.until(() -> pager.getAdapter() != null);
        // Three pages, one per stored entity.
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void aChannelJumpBeforeTheTabsAreBuiltIsLeftAlone() throws Exception {
        ThisAppApplication.getDatabase().deleteAll(MyItemEntity.class);
        Net.answer("/channels/", "[]");
        JxttMainNewsFragment fragment = Net.host(MelnefenPressActivity.class, new JxttMainNewsFragment(), new Intent());
        ViewPager pager = fragment.getView().findViewById(R.id.main_viewpager_id);
        // A push asks for the first channel of its type while the channels are still on their way.
        fragment.onEventMainThread(new app.util2.PhotoItem().setPosition(9074).setData("").setExtra(2));
        // The adapter is still null: the jump neither builds the pager early nor throws.
        assertEquals(null, pager.getAdapter());
    }
}
