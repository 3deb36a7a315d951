package com.app.ui.fragment.liveComment;

import static org.junit.Assert.assertEquals;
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

/** Live teletext comment dialog with image/video attachments (LiveVideoImgCommentDialog). */
@RunWith(AppTestRunner.class)
public class LiveVideoImgCommentDialogTest {
    @Test
    public void sendHandsOverTheTextWithOnlyTheAddButtonAsMedia() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> texts = new ArrayList<>();
        List<Boolean> firstIsAdd = new ArrayList<>();
        LiveVideoImgCommentDialog dialog = LiveVideoImgCommentDialog.newInstance(host.getSupportFragmentManager())
                .setSubmitListener((content, pictures) -> {
                    texts.add(content);
                    firstIsAdd.add(pictures.isEmpty() || pictures.get(0).isAddButton());
                });
        dialog.showWithCountdown();
        shadowOf(Looper.getMainLooper()).idle();
        TapGuard.reset();

        ((EditText) dialog.getView().findViewById(R.id.comment_edittext_id)).setText("goal!");
        OnScreen.withWord(dialog.getView(), "发送").performClick();
        assertEquals(List.of("goal!"), texts);
        assertTrue(firstIsAdd.get(0));
    }
}
