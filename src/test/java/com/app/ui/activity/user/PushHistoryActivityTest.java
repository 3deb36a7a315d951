package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.app.ui.T4Support;
import com.app.ui.activity.web.MelneFenNlWebActivity;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import app.adapter.PushHistoryAdapter;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Push history (PushHistoryActivity, opened from the 我的 tab): first page, with a date header before each day. */
@RunWith(AppTestRunner.class)
public class PushHistoryActivityTest {
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void asksForTheFirstPageAndPutsADateHeaderBeforeEachDay() throws Exception {
        // Two pushes two days apart.
        T4Support.serve(Collections.singletonMap("/push/history/20-1",
                "[{\"id\":1,\"title\":\"a\",\"intime\":1700000000},{\"id\":2,\"title\":\"暴雨预警\",\"intime\":1700200000,\"type\":1,\"param\":\"https://example.org/rain\"}]"));
        PushHistoryActivity activity = Robolectric.buildActivity(PushHistoryActivity.class).setup().get();
        T4Support.request("GET /api/v8.1/push/history/20-1");
        PushHistoryAdapter adapter = PushHistoryActivity.Companion.adapterOf(activity);
        T4Support.waitFor(() -> adapter.getItemCount() == 4);
        assertEquals(4, adapter.getItemCount());
        assertTrue(adapter.getItemData(0).getGroup());
        assertEquals("a", adapter.getItemData(1).getTitle());
        assertTrue(adapter.getItemData(2).getGroup());
        assertEquals("暴雨预警", adapter.getItemData(3).getTitle());
        // The pushes' titles each on screen below the title bar 推送历史; a finger on back closes it.
        View screen = activity.getWindow().getDecorView();
        // The title bar is filled a moment after the screen opens.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        OnScreen.withWord(screen, "推送历史");
        ViewGroup list = OnScreen.list(screen);
        View row = OnScreen.assertRowShown(list, "a");
        OnScreen.assertRowShown(list, "暴雨预警");
        View back = activity.findViewById(R.id.app_title_back_root);
        int[] rowAt = new int[2], backAt = new int[2];
        row.getLocationInWindow(rowAt);
        back.getLocationInWindow(backAt);
        assertTrue(rowAt[1] >= backAt[1] + back.getHeight());
        // A finger on the push opens what it tells of: no loading view lies over the rows.
        OnScreen.tap(OnScreen.assertRowShown(activity.getBinding().recyclerView, "暴雨预警"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MelneFenNlWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.org/rain", next.getStringExtra("id"));
        OnScreen.tap(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFailedAnswerOffersARetryThatAsksAgain() throws Exception {
        T4Support.serve(Collections.emptyMap());
        PushHistoryActivity activity = Robolectric.buildActivity(PushHistoryActivity.class).setup().get();
        T4Support.request("GET /api/v8.1/push/history/20-1");
        View screen = activity.getWindow().getDecorView();
        T4Support.waitFor(() -> {
            ArrayList<View> found = new ArrayList<>();
            screen.findViewsWithText(found, "加载失败，点击重试", View.FIND_VIEWS_WITH_TEXT);
            return found.stream().anyMatch(View::isShown);
        });
        // A failed answer says so (not a blank page), and a tap on it asks again.
        OnScreen.withWord(screen, "加载失败，点击重试").performClick();
        T4Support.request("GET /api/v8.1/push/history/20-1");
    }
}
