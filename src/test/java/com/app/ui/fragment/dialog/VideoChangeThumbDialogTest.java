package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;

/** Cover sheet: VideoChangeThumbDialog (change cover 1 / edit 0 / cancel). */
@RunWith(AppTestRunner.class)
public class VideoChangeThumbDialogTest {

    private static List<Integer> tap(int id) {
        List<Integer> choices = new ArrayList<>();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoChangeThumbDialog dialog = VideoChangeThumbDialog.Factory.createInstance();
        dialog.setCallback(choices::add);
        dialog.show(host.getSupportFragmentManager(), "change");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(host.getSupportFragmentManager().findFragmentByTag("change"));
        return choices;
    }

    @Test
    public void eachChoiceIsHandedBackAndClosesTheSheet() {
        assertEquals(List.of(1), tap(R.id.change_id));
        assertEquals(List.of(0), tap(R.id.edit_id));
        assertEquals(List.of(), tap(R.id.cancel_id));
    }
}
