/*
 * Runs the points mall screens against canned answers set up through Net, and checks both the
 * requests they send and what they show. The screens are the group and goods list, the goods
 * detail, exchange, the exchange records, the coupon page, and the address list, add and edit
 * forms. Tests that measure or tap on-screen views fix the screen size with a qualifier, so layout
 * checks have real dimensions. Answers are registered before each activity is built, because
 * setup() starts the first load.
 */
package com.app.ui.activity.integalmall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import app.model3.Goods;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Points mall (积分商城): groups and goods, goods detail, exchange, exchange records, coupon, addresses (list, add, edit). */
@RunWith(AppTestRunner.class)
public class IntegalMallScreensTest {

    /**
     * The fixed width and height give the list and the group popup a laid-out size, which the
     * shown and has-room checks need.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void mallListsTheGoodsOfTheFirstGroup() throws Exception {
        // Net.answer takes path and body pairs. Here group 3 comes first and has two goods behind
        // it.
        MockWebServer server = Net.answer("/mall/groups", "[{\"id\":3,\"name\":\"书籍\"},{\"id\":4,\"name\":\"家电\"}]",
                "/mall/commodities", "[{\"id\":1},{\"id\":2}]");
        IntegalMallMainActivity a = Robolectric.buildActivity(IntegalMallMainActivity.class).setup().get();
        testsupport.TestServer.takeRequest("/api/v8.1/mall/groups");
        RecordedRequest goods = Net.next(server, "/mall/commodities");
        // The first goods request must carry the first group's id, 3, followed by more query
        // parameters, which the trailing & allows for.
        assertTrue(goods.getPath(), goods.getPath().startsWith("/api/v8.1/mall/commodities?groupID=3&"));
        // The goods arrive later than setup, so the row count is polled until it reaches the two
        // goods in the answer.
        Net.until(() -> Net.rows(a.findViewById(R.id.integal_mall_main_fg_id)) == 2);
        assertEquals(2, Net.rows(a.findViewById(R.id.integal_mall_main_fg_id)));
        OnScreen.assertHasRoom(a.findViewById(R.id.integal_mall_main_fg_id));
        // 分类 opens the groups
        OnScreen.withWord(a.getWindow().getDecorView(), "分类").performClick();
        // Tapping 分类 must open a popup window, and this takes the most recent one the application
        // showed.
        android.widget.PopupWindow groups = org.robolectric.Shadows.shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(groups.isShowing());
        // Runs the main looper's work due within the next 100 ms before the popup's words are
        // looked up.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Both groups stand side by side on the screen, and a finger on one lists its goods.
        android.view.View first = OnScreen.withWord(groups.getContentView(), "书籍");
        android.view.View second = OnScreen.withWord(groups.getContentView(), "家电");
        assertTrue(OnScreen.shown(first) && OnScreen.shown(second));
        // Tapping the second group must send a new goods request for its id, 4.
        OnScreen.tap(second);
        RecordedRequest next = Net.next(server, "/mall/commodities");
        assertTrue(next.getPath(), next.getPath().startsWith("/api/v8.1/mall/commodities?groupID=4&"));
    }

    @Test
    public void detailShowsTheGoods() throws Exception {
        // Goods id 5 ties this answer to the id extra the detail activity is started with.
        MockWebServer server = Net.answer("/mall/commodities/5", "{\"id\":5,\"title\":\"Cup\",\"price\":30,\"surplus\":2,"
                + "\"content\":\"<p>A cup</p>\",\"banners\":[\"a.png\"]}");
        IntegalMallDetailActivity a = Robolectric.buildActivity(IntegalMallDetailActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        testsupport.TestServer.takeRequest("/api/v8.1/mall/commodities/5");
        Net.until(() -> ((TextView) a.findViewById(R.id.integal_mall_detail_title_id)).getText().toString().equals("Cup"));
        assertEquals("Cup", ((TextView) a.findViewById(R.id.integal_mall_detail_title_id)).getText().toString());
        OnScreen.assertShown(a.findViewById(R.id.integal_mall_detail_title_id));
        // Under the square picture the description keeps its room in the page that scrolls (Robolectric
        // measures a WebView but gives it no frame), and the exchange button takes a guest's tap.
        assertTrue(a.findViewById(R.id.app_include_webview_id).getMeasuredHeight() > 100);
        // The exchange word is tapped with no user logged in, so the next started activity must be
        // the login screen.
        Net.tap(a.findViewById(R.id.integal_mall_detail_title_id), "兑换");
        assertEquals("com.app.ui.activity.user.WmjxUserLoginMainActivity",
                org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void exchangeSendsTheDefaultAddressAndOpensTheRecords() throws Exception {
        // Of the two addresses, only id 7 has default 1. So the screen must pick 7, and must send
        // 7 in the exchange body, not 6.
        MockWebServer server = Net.answer("address?size=10000", "[{\"id\":6,\"default\":0},"
                        + "{\"id\":7,\"default\":1,\"contacts\":\"Wu\",\"tel\":\"123\",\"address\":\"Road 1\"}]",
                "/mall/commodities/exchange", "{\"id\":5}");
        // The goods reach the activity as the _data extra, and only id 5 and the title are set.
        Goods goods = new Goods();
        goods.setId(5);
        goods.setTitle("Cup");
        IntegalExchangeMainActivity a = Robolectric.buildActivity(IntegalExchangeMainActivity.class,
                new Intent().putExtra("_data", goods)).setup().get();
        assertEquals("/api/v8.1/mall/users/address?size=10000", testsupport.TestServer.takeRequest("/api/v8.1/mall/users/address").getPath());
        // The activity stores the picked address id in its own intent under aid. Polling that
        // value shows when the address answer has been applied.
        Net.until(() -> a.getIntent().getIntExtra("aid", 0) == 7);
        // The picked address stands where 请选择地址 was, and a finger on it opens the addresses.
        java.util.ArrayList<android.view.View> select = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(select, "请选择地址", android.view.View.FIND_VIEWS_WITH_TEXT);
        // No view with the placeholder 请选择地址 may still be shown once an address has been picked.
        assertFalse(select.stream().anyMatch(OnScreen::shown));
        OnScreen.assertShown(a.findViewById(R.id.mall_address_address_id));
        // Tapping the shown address text opens the address list, where another address can be
        // chosen.
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "Road 1"));
        assertEquals(IntegalMallAddressActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "兑换"));
        // Net.next waits for the next request whose path contains /exchange.
        RecordedRequest r = Net.next(server, "/exchange");
        assertEquals("POST", r.getMethod());
        String body = r.getBody().readUtf8();
        // The POST body must name the default address 7 and the goods 5.
        assertTrue(body, body.contains("\"address\":7") && body.contains("\"id\":5"));
        // After the exchange succeeds the activity finishes and starts the exchange records
        // screen.
        Net.until(a::isFinishing);
        assertEquals(IntegalMallHistoryActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exchangeWithoutAddressSendsNothing() throws Exception {
        // An empty address list leaves nothing picked for the exchange.
        MockWebServer server = Net.answer("address?size=10000", "[]");
        Goods goods = new Goods();
        goods.setId(5);
        IntegalExchangeMainActivity a = Robolectric.buildActivity(IntegalExchangeMainActivity.class,
                new Intent().putExtra("_data", goods)).setup().get();
        // Takes the address load off the server, so any later request found there must come from
        // the exchange tap.
        Net.next(server);
        Net.until(() -> false);
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "兑换"));
        // No request may reach the server within 300 ms of the tap.
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void recordsListTheExchanges() throws Exception {
        // One exchange record must give exactly one row on the screen.
        MockWebServer server = Net.answer("/mall/commodities/exchange", "[{\"id\":1,\"commodity\":{\"id\":2}}]");
        IntegalMallHistoryActivity a = Robolectric.buildActivity(IntegalMallHistoryActivity.class).setup().get();
        testsupport.TestServer.takeRequest("/api/v8.1/mall/commodities/exchange");
        Net.until(() -> Net.rows(a.getWindow().getDecorView()) == 1);
        assertEquals(1, Net.rows(a.getWindow().getDecorView()));
        // The 地址管理 word on the records screen opens the address list.
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "地址管理"));
        assertEquals(IntegalMallAddressActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void couponPageLoadsTheGivenAddress() throws Exception {
        // The coupon activity receives a full URL, not a number, in its id extra. Here that URL
        // points at the local server.
        MockWebServer server = Net.answer("/coupon/9", "<html></html>");
        String url = server.url("/coupon/9").toString();
        IntegalCouponDetailActivity a = Robolectric.buildActivity(IntegalCouponDetailActivity.class,
                new Intent().putExtra("id", url)).setup().get();
        // The shadow WebView records the last URL it was asked to load, and this is polled until
        // it equals the URL passed in.
        Net.until(() -> url.equals(org.robolectric.Shadows.shadowOf((android.webkit.WebView) a.findViewById(R.id.nl_webview_id)).getLastLoadedUrl()));
        assertEquals(url, org.robolectric.Shadows.shadowOf((android.webkit.WebView) a.findViewById(R.id.nl_webview_id)).getLastLoadedUrl());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void addressListAsksForTheAddresses() throws Exception {
        // Two addresses in the answer must become two rows.
        MockWebServer server = Net.answer("/mall/users/address", "[{\"id\":1},{\"id\":2}]");
        IntegalMallAddressActivity a = Robolectric.buildActivity(IntegalMallAddressActivity.class).setup().get();
        testsupport.TestServer.takeRequest("/api/v8.1/mall/users/address");
        Net.until(() -> Net.rows(a.getWindow().getDecorView()) == 2);
        assertEquals(2, Net.rows(a.getWindow().getDecorView()));
        // 添加 opens the add-address form.
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "添加"));
        assertEquals(IntegalMallAddressAddActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void afterADeleteAboveItTheAddressCheckedAsDefaultIsTheOneInItsRow() throws Exception {
        // The path ending in a slash answers the delete and default calls on single addresses, and
        // the other path serves the three-row list.
        Net.answer("/mall/users/address/", "\"ok\"", "/mall/users/address",
                "[{\"id\":1,\"contacts\":\"Wu\"},{\"id\":2,\"contacts\":\"Li\"},{\"id\":3,\"contacts\":\"Xu\"}]");
        IntegalMallAddressActivity a = Robolectric.buildActivity(IntegalMallAddressActivity.class).setup().get();
        android.view.View screen = a.getWindow().getDecorView();
        Net.until(() -> Net.rows(screen) == 3);
        // The first contact's row holds address id 1, which is deleted first.
        android.view.View wu = rowOf(screen, "Wu");
        OnScreen.tap(wu.findViewById(R.id.intetal_mall_address_item_del_root_id));
        // The delete must go to the first row's id, 1, with the DELETE method.
        assertEquals("DELETE", testsupport.TestServer.takeRequest("/api/v8.1/mall/users/address/1").getMethod());
        // The list must drop to two rows once the delete has gone through.
        Net.until(() -> Net.rows(screen) == 2);
        // After the delete, the third contact sits in the second row. The default request must
        // name its own id, 3, not id 2, which held that position before.
        android.view.View xu = rowOf(screen, "Xu");
        OnScreen.tap(xu.findViewById(R.id.intetal_mall_address_item_checkbox_id));
        testsupport.TestServer.takeRequest("/api/v8.1/mall/users/address/3/default");
    }

    /** The address row that shows the name. */
    private static android.view.View rowOf(android.view.View screen, String name) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        screen.findViewsWithText(found, name, android.view.View.FIND_VIEWS_WITH_TEXT);
        return (android.view.View) found.get(0).getParent();
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void addingAnAddressPostsItAndCloses() throws Exception {
        // The answer to the POST carries the new address id 11.
        MockWebServer server = Net.answer("/mall/users/address", "{\"id\":11}");
        IntegalMallAddressAddActivity a = Robolectric.buildActivity(IntegalMallAddressAddActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.address_add_name_id)).setText("Wu");
        ((EditText) a.findViewById(R.id.address_add_tel_id)).setText("123");
        ((EditText) a.findViewById(R.id.address_add_address_id)).setText("Road 1");
        // Tapping 保存 sends the three typed fields as one POST.
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "保存"));
        RecordedRequest r = testsupport.TestServer.takeRequest("/api/v8.1/mall/users/address");
        assertEquals("POST", r.getMethod());
        String body = r.getBody().readUtf8();
        // The body must carry the name as contacts and the phone as tel.
        assertTrue(body, body.contains("\"contacts\":\"Wu\"") && body.contains("\"tel\":\"123\""));
        // The form finishes once the save has gone through.
        Net.until(a::isFinishing);
        assertTrue(a.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void addingAnAddressWithoutPhoneSendsNothing() throws Exception {
        // No answers are registered, so any request would still be recorded and found by
        // takeRequest below.
        MockWebServer server = Net.answer();
        IntegalMallAddressAddActivity a = Robolectric.buildActivity(IntegalMallAddressAddActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.address_add_name_id)).setText("Wu");
        ((EditText) a.findViewById(R.id.address_add_address_id)).setText("Road 1");
        // The phone field is left empty, so the save must send nothing within 300 ms.
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "保存"));
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS));
        // the title bar's back arrow closes the form
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "返回"));
        assertTrue(a.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void editingAnAddressPutsItWithItsId() throws Exception {
        MockWebServer server = Net.answer("/mall/users/address", "\"ok\"");
        // The edit form is filled from the id, name, tel and address extras. Only the address is
        // changed before saving.
        IntegalMallAddressEditActivity a = Robolectric.buildActivity(IntegalMallAddressEditActivity.class,
                new Intent().putExtra("id", 12).putExtra("name", "Wu").putExtra("tel", "123").putExtra("address", "Road 1")).setup().get();
        ((EditText) a.findViewById(R.id.address_edit_address_id)).setText("Road 2");
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "保存"));
        RecordedRequest r = testsupport.TestServer.takeRequest("/api/v8.1/mall/users/address");
        // An edit is sent with PUT to the same path as the add, and the address is identified by
        // the id in the body.
        assertEquals("PUT", r.getMethod());
        String body = r.getBody().readUtf8();
        // The body must carry id 12 from the intent and the changed address text.
        assertTrue(body, body.contains("\"id\":12") && body.contains("Road 2"));
        Net.until(a::isFinishing);
        assertTrue(a.isFinishing());
    }
}
