/*
 * Drives the exchange form on a phone-sized screen against a mock server that answers the address
 * list and the exchange post. start points the mail URLs at that server, sets user 77, opens the
 * form with goods id 5, and checks that the address request carried that user id before any test
 * runs its own steps. One test follows the default address into the form and on to the posted
 * exchange and its success toast. One expects a failure toast after the click, and one leaves the
 * recipient empty and expects no request; tearDown puts the mail URLs back after each test.
 */
package com.app.ui.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.model6.GoodsDetailBean;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** Love-mall exchange form (on a phone's screen): the default address fills it, exchange posts it; a missing recipient stops it. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class WmjxMailExchangeActivityTest {
    /**
     * Set by start and read by the tests to take the requests the form sent.
     */
    private MockWebServer server;

    /**
     * addresses is the JSON array placed as data in the address-list reply; it may be empty, as in
     * missingRecipientIsNotPosted.
     */
    private WmjxMailExchangeActivity start(String addresses) throws Exception {
        server = Net.answer("shipaddress_list", "{\"status\":1,\"data\":" + addresses + "}",
                "goods_exchange", "{\"status\":1,\"msg\":\"兑换成功\"}");
        // Must come before the activity is built, because setup already sends the address request
        // that the check below takes from this server.
        MailUrls.point(server);
        UserManager.getInstance().setUserId(77);
        // The first argument "5" is the goods id that later appears as g_id in the exchange body.
        GoodsDetailBean goods = new GoodsDetailBean("5", "Cup", "Shop", "10", "", "d", 3);
        WmjxMailExchangeActivity a = Robolectric.buildActivity(WmjxMailExchangeActivity.class,
                new Intent().putExtra("_data", goods)).setup().get();
        RecordedRequest r = Net.next(server, "shipaddress_list");
        // The user id 77 set above must reach the address request's body.
        assertTrue(r.getBody().readUtf8().contains("77"));
        return a;
    }

    @After
    public void tearDown() {
        // Undoes MailUrls.point so that a later test does not send to this test's server.
        MailUrls.restore();
    }

    @Test
    public void defaultAddressFillsTheFormAndExchangeIsPosted() throws Exception {
        // Two addresses, of which only the second has is_default 1, so its recipient Wu and Road 1
        // are expected in the form rather than X and Road 0.
        WmjxMailExchangeActivity a = start("[{\"id\":\"1\",\"address\":\"Road 0\",\"phone\":\"1\",\"re_name\":\"X\",\"is_default\":0},"
                + "{\"id\":\"2\",\"address\":\"Road 1\",\"phone\":\"138\",\"re_name\":\"Wu\",\"is_default\":1}]");
        Net.until(() -> "Wu".contentEquals(((EditText) a.findViewById(R.id.sjr)).getText()));
        assertEquals("Road 1", ((EditText) a.findViewById(R.id.dz)).getText().toString());
        OnScreen.withWord(a.getWindow().getDecorView(), "确认兑换").performClick();
        RecordedRequest r = Net.next(server, "goods_exchange");
        String body = r.getBody().readUtf8();
        // The body must carry the goods id, the recipient taken from the default address, and the
        // user id 77 as a number, not a string.
        assertTrue(body, body.contains("\"g_id\":\"5\"") && body.contains("\"realname\":\"Wu\"") && body.contains("\"zyz_id\":77"));
        // The success message is the msg of the exchange reply.
        Net.until(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anExchangeTheServerFailsWithAnEmptyPageIsToldToTheUser() throws Exception {
        WmjxMailExchangeActivity a = start("[{\"id\":\"2\",\"address\":\"Road 1\",\"phone\":\"138\",\"re_name\":\"Wu\",\"is_default\":1}]");
        // Waits for the default address to fill the form, so the click below gets past the
        // recipient check.
        Net.until(() -> "Wu".contentEquals(((EditText) a.findViewById(R.id.sjr)).getText()));
        // The server now has no exchange page: it answers 404 with an empty body.
        Net.answer("shipaddress_list", "{\"status\":1,\"data\":[]}");
        OnScreen.withWord(a.getWindow().getDecorView(), "确认兑换").performClick();
        Net.next(server, "goods_exchange");
        Net.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast asserted after this exchange is "Client Error", not any msg from a reply.
        assertEquals("Client Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingRecipientIsNotPosted() throws Exception {
        // An empty address list leaves every field blank; phone and address are then typed in, so
        // only the recipient is missing.
        WmjxMailExchangeActivity a = start("[]");
        ((EditText) a.findViewById(R.id.tel)).setText("138");
        ((EditText) a.findViewById(R.id.dz)).setText("Road 1");
        OnScreen.withWord(a.getWindow().getDecorView(), "确认兑换").performClick();
        Net.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请填写收件人姓名！", ShadowToast.getTextOfLatestToast());
        // The address request was already taken in start, so any request arriving within 300 ms
        // here would be an exchange the form should have refused.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
        // Cancel closes the form.
        OnScreen.withWord(a.getWindow().getDecorView(), "取消").performClick();
        assertTrue(a.isFinishing());
    }
}
