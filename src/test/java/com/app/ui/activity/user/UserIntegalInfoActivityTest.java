/*
 * Checks that the points-record screen asks for page one at twenty rows during setup, and that its
 * adapter ends up with both stubbed records, one gain of 5 and one spend of 3.
 */
package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;

import com.app.ui.T4Support;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

import testsupport.AppTestRunner;

/** 积分明细 (UserIntegalInfoActivity): the user's points records, first page. */
@RunWith(AppTestRunner.class)
public class UserIntegalInfoActivityTest {
    @Test
    public void listsThePointsRecords() throws Exception {
        T4Support.serve(Collections.singletonMap("/users/integral",
                "[{\"id\":1,\"amount\":5,\"remark\":\"签到\"},{\"id\":2,\"amount\":-3,\"remark\":\"兑换\"}]"));
        UserIntegalInfoActivity a = Robolectric.buildActivity(UserIntegalInfoActivity.class).setup().get();
        // The exact path fixes both paging values and their order in the query string.
        assertEquals("/api/v8.1/users/integral?size=20&page=1", T4Support.request("GET /api/v8.1/users/integral").getPath());
        // The adapter is reached through the activity's "adapter" field by name, so renaming that
        // field breaks this test.
        SuperBaseAdapter<?> adapter = T4Support.field(a, "adapter");
        // Records arrive after setup returns, so the count is polled before the exact check.
        T4Support.waitFor(() -> adapter.getDataCount() == 2);
        assertEquals(2, adapter.getDataCount());
    }
}
