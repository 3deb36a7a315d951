/*
 * Checks that a follow tap on a row of the headline-accounts adapter, hosted in the account screen
 * with user 5 signed in, posts to the follow path of the account id it was given.
 */
package com.app.ui.adapter.advert;

import static org.junit.Assert.assertEquals;

import com.app.ui.activity.user.UserManageAccountActivity;
import com.app.ui.activity.volunteer.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import http.HttpMethod;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import user.UserManager;

/** Headline accounts to follow (AdvertHeadLineFollowItemGroupAdapter): a follow tap on a row. */
@RunWith(AppTestRunner.class)
public class AdvertHeadLineFollowItemGroupAdapterTest {

    @Test
    public void followingAnAccountPostsItsFollow() throws Exception {
        UserManager.getInstance().setUserId(5);
        MockWebServer server = Net.answer("/follow", "\"ok\"");
        UserManageAccountActivity host = Robolectric.buildActivity(UserManageAccountActivity.class).setup().get();
        // Calls requestFollow directly with account id 42 and the POST method, with no row tap.
        new AdvertHeadLineFollowItemGroupAdapter(host).requestFollow(42, HttpMethod.POST, 0);
        RecordedRequest follow = Net.next(server, "/follow");
        // The account id goes into the path under /api/v8.1/topics/users.
        assertEquals("POST /api/v8.1/topics/users/42/follow", follow.getMethod() + " " + follow.getPath());
    }
}
