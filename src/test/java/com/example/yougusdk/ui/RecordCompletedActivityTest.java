/*
 * Tests the screen shown after a take. start registers media info for a cache path with
 * ShadowMediaPlayer and launches the screen with a CompletedData naming that path and an uploaded
 * URL. The tests cover three things. Clicking 提交作品 must send the work's URL and uuid and then
 * close with a toast. Tapping the 承诺 text must start ProtocolActivity. The play control must
 * toggle both PlaybackController and its own selected state. The two tap tests run on a fixed
 * 411×731 dp xxhdpi screen.
 */
package com.example.yougusdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ui.T4Support;
import com.example.yougusdk.WebViewActivityTest;
import com.example.yougusdk.bean.CompletedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Collections;

import app.resid.ViewIdRes;
import audio.PlaybackController;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Recording completed (RecordCompletedActivity): an uploaded work is saved and the screen closes; the protocol link; the play control. */
@RunWith(AppTestRunner.class)
public class RecordCompletedActivityTest {
    private static RecordCompletedActivity start() {
        WebViewActivityTest.startSdk(new Intent());
        // ReadingRecordActivity starts it through RecordLauncher with the finished recording.
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rec.mp3").getPath();
        // MediaInfo(65000, 0) gives a 65000 ms duration, matching the 65f seconds in
        // CompletedData, and no preparation delay. This lets the shadow player prepare this path
        // even though no file exists.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(65000, 0));
        CompletedData data = new CompletedData("u1", path, "http://127.0.0.1/w.mp3", "r", 7, null, 65f, null, "uuid1", 0);
        return Robolectric.buildActivity(RecordCompletedActivity.class, new Intent().putExtra("data", data)).setup().get();
    }

    @Test
    public void anUploadedWorkIsSavedAndTheScreenCloses() throws Exception {
        // The answer is queued before the screen exists; only the click below sends the save
        // request.
        T4Support.serve(Collections.singletonMap("/sdk/v1/opus/saveOpus", "{\"code\":200000}"));
        RecordCompletedActivity a = start();
        assertEquals("r", ((TextView) a.findViewById(ViewIdRes.tvResName)).getText().toString());
        OnScreen.withWord(a.getWindow().getDecorView(), "提交作品").performClick();
        String body = T4Support.request("POST /sdk/v1/opus/saveOpus").getBody().readUtf8();
        // Both the uploaded URL and the uuid from CompletedData must appear in the JSON body.
        assertTrue(body, body.contains("http://127.0.0.1/w.mp3") && body.contains("uuid1"));
        // Closing follows the reply, so it is polled before the toast is read.
        T4Support.waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
        assertEquals("作品保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theCommitmentLinkOpensTheProtocol() {
        RecordCompletedActivity a = start();
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "承诺"));
        assertEquals(ProtocolActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFingerOnThePlayControlPausesAndPlaysTheRecording() {
        RecordCompletedActivity a = start();
        ImageView play = a.findViewById(ViewIdRes.ivPlay);
        // it plays as the screen opens
        assertTrue(PlaybackController.getInstance().isPlaying());
        // The first tap pauses and clears the selection, and the second resumes and selects again,
        // so the selected state follows playback.
        OnScreen.tap(play);
        assertFalse(PlaybackController.getInstance().isPlaying());
        assertFalse(play.isSelected());
        OnScreen.tap(play);
        assertTrue(PlaybackController.getInstance().isPlaying());
        assertTrue(play.isSelected());
    }
}
