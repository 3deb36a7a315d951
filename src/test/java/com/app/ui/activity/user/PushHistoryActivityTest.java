package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.app.ui.T4Support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

import app.adapter.PushHistoryAdapter;
import testsupport.AppTestRunner;

/** Push history (PushHistoryActivity, opened from the 我的 tab): first page, with a date header before each day. */
@RunWith(AppTestRunner.class)
public class PushHistoryActivityTest {
    @Test
    public void asksForTheFirstPageAndPutsADateHeaderBeforeEachDay() throws Exception {
        // Two pushes two days apart.
        T4Support.serve(Collections.singletonMap("/push/history/20-1",
                "[{\"id\":1,\"title\":\"a\",\"intime\":1700000000},{\"id\":2,\"title\":\"b\",\"intime\":1700200000}]"));
        PushHistoryActivity activity = Robolectric.buildActivity(PushHistoryActivity.class).setup().get();
        T4Support.request("GET /api/v8.1/push/history/20-1");
        PushHistoryAdapter adapter = PushHistoryActivity.Companion.adapterOf(activity);
        T4Support.waitFor(() -> adapter.getItemCount() == 4);
        assertEquals(4, adapter.getItemCount());
        assertTrue(adapter.getItemData(0).getGroup());
        assertEquals("a", adapter.getItemData(1).getTitle());
        assertTrue(adapter.getItemData(2).getGroup());
        assertEquals("b", adapter.getItemData(3).getTitle());
    }
}
