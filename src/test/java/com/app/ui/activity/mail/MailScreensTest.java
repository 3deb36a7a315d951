/*
 * Tests the volunteer points hub and the love mall's order and address screens against a local
 * server. setUp points seven ApiUrls settings at that server and signs in user 77 with volunteer
 * id 501; kept captures their earlier values and tearDown writes them back in the same order. Each
 * test sets the replies it needs, starts one screen, takes the request it expects by path and
 * checks its body, then waits for the rows or texts the reply should produce. Taps that open other
 * screens are checked through the next started intent, not by running that screen.
 */
package com.app.ui.activity.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import app.model6.AddressListBean;
import app.network.ApiUrls;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** Volunteer points hub and love mall ("mail"): points, service records, exchange orders, shipping addresses. */
@RunWith(AppTestRunner.class)
public class MailScreensTest {
    /**
     * Set in setUp and read by the tests that take requests with Net.next or wait on it directly.
     */
    private MockWebServer server;
    /**
     * Field initialisers run when JUnit builds the test instance, before setUp, so this array
     * holds the settings as they were before the server replaced them; its order is the index
     * order tearDown reads.
     */
    private final String[] kept = {ApiUrls.jxzyz_mail_integral_query, ApiUrls.dakaListsUrl, ApiUrls.orderListUrl,
            ApiUrls.jxzyz_mail_shipaddress_list, ApiUrls.shipAddressSaveUrl, ApiUrls.jxzyz_mail_order_confirm, ApiUrls.shipAddressDeleteUrl};

    /** The volunteer site's addresses (ApiUrls settings) point at the local server; a signed-in volunteer. */
    @Before
    public void setUp() throws Exception {
        server = Net.answer();
        ApiUrls.jxzyz_mail_integral_query = server.url("/Mallapp/integral_query").toString();
        // The screen appends the user id to this address, so with user 77 the request path becomes
        // /NewAppdaka/dakalists/uid/77, as serviceRecordsOfTheUserAreListed expects.
        ApiUrls.dakaListsUrl = server.url("/NewAppdaka/dakalists/uid/").toString();
        ApiUrls.orderListUrl = server.url("/Mallapp/order_list").toString();
        ApiUrls.jxzyz_mail_shipaddress_list = server.url("/Mallapp/shipaddress_list").toString();
        ApiUrls.shipAddressSaveUrl = server.url("/Mallapp/shipaddress_save").toString();
        ApiUrls.jxzyz_mail_order_confirm = server.url("/Mallapp/order_confirm").toString();
        ApiUrls.shipAddressDeleteUrl = server.url("/Mallapp/shipaddress_delete").toString();
        // User 77 and volunteer 501 are the ids the tests look for in request paths and bodies.
        UserManager.getInstance().setUserId(77);
        UserManager.getInstance().setVolunteerZId(501);
    }

    @After
    public void tearDown() {
        ApiUrls.jxzyz_mail_integral_query = kept[0];
        ApiUrls.dakaListsUrl = kept[1];
        ApiUrls.orderListUrl = kept[2];
        ApiUrls.jxzyz_mail_shipaddress_list = kept[3];
        ApiUrls.shipAddressSaveUrl = kept[4];
        ApiUrls.jxzyz_mail_order_confirm = kept[5];
        ApiUrls.shipAddressDeleteUrl = kept[6];
    }

    @Test
    public void pointsHubShowsTheVolunteersPoints() throws Exception {
        Net.answer("integral_query", "{\"status\":1,\"data\":{\"name\":\"a\",\"photos\":\"\",\"integral\":88}}");
        WmjxMailJfActivity a = Robolectric.buildActivity(WmjxMailJfActivity.class).setup().get();
        RecordedRequest r = testsupport.TestServer.takeRequest("/Mallapp/integral_query");
        assertEquals("/Mallapp/integral_query", r.getPath());
        // The hub sends the volunteer id 501 from setUp in the request body.
        assertTrue(r.getBody().readUtf8().contains("501"));
        Net.until(() -> "88".equals(((TextView) a.findViewById(R.id.number)).getText().toString()));
        assertEquals("88", ((TextView) a.findViewById(R.id.number)).getText().toString());
    }

