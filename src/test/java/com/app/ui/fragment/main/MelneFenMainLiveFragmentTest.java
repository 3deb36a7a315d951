package com.app.ui.fragment.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.app.ui.view.NetCommonTabLayout;
import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import tab.VideoTab;
import testsupport.AppTestRunner;

/** Live channel page with tabbed live videos (MelneFenMainLiveFragment, channel pushType 6). */
@RunWith(AppTestRunner.class)
public class MelneFenMainLiveFragmentTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    @Test
    public void shownPageAsksForTheLivesAndShowsThemAsTabsAndRows() throws Exception {
        server.answer("/api/v8.1/lives", "[{\"ID\":1,\"Title\":\"one\",\"Video\":\"http://127.0.0.1:1/1.mp4\"},"
                + "{\"ID\":2,\"Title\":\"two\",\"Video\":\"http://127.0.0.1:1/2.mp4\"}]");
        MelneFenMainLiveFragment fragment = new MelneFenMainLiveFragment();
        // shown as the video tab's pager shows the channel's page: nothing else asks it to load
        VideoLiveFragmentHost.show(fragment);
        server.await("GET /api/v8.1/lives");
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment).getData().size() == 2);
        RecyclerView list = fragment.getView().findViewById(R.id.view_holder);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // the list's own refresh row comes first
        TextView second = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.live_title_id);
        assertEquals("two", second.getText().toString());
        NetCommonTabLayout tabs = fragment.getView().findViewById(R.id.live_tabtool_id);
        VideoLiveFragmentHost.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("two", tabs.<VideoTab>getTabItem(1).getTitle());
    }
}
