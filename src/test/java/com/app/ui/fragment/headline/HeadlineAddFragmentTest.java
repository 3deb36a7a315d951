/*
 * Tests HeadlineAddFragment for topic 3. The open helper serves two accounts, shows the fragment
 * and waits until both are in its adapter. The second test calls followTopic twice. With no user
 * id set, the call starts the login activity. After setUserId(5), the same call posts to the
 * account's follows path.
 */
package com.app.ui.fragment.headline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.app.bean.user.UserEntity;
import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.LinkedHashMap;
import java.util.Map;

import http.HttpMethod;
import testsupport.AppTestRunner;
import user.UserManager;

/** Headline accounts of one type (HeadlineAddFragment): the list, and subscribing, which needs a login. */
@RunWith(AppTestRunner.class)
public class HeadlineAddFragmentTest {
    /**
     * Waiting for both accounts inside the helper means every test starts with a filled list.
     */
    private static HeadlineAddFragment open() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/topics/3/20-1", "[{\"id\":7,\"name\":\"Ann\"},{\"id\":8,\"name\":\"Bob\"}]");
        T4Support.serve(bodies);
        HeadlineAddFragment fragment = new HeadlineAddFragment();
        // The topic id must be set before the fragment is shown; it supplies the 3 in
        // /topics/3/20-1.
        fragment.setTopicId(3);
        VideoLiveFragmentHost.show(fragment);
        SuperBaseAdapter<UserEntity> adapter = VideoLiveFragmentHost.listOf(fragment);
        VideoLiveFragmentHost.waitFor(() -> adapter.getDataCount() == 2);
        return fragment;
    }

    @Test
    public void listsTheAccountsOfTheType() throws Exception {
        open();
        // The list request is checked after open() has already seen the adapter filled, so it only
        // confirms which path produced the data.
        T4Support.request("GET /api/v8.1/topics/3/20-1");
    }

    @Test
    public void subscribingNeedsALogin() throws Exception {
        HeadlineAddFragment fragment = open();
        // With no user id set, this call leads to the login activity, whose class is compared by
        // name.
        fragment.followTopic(8, HttpMethod.POST, 1);
        assertEquals("com.app.ui.activity.user.WmjxUserLoginMainActivity",
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // Once a user id is set, the same arguments go through to the server as a POST for account
        // 8.
        UserManager.getInstance().setUserId(5);
        fragment.followTopic(8, HttpMethod.POST, 1);
        T4Support.request("POST /api/v8.1/topics/users/8/follows");
    }
}
