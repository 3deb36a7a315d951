package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;

/** Sharing: NewsPosterDialog (poster at 4:7 with its save/share row; cancel closes it). */
@RunWith(AppTestRunner.class)
public class NewsPosterDialogTest {

    @Test
    public void posterIsLaidOutWithItsShareRowAndCancelCloses() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As CustomSharedDialog opens it for a chosen poster.
        NewsPosterDialog dialog = new NewsPosterDialog();
        dialog.setImageUrl("/poster.png");
        dialog.show(host.getSupportFragmentManager(), "poster");
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.poster_root_id).getVisibility());
        View image = root.findViewById(R.id.image_id);
        assertEquals(7.0 / 4.0, image.getLayoutParams().height / (double) image.getLayoutParams().width, 0.01);
        RecyclerView row = root.findViewById(R.id.sheared_recy_id);
        assertTrue(row.getAdapter().getItemCount() >= 4);
        root.findViewById(R.id.shared_cancal_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
