/*
 * Serves one page of a circle's latest posts, shows the list fragment in a test host started with
 * circle id 7, and checks that the request and the two rows arrive.
 */
package com.app.ui.fragment.circle;

import android.content.Intent;

import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.LinkedHashMap;
import java.util.Map;

import testsupport.AppTestRunner;

/** Posts list of one circle (CircleNewsListFragment, the "最新" tab of the circle homepage). */
@RunWith(AppTestRunner.class)
public class CircleNewsListFragmentTest {
    @Test
    public void showsTheCirclesLatestPosts() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/circles/7/articles/new/20-1", "[{\"id\":1,\"title\":\"a\",\"type\":1},{\"id\":2,\"title\":\"b\",\"type\":1}]");
        // T4Support.serve answers each path with its body.
        T4Support.serve(bodies);
        CircleNewsListFragment fragment = CircleNewsListFragment.newInstance2("new");
        VideoLiveFragmentHost.show(fragment, new Intent().putExtra("id", 7));
        // The fragment's request joins the circle id from the host's intent with the "new" list
        // kind passed to newInstance2.
        T4Support.request("GET /api/v8.1/topics/circles/7/articles/new/20-1");
        // waitFor drains the looper for up to five seconds until the adapter holds both posts.
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment).getDataCount() == 2);
    }
}
