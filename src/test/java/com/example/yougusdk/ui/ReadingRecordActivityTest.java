/*
 * Exercises the reading and recording screen, launched with a WebContent as its data extra after
 * startSdk. It covers title and author display, the free-reading fallback, and the music picker
 * fed from the test server. It also covers the start button across a pause during the countdown, a
 * take without a microphone and its daily log line, and a track that cannot be transcoded. Timed
 * steps advance the main looper with idleFor instead of sleeping. Server replies and file writes
 * are awaited with T4Support.waitFor.
 */
package com.example.yougusdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.T4Support;
import com.example.yougusdk.WebViewActivityTest;
import com.example.yougusdk.bean.BackMusicModel;
import com.example.yougusdk.bean.WebContent;
import com.selvenor.utils.locallog.LocalLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import app.resid.ViewIdRes;
import audioprocess.PcmConverter;
import res.DrawableRes;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Reading screen (ReadingRecordActivity): a text's title and author; a launch without a text is free reading; the music picker. */
@RunWith(AppTestRunner.class)
public class ReadingRecordActivityTest {
    /**
     * The SDK entry is started first, so the server address is the test server's before the screen
     * makes any request.
     */
    private static ReadingRecordActivity start(WebContent content) {
        WebViewActivityTest.startSdk(new Intent());
        // WebViewActivity's "record" call starts it through Starter with the page's content.
        return Robolectric.buildActivity(ReadingRecordActivity.class, new Intent().putExtra("data", content)).setup().get();
    }

    @Test
    public void showsTheTextsTitleAndAuthor() {
        // The fourth constructor argument is shown as the title and the third as the author, as
        // the assertions below read them.
        ReadingRecordActivity a = start(new WebContent(7, "春眠不觉晓", "孟浩然", "春晓", "u1", null, null, 0));
        assertEquals("春晓", ((TextView) a.findViewById(ViewIdRes.tvTitle)).getText().toString());
        TextView author = a.findViewById(ViewIdRes.tvAuthor);
        assertEquals(View.VISIBLE, author.getVisibility());
        assertEquals("孟浩然", author.getText().toString());
        // The text takes the room between the title and the controls, which stand on screen below it.
        OnScreen.assertShown(a.findViewById(ViewIdRes.captionView));
        OnScreen.assertShown(a.findViewById(ViewIdRes.ivStartRead));
        OnScreen.assertShown(a.findViewById(ViewIdRes.llCompleteRead));
        OnScreen.assertShown(a.findViewById(ViewIdRes.llSelectBgm));
        // A tap on 重新录音 at its place asks first.
        OnScreen.tap(a.findViewById(ViewIdRes.llReRecording));
        // Only the dialog's presence is checked; neither of its choices is pressed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withoutATextItIsFreeReading() {
        // Resource id 0 with empty text, author and name gives the fixed 自由朗读 title. The author
        // view becomes INVISIBLE rather than GONE, so it still keeps its space in the layout.
        ReadingRecordActivity a = start(new WebContent(0, "", "", "", "u1", null, null, 0));
        assertEquals("自由朗读", ((TextView) a.findViewById(ViewIdRes.tvTitle)).getText().toString());
        assertEquals(View.INVISIBLE, a.findViewById(ViewIdRes.tvAuthor).getVisibility());
    }

    @Test
    public void theMusicPickerLoadsTheTypesAndShowsTheFirstTypesSongs() throws Exception {
        ReadingRecordActivity a = start(new WebContent(7, "春眠不觉晓", "孟浩然", "春晓", "u1", null, null, 0));
        Map<String, String> bodies = new HashMap<>();
        bodies.put("/queryBgMusicType", "{\"code\":200000,\"data\":[{\"id\":3,\"typeName\":\"古典\"}]}");
        // One type with id 3 and one 65-second song under it, so the song list should end with
        // exactly one row.
        bodies.put("/queryBgMusicsByType", "{\"code\":200000,\"data\":{\"rows\":[{\"pkid\":1,\"musicName\":\"高山流水\","
                + "\"musicUrl\":\"http://127.0.0.1:1/m.mp3\",\"duration\":65}]}}");
        T4Support.serve(bodies);
        OnScreen.tap(a.findViewById(ViewIdRes.llSelectBgm));
        T4Support.request("POST /sdk/v1/bgmusic/queryBgMusicType");
        // The songs request must carry id 3, the first type's id, so songs load for that type
        // before the user picks any type.
        String asked = T4Support.request("POST /sdk/v1/bgmusic/queryBgMusicsByType").getBody().readUtf8();
        assertTrue(asked, asked.contains("\"id\":3"));
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The types stand above, the songs of the first type fill the rest of the picker.
        RecyclerView songs = picker.findViewById(ViewIdRes.recyclerViewMusic);
        // The adapter fills only after the reply, so the count is polled before the layout checks
        // run on the list.
        T4Support.waitFor(() -> songs.getAdapter().getItemCount() == 1);
        OnScreen.assertHasRoom(songs);
        OnScreen.assertRowShown(songs, "高山流水");
        TextView back = picker.findViewById(ViewIdRes.viewBack);
        OnScreen.assertShown(back);
        back.performClick();
        assertFalse(picker.isShowing());
    }

