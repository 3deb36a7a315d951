package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** Settings: body text size (SettingMainBodyTextSizeActivity) - stored size shown, confirmed choice stored and shown by settings. */
@RunWith(AppTestRunner.class)
public class SettingMainBodyTextSizeActivityTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void storedSizeIsPreselectedAndTheConfirmedOneIsStored() {
        UserManager.getInstance().setFontScale(1.25f);
        SettingMainBodyTextSizeActivity activity = Robolectric.buildActivity(SettingMainBodyTextSizeActivity.class).setup().get();
        SeekBar bar = activity.findViewById(R.id.size);
        assertEquals(3, bar.getProgress());

        // the sample text is on screen
        OnScreen.assertShown(activity.findViewById(R.id.webview));
        bar.setProgress(0);
        // only the preview changes: 17 dip x 0.875
        assertEquals(17 * 0.875f * activity.getResources().getDisplayMetrics().density,
                ((TextView) activity.findViewById(R.id.webview)).getTextSize(), 0.01f);
        assertEquals(1.25f, UserManager.getInstance().getFontScale(), 0f);
        // the bar ends at the largest of the five sizes: 17 dip x 1.5
        bar.setProgress(100);
        assertEquals(17 * 1.5f * activity.getResources().getDisplayMetrics().density,
                ((TextView) activity.findViewById(R.id.webview)).getTextSize(), 0.01f);
        bar.setProgress(0);

        // 返回 with the back arrow in the title bar: a finger's tap asks before closing.
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "返回"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(0.875f, UserManager.getInstance().getFontScale(), 0f);
        assertTrue(activity.isFinishing());
    }
}
