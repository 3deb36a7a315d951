/*
 * Exercises the bottom text-entry dialogs against a bare FragmentActivity host. Each sent text is
 * collected in a shared list, so every test checks what was sent, or that nothing was.
 * CommentDialog is built through its fluent builder and shown with a countdown. The helper always
 * idles afterwards, so the view exists before the test reads it. Other tests cover the short-video
 * LiteCommentDialog, the remark dialog that closes only when it has text, and the generic bottom
 * and right dialogs with their window gravity.
 */
package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.app.ui.TapGuard;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Bottom text-entry dialogs: CommentDialog, LiteCommentDialog (short videos) and EditorRemarkDialog. */
@RunWith(AppTestRunner.class)
public class CommentDialogsTest {
    /**
     * Receives each text that a dialog's send listener passes on, in order.
     */
    private final List<String> sent = new ArrayList<>();
    /**
     * Built once for each test instance, so each test starts with a fresh activity and an empty
     * fragment manager.
     */
    private final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

    /**
     * Runs the queued main-thread work, then resets TapGuard so the next tap in the same test is
     * treated as a fresh one.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        TapGuard.reset();
    }

    /**
     * Uses the default comment layout. The live video test passes its own layout instead.
     */
    private CommentDialog showComment(String replyTo) {
        return showComment(replyTo, R.layout.melnefen_comment_dialog_layout);
    }

