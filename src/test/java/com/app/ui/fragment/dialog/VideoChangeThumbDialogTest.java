/*
 * Checks VideoChangeThumbDialog's three entries through one helper. The helper shows a new sheet
 * on a new host, taps one entry and returns what the callback received. Each call has its own
 * list, so the results cannot mix: 截取封面 gives [1], 编辑封面 gives [0] and 取消 gives an empty list.
 */
package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Cover sheet: VideoChangeThumbDialog (a finger on 截取封面 hands back 1, on 编辑封面 0, on 取消 nothing). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class VideoChangeThumbDialogTest {

    /** A finger's tap on the entry that shows the word, which must be the control with that id. */
    private static List<Integer> tap(String word, int id) {
        List<Integer> choices = new ArrayList<>();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The sheet is built through its Factory rather than its constructor.
        VideoChangeThumbDialog dialog = VideoChangeThumbDialog.Factory.createInstance();
        dialog.setCallback(choices::add);
        dialog.show(host.getSupportFragmentManager(), "change");
        shadowOf(Looper.getMainLooper()).idle();
        View decor = dialog.getDialog().getWindow().getDecorView();
        // Entries are looked up in the window's decor view, which holds the whole sheet.
        OnScreen.assertApart(decor.findViewById(R.id.change_id), decor.findViewById(R.id.edit_id), decor.findViewById(R.id.cancel_id));
        View entry = OnScreen.withWord(decor, word);
        // The label must belong to the expected control, so a label moved onto another control
        // fails here instead of passing by accident.
        assertEquals(id, entry.getId());
        OnScreen.tap(entry);
        // A null lookup means the tap removed the sheet from the fragment manager. This holds for
        // all three entries, 取消 included.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("change"));
        return choices;
    }

    @Test
    public void eachChoiceIsHandedBackAndClosesTheSheet() {
        assertEquals(List.of(1), tap("截取封面", R.id.change_id));
        assertEquals(List.of(0), tap("编辑封面", R.id.edit_id));
        assertEquals(List.of(), tap("取消", R.id.cancel_id));
    }
}
