/*
 * Exercises the invite-friends screen against answers set up through Net. The screen loads
 * /users/recommend with GET and shows the invite code and the invited count, and the copy word
 * puts the code on the clipboard. Typing an inviter code into the dialog and confirming it sends a
 * POST, which is followed by a second GET.
 */
package com.app.ui.activity.infriends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.dialog.UserInviterFriendDialog;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Invite friends: my invite code (copied on tap) and count; binding an inviter code posts it and reloads. */
@RunWith(AppTestRunner.class)
public class UserInviterFriendsActivityTest {
    /**
     * One answer serves both tests. inviteCode ABC is the code that is shown and copied, and
     * recommended 3 is the count.
     */
    private static final String INFO = "{\"recommendCode\":\"\",\"recommendLink\":\"http://invite.example/r/ABC\","
            + "\"inviteCode\":\"ABC\",\"recommended\":3}";

    @Test
    public void showsMyInviteCodeAndCount() throws Exception {
        MockWebServer server = Net.answer("/users/recommend", INFO);
        UserInviterFriendsActivity a = Robolectric.buildActivity(UserInviterFriendsActivity.class).setup().get();
        // Takes the recorded request for this path, so its method and path can be checked on their
        // own.
        RecordedRequest r = testsupport.TestServer.takeRequest("/api/v8.1/users/recommend");
        assertEquals("GET", r.getMethod());
        assertEquals("/api/v8.1/users/recommend", r.getPath());
        // The load finishes later than setup, so the code view is polled until it reads ABC before
        // the asserts read it.
        Net.until(() -> "ABC".contentEquals(((TextView) a.findViewById(R.id.copy_txt_id)).getText()));
        assertEquals("ABC", ((TextView) a.findViewById(R.id.copy_txt_id)).getText().toString());
        assertEquals("3", ((TextView) a.findViewById(R.id.num_txt_id)).getText().toString());
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "复制"));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first item of the primary clip must hold the same code the screen showed.
        assertEquals("ABC", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void bindingAnInviterCodePostsIt() throws Exception {
        MockWebServer server = Net.answer("/users/recommend", INFO);
        UserInviterFriendsActivity a = Robolectric.buildActivity(UserInviterFriendsActivity.class).setup().get();
        // Takes the first load's request off the server. The first request then taken for this
        // path below is the POST sent from the dialog.
        Net.next(server);
        Net.until(() -> "ABC".contentEquals(((TextView) a.findViewById(R.id.copy_txt_id)).getText()));
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "填写推荐人"));
        // The dialog is found by the fragment tag dialog, and the wait covers the time until the
        // fragment manager holds it.
        Net.until(() -> a.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        UserInviterFriendDialog dialog = (UserInviterFriendDialog) a.getSupportFragmentManager().findFragmentByTag("dialog");
        ((EditText) dialog.getView().findViewById(R.id.edit_id)).setText("XYZ");
        OnScreen.withWord(dialog.getView(), "确定").performClick();
        RecordedRequest r = testsupport.TestServer.takeRequest("/api/v8.1/users/recommend");
        assertEquals("POST", r.getMethod());
        String body = r.getBody().readUtf8();
        // The failure message shows the whole body if the typed code XYZ is not in it.
        assertTrue(body, body.contains("XYZ"));
        // After the POST the screen asks for the invite info again with a GET.
        RecordedRequest reload = testsupport.TestServer.takeRequest("/api/v8.1/users/recommend");
        assertEquals("GET", reload.getMethod());
    }
}
