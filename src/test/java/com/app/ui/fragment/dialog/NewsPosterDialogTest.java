/*
 * Shows NewsPosterDialog on a bare FragmentActivity at a fixed xxhdpi screen size. One test checks
 * the poster's 4:7 layout, its share row and the cancel button. The other checks that tapping 微信
 * ends in a failure toast and a closed dialog. show() sets the image path before showing and idles
 * the main looper, so the fragment's view exists when a test reads it.
 */
package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Sharing: NewsPosterDialog (poster at 4:7 with its save/share row; cancel closes it). */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class NewsPosterDialogTest {

    /**
     * Each call builds a new host activity, so no test sees a dialog or back stack left behind by
     * another.
     */
    private NewsPosterDialog show() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As CustomSharedDialog opens it for a chosen poster.
        NewsPosterDialog dialog = new NewsPosterDialog();
        dialog.setImageUrl("/poster.png");
        dialog.show(host.getSupportFragmentManager(), "poster");
        // show() only schedules the fragment transaction; without idling the main looper,
        // getView() would still return null here.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void posterIsLaidOutWithItsShareRowAndCancelCloses() {
        NewsPosterDialog dialog = show();
        View root = dialog.getView();
        View image = root.findViewById(R.id.image_id);
        // The ratio is height over width, so 7/4 = 1.75 must hold within 0.01; a 1000 px wide
        // image passes only at 1740 to 1760 px high.
        assertEquals(7.0 / 4.0, image.getLayoutParams().height / (double) image.getLayoutParams().width, 0.01);
        OnScreen.assertShown(image);
        RecyclerView row = root.findViewById(R.id.sheared_recy_id);
        // At least four entries are required, while only three of them are checked by label below.
        assertTrue(row.getAdapter().getItemCount() >= 4);
        for (String word : new String[] {"下载", "微信", "朋友圈"}) {
            OnScreen.assertRowShown(row, word);
        }
        OnScreen.tap(OnScreen.withWord(root, "取消"));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aFingerOnWechatSharesThePoster() throws Exception {
        NewsPosterDialog dialog = show();
        View root = dialog.getView();
        // The poster has loaded.
        ((ImageView) root.findViewById(R.id.image_id)).setImageBitmap(Bitmap.createBitmap(40, 70, Bitmap.Config.ARGB_8888));
        OnScreen.tap(OnScreen.assertRowShown(root.findViewById(R.id.sheared_recy_id), "微信"));
        // The share platform answers (no WeChat on this machine).
        Net.until(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return "分享失败".equals(ShadowToast.getTextOfLatestToast());
        });
        // A failed share still dismisses the dialog.
        assertFalse(dialog.isAdded());
    }
}
