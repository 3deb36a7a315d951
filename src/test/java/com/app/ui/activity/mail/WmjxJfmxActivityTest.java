/*
 * Tests the points details screen against a local server that returns the user's points records.
 * Each test points the mall addresses at the server, signs in user 77 and starts the screen. The
 * first test checks the page-1 request, the two rows, that they lie below the title bar and that
 * back closes the screen. The second checks that the record is listed again after the screen is
 * stopped and restarted.
 */
package com.app.ui.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** Points details (积分明细): the user's first page of points is listed. */
@RunWith(AppTestRunner.class)
public class WmjxJfmxActivityTest {
    @After
    public void tearDown() {
        // Undoes MailUrls.point so the shared ApiUrls settings are back for the next test.
        MailUrls.restore();
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void listsTheUsersPoints() throws Exception {
        // Two records, one of 5 and one of -2 points, so the list should show two rows.
        MockWebServer server = Net.answer("integrals_list", "[{\"integral\":5,\"types\":1,\"addtime\":\"1700000000\",\"content\":\"c\",\"reason\":\"r\"},"
                + "{\"integral\":-2,\"types\":2,\"addtime\":\"1700000100\",\"content\":\"c\",\"reason\":\"r\"}]");
        MailUrls.point(server);
        UserManager.getInstance().setUserId(77);
        WmjxJfmxActivity a = Robolectric.buildActivity(WmjxJfmxActivity.class).setup().get();
        // User 77 and page 1 are appended to the integrals_list address.
        testsupport.TestServer.takeRequest("/NewAppdaka/integrals_list/uid/77/page/1");
        Net.until(() -> Net.rows(a.getWindow().getDecorView()) == 2);
        assertEquals(2, Net.rows(a.getWindow().getDecorView()));
        // The list takes the room below the title bar: its rows are on screen, the back arrow above them closes.
        View screen = a.getWindow().getDecorView();
        // Rows are matched by a minus sign put before each record's integral: 5 shows as -5 and -2
        // as --2.
        View row = OnScreen.assertRowShown(OnScreen.list(screen), "-5");
        OnScreen.assertRowShown(OnScreen.list(screen), "--2");
        View back = a.findViewById(R.id.app_title_back_root);
        int[] rowAt = new int[2], backAt = new int[2];
        row.getLocationInWindow(rowAt);
        back.getLocationInWindow(backAt);
        // Index 1 is the vertical position in the window: the row must start at or below the
        // bottom edge of the back arrow.
        assertTrue(rowAt[1] >= backAt[1] + back.getHeight());
        OnScreen.tap(back);
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void thePointsAreListedAgainWhenTheUserComesBack() throws Exception {
        MockWebServer server = Net.answer("integrals_list", "[{\"integral\":5,\"types\":1,\"addtime\":\"1700000000\",\"content\":\"c\",\"reason\":\"r\"}]");
        MailUrls.point(server);
        UserManager.getInstance().setUserId(77);
        ActivityController<WmjxJfmxActivity> screen = Robolectric.buildActivity(WmjxJfmxActivity.class).setup();
        // The decor view is kept so the same window can be polled after the lifecycle steps.
        View decor = screen.get().getWindow().getDecorView();
        Net.until(() -> Net.rows(decor) == 1);
        // The user switches to another app and back.
        screen.pause().stop().restart().start().resume();
        // After resuming, the single record must be listed again as one row.
        Net.until(() -> Net.rows(decor) == 1);
        OnScreen.assertRowShown(OnScreen.list(decor), "-5");
    }
}
