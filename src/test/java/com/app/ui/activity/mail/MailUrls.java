/*
 * Swaps the love mall's request addresses in ApiUrls for paths on a local MockWebServer and puts
 * them back, and gives tests a row tap and a canned goods reply. point must run before restore in
 * each test, since restore reads kept, which only point fills. The index order of kept must match
 * between the two methods.
 */
package com.app.ui.activity.mail;

import app.network.ApiUrls;
import okhttp3.mockwebserver.MockWebServer;

/** Test helper: points the love mall's addresses (ApiUrls settings) at the local server, and back. */
public final class MailUrls {
    private static String[] kept;

    private MailUrls() {
    }

    public static void point(MockWebServer server) {
        // Captures the current values first, before any of them is overwritten.
        kept = new String[] {ApiUrls.mailGoodsList, ApiUrls.jxzyz_mail_merchants_list, ApiUrls.jxzyz_mail_person_list,
                ApiUrls.jxzyz_mail_goods_detail, ApiUrls.jxzyz_mail_integral_query, ApiUrls.shipAddressListUrl,
                ApiUrls.goodsExchangeUrl, ApiUrls.intregalsListUrl};
        ApiUrls.mailGoodsList = server.url("/Mallapp/goods_list").toString();
        ApiUrls.jxzyz_mail_merchants_list = server.url("/Mallapp/merchants_list").toString();
        ApiUrls.jxzyz_mail_person_list = server.url("/Mallapp/person_list").toString();
        ApiUrls.jxzyz_mail_goods_detail = server.url("/Mallapp/goods_detail").toString();
        ApiUrls.jxzyz_mail_integral_query = server.url("/Mallapp/integral_query").toString();
        ApiUrls.shipAddressListUrl = server.url("/Mallapp/shipaddress_list").toString();
        ApiUrls.goodsExchangeUrl = server.url("/Mallapp/goods_exchange").toString();
        // Ends in /uid/ so the screen can append the user id and page, giving for example
        // /NewAppdaka/integrals_list/uid/77/page/1.
        ApiUrls.intregalsListUrl = server.url("/NewAppdaka/integrals_list/uid/").toString();
    }

    public static void restore() {
        ApiUrls.mailGoodsList = kept[0];
        ApiUrls.jxzyz_mail_merchants_list = kept[1];
        ApiUrls.jxzyz_mail_person_list = kept[2];
        ApiUrls.jxzyz_mail_goods_detail = kept[3];
        ApiUrls.jxzyz_mail_integral_query = kept[4];
        ApiUrls.shipAddressListUrl = kept[5];
        ApiUrls.goodsExchangeUrl = kept[6];
        ApiUrls.intregalsListUrl = kept[7];
    }

    /** Lays the list out and taps its row at position (0 = first item). */
    public static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        // A RecyclerView creates row views only after measure and layout; the fixed 480 by 2000
        // pixel size gives room for the first rows without a real window.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Row 0 of the list is its pull-to-refresh header.
        list.findViewHolderForAdapterPosition(position + 1).itemView.performClick();
    }

    /**
     * Two goods, Cup (id 5) and Pen (id 6), so a screen showing this reply lists two rows.
     */
    static final String GOODS = "{\"status\":1,\"data\":[{\"title\":\"\",\"id\":\"5\",\"g_name\":\"Cup\",\"g_imgurl\":\"\",\"g_stock_num\":\"3\",\"g_integral\":\"10\"},"
            + "{\"title\":\"\",\"id\":\"6\",\"g_name\":\"Pen\",\"g_imgurl\":\"\",\"g_stock_num\":\"1\",\"g_integral\":\"2\"}]}";
}