    @Test
    public void pointsHubEntriesOpenTheirScreens() throws Exception {
        Net.answer("integral_query", "{\"status\":1,\"data\":{\"integral\":88}}");
        WmjxMailJfActivity a = Robolectric.buildActivity(WmjxMailJfActivity.class).setup().get();
        // entries and screens are parallel arrays: the click on entries[i] must start screens[i];
        // root_fjsc and wydh both lead to WmjxMailMainActivity.
        int[] entries = {R.id.root_fjsc, R.id.root_fjmx, R.id.root_wddd, R.id.root_wddz, R.id.wydh};
        Class<?>[] screens = {WmjxMailMainActivity.class, WmjxJfmxActivity.class, WmjxMailHistoryActivity.class,
                WmjxMailAddressActivity.class, WmjxMailMainActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Net.tapLater();
            a.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // screen started by its own click.
            android.content.Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void serviceRecordsOfTheUserAreListed() throws Exception {
        Net.answer("dakalists", "[{\"id\":1},{\"id\":2}]");
        WmjxServicesHistoryActivity a = Robolectric.buildActivity(WmjxServicesHistoryActivity.class).setup().get();
        testsupport.TestServer.takeRequest("/NewAppdaka/dakalists/uid/77");
        Net.until(() -> Net.rows(a.getWindow().getDecorView()) == 2);
        assertEquals(2, Net.rows(a.getWindow().getDecorView()));
    }

    @Test
    public void exchangeOrdersAskForPageOneAndAShippedOneIsConfirmed() throws Exception {
        // Order 8 has status 2, which the list shows as 已发货 (shipped); the other order has status
        // 1 and no id.
        Net.answer("order_list", "{\"status\":1,\"data\":[{\"id\":\"8\",\"status\":2},{\"status\":1}]}",
                "order_confirm", "{\"status\":1,\"msg\":\"ok\",\"error\":\"8\"}");
        WmjxMailHistoryActivity a = Robolectric.buildActivity(WmjxMailHistoryActivity.class).setup().get();
        // The order list asks for page 1 by appending /p/1 to its address.
        RecordedRequest r = testsupport.TestServer.takeRequest("/Mallapp/order_list/p/1");
        assertEquals("/Mallapp/order_list/p/1", r.getPath());
        assertTrue(r.getBody().readUtf8().contains("501"));
        Net.until(() -> Net.rows(a.getWindow().getDecorView()) == 2);
        assertEquals(2, Net.rows(a.getWindow().getDecorView()));
        // The shipped order offers to confirm its receipt.
        View shipped = OnScreen.assertRowShown(OnScreen.list(a.getWindow().getDecorView()), "已发货");
        OnScreen.withWord(shipped, "确认收货").performClick();
        // Confirming receipt goes through a dialog; the request is taken only after its 确认
        // (confirm) button is pressed.
        OnScreen.withWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        RecordedRequest confirm = Net.next(server, "order_confirm");
        // The id of the shipped order, 8, is the one confirmed.
        assertTrue(confirm.getBody().readUtf8().contains("\"order_id\":\"8\""));
    }

    @Test
    public void addressesAreListed() throws Exception {
        // Three empty address objects are enough for three rows.
        Net.answer("shipaddress_list", "{\"status\":1,\"data\":[{},{},{}]}");
        WmjxMailAddressActivity a = Robolectric.buildActivity(WmjxMailAddressActivity.class).setup().get();
        testsupport.TestServer.takeRequest("/Mallapp/shipaddress_list");
        Net.until(() -> Net.rows(a.getWindow().getDecorView()) == 3);
        assertEquals(3, Net.rows(a.getWindow().getDecorView()));
        Net.tapLater();
        // 添加收货地址 (add shipping address) must open the add screen.
        OnScreen.withWord(a.getWindow().getDecorView(), "添加收货地址").performClick();
        assertEquals(WmjxMallAddressAddActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedAddressListOffersARetry() throws Exception {
        // status 0 is a refused reply; the screen must then show 加载失败，点击重试 (loading failed, tap to
        // retry).
        Net.answer("shipaddress_list", "{\"status\":0,\"msg\":\"no\"}");
        WmjxMailAddressActivity a = Robolectric.buildActivity(WmjxMailAddressActivity.class).setup().get();
        testsupport.TestServer.takeRequest("/Mallapp/shipaddress_list");
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        Net.until(() -> {
            // Cleared on every poll so views found by an earlier pass are not counted again.
            found.clear();
            a.getWindow().getDecorView().findViewsWithText(found, "加载失败，点击重试", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        assertFalse(found.isEmpty());
        OnScreen.assertShown(found.get(0));
    }

    @Test
    public void newAddressIsSaved() throws Exception {
        Net.answer("shipaddress_save", "{\"status\":1}");
        WmjxMallAddressAddActivity a = Robolectric.buildActivity(WmjxMallAddressAddActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.address_add_name_id)).setText("Wu");
        ((EditText) a.findViewById(R.id.address_add_tel_id)).setText("13800000000");
        ((EditText) a.findViewById(R.id.address_add_address_id)).setText("Road 1");
        // The add screen offers no delete: there is no address yet.
        assertFalse(OnScreen.shown(a.findViewById(R.id.del_address)));
        Net.tapLater();
        OnScreen.withWord(a.getWindow().getDecorView(), "保存地址").performClick();
        // With name, phone and address filled, saving sends a shipaddress_save request carrying
        // the typed address.
        RecordedRequest r = testsupport.TestServer.takeRequest("/Mallapp/shipaddress_save");
        assertEquals("/Mallapp/shipaddress_save", r.getPath());
        assertTrue(r.getBody().readUtf8().contains("Road 1"));
    }

    @Test
    public void anAddressBeingEditedCanBeDeleted() throws Exception {
        // The server refuses the delete with status 0; the test checks only that the request went
        // out with the right id.
        Net.answer("shipaddress_delete", "{\"status\":0,\"msg\":\"no\"}");
        // An AddressListBean under _data opens the screen on the existing address 4, which is why
        // 删除地址 (delete address) is offered.
        WmjxMallAddressAddActivity a = Robolectric.buildActivity(WmjxMallAddressAddActivity.class, new android.content.Intent()
                .putExtra("_data", new AddressListBean("4", "Road 1", "138", "Wu", 1))).setup().get();
        Net.tapLater();
        OnScreen.withWord(a.getWindow().getDecorView(), "删除地址").performClick();
        OnScreen.withWord(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        RecordedRequest r = Net.next(server, "shipaddress_delete");
        assertTrue(r.getBody().readUtf8().contains("\"address_id\":\"4\""));
    }

    @Test
    public void newAddressWithoutNameIsNotSaved() throws Exception {
        WmjxMallAddressAddActivity a = Robolectric.buildActivity(WmjxMallAddressAddActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.address_add_tel_id)).setText("13800000000");
        ((EditText) a.findViewById(R.id.address_add_address_id)).setText("Road 1");
        Net.tapLater();
        OnScreen.withWord(a.getWindow().getDecorView(), "保存地址").performClick();
        // With no name entered the screen must send nothing: no request reaches the server within
        // 300 ms.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }
}
