/*
 * Checks that the New Year greeting screen's button opens the camera-or-album chooser, and that
 * picking the album starts a content picker for images. The greeting request is answered with an
 * empty list, so the screen can set itself up without data before the button is clicked.
 */
package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.ui.T4Support;
import com.app.ui.activity.newyear.NewYearSendActivity;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Camera-or-album chooser (CameraOrPictureSelectDialog) as the New Year greeting screen opens it. */
@RunWith(AppTestRunner.class)
public class CameraOrPictureSelectDialogTest {
    @Test
    public void theAlbumChoiceOpensTheImagePicker() throws Exception {
        // Answers the greeting screen's /newyear request with an empty JSON array.
        T4Support.serve(Collections.singletonMap("/newyear", "[]"));
        NewYearSendActivity a = Robolectric.buildActivity(NewYearSendActivity.class).setup().get();
        // The click goes through the activity's own click handler, and idling the looper lets the
        // dialog transaction commit so that it can be found by tag.
        a.click(a.findViewById(R.id.year_bt_id));
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser is added under the tag select.
        CameraOrPictureSelectDialog dialog = (CameraOrPictureSelectDialog) a.getSupportFragmentManager().findFragmentByTag("select");
        assertNotNull(dialog);
        OnScreen.withWord(dialog.getView(), "相册").performClick();
        Intent next = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, next.getAction());
        assertEquals("image/*", next.getType());
    }
}