    private CommentDialog showComment(String replyTo, int layout) {
        // The send listener is sent::add, so whatever the dialog sends lands in sent.
        CommentDialog dialog = CommentDialog.create(host.getSupportFragmentManager())
                .setLayoutRes(layout)
                .setSendListener(sent::add).setDimAmount(0.1f).setCancelOutside(false).setDialogTag("comment");
        dialog.setReplyHint(replyTo);
        // The dialog only has a view after showing and idling, which is why the helper idles
        // before returning it.
        dialog.showWithCountdown();
        idle();
        return dialog;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void commentDialogSendsTheTypedReply() {
        // As a detail screen's reply opens it (AppBaseActivity.showCommentDialog("回复 " + nick)).
        CommentDialog dialog = showComment("回复 ann");
        EditText input = dialog.getView().findViewById(R.id.comment_edittext_id);
        assertEquals("回复 ann", input.getHint().toString());
        // The box is a bar at the bottom: the input and its send button, nothing that stands empty.
        testsupport.OnScreen.assertShown(input);
        // At 731dp on xxhdpi (3x), the screen is about 2193 px tall, so the bar must stay under
        // roughly 548 px, a quarter of it.
        assertTrue(dialog.getView().getHeight() * 4 < dialog.getView().getRootView().getResources().getDisplayMetrics().heightPixels);
        input.setText("hello");
        com.app.ui.activity.volunteer.Net.tap(input, "发送");
        // Exactly one send, carrying the typed text.
        assertEquals(List.of("hello"), sent);
    }

    @Test
    public void liveVideoCommentBoxOpensItsEmojiGridAndSendsTheTypedComment() {
        // As the live video page (LiveVideoFragment) opens it.
        CommentDialog dialog = showComment("", R.layout.video_live_comment_dialog_layout);
        // The emoji toggle of the live video layout must open the emoji grid.
        dialog.getView().findViewById(R.id.chang_bq_id).performClick();
        idle();
        assertEquals(android.view.View.VISIBLE, dialog.getView().findViewById(R.id.vp_grid_view).getVisibility());
        ((EditText) dialog.getView().findViewById(R.id.comment_edittext_id)).setText("好");
        dialog.getView().findViewById(R.id.comment_send_id).performClick();
        assertEquals(List.of("好"), sent);
    }

    @Test
    public void commentDialogSendsNothingWhileEmpty() {
        CommentDialog dialog = showComment(null);
        EditText input = dialog.getView().findViewById(R.id.comment_edittext_id);
        // Typing and then clearing leaves the field empty after a real change, so any listener on
        // text changes has seen the field return to empty.
        input.setText("x");
        input.setText("");
        // The send button is disabled while the field is empty.
        assertFalse(dialog.getView().findViewById(R.id.comment_send_id).isEnabled());
        // Even a forced click on the disabled button must not call the listener.
        dialog.getView().findViewById(R.id.comment_send_id).performClick();
        assertTrue(sent.isEmpty());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void liteCommentDialogSendsTheTypedComment() {
        // The lite dialog has its own builder names (newInstance, setCancelOnTouchOutside, setTag)
        // for the same settings.
        LiteCommentDialog dialog = LiteCommentDialog.newInstance(host.getSupportFragmentManager())
                .setLayoutRes(R.layout.comment_dialog_layout).setSendListener(sent::add)
                .setDimAmount(0.1f).setCancelOnTouchOutside(false).setTag("comment");
        dialog.showWithCountdown();
        idle();
        // A bar at the bottom: the field with its hint and send beside it, the emoji grid closed.
        EditText input = dialog.getView().findViewById(R.id.comment_send_edit_id);
        android.view.View send = OnScreen.withWord(dialog.getView(), "发送");
        assertEquals("写评论...", input.getHint().toString());
        // The field and the send button must not overlap.
        OnScreen.assertApart(input, send);
        int[] inputAt = new int[2], sendAt = new int[2];
        input.getLocationInWindow(inputAt);
        send.getLocationInWindow(sendAt);
        // Send starts at or right of the field's right edge, and its top is above the field's
        // bottom, so the two share one row.
        assertTrue(sendAt[0] >= inputAt[0] + input.getWidth() && sendAt[1] < inputAt[1] + input.getHeight());
        // The same quarter-of-screen bound as the comment dialog: about 548 px at this
        // configuration.
        assertTrue(dialog.getView().getHeight() * 4 < dialog.getView().getResources().getDisplayMetrics().heightPixels);
        input.setText("nice");
        OnScreen.tap(send);
        assertEquals(List.of("nice"), sent);
    }

    @Test
    public void remarkDialogClosesOnSendOnlyWithText() {
        // Shown with no text, so the first 发送 must leave it open.
        EditorRemarkDialog dialog = new EditorRemarkDialog();
        dialog.show(host.getSupportFragmentManager());
        idle();
        OnScreen.withWord(dialog.getView(), "发送").performClick();
        idle();
        assertTrue(dialog.getDialog().isShowing());

        ((EditText) dialog.getView().findViewById(R.id.comment_edittext_id)).setText("remark");
        OnScreen.withWord(dialog.getView(), "发送").performClick();
        idle();
        // After a send with text the dialog is dismissed, and getDialog() returns null.
        assertNull(dialog.getDialog());
    }

    @Test
    public void bottomAndRightDialogsShowTheLayoutTheyAreGiven() {
        // Both generic dialogs are given the complaint layout, which holds the word 举报.
        com.taltetro.view.dalong.dialoglib.BottomDialog bottom = new com.taltetro.view.dalong.dialoglib.BottomDialog()
                .setLayoutRes(R.layout.freely_complain_dialog);
        bottom.show(host.getSupportFragmentManager());
        idle();
        OnScreen.assertShown(OnScreen.withWord(bottom.getView(), "举报"));
        // A bottom dialog places its window with Gravity.BOTTOM.
        assertEquals(android.view.Gravity.BOTTOM, bottom.getDialog().getWindow().getAttributes().gravity);
        // Dismissed first, so that the right dialog is checked on its own.
        bottom.dismiss();

        com.taltetro.view.dalong.dialoglib.RightDialog right = new com.taltetro.view.dalong.dialoglib.RightDialog()
                .setLayoutRes(R.layout.freely_complain_dialog);
        right.show(host.getSupportFragmentManager());
        idle();
        OnScreen.assertShown(OnScreen.withWord(right.getView(), "举报"));
        // A right dialog places its window with Gravity.RIGHT.
        assertEquals(android.view.Gravity.RIGHT, right.getDialog().getWindow().getAttributes().gravity);
    }
}
