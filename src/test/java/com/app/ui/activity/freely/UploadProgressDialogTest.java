package com.app.ui.activity.freely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.app.ui.activity.editer.NewEditorMainActivity;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;

/** Compress / upload progress overlay of the article editor: UploadProgressDialog. */
@RunWith(AppTestRunner.class)
public class UploadProgressDialogTest {

    private static String text(UploadProgressDialog dialog, int id) {
        return ((TextView) dialog.getDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void showsCompressionThenUploadCountAndClosesOnlyByItsButton() {
        NewEditorMainActivity editor = Robolectric.buildActivity(NewEditorMainActivity.class).setup().get();
        UploadProgressDialog dialog = new UploadProgressDialog();
        dialog.show(editor.getSupportFragmentManager(), "upload");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.setProgress(45);
        assertEquals("45%正在压缩", text(dialog, R.id.progress_id) + text(dialog, R.id.remark_id) + text(dialog, R.id.txt));
        dialog.showCount(2, 5);
        assertEquals("2/5上传中", text(dialog, R.id.progress_id) + text(dialog, R.id.remark_id) + text(dialog, R.id.txt));

        dialog.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog, editor.getSupportFragmentManager().findFragmentByTag("upload"));
        dialog.getDialog().findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("upload"));
    }
}
