/*
 * Checks the publish sheets by showing each DialogFragment on a FreelyUserCertMainActivity host,
 * tapping an entry by its visible word and reading which activity the host was asked to start.
 * Login state lives in the UserManager singleton, and each test sets it first because the sheets
 * branch on it. The helpers share the host field, so show() must run before tap() and next() for
 * the same sheet.
 */
package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.app.ui.T4Support;
import com.app.ui.activity.freely.FreelySendWToutiaoActivity;
import com.app.ui.activity.freely.FreelyUserCertMainActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.activity.sendvideo.VideoSelectMainActivity;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** Publish sheets: FreelyTopicSendDialog, FreelyAllSendDialog, SpecialSendDialog, EditorOprationDialog, UserHeadLineDialog. */
@RunWith(AppTestRunner.class)
public class PublishSheetsTest {
    /**
     * Holds the host of the latest show(), or of the direct build in the headline test. Every new
     * sheet replaces it, so next() only sees intents started from the current host.
     */
    private FreelyUserCertMainActivity host;

    private void show(DialogFragment dialog) {
        host = Robolectric.buildActivity(FreelyUserCertMainActivity.class).setup().get();
        dialog.show(host.getSupportFragmentManager(), "sheet");
        // Idling lets the show transaction run, so getView() is non-null in the tap that follows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the entry by its label rather than its id, so changing a label breaks these tests. The
     * idle afterwards runs any work the click posted.
     */
    private void tap(DialogFragment dialog, String word) {
        OnScreen.withWord(dialog.getView(), word).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity consumes the intent it returns, so consecutive calls walk the started
     * intents in order, and null means nothing was started.
     */
    private String next() {
        Intent started = shadowOf(host).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void topicSheetOpensTheMicroPostEditorForALoggedInUser() {
        // The flag is set before the sheet is shown so the 微头条 entry takes its logged-in branch.
        UserManager.getInstance().setLoggedIn(true);
        FreelyTopicSendDialog dialog = new FreelyTopicSendDialog();
        show(dialog);
        tap(dialog, "微头条");
        assertEquals(FreelySendWToutiaoActivity.class.getName(), next());
    }

    @Test
    public void topicSheetSendsALoggedOutUserToLogin() {
        UserManager.getInstance().setLoggedIn(false);
        FreelyTopicSendDialog dialog = new FreelyTopicSendDialog();
        show(dialog);
        tap(dialog, "微头条");
        // The login screen is named by its class name string rather than by a class reference.
        assertEquals("com.app.ui.activity.user.WmjxUserLoginMainActivity", next());
    }

    @Test
    public void longArticleNeedsCertificationElseAToast() {
        UserManager.getInstance().setLoggedIn(true);
        FreelyTopicSendDialog dialog = new FreelyTopicSendDialog();
        show(dialog);
        tap(dialog, "长文");
        // null here proves that no activity was started. Instead, the toast reports that with
        // fewer than 200 fans certification cannot be applied for.
        assertNull(next());
        assertEquals("粉丝量未足200，无法申请认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void allSendSheetShowsTheDraftCountTheServerGivesAndOpensDrafts() throws Exception {
        UserManager.getInstance().setLoggedIn(true);
        // The served /users answer carries drafts 3, which the sheet must turn into the label
        // 草稿箱(3).
        T4Support.serve(Collections.singletonMap("/users", "{\"drafts\":3}"));
        FreelyAllSendDialog dialog = new FreelyAllSendDialog();
        show(dialog);
        T4Support.request("GET /api/v8.1/users");
        TextView drafts = dialog.getView().findViewById(R.id.drafts_num_id);
        // The count arrives asynchronously after show(), so the label is polled instead of read at
        // once.
        T4Support.waitFor(() -> drafts.getText().toString().equals("草稿箱(3)"));
        assertEquals("草稿箱(3)", drafts.getText().toString());
        tap(dialog, "草稿箱(3)");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(FreelyUserMainActivity.class.getName(), started.getComponent().getClassName());
        // getIntExtra falls back to 0, so a missing "pos" extra fails here just as a wrong value
        // would.
        assertEquals(4, started.getIntExtra("pos", 0));
    }

    @Test
    public void specialSheetOpensAVideoOrTheHeadlinesOnlyWhenLoggedIn() {
        UserManager.getInstance().setLoggedIn(true);
        SpecialSendDialog dialog = new SpecialSendDialog();
        show(dialog);
        tap(dialog, "小视频");
        assertEquals(VideoSelectMainActivity.class.getName(), next());

        // After the login flag flips, a new sheet is shown, and show() also builds a new host.
        // next() therefore reads only the intents of the logged-out sheets.
        UserManager.getInstance().setLoggedIn(false);
        SpecialSendDialog again = new SpecialSendDialog();
        show(again);
        tap(again, "小视频");
        assertEquals("com.app.ui.activity.user.WmjxUserLoginMainActivity", next());
        SpecialSendDialog headline = new SpecialSendDialog();
        show(headline);
        // The 头条 entry is gated the same way, sending a logged-out user to login.
        tap(headline, "头条");
        assertEquals("com.app.ui.activity.user.WmjxUserLoginMainActivity", next());
    }

    @Test
    public void operationSheetCodesFollowPrivacyAndMode() {
        AtomicInteger code = new AtomicInteger();
        EditorOprationDialog dialog = new EditorOprationDialog();
        // Privacy 0 with mode 64 labels the item 仅我可见 and hands code 5 to the listener. The second
        // sheet shows that privacy 3 flips the label to 设为公开 and hands code 4. The same
        // AtomicInteger serves both halves, and set() overwrites the earlier value.
        dialog.setPrivacy(0);
        dialog.setMode(64);
        dialog.setOnOperationListener(code::set);
        show(dialog);
        assertEquals("仅我可见", ((TextView) dialog.getView().findViewById(R.id.editor_kj_item_txt_id)).getText().toString());
        tap(dialog, "仅我可见");
        assertEquals(5, code.get());

        EditorOprationDialog hidden = new EditorOprationDialog();
        hidden.setPrivacy(3);
        hidden.setOnOperationListener(code::set);
        show(hidden);
        assertEquals("设为公开", ((TextView) hidden.getView().findViewById(R.id.editor_kj_item_txt_id)).getText().toString());
        tap(hidden, "设为公开");
        assertEquals(4, code.get());
    }

    @Test
    public void headlineDialogHandsBackItsTypeOnConfirm() {
        AtomicInteger type = new AtomicInteger();
        UserHeadLineDialog dialog = new UserHeadLineDialog();
        dialog.setCallback(type::set);
        host = Robolectric.buildActivity(FreelyUserCertMainActivity.class).setup().get();
        // showDialog takes the type (1) and the title text, and confirming hands that same type
        // back through the callback.
        dialog.showDialog(host.getSupportFragmentManager(), "h", 1, "Apply?");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Apply?", ((TextView) dialog.getView().findViewById(R.id.user_recommend_title_id)).getText().toString());
        assertEquals("确定", ((TextView) dialog.getView().findViewById(R.id.user_headline_dialog_edit_id)).getText().toString());
        tap(dialog, "确定");
        assertEquals(1, type.get());
    }
}
