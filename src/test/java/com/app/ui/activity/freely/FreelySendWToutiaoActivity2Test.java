/*
 * Starts the picture-grid editor directly and checks its screen and its grid of picked pictures.
 * The first test checks the editor page URL, an empty grid holding just the add tile, the layout,
 * the gallery intent and the emoji panel. The other two return two JPEG files through a ClipData
 * result. They then measure and lay out the grid by hand at 720×1280, so its view holders exist,
 * and check tiles by position. Each tile's image view carries its file path as a tag, which is how
 * the tests tell the pictures apart.
 */
package com.app.ui.activity.freely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.fragment.editor.EditorMenuEmojiFragment;
import com.app.ui.view.webview.EditorWebView;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Editor micro-post with a picture grid: FreelySendWToutiaoActivity2 (no in-tree starter; started directly), pictures picked into the grid. */
@RunWith(AppTestRunner.class)
public class FreelySendWToutiaoActivity2Test {

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void opensWithTheAddTileThePictureGalleryAndTheEmojiPanel() throws Exception {
        FreelySendWToutiaoActivity2 activity = Robolectric.buildActivity(FreelySendWToutiaoActivity2.class).setup().get();
        WebView page = (WebView) ((EditorWebView) activity.findViewById(R.id.editor)).getView();
        // The editor's page is the WebView inside EditorWebView; its last loaded URL carries
        // os=android and title=false.
        assertEquals("https://editor.example/ckeditor/?os=android&title=false", shadowOf(page).getLastLoadedUrl());
        RecyclerView grid = activity.findViewById(R.id.imgList);
        // An empty grid already holds one item, the add tile, so the count is pictures plus one.
        assertEquals(1, grid.getAdapter().getItemCount());

        // on a phone: back, 发布, the editor, the grid and the bottom bar's buttons each in their place
        View screen = activity.getWindow().getDecorView();
        OnScreen.assertApart(activity.findViewById(R.id.app_title_back_root), OnScreen.withWord(screen, "发布"),
                activity.findViewById(R.id.editor), grid, activity.findViewById(R.id.bq), activity.findViewById(R.id.install_img));
        OnScreen.tap(OnScreen.withWord(screen, "图片"));
        // Tapping the word opens the gallery through a plain GET_CONTENT intent.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Multiple picks are allowed, which fits the two-item ClipData the other tests hand back.
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        com.app.ui.activity.volunteer.Net.tapLater();
        OnScreen.tap(OnScreen.withWord(screen, "表情"));
        // The emoji panel is placed in the fl_action container, and the next line checks that it
        // is shown.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_action) instanceof EditorMenuEmojiFragment);
        OnScreen.assertShown(activity.findViewById(R.id.fl_action));
        // The panel leaves the title bar free: a finger on the back arrow closes the editor.
        OnScreen.tap(activity.findViewById(R.id.app_title_back_root));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void picturesPickedFromTheGalleryShowInTheGridBeforeTheAddTile() throws Exception {
        FreelySendWToutiaoActivity2 activity = Robolectric.buildActivity(FreelySendWToutiaoActivity2.class).setup().get();
        // The add button is clicked through the activity's click method, not by a word found on
        // screen.
        activity.click(activity.findViewById(R.id.install_img));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File first = new File(activity.getCacheDir(), "a.jpg");
        File second = new File(activity.getCacheDir(), "b.jpg");
        // Each file is a real 4×4 JPEG at quality 90, so it holds valid image data.
        for (File f : new File[] {first, second}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // An empty label; the first Uri seeds the ClipData and the second is added, so the result
        // carries two items as a multi-pick does.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(first));
        picked.addItem(new ClipData.Item(Uri.fromFile(second)));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        // Idling runs the result handling's posted work before the grid is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(R.id.imgList);
        // Without measure and layout the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        // Two pictures plus the add tile make 3. Position 0 holds the first file, so pictures come
        // before the add tile.
        assertEquals(3, grid.getAdapter().getItemCount());
        View tile = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(first.getPath(), tile.findViewById(R.id.netimg_night_img_id).getTag());
        // Picked tiles show their delete cross.
        assertEquals(View.VISIBLE, tile.findViewById(R.id.delete_grid_img).getVisibility());
    }

    @Test
    public void deletingAPickedPictureRemovesOnlyThatOne() throws Exception {
        FreelySendWToutiaoActivity2 activity = Robolectric.buildActivity(FreelySendWToutiaoActivity2.class).setup().get();
        activity.click(activity.findViewById(R.id.install_img));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File first = new File(activity.getCacheDir(), "a.jpg");
        File second = new File(activity.getCacheDir(), "b.jpg");
        for (File f : new File[] {first, second}) {
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Same two-file pick as the previous test, so deletion starts from three items.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(first));
        picked.addItem(new ClipData.Item(Uri.fromFile(second)));
        Intent result = new Intent();
        result.setClipData(picked);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView grid = activity.findViewById(R.id.imgList);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 1280);
        // The cross on the first picture.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_grid_img).performClick();
        // The click's update is run first, then the grid is laid out again so its holders reflect
        // the removal.
        shadowOf(Looper.getMainLooper()).idle();
        grid.layout(0, 0, 720, 1280);
        // Three items less the deleted one leave 2: the second picture and the add tile.
        assertEquals(2, grid.getAdapter().getItemCount());
        // Position 0 now holds the second file, which shows the first picture was removed and the
        // second kept.
        assertEquals(second.getPath(), grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.netimg_night_img_id).getTag());
    }
}
