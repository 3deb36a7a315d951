/*
 * Checks VelraVioEditInfoDialog's confirm path. shown() shows the dialog and fills the three
 * fields. It then checks that the title, the fields and both buttons each sit apart and taps 确定.
 * Each test therefore only states its inputs and the expected outcome.
 */
package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.velravio.requestAddress;
import kotlin.Unit;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Prize draw: VelraVioEditInfoDialog collects the winner's contact, phone and address, each field and 确定/取消 in its own place; a finger on 确定 hands them on. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class VelraVioEditInfoDialogTest {
    /**
     * A one-element array lets the lambda store the value it receives; the entry stays null if the
     * callback is never called.
     */
    private final requestAddress[] given = {null};

    private View shown(String name, String tel, String address) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VelraVioEditInfoDialog dialog = new VelraVioEditInfoDialog();
        // The callback has a Kotlin function type, so it must return Unit.INSTANCE.
        dialog.setCallback(info -> {
            given[0] = info;
            return Unit.INSTANCE;
        });
        dialog.show(host.getSupportFragmentManager(), "showaddress");
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getView();
        ((EditText) root.findViewById(R.id.name)).setText(name);
        ((EditText) root.findViewById(R.id.tel)).setText(tel);
        ((EditText) root.findViewById(R.id.address)).setText(address);
        // Layout is checked after typing, so filled fields must still keep their own places.
        OnScreen.assertApart(root.findViewById(R.id.title), root.findViewById(R.id.name), root.findViewById(R.id.tel),
                root.findViewById(R.id.address), root.findViewById(R.id.qx), root.findViewById(R.id.qd));
        OnScreen.tap(OnScreen.withWord(root, "确定"));
        return root;
    }

    @Test
    public void confirmHandsTheContactOn() {
        shown("Li", "138", "1 Road");
        // assertEquals relies on requestAddress.equals, so this passes only when the handed-on
        // value equals one built from the same three strings.
        assertEquals(new requestAddress("Li", "138", "1 Road"), given[0]);
    }

    @Test
    public void missingAddressIsToldAndNothingHandedOn() {
        View root = shown("Li", "138", "");
        // An empty address is refused with the toast 请输入收件地址 and no callback. The dialog's view
        // stays attached to its window.
        assertEquals("请输入收件地址", ShadowToast.getTextOfLatestToast());
        assertNull(given[0]);
        assertTrue(root.isAttachedToWindow());
    }
}
