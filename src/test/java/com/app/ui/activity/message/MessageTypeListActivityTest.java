/*
 * Opens MessageTypeListActivity with a message type in the intent extra "type" and checks the list
 * built from a canned answer at /users/messages/<type>/20-1. Type 4 must use SettingMessageAdapter
 * and show a row's link title and content; type 1 must be titled 评论通知, send a reply to the linked
 * comment and like it, and close on back. Each test destroys its screen at the end.
 */
package com.app.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.app.ui.T4Support;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.LinkedHashMap;
import java.util.Map;

import me.jingbin.library.ByRecyclerView;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** 消息列表 of one type (MessageTypeListActivity): the comment notices, a reply sent to the commented article, a like. */
@RunWith(AppTestRunner.class)
public class MessageTypeListActivityTest {
    @Test
    public void aSystemMessageShowsItsTextAndItsLinkTitle() throws Exception {
        T4Support.serve(java.util.Collections.singletonMap("/users/messages/4/20-1",
                "[{\"type\":4,\"id\":3,\"content\":\"欢迎\",\"link\":{\"id\":\"55\",\"type\":1,\"title\":\"活动上线\",\"face\":\"\"}}]"));
        // Screens of one page share their view model: the list of another test's screen ends first.
        org.robolectric.android.controller.ActivityController<MessageTypeListActivity> screen =
                Robolectric.buildActivity(MessageTypeListActivity.class, new Intent().putExtra("type", 4)).setup();
        MessageTypeListActivity a = screen.get();
        T4Support.request("GET /api/v8.1/users/messages/4/20-1");
        assertTrue(a.getBinding().getMessageRecycle().getAdapter() instanceof app.message.adapter.SettingMessageAdapter);
        ByRecyclerView list = a.getBinding().getMessageRecycle();
        T4Support.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        // The row is created and bound by hand at position 0, so the checks read the bound views
        // whether or not that row was laid out.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        // The link object's title goes to title_id and the message content to title.
        android.widget.TextView linkTitle = row.itemView.findViewById(R.id.title_id);
        assertEquals("活动上线", linkTitle.getText().toString());
        assertEquals(View.VISIBLE, linkTitle.getVisibility());
        assertEquals("欢迎", ((android.widget.TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        screen.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void listsCommentNoticesAndRepliesToTheComment() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        // From this body the reply below must go to /comments/1/55, the link's type and id, with
        // reply 7, the linked comment's id; the like goes to /comments/7/like.
        bodies.put("/users/messages/1/20-1", "[{\"type\":1,\"id\":3,\"from\":{\"id\":9,\"nick\":\"bo\"},"
                + "\"link\":{\"id\":\"55\",\"type\":1,\"title\":\"t\",\"comment\":{\"id\":7,\"reply\":0}}}]");
        bodies.put("/comments/1/55", "{}");
        bodies.put("/comments/7/like", "\"ok\"");
        T4Support.serve(bodies);
        // AppMessageMainActivity opens a type's list with the type as "type".
        org.robolectric.android.controller.ActivityController<MessageTypeListActivity> screen =
                Robolectric.buildActivity(MessageTypeListActivity.class, new Intent().putExtra("type", 1)).setup();
        MessageTypeListActivity a = screen.get();
        T4Support.request("GET /api/v8.1/users/messages/1/20-1");
        ByRecyclerView list = a.getBinding().getMessageRecycle();
        T4Support.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("评论通知", a.getTitleText());
        // The row's name, linked title, 回复 and 点赞 each stand in their own place below the title bar.
        View row = OnScreen.assertRowShown(list, "bo");
        OnScreen.assertRowShown(list, "t");
        int[] rowAt = new int[2], backAt = new int[2];
        row.getLocationInWindow(rowAt);
        View back = a.findViewById(R.id.app_title_back_root);
        back.getLocationInWindow(backAt);
        // The row top must be at or below the back button's bottom edge.
        assertTrue(rowAt[1] >= backAt[1] + back.getHeight());
        OnScreen.tap(OnScreen.withWord(row, "回复"));
        // The reply text is handed to onCommentSent directly after 回复 is tapped, so no input
        // dialog is driven.
        a.onCommentSent("谢谢");
        String body = T4Support.request("POST /api/v8.1/comments/1/55").getBody().readUtf8();
        // The body is the assertion message, so a failure prints what was sent.
        assertTrue(body, body.contains("谢谢") && body.contains("\"reply\":7"));
        OnScreen.tap(OnScreen.withWord(row, "点赞"));
        // Only the arrival of the like request is checked, not its body.
        T4Support.request("POST /api/v8.1/comments/7/like");
        OnScreen.tap(back);
        assertTrue(a.isFinishing());
        screen.pause().stop().destroy();
    }
}
