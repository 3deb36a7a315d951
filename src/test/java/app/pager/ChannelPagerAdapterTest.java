/*
 * Tests ChannelPagerAdapter in two ways. createFragment is called on a bare adapter with no
 * fragment manager to see which page class a push type and param pick. A real ViewPager in a
 * Robolectric activity checks that swapping, removing and inserting channels keeps each fragment
 * with its channel. Every change to the pager or adapter is followed by idling the main looper, so
 * pending layout and fragment transactions run before the assertions.
 */
package app.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.fragment.main.HotListMainFragment;
import com.app.ui.fragment.main.JournaistListFragment;
import com.app.ui.fragment.main.MelneFenEduMainItemFragment;
import com.app.ui.fragment.main.MelneFenItemProgessWebFragment;
import com.app.ui.fragment.main.MelneFenMainCityItemFragment;
import com.app.ui.fragment.main.MelneFenMainItemFragment;
import com.app.ui.fragment.main.MelneFenWikiItemFragment;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import com.app.ui.commentrecy.ChannelChild;
import testsupport.AppTestRunner;

/** Section 2b: the home channel table that picks each channel's page (city, web, edu, wiki, hot list, journalists, list); a web channel's page loads its address. */
@RunWith(AppTestRunner.class)
public class ChannelPagerAdapterTest {
    /**
     * Has a null fragment manager and no channels; it is only used to call createFragment and is
     * never attached to a pager.
     */
    private final ChannelPagerAdapter adapter = new ChannelPagerAdapter(null, new ArrayList<MyItemEntity>());

    private BaseFragment page(int pushType, String param, boolean withChildren) {
        MyItemEntity item = new MyItemEntity();
        item.setPushType(pushType);
        item.setParam(param);
        item.setTitle("频道");
        // Adds one default ChannelChild when asked; only the city case, page(2, "nc", true), uses
        // it.
        if (withChildren) {
            ArrayList<ChannelChild> children = new ArrayList<>();
            children.add(new ChannelChild());
            item.setChilds(children);
        }
        return adapter.createFragment(item);
    }

    @Test
    public void channelTypesPickTheirPages() {
        assertTrue(page(2, "nc", true) instanceof MelneFenMainCityItemFragment);
        assertTrue(page(1, "https://site.example/c", false) instanceof MelneFenItemProgessWebFragment);
        assertTrue(page(26, "edu", false) instanceof MelneFenEduMainItemFragment);
        assertTrue(page(120, "", false) instanceof MelneFenWikiItemFragment);
    }

    @Test
    public void aWebChannelPageLoadsTheChannelsAddress() {
        // getView is used on the result, so Net.host must return the fragment with its view
        // created; the web view's last loaded URL shows the param was loaded unchanged.
        BaseFragment page = Net.host(page(1, "https://site.example/c", false), null);
        WebView web = page.getView().findViewById(R.id.db_webview_id);
        assertEquals("https://site.example/c", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void listChannelsPickAStyleByParam() {
        assertTrue(page(2, "hotlist", false) instanceof HotListMainFragment);
        assertTrue(page(2, "jxrbdzb", false) instanceof JournaistListFragment);
        // A param that is none of the special names, here "12", gives the plain list page.
        // Comparing the class rather than using instanceof demands exactly
        // MelneFenMainItemFragment and no subclass.
        BaseFragment list = page(2, "12", false);
        assertEquals(MelneFenMainItemFragment.class, list.getClass());
    }

    private static ChannelPagerAdapter pager(ViewPager pager, String... names) {
        FragmentActivity activity = (FragmentActivity) pager.getContext();
        // A FragmentManager adds page fragments into a container found by view id, so the pager
        // gets an id and becomes the content before its adapter is set.
        pager.setId(R.id.main_viewpager_id);
        activity.setContentView(pager);
        ArrayList<MyItemEntity> channels = new ArrayList<>();
        for (String name : names) {
            channels.add(channel(name));
        }
        ChannelPagerAdapter pages = new ChannelPagerAdapter(activity.getSupportFragmentManager(), channels);
        pager.setAdapter(pages);
        // Runs the queued layout so the pager creates its first pages before getFragment is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        return pages;
    }

    private static MyItemEntity channel(String name) {
        MyItemEntity item = new MyItemEntity();
        item.setPushType(1);
        item.setTitle(name);
        item.setParam("https://site.example/" + name);
        return item;
    }

    private static ViewPager newPager() {
        return new ViewPager(Robolectric.buildActivity(FragmentActivity.class).setup().get());
    }

    @Test
    public void swappedChannelsKeepTheirPages() {
        ViewPager pager = newPager();
        ChannelPagerAdapter pages = pager(pager, "a", "b");
        BaseFragment first = pages.getFragment(0);
        BaseFragment second = pages.getFragment(1);
        // As the news tab's channel merge moves a channel.
        pages.swapItems(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(second, pages.getFragment(0));
        assertSame(first, pages.getFragment(1));
        // Two channels must still mean two fragments; the swap moves the existing ones rather than
        // adding new ones.
        assertEquals(2, ((FragmentActivity) pager.getContext()).getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void aRemovedChannelLeavesTheLastPageItsFragment() {
        ViewPager pager = newPager();
        ChannelPagerAdapter pages = pager(pager, "a", "b", "c");
        // With three channels and page 2 current, removing channel 0 moves the old last page to
        // index 1. The pager follows it, so the current item becomes 1 and keeps the same
        // fragment.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        BaseFragment last = pages.getFragment(2);
        pages.removeItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertSame(last, pages.getFragment(1));
    }

    @Test
    public void aPageLeftBehindGetsBackItsOwnStateAfterAChannelIsAddedBeforeIt() {
        ViewPager pager = newPager();
        ChannelPagerAdapter pages = pager(pager, "a", "b", "c");
        Bundle kept = new Bundle();
        kept.putString("channel", "a");
        // The bundle is saved with channel a's page. If state were kept by position, it would go
        // to whatever page sits at index 0 later.
        pages.getFragment(0).getSavedStateRegistry().registerSavedStateProvider("page", () -> kept);
        // Away from the first page, which is then destroyed with its state saved.
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Inserting x at 0 moves channel a to index 1, and going back to the start recreates the
        // pages there.
        pages.addItem(0, channel("x"));
        pager.setCurrentItem(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The new page x gets no state under "page", while a's bundle follows it to index 1.
        assertEquals(null, pages.getFragment(0).getSavedStateRegistry().consumeRestoredStateForKey("page"));
        assertEquals("a", pages.getFragment(1).getSavedStateRegistry().consumeRestoredStateForKey("page").getString("channel"));
    }
}
