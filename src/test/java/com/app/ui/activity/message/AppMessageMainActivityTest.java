package com.app.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.ThisAppApplication;
import com.app.ui.T4Support;
import com.melnefen.chat.model.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;
import java.util.Map;

import app.message.adapter.MessageListAdapter;
import me.jingbin.library.ByRecyclerView;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** Message centre (AppMessageMainActivity, opened from the 我的 tab): fixed kinds, system notices and stored chats with the peers' names; a chat row opens the chat. */
@RunWith(AppTestRunner.class)
public class AppMessageMainActivityTest {
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void listsTheKindsTheSystemNoticesAndAChatWithThePeersName() throws Exception {
        UserManager.getInstance().setUserId(7);
        // The database outlives a test: this user and peer are no other test's.
        ThisAppApplication.getDatabase().insert(new TextMessage(7, 7, 8, "hi", 1700000100L, null, null, true, null));
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/users?ids=8", "[{\"id\":8,\"name\":\"bo\"}]");
        bodies.put("/messages", "{\"system\":{\"type\":5,\"count\":2,\"message\":\"s\",\"intime\":1700000000},\"comment\":{\"type\":1,\"count\":1}}");
        T4Support.serve(bodies);
        AppMessageMainActivity activity = Robolectric.buildActivity(AppMessageMainActivity.class).setup().get();
        T4Support.request("GET /api/v8.1/users/messages");
        ByRecyclerView list = activity.getBinding().recycleIdSys;
        // Comments, likes, fans, a divider, then the system notice and the chat, newest first.
        T4Support.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        assertEquals(6, list.getAdapter().getItemCount());
        MessageListAdapter adapter = (MessageListAdapter) list.getAdapter();
        assertEquals("bo", adapter.getItemData(4).getTitle());
        assertEquals("hi", adapter.getItemData(4).getRemark());
        assertEquals("系统消息", adapter.getItemData(5).getTitle());
        // Each row is as tall as its icon and words: the last one too stands on a phone's screen.
        OnScreen.assertRowShown(list, "bo");
        OnScreen.assertRowShown(list, "系统消息");
        // The divider is a thin band between the kinds and the notices, not a blank row.
        android.view.View divider = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)).getItemViewType() == -1) {
                divider = list.getChildAt(i);
            }
        }
        assertTrue(divider.getHeight() > 0 && divider.getHeight() * 4 < OnScreen.assertRowShown(list, "bo").getHeight());
        // A finger on the chat row opens the conversation with that peer: no loading view lies over the rows.
        OnScreen.tap(OnScreen.assertRowShown(list, "bo"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra("id", 0));
        // The title bar above the list says where the user is; a finger on 清空 clears, on back closes.
        android.view.View screen = activity.getWindow().getDecorView();
        OnScreen.withWord(screen, "消息中心");
        OnScreen.tap(OnScreen.withWord(screen, "清空"));
        T4Support.request("DELETE /api/v8.1/users/messages");
        OnScreen.tap(OnScreen.withWord(screen, "返回"));
        assertTrue(activity.isFinishing());
    }
}
