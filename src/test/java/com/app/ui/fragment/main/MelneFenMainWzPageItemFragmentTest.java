/*
 * Tests the 问政 list page in two modes. Given a full address, it asks for that address with "/20-1"
 * appended, together with the banner ad "wz-5-banner" built from the banner id. It lists the one
 * item and opens WzDetailActivty with that item's ID. Given the address "wz" and a "key" argument,
 * it posts twlist instead, with the key as city id in the body, and a tapped item opens with type
 * 1.
 */
package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.activity.wz.WzDetailActivty;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import w2.CachedPhoto;

/** 问政 list page (MelneFenMainWzPageItemFragment): a channel's own list address with its banner, and the "wz" twlist branch. */
@RunWith(AppTestRunner.class)
public class MelneFenMainWzPageItemFragmentTest {

    @SuppressWarnings("unchecked")
    private static SuperBaseAdapter<CachedPhoto> list(MelneFenMainWzPageItemFragment f) {
        return (SuperBaseAdapter<CachedPhoto>) ((RecyclerView) f.getView().findViewById(R.id.view_holder)).getAdapter();
    }

    @Test
    public void channelListsItsAddressAsksForItsBannerAndOpensATappedItem() throws Exception {
        MockWebServer server = Net.answer("/wz/ranking", "[{\"ID\":31,\"title\":\"路灯不亮\"}]", "banner", "[]");
        MelneFenMainWzPageItemFragment f = new MelneFenMainWzPageItemFragment();
        f.setPageUrl(server.url("/api/v8.1/wz/ranking").toString());
        f.setBannerId(5);
        f = Net.host(VideoLiveFragmentHost.class, f, new Intent());
        // the list and the banner are asked for at once, in either order (among any requests an
        // earlier test's screen still sends)
        java.util.List<String> paths = new java.util.ArrayList<>();
        // Loops until both paths have been seen, in either order. The assert stops it once the
        // server has nothing more or 20 paths have passed without both.
        while (!paths.contains("/api/v8.1/wz/ranking/20-1") || !paths.contains("/api/v8.1/ads/wmjx/wz-5-banner")) {
            okhttp3.mockwebserver.RecordedRequest request = Net.next(server);
            assertTrue(paths.toString(), request != null && paths.size() < 20);
            paths.add(request.getPath());
        }
        SuperBaseAdapter<CachedPhoto> adapter = list(f);
        Net.until(() -> adapter.getDataCount() == 1);
        assertEquals(1, adapter.getDataCount());

        f.onItemClick(null, adapter.getItem(0), 0);
        Intent next = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals(WzDetailActivty.class.getName(), next.getComponent().getClassName());
        assertEquals(31, next.getIntExtra("id", 0));
    }

    @Test
    public void wzListPostsTwlistForItsCityAndOpensItemsAsType1() throws Exception {
        MockWebServer server = Net.answer("twlist", "[{\"ID\":32,\"title\":\"噪音\"}]");
        MelneFenMainWzPageItemFragment f = new MelneFenMainWzPageItemFragment();
        // getArguments() is used directly, so the new fragment already holds a bundle. Key 3
        // becomes "id":3 in the posted body.
        f.getArguments().putInt("key", 3);
        f.setPageUrl("wz");
        f = Net.host(VideoLiveFragmentHost.class, f, new Intent());
        RecordedRequest request = Net.next(server, "twlist");
        // Method and path are checked together: this branch posts to /wz/api.php instead of using
        // the /api/v8.1 paths.
        assertEquals("POST /wz/api.php?action=twlist", request.getMethod() + " " + request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"id\":3"));
        SuperBaseAdapter<CachedPhoto> adapter = list(f);
        Net.until(() -> adapter.getDataCount() == 1);
        f.onItemClick(null, adapter.getItem(0), 0);
        // Only the "type" extra is checked; 1 is what twlist items open with.
        assertEquals(1, shadowOf(f.requireActivity()).getNextStartedActivity().getIntExtra("type", 0));
    }
}
