/*
 * Shows UploadProgressDialog over the article editor and checks its three texts through the
 * compress and upload phases. It also checks that the back key leaves the dialog in place, that
 * the close button sits apart from the texts, and that tapping close removes it. text() reads one
 * of the dialog's views by id, and each phase is asserted as the three texts joined in a fixed
 * order: progress, remark, then txt.
 */
package com.app.ui.activity.freely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.ui.activity.editer.NewEditorMainActivity;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Compress / upload progress overlay of the article editor: UploadProgressDialog. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class UploadProgressDialogTest {

    private static String text(UploadProgressDialog dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void showsCompressionThenUploadCountAndClosesOnlyByItsButton() {
        NewEditorMainActivity editor = Robolectric.buildActivity(NewEditorMainActivity.class).setup().get();
        UploadProgressDialog dialog = new UploadProgressDialog();
        dialog.show(editor.getSupportFragmentManager(), "upload");
        // show() commits the fragment through the main looper, so the looper is idled before
        // getDialog() has views to read.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.setProgress(45);
        // With setProgress 45 the joined texts read as the percentage followed by the compress
        // phase word.
        assertEquals("45%正在压缩", text(dialog, R.id.progress_id) + text(dialog, R.id.remark_id) + text(dialog, R.id.txt));
        dialog.showCount(2, 5);
        // showCount 2 of 5 replaces the percentage with 2/5, and the phase word switches to the
        // upload label.
        assertEquals("2/5上传中", text(dialog, R.id.progress_id) + text(dialog, R.id.remark_id) + text(dialog, R.id.txt));

        dialog.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is still found under its tag after back, so back does not dismiss it.
        assertEquals(dialog, editor.getSupportFragmentManager().findFragmentByTag("upload"));
        View decor = dialog.getDialog().getWindow().getDecorView();
        OnScreen.assertApart(decor.findViewById(R.id.close), decor.findViewById(R.id.progress_id), decor.findViewById(R.id.txt));
        OnScreen.tap(OnScreen.withWord(decor, "关闭"));
        // Only the close tap removes the tag, which ends this test.
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("upload"));
    }
}
