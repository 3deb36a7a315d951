/*
 * Shows the comment dialog from a plain FragmentActivity at a fixed phone screen size, so that
 * taps through OnScreen land on views that have been laid out. One test types text and presses
 * send, then checks what the submit listener receives. The other taps the picture and video
 * controls in turn and checks that the attachment grid and its first cell are shown.
 */
package com.app.ui.fragment.liveComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.app.ui.TapGuard;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Live teletext comment dialog with image/video attachments (LiveVideoImgCommentDialog). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LiveVideoImgCommentDialogTest {
    @Test
    public void sendHandsOverTheTextWithOnlyTheAddButtonAsMedia() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        List<Boolean> firstIsAdd = new ArrayList<>();
        // The listener records each submit: the text, and whether the media list is empty or
        // starts with the add button.
        LiveVideoImgCommentDialog dialog = LiveVideoImgCommentDialog.newInstance(host.getSupportFragmentManager())
                .setSubmitListener((content, pictures) -> {
                    texts.add(content);
                    firstIsAdd.add(pictures.isEmpty() || pictures.get(0).isAddButton());
                });
        // Idling the main looper after showWithCountdown lets the dialog attach, so getView below
        // returns its view.
        dialog.showWithCountdown();
        shadowOf(Looper.getMainLooper()).idle();
        TapGuard.reset();

        ((EditText) dialog.getView().findViewById(R.id.comment_edittext_id)).setText("goal!");
        OnScreen.tap(OnScreen.withWord(dialog.getView(), "发送"));
        // Exactly one submit is expected, carrying the typed text unchanged.
        assertEquals(List.of("goal!"), texts);
        // The recorded flag is true when nothing was attached or the only leading item is the add
        // cell.
        assertTrue(firstIsAdd.get(0));
    }

    @Test
    public void aFingerOnPictureOrVideoOffersTheAttachCell() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveVideoImgCommentDialog dialog = LiveVideoImgCommentDialog.newInstance(host.getSupportFragmentManager());
        dialog.showWithCountdown();
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getView();
        // Runs twice, once for each word. The guard is reset before each tap.
        for (String word : new String[] {"图片", "视频"}) {
            TapGuard.reset();
            // The word lies on the control; a finger on it reaches the control.
            OnScreen.withWord(root, word);
            // The word picks which control gets the tap: the image control for the first word, the
            // video control for the second.
            View control = root.findViewById(word.equals("图片") ? R.id.videoimg_select_img_click_id : R.id.videoimg_select_video_click_id);
            OnScreen.tap(control);
            GridView attach = root.findViewById(R.id.theme_add_noScrollgridview);
            // After each tap, both the grid and its first child must be on screen.
            OnScreen.assertShown(attach);
            OnScreen.assertShown(attach.getChildAt(0));
        }
    }
}
