/*
 * Tests the donor screen of the love mall, started with an intent carrying the donor's id, name
 * and counts. Each test points the mall's request addresses at a local server whose goods_list
 * reply holds two goods, Cup and Pen. The tests then check the header texts, the goods_list
 * request body and the list rows. The first test also checks that the header lines stack downwards
 * and that back closes the screen; the second checks that the goods return after a stop and
 * restart. tearDown puts the addresses back after every test.
 */
package com.app.ui.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** One donor of the love mall: its counts and the goods it donated. */
@RunWith(AppTestRunner.class)
public class LoveGroupActivityTest {
    @After
    public void tearDown() {
        // MailUrls.point in each test replaced the shared ApiUrls settings; restoring them keeps
        // later tests off this test's server.
        MailUrls.restore();
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void showsTheDonorAndListsItsGoods() throws Exception {
        MockWebServer server = Net.answer("goods_list", MailUrls.GOODS);
        MailUrls.point(server);
        LoveGroupActivity a = Robolectric.buildActivity(LoveGroupActivity.class, new Intent().putExtra("merchants_id", "9")
                .putExtra("name", "Shop").putExtra("goods_num", 4).putExtra("exchanged_num", 2)).setup().get();
        assertEquals("商家名称：Shop", a.getBinding().title.getText().toString());
        // goods_num 4 from the intent shows as 捐赠商品数量：4件 (donated goods: 4 items).
        assertEquals("捐赠商品数量：4件", a.getBinding().title1.getText().toString());
        RecordedRequest r = Net.next(server, "goods_list");
        String body = r.getBody().readUtf8();
        // The request must carry the donor id 9 from the intent and an empty person_id.
        assertTrue(body, body.contains("\"merchants_id\":\"9\"") && body.contains("\"person_id\":\"\""));
        // The goods arrive asynchronously; two rows match the two entries in MailUrls.GOODS.
        Net.until(() -> Net.rows(a.findViewById(R.id.fg_id)) == 2);
        assertEquals(2, Net.rows(a.findViewById(R.id.fg_id)));
        // The donor's three lines stand one under the other, the goods below them; back above all closes.
        View back = a.findViewById(R.id.app_title_back_root);
        View[] lines = {back, a.getBinding().title, a.getBinding().title1, a.getBinding().title2};
        // Starting at 1 compares each line with the one before: title must start at or below the
        // bottom of back, title1 below title, title2 below title1.
        for (int i = 1; i < lines.length; i++) {
            OnScreen.assertShown(lines[i]);
            assertTrue(top(lines[i]) >= top(lines[i - 1]) + lines[i - 1].getHeight());
        }
        View row = OnScreen.assertRowShown(OnScreen.list(a.findViewById(R.id.fg_id)), "Pen");
        assertTrue(top(row) >= top(lines[3]) + lines[3].getHeight());
        OnScreen.tap(back);
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theGoodsShowAgainWhenTheUserComesBack() throws Exception {
        MockWebServer server = Net.answer("goods_list", MailUrls.GOODS);
        MailUrls.point(server);
        ActivityController<LoveGroupActivity> screen = Robolectric.buildActivity(LoveGroupActivity.class,
                new Intent().putExtra("merchants_id", "9").putExtra("name", "Shop")).setup();
        LoveGroupActivity a = screen.get();
        Net.until(() -> Net.rows(a.findViewById(R.id.fg_id)) == 2);
        // Another screen comes on top, and the user comes back.
        screen.pause().stop().restart().start().resume();
        // After the restart the list must again hold exactly the two goods.
        Net.until(() -> Net.rows(a.findViewById(R.id.fg_id)) == 2);
        assertEquals(2, Net.rows(a.findViewById(R.id.fg_id)));
        OnScreen.assertRowShown(OnScreen.list(a.findViewById(R.id.fg_id)), "Pen");
    }

    /**
     * Index 1 of getLocationInWindow's result is the view's vertical offset within the window, in
     * pixels.
     */
    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}
