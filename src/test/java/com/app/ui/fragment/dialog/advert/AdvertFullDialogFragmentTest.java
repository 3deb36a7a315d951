/*
 * Shows AdvertFullDialogFragment with an advert parsed from JSON and checks both ways out of it.
 * The banner URL carries w=750 and h=500, and the "extend" object asks for "center", which sets
 * the frame's size. The param "5" comes back as the id extra of the started activity. The host
 * field keeps the activity so tests can read what it was asked to start.
 */
package com.app.ui.fragment.dialog.advert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.app.ui.activity.atlas.MelnefenAtlasActivity;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import app.model5.ContentItem;
import app.net.JsonUtils;
import app.util2.AppHelper;
import testsupport.AppTestRunner;

/** Feed pop-up advert: AdvertFullDialogFragment (a centred advert opens its target when tapped; close only dismisses). */
@RunWith(AppTestRunner.class)
public class AdvertFullDialogFragmentTest {

    /**
     * Set by show(), so each test must call show() before reading started intents.
     */
    private FragmentActivity host;

    /** As MelneFenMainItemFragment shows a pop-up advert read from the ads list. */
    private AdvertFullDialogFragment show() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Type 71 with param "5" is the advert that the first test expects to open
        // MelnefenAtlasActivity with id 5.
        ContentItem advert = JsonUtils.fromJsonType("{\"type\":71,\"param\":\"5\",\"banner\":\"/ad.png?w=750&h=500\","
                + "\"extend\":{\"align\":\"center\"}}", ContentItem.class);
        AdvertFullDialogFragment dialog = new AdvertFullDialogFragment();
        dialog.setAdvert(advert);
        dialog.show(host.getSupportFragmentManager(), "advert5");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void tappingTheCentredAdvertOpensItsTargetAndCloses() {
        AdvertFullDialogFragment dialog = show();
        View root = dialog.getView();
        // "center": four fifths of the screen wide, at the banner's 750:500 ratio.
        View frame = root.findViewById(R.id.full_img_root_id);
        // The arithmetic is integer: on a 1080 px wide screen the width is 864, and the height is
        // (int)(864 / 750.0 * 500) = 576.
        int width = AppHelper.getScreenSize()[0] * 4 / 5;
        assertEquals(width, frame.getLayoutParams().width);
        assertEquals((int) (width / 750.0 * 500), frame.getLayoutParams().height);
        root.findViewById(R.id.full_img_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(MelnefenAtlasActivity.class.getName(), next.getComponent().getClassName());
        // The string param "5" must arrive as the int extra 5; getIntExtra falls back to 0 if the
        // extra is missing.
        assertEquals(5, next.getIntExtra("id", 0));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void closeDismissesWithoutOpeningAnything() {
        AdvertFullDialogFragment dialog = show();
        dialog.getView().findViewById(R.id.close_img_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        // null means the close button started no activity at all.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
