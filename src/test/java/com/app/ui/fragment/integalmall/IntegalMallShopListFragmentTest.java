/*
 * Opens IntegalMallMainActivity against a MockWebServer that answers one mall group and two goods.
 * It waits until the fragment's list shows two rows and lays the RecyclerView out by hand. It then
 * clicks the second goods row and checks that the started intent targets IntegalMallDetailActivity
 * with that goods' id.
 */
package com.app.ui.fragment.integalmall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.integalmall.IntegalMallDetailActivity;
import com.app.ui.activity.integalmall.IntegalMallMainActivity;
import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** Goods list of one mall group: a tapped goods opens its detail. */
@RunWith(AppTestRunner.class)
public class IntegalMallShopListFragmentTest {
    @Test
    public void tappedGoodsOpensItsDetail() throws Exception {
        // Net.answer pairs each path with its body: one group with id 3, and goods with ids 8 and
        // 9.
        MockWebServer server = Net.answer("/mall/groups", "[{\"id\":3,\"title\":\"G\"}]",
                "/mall/commodities", "[{\"id\":8},{\"id\":9}]");
        IntegalMallMainActivity a = Robolectric.buildActivity(IntegalMallMainActivity.class).setup().get();
        // The goods request depends on the group answer, so the test waits for it explicitly
        // before counting rows.
        Net.next(server, "/mall/commodities");
        Net.until(() -> Net.rows(a.findViewById(R.id.integal_mall_main_fg_id)) == 2);
        RecyclerView list = a.findViewById(R.id.integal_mall_main_fg_id).findViewById(R.id.view_holder);
        // An explicit measure and layout at 480 by 2000 pixels gives the RecyclerView room for its
        // rows, so findViewHolderForAdapterPosition can return them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Row 0 of the list is its pull-to-refresh header.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(IntegalMallDetailActivity.class.getName(), next.getComponent().getClassName());
        // Position 2, counted after the header at 0, is the second goods, so the intent must carry
        // id 9 rather than 8.
        assertEquals(9, next.getIntExtra("id", 0));
    }
}
