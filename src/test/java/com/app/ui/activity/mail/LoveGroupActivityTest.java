package com.app.ui.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;

/** One donor of the love mall: its counts and the goods it donated. */
@RunWith(AppTestRunner.class)
public class LoveGroupActivityTest {
    @After
    public void tearDown() {
        MailUrls.restore();
    }

    @Test
    public void showsTheDonorAndListsItsGoods() throws Exception {
        MockWebServer server = Net.answer("goods_list", MailUrls.GOODS);
        MailUrls.point(server);
        LoveGroupActivity a = Robolectric.buildActivity(LoveGroupActivity.class, new Intent().putExtra("merchants_id", "9")
                .putExtra("name", "Shop").putExtra("goods_num", 4).putExtra("exchanged_num", 2)).setup().get();
        assertEquals("商家名称：Shop", a.getBinding().title.getText().toString());
        assertEquals("捐赠商品数量：4件", a.getBinding().title1.getText().toString());
        RecordedRequest r = Net.next(server, "goods_list");
        String body = r.getBody().readUtf8();
        assertTrue(body, body.contains("\"merchants_id\":\"9\"") && body.contains("\"person_id\":\"\""));
        Net.until(() -> Net.rows(a.findViewById(R.id.fg_id)) == 2);
        assertEquals(2, Net.rows(a.findViewById(R.id.fg_id)));
    }
}
