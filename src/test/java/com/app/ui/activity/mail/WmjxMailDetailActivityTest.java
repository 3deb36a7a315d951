/*
 * Tests the goods detail screen, started with goods id 5. start sets up a server answering
 * goods_detail with the given stock and integral_query with 88 points, opens the screen, checks
 * the detail request and waits until the goods name is shown. Each test therefore begins from a
 * loaded screen. The tests then raise the quantity and open the exchange form, or try to go above
 * a stock of 1.
 */
package com.app.ui.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.model6.GoodsDetailBean;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** Love-mall goods detail: the goods and my points, the quantity capped at the stock, exchange opens the form with the chosen quantity. */
@RunWith(AppTestRunner.class)
public class WmjxMailDetailActivityTest {
    /**
     * g_stock_num goes in as a bare number from the stock argument, so each test chooses how far
     * the quantity may rise.
     */
    private static String detail(int stock) {
        return "{\"status\":1,\"data\":{\"id\":\"5\",\"g_name\":\"Cup\",\"g_from\":\"Shop\",\"g_integral\":\"10\",\"g_imgurl\":\"\","
                + "\"g_desc\":\"d\",\"g_stock_num\":" + stock + "}}";
    }

    private WmjxMailDetailActivity start(int stock) throws Exception {
        MockWebServer server = Net.answer("goods_detail", detail(stock),
                "integral_query", "{\"status\":1,\"data\":{\"name\":\"a\",\"photos\":\"\",\"integral\":88}}");
        MailUrls.point(server);
        UserManager.getInstance().setUserId(77);
        WmjxMailDetailActivity a = Robolectric.buildActivity(WmjxMailDetailActivity.class,
                new Intent().putExtra("g_id", "5")).setup().get();
        RecordedRequest r = Net.next(server, "goods_detail");
        assertTrue(r.getBody().readUtf8().contains("\"g_id\":\"5\""));
        // Waiting for the title makes sure the detail reply has been applied before any test taps
        // the quantity buttons.
        Net.until(() -> "Cup".contentEquals(((TextView) a.findViewById(R.id.title)).getText()));
        return a;
    }

    @After
    public void tearDown() {
        MailUrls.restore();
    }

    @Test
    public void showsTheGoodsAndMyPointsAndOpensTheExchangeForm() throws Exception {
        WmjxMailDetailActivity a = start(3);
        assertEquals("Cup", ((TextView) a.findViewById(R.id.title)).getText().toString());
        Net.until(() -> ((TextView) a.findViewById(R.id.all_jf)).getText().toString().contains("88"));
        // The points from integral_query show as 您现有积分：88积分 (your current points: 88).
        assertEquals("您现有积分：88积分", ((TextView) a.findViewById(R.id.all_jf)).getText().toString());
        // With stock 3, one tap on jia raises the quantity from 1 to 2.
        a.findViewById(R.id.jia).performClick();
        assertEquals("2", ((TextView) a.findViewById(R.id.number)).getText().toString());
        OnScreen.withWord(a.getWindow().getDecorView(), "我要兑换").performClick();
        // The form may start after a delay, so the test waits for the intent before taking it.
        Net.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WmjxMailExchangeActivity.class.getName(), next.getComponent().getClassName());
        // The form receives the loaded goods as a GoodsDetailBean under _data.
        assertEquals("5", ((GoodsDetailBean) next.getSerializableExtra("_data")).getId());
        // The exchange form sends the chosen quantity.
        assertEquals(2, next.getIntExtra("exchange_num", 1));
    }

    @Test
    public void quantityStopsAtTheStock() throws Exception {
        WmjxMailDetailActivity a = start(1);
        // With stock 1 the quantity already equals the stock, so + must not raise it.
        OnScreen.withWord(a.getWindow().getDecorView(), "+").performClick();
        Net.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast 库存只有1个 (only 1 in stock) must appear, and the number stays at 1.
        assertEquals("库存只有1个", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) a.findViewById(R.id.number)).getText().toString());
    }
}
