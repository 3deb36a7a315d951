/*
 * Drives the one-to-one chat room under Robolectric against canned HTTP answers and, in two tests,
 * against a local socket.io server on the port named by the wmjx.chat.server system property.
 * Every test sets the signed-in user id to 5 and opens the room with peer id 9 in the intent extra
 * "id". The socket tests build WmjxMainActivity first, because the room sends over the socket that
 * screen connects. Tests that write messages or users to the app database delete them again in
 * finally blocks.
 */
package com.app.ui.activity.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.bean.user.UserEntity;
import com.app.ui.T4Support;
import com.app.ui.activity.WmjxMainActivity;
import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.melnefen.chat.socket.AppSocket;
import com.melnefen.chat.model.TextMessage;
import com.melnefen.wmjx.R;
import com.ralmeria.chat_layout.ChatLayoutKit;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.util2.PhotoItem;
import db.DbQuery;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import me.jingbin.library.ByRecyclerView;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** One-to-one chat room (ChatRoomActivity): stored history with the peer and the peer's name from the server; sending and receiving through the chat socket that the launcher's main screen starts. */
@RunWith(AppTestRunner.class)
public class ChatRoomActivityTest {
    /**
     * Checks, in this order, the stored rows, the request for the peer, the title, the row layout,
     * and the face and back taps; the later steps find rows by their texts, so the seeded and
     * asserted texts must change together.
     */
    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void showsTheHistoryWithThePeerAndThePeersName() throws Exception {
        UserManager.getInstance().setUserId(5);
        // Each text is "m" plus its time, so 1700000000 gives the row text m1700000000 that
        // assertRowShown looks for below.
        for (long time : new long[] {1700000000L, 1700000100L}) {
            ThisAppApplication.getDatabase().insert(new TextMessage(5, 5, 9, "m" + time, time, null, null, true, null));
        }
        // The answer is keyed by path and query; the request check below only needs ids=9 in the
        // path, so the intent's peer id must reach the query.
        T4Support.serve(Collections.singletonMap("/users?ids=9", "[{\"id\":9,\"name\":\"bo\"}]"));
        // AppMessageMainActivity opens a conversation with the peer's id as "id".
        ChatRoomActivity a = Robolectric.buildActivity(ChatRoomActivity.class, new Intent().putExtra("id", 9)).setup().get();
        ByRecyclerView list = a.getBinding().chatRecyclerView;
        T4Support.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The count is asserted again after the wait, so the test still fails on the count if the
        // wait ends without two rows.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(T4Support.request("GET /api/v8.1/users").getPath().contains("ids=9"));
        T4Support.waitFor(() -> "bo".equals(a.getBinding().appTitleTxtId.getText().toString()));
        assertEquals("bo", a.getBinding().appTitleTxtId.getText().toString());
        // Each message stands in its own row below the title bar, its face beside its words:
        // a finger on the face opens the sender's page, on back closes the room.
        View row = OnScreen.assertRowShown(list, "m1700000000");
        OnScreen.assertRowShown(list, "m1700000100");
        OnScreen.assertShown(a.getBinding().appTitleTxtId);
        int[] rowAt = new int[2], titleAt = new int[2];
        row.getLocationInWindow(rowAt);
        a.getBinding().appTitleTxtId.getLocationInWindow(titleAt);
        // The row top must be at or below the title's bottom edge: with the title at y 100 and 48
        // high, the row must start at y 148 or lower.
        assertTrue(rowAt[1] >= titleAt[1] + a.getBinding().appTitleTxtId.getHeight());
        View face = row.findViewById(R.id.chat_face), words = row.findViewById(R.id.chat_txt), back = a.getBinding().appTitleBackRoot;
        int[] faceAt = new int[2], wordsAt = new int[2], backAt = new int[2];
        face.getLocationInWindow(faceAt);
        words.getLocationInWindow(wordsAt);
        back.getLocationInWindow(backAt);
        // Either order passes, words wholly right of the face or face wholly right of the words,
        // so sent and received rows may mirror each other; only overlap fails.
        assertTrue(wordsAt[0] >= faceAt[0] + face.getWidth() || faceAt[0] >= wordsAt[0] + words.getWidth());
        assertTrue(titleAt[0] >= backAt[0] + back.getWidth());
        OnScreen.tap(face);
        // The face tap is judged only by the class of the next started activity, not by its
        // extras.
        assertEquals(com.app.ui.activity.freely.FreelyUserMainActivity.class.getName(),
                org.robolectric.Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        OnScreen.tap(back);
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void thePeersStoredNameStaysWhenTheServerGivesNone() throws Exception {
        UserManager.getInstance().setUserId(5);
        UserEntity peer = new UserEntity();
        peer.setId(9);
        peer.setName("bo");
        ThisAppApplication.getDatabase().insert(peer);
        // The server has no record of the peer to give.
        T4Support.serve(Collections.emptyMap());
        try {
            // The user opens the room with the peer twice.
            for (int visit = 0; visit < 2; visit++) {
                ChatRoomActivity a = Robolectric.buildActivity(ChatRoomActivity.class, new Intent().putExtra("id", 9)).setup().get();
                // Taking the recorded users request ties each visit to one call before the title
                // is read.
                T4Support.request("GET /api/v8.1/users");
                T4Support.waitFor(() -> "bo".equals(a.getBinding().appTitleTxtId.getText().toString()));
                OnScreen.assertShown(a.getBinding().appTitleTxtId);
                assertEquals("bo", a.getBinding().appTitleTxtId.getText().toString());
            }
        } finally {
            ThisAppApplication.getDatabase().deleteAll(UserEntity.class);
        }
    }

    @Test
    public void sendsTheTypedMessageAndShowsTheReplyTheServerPushes() throws Exception {
        // The chat server is not rebuilt: a local socket.io endpoint where the run's setting points.
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(URI.create(System.getProperty("wmjx.chat.server")).getPort());
        // Another chat test may bind the port next, while this server's connections wait to close.
        config.getSocketConfig().setReuseAddress(true);
        SocketIOServer chat = new SocketIOServer(config);
        BlockingQueue<String> heard = new LinkedBlockingQueue<>();
        BlockingQueue<String> connected = new LinkedBlockingQueue<>();
        SocketIONamespace room = chat.addNamespace("/socket.io");
        room.addConnectListener(client -> {
            // Sockets that earlier tests left retrying carry other tokens.
            String token = client.getHandshakeData().getHttpHeaders().get("Authorization");
            // Both tk and tk2 pass this prefix check, so the two polls below read them in
            // connection order.
            if (token != null && token.startsWith("tk")) connected.add(token);
        });
        room.addMultiTypeEventListener("message", (client, args, ack) -> {
            // Records the token, the first argument and the third; for the send below that is tk2,
            // peer id 9 and hello, and the second argument is not checked.
            heard.add(client.getHandshakeData().getHttpHeaders().get("Authorization") + " " + args.get(0) + " " + args.get(2));
            // The pushed reply carries 9, 0 and hi back, which must show up as a row in the open
            // room.
            client.sendEvent("message", 9, 0, "hi back");
        }, Integer.class, Integer.class, String.class);
        chat.start();
        try {
            UserManager.getInstance().setUserId(5);
            UserManager.getInstance().setToken("tk");
            T4Support.serve(Collections.singletonMap("/users?ids=9", "[{\"id\":9,\"name\":\"bo\"}]"));
            // The launcher's main screen starts the chat socket for a user signed in earlier...
            Robolectric.buildActivity(WmjxMainActivity.class).setup();
            assertEquals("tk", connected.poll(10, TimeUnit.SECONDS));
            // ...and again for a sign-in there (WmjxUserLoginMainActivity posts 9004).
            UserManager.getInstance().setToken("tk2");
            // The token is changed before the post, so the connection that follows it carries tk2.
            EventBus.getDefault().post(new PhotoItem().setPosition(9004));
            assertEquals("tk2", connected.poll(10, TimeUnit.SECONDS));
            // The message centre opens the room with the peer's id.
            ChatRoomActivity a = Robolectric.buildActivity(ChatRoomActivity.class, new Intent().putExtra("id", 9)).setup().get();
            ((EditText) a.findViewById(R.id.et_msg_for_chat_layout)).setText("hello");
            // The send button is found by its word 发送 anywhere in the window, not by id.
            OnScreen.withWord(a.getWindow().getDecorView(), "发送").performClick();
            // tk2 rather than tk shows the message went out over the connection made after the
            // second sign-in.
            assertEquals("tk2 9 hello", heard.poll(10, TimeUnit.SECONDS));
            ViewGroup list = a.getBinding().chatRecyclerView;
            // The helper returns null until a visible row reads hi back.
            T4Support.waitFor(() -> row(list, "hi back") != null);
            OnScreen.assertRowShown(list, "hi back");
            OnScreen.assertRowShown(list, "hello");
            // The input bar stands on screen below the messages.
            View input = a.findViewById(R.id.et_msg_for_chat_layout);
            OnScreen.assertShown(input);
            int[] inputAt = new int[2];
            int[] listAt = new int[2];
            input.getLocationOnScreen(inputAt);
            list.getLocationOnScreen(listAt);
            // The input top must be at or below the list's bottom edge in screen coordinates.
            assertTrue(inputAt[1] >= listAt[1] + list.getHeight());
        } finally {
            // These steps run whether or not an assertion above failed, so the port and the app
            // socket are let go for later tests.
            AppSocket.Companion.getInstance().close();
            chat.stop();
            // The app's database outlives the test.
            ThisAppApplication.getDatabase().deleteAll(TextMessage.class);
        }
    }

    @Test
    public void eachSentMessageIsStoredWithItsOwnTextWhenTheServerAcknowledgesLate() throws Exception {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(URI.create(System.getProperty("wmjx.chat.server")).getPort());
        // The port may still hold the connections of another chat test, waiting to close.
        config.getSocketConfig().setReuseAddress(true);
        SocketIOServer chat = new SocketIOServer(config);
        BlockingQueue<String> connected = new LinkedBlockingQueue<>();
        // Synchronized, since the server's event threads add to it.
        List<AckRequest> unanswered = Collections.synchronizedList(new ArrayList<>());
        SocketIONamespace room = chat.addNamespace("/socket.io");
        room.addConnectListener(client -> {
            String token = client.getHandshakeData().getHttpHeaders().get("Authorization");
            // Only tk3 counts, so sockets left by other tests cannot satisfy the poll.
            if ("tk3".equals(token)) connected.add(token);
        });
        // The server answers both messages only once the second has come.
        room.addMultiTypeEventListener("message", (client, args, ack) -> {
            unanswered.add(ack);
            // Answers both held acknowledgements when the second message arrives.
            if (unanswered.size() == 2) {
                for (AckRequest each : unanswered) each.sendAckData("ok");
            }
        }, Integer.class, Integer.class, String.class);
        chat.start();
        try {
            UserManager.getInstance().setUserId(5);
            UserManager.getInstance().setToken("tk3");
            // Other tests leave stored messages behind.
            ThisAppApplication.getDatabase().deleteAll(TextMessage.class);
            T4Support.serve(Collections.emptyMap());
            Robolectric.buildActivity(WmjxMainActivity.class).setup();
            assertEquals("tk3", connected.poll(10, TimeUnit.SECONDS));
            ChatRoomActivity a = Robolectric.buildActivity(ChatRoomActivity.class, new Intent().putExtra("id", 9)).setup().get();
            for (String text : new String[] {"hello", "again"}) {
                ((EditText) a.findViewById(R.id.et_msg_for_chat_layout)).setText(text);
                OnScreen.withWord(a.getWindow().getDecorView(), "发送").performClick();
            }
            // Stored messages are picked by the column form equal to 9, the peer id.
            DbQuery<TextMessage> stored = new DbQuery<>(TextMessage.class).whereEquals("form", 9);
            T4Support.waitFor(() -> ThisAppApplication.getDatabase().query(stored).size() == 2);
            Set<String> texts = new HashSet<>();
            for (TextMessage m : ThisAppApplication.getDatabase().query(stored)) texts.add(m.getMessage());
            assertEquals(new HashSet<>(Arrays.asList("hello", "again")), texts);
        } finally {
            AppSocket.Companion.getInstance().close();
            chat.stop();
            ThisAppApplication.getDatabase().deleteAll(TextMessage.class);
        }
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void anEmojiTappedAfterTurningThePhoneIsTyped() throws Exception {
        UserManager.getInstance().setUserId(5);
        T4Support.serve(Collections.emptyMap());
        ActivityController<ChatRoomActivity> room = Robolectric.buildActivity(ChatRoomActivity.class, new Intent().putExtra("id", 9)).setup();
        // The emoji panel is open when the phone turns, and again after.
        room.get().findViewById(R.id.iv_emoji_for_chat_layout).performClick();
        // Idling the main looper runs the work the click and the recreation posted before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
        room.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Views are read from the instance returned after recreate, not from the first one.
        ChatRoomActivity a = room.get();
        a.findViewById(R.id.iv_emoji_for_chat_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup emojis = a.findViewById(R.id.recycler_view_for_chat_layout_emoji_fragment);
        OnScreen.assertShown(emojis);
        OnScreen.tap(emojis.getChildAt(0));
        // The panel's first child must type the kit's first emoji.
        assertEquals(ChatLayoutKit.getEmojis().get(0), ((EditText) a.findViewById(R.id.et_msg_for_chat_layout)).getText().toString());
    }

    /** The message text of the shown row that reads text, or null. */
    private static TextView row(ViewGroup list, String text) {
        // Only the list's attached children are searched, so a row scrolled out of view is not
        // found; contentEquals compares whatever CharSequence getText returns.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.chat_txt);
            if (message != null && message.getVisibility() == View.VISIBLE && text.contentEquals(message.getText())) {
                return message;
            }
        }
        return null;
    }
}
