package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.broke.BrokeDetailActivty;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;

import app.data.FaceInfo;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** Complaints channel (MelneFenComplantsFragment): lists /complain, asks for the top banner, opens a tapped complaint. */
@RunWith(AppTestRunner.class)
public class MelneFenComplantsFragmentTest {

    @Test
    @SuppressWarnings("unchecked")
    public void complaintsAreListedAndATappedOneOpens() throws Exception {
        MockWebServer server = Net.answer("/complain?", "[{\"id\":12,\"title\":\"井盖丢失\",\"intime\":1700000000}]", "complaint-top", "[]");
        MelneFenComplantsFragment f = Net.host(VideoLiveFragmentHost.class, new MelneFenComplantsFragment(), new Intent());
        // before its list exists the first load waits 500 ms
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        // the list and the banner are asked for at once, in either order (among any requests an
        // earlier test's screen still sends)
        java.util.List<String> paths = new java.util.ArrayList<>();
        while (!paths.contains("/api/v8.1/complain?size=20&page=1") || paths.stream().noneMatch(path -> path.endsWith("/complaint-top"))) {
            okhttp3.mockwebserver.RecordedRequest request = Net.next(server);
            assertTrue(paths.toString(), request != null && paths.size() < 20);
            paths.add(request.getPath());
        }
        SuperBaseAdapter<FaceInfo> adapter = (SuperBaseAdapter<FaceInfo>) ((RecyclerView) f.getView().findViewById(R.id.view_holder)).getAdapter();
        Net.until(() -> adapter.getDataCount() == 1);
        assertEquals(1, adapter.getDataCount());

        f.onItemClick(null, adapter.getItem(0), 0);
        Intent next = shadowOf(f.requireActivity()).getNextStartedActivity();
        assertEquals(BrokeDetailActivty.class.getName(), next.getComponent().getClassName());
        assertEquals(12, next.getIntExtra("id", 0));
    }
}
