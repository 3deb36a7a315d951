/*
 * Serves three news items for the editor's manage-news path, shows EditorNewsListFragment and
 * waits until its list holds all three.
 */
package com.app.ui.fragment.editor;

import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Collections;

import testsupport.AppTestRunner;

/** Editor's news list: EditorNewsListFragment. */
@RunWith(AppTestRunner.class)
public class EditorNewsListFragmentTest {

    @Test
    public void listsTheFirstPageOfNews() throws Exception {
        T4Support.serve(Collections.singletonMap("/api/v8.1/topics/manage/news?",
                "[{\"id\":1,\"title\":\"One\",\"type\":70},{\"id\":2,\"title\":\"Two\",\"type\":70},{\"id\":3,\"title\":\"Three\",\"type\":70}]"));
        EditorNewsListFragment fragment = new EditorNewsListFragment();
        VideoLiveFragmentHost.show(fragment);
        // The expected request names a pageSize parameter without fixing its value.
        T4Support.request("GET /api/v8.1/topics/manage/news?pageSize=");
        // The test ends once all three served items are in the adapter's data.
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(fragment).getData().size() == 3);
    }
}
