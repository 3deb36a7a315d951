/*
 * Checks the goods tab of the mall: the activity's first load lists the goods, and a tap on the
 * row opens the goods detail with the goods id. It also holds find, the fragment lookup shared by
 * the other mall tests.
 */
package com.app.ui.fragment.mail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.mail.MailUrls;
import com.app.ui.activity.mail.WmjxMailDetailActivity;
import com.app.ui.activity.mail.WmjxMailMainActivity;
import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** 爱心商品 list of the love mall: the goods are listed, a tap opens the goods detail. */
@RunWith(AppTestRunner.class)
public class MailLoveGoodsFragmentTest {
    @After
    public void tearDown() {
        MailUrls.restore();
    }

    /**
     * Returns the first fragment of the given type in the activity's fragment manager, or null
     * while none is added. Callers wait with null checks until it appears.
     */
    static <F extends Fragment> F find(WmjxMailMainActivity a, Class<F> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void goodsAreListedAndOpenTheirDetail() throws Exception {
        // No tab is clicked in this test. The goods_list request is awaited straight after launch,
        // so the goods list loads when the activity opens.
        MockWebServer server = Net.answer("goods_list", "{\"status\":1,\"data\":[{\"title\":\"\",\"id\":\"5\",\"g_name\":\"Cup\","
                + "\"g_imgurl\":\"\",\"g_stock_num\":\"3\",\"g_integral\":\"10\"}]}");
        MailUrls.point(server);
        WmjxMailMainActivity a = Robolectric.buildActivity(WmjxMailMainActivity.class).setup().get();
        Net.next(server, "goods_list");
        Net.until(() -> find(a, MailLoveGoodsFragment.class) != null
                && Net.rows(find(a, MailLoveGoodsFragment.class).getView()) == 1);
        RecyclerView list = find(a, MailLoveGoodsFragment.class).getView().findViewById(R.id.recycle_id);
        assertEquals(1, list.getAdapter().getItemCount());
        MailUrls.tapRow(list, 0);
        Net.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WmjxMailDetailActivity.class.getName(), next.getComponent().getClassName());
        // The id is passed on as the string "5" taken from the JSON.
        assertEquals("5", next.getStringExtra("g_id"));
    }
}
