package com.app.ui.activity.freely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.fragment.editor.EditorMenuEmojiFragment;
import com.app.ui.view.webview.EditorWebView;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;

/** Editor micro-post with a picture grid: FreelySendWToutiaoActivity2 (no in-tree starter; started directly). */
@RunWith(AppTestRunner.class)
public class FreelySendWToutiaoActivity2Test {

    @Test
    public void opensWithTheAddTileThePictureGalleryAndTheEmojiPanel() throws Exception {
        FreelySendWToutiaoActivity2 activity = Robolectric.buildActivity(FreelySendWToutiaoActivity2.class).setup().get();
        WebView page = (WebView) ((EditorWebView) activity.findViewById(R.id.editor)).getView();
        assertEquals("https://editor.example/ckeditor/?os=android&title=false", shadowOf(page).getLastLoadedUrl());
        RecyclerView grid = activity.findViewById(R.id.imgList);
        assertEquals(1, grid.getAdapter().getItemCount());

        activity.click(activity.findViewById(R.id.install_img));
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertTrue(picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        activity.click(activity.findViewById(R.id.bq));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fl_action) instanceof EditorMenuEmojiFragment);
    }
}
