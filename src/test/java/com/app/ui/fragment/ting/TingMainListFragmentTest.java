/*
 * Tests TingMainListFragment as ChannelPagerAdapter builds it for a channel of push type 7 with
 * two children of type 61. The children become the inner pager's tabs, inside the fg_refresh
 * layout. An album posted on EventBus with position 9053 shows the title bar, and still does so
 * after the fragment's view is torn down and rebuilt by a detach and attach.
 */
package com.app.ui.fragment.ting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.commentrecy.ChannelChild;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.melnefen.wmjx.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;

import app.model.album.AlbumItem;
import app.pager.ChannelPagerAdapter;
import app.util2.PhotoItem;
import testsupport.AppTestRunner;

/** "听" channel container (TingMainListFragment): a channel with children shows them as tabs. */
@RunWith(AppTestRunner.class)
public class TingMainListFragmentTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    /**
     * Kept so the detach and attach test can reach the host's fragment manager.
     */
    private VideoLiveFragmentHost host;

    /**
     * Builds the fragment the way the channel pager does, so the children reach it as the app
     * passes them.
     */
    private TingMainListFragment showChannel() {
        MyItemEntity channel = new MyItemEntity();
        channel.setPushType(7);
        channel.setTitle("听");
        ArrayList<ChannelChild> children = new ArrayList<>();
        for (String title : new String[] {"news", "music"}) {
            ChannelChild child = new ChannelChild();
            child.setType(61);
            child.setTitle(title);
            children.add(child);
        }
        // The two children, "news" then "music", become the tab order checked below.
        channel.setChilds(children);
        ArrayList<MyItemEntity> channels = new ArrayList<>();
        channels.add(channel);
        // Only getItem is used, so no fragment manager is given; the cast relies on push type 7
        // giving a TingMainListFragment.
        TingMainListFragment fragment = (TingMainListFragment) new ChannelPagerAdapter(null, channels).getItem(0);
        host = VideoLiveFragmentHost.show(fragment);
        return fragment;
    }

    @Test
    public void childChannelsBecomeTabs() {
        TingMainListFragment fragment = showChannel();
        ViewPager pager = fragment.getView().findViewById(R.id.view_holder);
        PagerAdapter pages = pager.getAdapter();
        // Two tabs, one per child, in order, so "music" is at index 1.
        assertEquals(2, pages.getCount());
        assertEquals("music", pages.getPageTitle(1).toString());
        // The pages fill the screen below the tabs, inside the pull-to-refresh layout.
        assertTrue(pager.isShown() && pager.getHeight() > 0);
        assertEquals(R.id.fg_refresh, ((View) pager.getParent()).getId());
    }

    @Test
    public void aPlayingAlbumShowsItsTitleBar() {
        TingMainListFragment fragment = showChannel();
        AlbumItem album = new AlbumItem();
        album.setTitle("Morning");
        // The album travels as the PhotoItem's data; its title is what the bar shows.
        EventBus.getDefault().post(new PhotoItem().setPosition(9053).setData(album));
        // The close bar's root becomes visible once an album is posted.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.ting_colse_root).getVisibility());
        assertEquals("Morning", ((TextView) fragment.getView().findViewById(R.id.ting_menu_title_id)).getText().toString());
    }

    @Test
    public void aTabBroughtBackShowsThePlayingAlbumAgain() {
        // A pager page that leaves the offscreen limit loses its view and gets a new one on return.
        TingMainListFragment fragment = showChannel();
        // Detach then attach destroys and recreates the view; the event below must reach the new
        // view.
        host.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        AlbumItem album = new AlbumItem();
        album.setTitle("Evening");
        EventBus.getDefault().post(new PhotoItem().setPosition(9053).setData(album));
        // The title lands in the recreated view.
        assertEquals("Evening", ((TextView) fragment.getView().findViewById(R.id.ting_menu_title_id)).getText().toString());
    }
}
