package com.app.ui.activity.mail;

import static org.junit.Assert.assertEquals;

import com.app.ui.activity.volunteer.Net;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import user.UserManager;

/** Points details (积分明细): the user's first page of points is listed. */
@RunWith(AppTestRunner.class)
public class WmjxJfmxActivityTest {
    @After
    public void tearDown() {
        MailUrls.restore();
    }

    @Test
    public void listsTheUsersPoints() throws Exception {
        MockWebServer server = Net.answer("integrals_list", "[{\"integral\":5,\"types\":1,\"addtime\":\"1700000000\",\"content\":\"c\",\"reason\":\"r\"},"
                + "{\"integral\":-2,\"types\":2,\"addtime\":\"1700000100\",\"content\":\"c\",\"reason\":\"r\"}]");
        MailUrls.point(server);
        UserManager.getInstance().setUserId(77);
        WmjxJfmxActivity a = Robolectric.buildActivity(WmjxJfmxActivity.class).setup().get();
        testsupport.TestServer.takeRequest("/NewAppdaka/integrals_list/uid/77/page/1");
        Net.until(() -> Net.rows(a.getWindow().getDecorView()) == 2);
        assertEquals(2, Net.rows(a.getWindow().getDecorView()));
    }
}
