package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.T4Support;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.TestServer;

/** 最近访问的文章 (FootMarkActivity): the reading history, with a date row before each day's articles. */
@RunWith(AppTestRunner.class)
public class FootMarkActivityTest {
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void loadsTheHistoryAndGroupsItByDay() throws Exception {
        // Two articles of one day and one two days earlier.
        T4Support.serve(Collections.singletonMap("/users/history/20-1",
                "[{\"id\":1,\"title\":\"a\",\"intime\":1700000000},{\"id\":2,\"title\":\"b\",\"intime\":1700000100},"
                        + "{\"id\":3,\"title\":\"c\",\"intime\":1699800000}]"));
        FootMarkActivity a = Robolectric.buildActivity(FootMarkActivity.class).setup().get();
        T4Support.request("GET /api/v8.1/users/history/20-1");
        Lazy<SuperBaseAdapter<?>> adapter = T4Support.field(a, "adapter$delegate");
        T4Support.waitFor(() -> adapter.getValue().getDataCount() > 0);
        // date, a, b, date, c
        assertEquals(5, adapter.getValue().getDataCount());
        // Below the title bar 足迹 the articles stand each in its own row; a finger on back closes it.
        View screen = a.getWindow().getDecorView();
        OnScreen.withWord(screen, "足迹");
        ViewGroup list = OnScreen.list(screen);
        View row = OnScreen.assertRowShown(list, "a");
        OnScreen.assertRowShown(list, "c");
        View back = a.findViewById(R.id.app_title_back_root);
        int[] rowAt = new int[2], backAt = new int[2];
        row.getLocationInWindow(rowAt);
        back.getLocationInWindow(backAt);
        assertTrue(rowAt[1] >= backAt[1] + back.getHeight());
        OnScreen.tap(back);
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void anEmptyPageAfterTheLastStopsAskingForMore() throws Exception {
        StringBuilder page = new StringBuilder("[");
        for (int i = 1; i <= 20; i++) {
            page.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"t").append(i).append("\",\"intime\":").append(1700000000 - i * 86400).append("}");
        }
        Map<String, String> answers = new LinkedHashMap<>();
        answers.put("/users/history/20-1", page + "]");
        answers.put("/users/history/20-", "[]");
        T4Support.serve(answers);
        FootMarkActivity a = Robolectric.buildActivity(FootMarkActivity.class).setup().get();
        T4Support.request("GET /api/v8.1/users/history/20-1");
        Lazy<SuperBaseAdapter<?>> adapter = T4Support.field(a, "adapter$delegate");
        T4Support.waitFor(() -> adapter.getValue().getDataCount() > 0);
        RecyclerView list = (RecyclerView) OnScreen.list(a.getWindow().getDecorView());
        // One day a row, each under its date: more than a screen. The user scrolls to the end of
        // the list: the next page is asked for, and it is empty.
        scrollToEnd(list);
        T4Support.request("GET /api/v8.1/users/history/20-2");
        T4Support.waitFor(() -> !(boolean) T4Support.field(list, "loadingMore"));
        // Scrolling to the end again asks for no page past it.
        scrollToEnd(list);
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            RecordedRequest r = TestServer.get().takeRequest(50, TimeUnit.MILLISECONDS);
            assertFalse("a page past the empty one is asked for", r != null && r.getPath().contains("/users/history/20-3"));
        }
    }

    private static void scrollToEnd(RecyclerView list) {
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
