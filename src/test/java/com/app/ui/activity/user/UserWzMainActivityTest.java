/*
 * Serves one item for list type 1004 and builds UserWzMainActivity. The test checks the path the
 * screen requested, waits until the list fragment hosted in user_wz_main_id holds that item, and
 * checks that the list has room on screen.
 */
package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** 我的问政 (UserWzMainActivity): the 问政 list of type 1004 loads and shows. */
@RunWith(AppTestRunner.class)
public class UserWzMainActivityTest {
    @Test
    public void loadsTheListOfType1004() throws Exception {
        T4Support.serve(Collections.singletonMap("/wzs/1004/20-1", "[{\"ID\":31,\"title\":\"路灯不亮\"}]"));
        UserWzMainActivity a = Robolectric.buildActivity(UserWzMainActivity.class).setup().get();
        // The recorded request must carry exactly the served path under the /api/v8.1 prefix.
        // Otherwise the served item would never reach the list.
        assertEquals("/api/v8.1/wzs/1004/20-1", T4Support.request("GET /api/v8.1/wzs/").getPath());
        Fragment list = a.getSupportFragmentManager().findFragmentById(R.id.user_wz_main_id);
        // The list fills asynchronously. A data count of 1 matches the one-element JSON array
        // served above.
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(list).getDataCount() == 1);
        OnScreen.assertHasRoom(OnScreen.list(a.findViewById(R.id.user_wz_main_id)));
    }
}