    @Test
    public void leavingDuringTheCountdownDoesNotStartTheTakeEarly() {
        // The three permissions are granted before the screen is built, so they are already held
        // when the start button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        WebViewActivityTest.startSdk(new Intent());
        // The controller is kept, not just the activity, so the test can drive pause and resume
        // later.
        ActivityController<ReadingRecordActivity> screen = Robolectric.buildActivity(ReadingRecordActivity.class,
                new Intent().putExtra("data", new WebContent(7, "春眠不觉晓", "孟浩然", "春晓", "u1", null, null, 0))).setup();
        ImageView startRead = screen.get().findViewById(ViewIdRes.ivStartRead);
        OnScreen.tap(startRead);
        // One second into the five-second countdown, well before a take could begin.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Away and back within the five-second countdown: the button still waits for the countdown.
        screen.pause().resume();
        // After resume the image must still be the one made from icon_video_finish, which the test
        // reads as the countdown still being in progress.
        assertEquals(DrawableRes.icon_video_finish, shadowOf(startRead.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aTakeWithoutAMicrophoneSaysSoAndGoesIntoTheDaysLog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        ReadingRecordActivity a = start(new WebContent(7, "春眠不觉晓", "孟浩然", "春晓", "u1", null, null, 0));
        OnScreen.tap(a.findViewById(ViewIdRes.ivStartRead));
        // The five-second countdown, then the recorder finds no microphone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The six seconds cover the five-second countdown plus one second for the recorder to
        // report.
        assertEquals("没有麦克风权限", ShadowToast.getTextOfLatestToast());
        // The SDK's daily log (LocalLog) keeps the failure in the day's file.
        File log = new File(LocalLog.generateLogFileName(LocalLog.getPath()));
        // The log line can land after the toast, so the file is polled. read returns empty text on
        // failure, which keeps the loop waiting.
        T4Support.waitFor(() -> log.exists() && read(log).contains("no mic permissions"));
        // The full line joins the level, the tag and the message, with a full-width colon after
        // MP3Recorder.
        assertTrue(log.exists() && read(log).contains("[ERROR][ReadingRecordActivity]MP3Recorder\uff1ano mic permissions"));
    }

    @Test
    public void aTrackThatCannotBeTranscodedSaysSoWhileAConvertedTrackIsAskedFor() throws Exception {
        ReadingRecordActivity a = start(new WebContent(7, "春眠不觉晓", "孟浩然", "春晓", "u1", null, null, 0));
        // An empty pcm file gives the second track a pcm path that exists on disk.
        File pcm = new File(a.getCacheDir(), "b.pcm");
        assertTrue(pcm.createNewFile());
        BackMusicModel converted = music(a, "b", pcm.getPath());
        // Track a has an empty pcm path; applying it brings up the loading dialog checked next.
        a.applyBgMusic(music(a, "a", ""));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // As a second track's download ends while the first is still decoding.
        PcmConverter.getInstance().convertMusic(converted);
        // The toast refers to the applied track, and the loading dialog must be dismissed even
        // though track b's conversion was requested meanwhile.
        T4Support.waitFor(() -> "该背景音乐不支持转码".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该背景音乐不支持转码", ShadowToast.getTextOfLatestToast());
        assertFalse(loading.isShowing());
    }

    /**
     * Writes a one-byte mp3 into the cache under the given name. It then saves a BackMusicModel
     * whose local file is that mp3, whose URL is built from the name and whose pcm path is the one
     * passed in.
     */
    private static BackMusicModel music(ReadingRecordActivity a, String name, String pcmPath) throws java.io.IOException {
        File mp3 = new File(a.getCacheDir(), name + ".mp3");
        Files.write(mp3.toPath(), new byte[] {1});
        BackMusicModel model = new BackMusicModel();
        model.setMusicName(name);
        model.setMusicUrl("https://music.example/" + name + ".mp3");
        model.setLocal(mp3.getPath());
        model.setPcmFilePath(pcmPath);
        model.save();
        return model;
    }

    /**
     * Any IOException, such as a file that does not exist yet, yields empty text so waitFor polls
     * simply try again.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            return "";
        }
    }
}
