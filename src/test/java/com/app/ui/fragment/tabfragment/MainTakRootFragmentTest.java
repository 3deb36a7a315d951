/*
 * Tests the take screens, each hosted in VideoLiveFragmentHost through Net.host. The root's pager
 * must have one page per entry of take_type_array. A page given qid 2 before hosting must POST to
 * qtlist with a Base64-encoded JSON body carrying that qid. It must show the two returned rows and
 * open CivilizedTakeDetailActivty with the tapped row's tid as the "id" extra.
 */
package com.app.ui.fragment.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.take.CivilizedTakeDetailActivty;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.time.Duration;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;

/** "Take" (随手拍): the root with one tab per take type (MainTakRootFragment) and a qid's list (MainTakePageItemFragment). */
@RunWith(AppTestRunner.class)
public class MainTakRootFragmentTest {

    @Test
    public void rootHasOneTabPerTakeType() throws Exception {
        Net.answer();
        MainTakRootFragment root = Net.host(VideoLiveFragmentHost.class, new MainTakRootFragment(), new Intent());
        ViewPager pager = root.getView().findViewById(R.id.take_vp_view);
        // The expected count is read from the same string array resource, so adding a type there
        // changes both sides together.
        assertEquals(root.getResources().getStringArray(R.array.take_type_array).length, pager.getAdapter().getCount());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pageAsksForItsQidAndOpensATappedItem() throws Exception {
        MockWebServer server = Net.answer("qtlist", "[{\"tid\":8,\"title\":\"乱停车\"},{\"tid\":9,\"title\":\"让座\"}]");
        MainTakePageItemFragment page = new MainTakePageItemFragment();
        // The qid is set before hosting so the page's first request already carries it.
        page.setQid(2);
        page = Net.host(VideoLiveFragmentHost.class, page, new Intent());
        // Advances the main looper by 600 ms so work it has scheduled within that span runs before
        // the request is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecordedRequest request = Net.next(server, "qtlist");
        assertEquals("POST /gs/index.php/Api/Gsdata/qtlist", request.getMethod() + " " + request.getPath());
        // The body is Base64 text; decoding it gives the JSON that must contain "qid":2.
        String json = new String(Base64.decode(request.getBody().readUtf8(), Base64.DEFAULT));
        assertTrue(json, json.contains("\"qid\":2"));

        SuperBaseAdapter<bean.WzArticleBean> adapter = (SuperBaseAdapter<bean.WzArticleBean>) ((androidx.recyclerview.widget.RecyclerView) page.getView().findViewById(R.id.view_holder)).getAdapter();
        // Polls because the rows arrive off the main thread; 2 is the length of the qtlist answer.
        Net.until(() -> adapter.getDataCount() == 2);
        assertEquals(2, adapter.getDataCount());
        // Passes a null view, the first row (tid 8) and position 0, as the list would on a tap;
        // the started intent must carry 8 as "id".
        page.onItemClick(null, adapter.getItem(0), 0);
        Intent next = shadowOf(page.requireActivity()).getNextStartedActivity();
        assertEquals(CivilizedTakeDetailActivty.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("id", 0));
    }
}
