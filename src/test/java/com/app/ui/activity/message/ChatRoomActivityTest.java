package com.app.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.app.ThisAppApplication;
import com.app.ui.T4Support;
import com.melnefen.chat.model.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

import me.jingbin.library.ByRecyclerView;
import testsupport.AppTestRunner;
import user.UserManager;

/** One-to-one chat room (ChatRoomActivity): stored history with the peer and the peer's name from the server. */
@RunWith(AppTestRunner.class)
public class ChatRoomActivityTest {
    @Test
    public void showsTheHistoryWithThePeerAndThePeersName() throws Exception {
        UserManager.getInstance().setUserId(5);
        for (long time : new long[] {1700000000L, 1700000100L}) {
            ThisAppApplication.getDatabase().insert(new TextMessage(5, 5, 9, "m" + time, time, null, null, true, null));
        }
        T4Support.serve(Collections.singletonMap("/users?ids=9", "[{\"id\":9,\"name\":\"bo\"}]"));
        // AppMessageMainActivity opens a conversation with the peer's id as "id".
        ChatRoomActivity a = Robolectric.buildActivity(ChatRoomActivity.class, new Intent().putExtra("id", 9)).setup().get();
        ByRecyclerView list = a.getBinding().chatRecyclerView;
        T4Support.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(T4Support.request("GET /api/v8.1/users").getPath().contains("ids=9"));
        T4Support.waitFor(() -> "bo".equals(a.getBinding().appTitleTxtId.getText().toString()));
        assertEquals("bo", a.getBinding().appTitleTxtId.getText().toString());
    }
}
