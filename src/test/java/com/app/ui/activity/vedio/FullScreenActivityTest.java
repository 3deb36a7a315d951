package com.app.ui.activity.vedio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;

import testsupport.AppTestRunner;

/** Full-screen video (FullScreenActivity): prepares the given address in the shared player and closes when it ends. */
@RunWith(AppTestRunner.class)
public class FullScreenActivityTest {
    @Test
    public void preparesTheVideoAndClosesAtItsEnd() {
        String url = "http://127.0.0.1/v.mp4";
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url),
                Collections.singletonMap("Referer", "http://www.newsportal.example/"));
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        FullScreenActivity a = Robolectric.buildActivity(FullScreenActivity.class, new Intent().putExtra("url", url)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        assertEquals(url, manager.url);
        assertEquals(source, shadowOf(manager.player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(manager.player).getState());
        // Robolectric's surface holder has no Surface, so the prepared handler stops before start():
        // the player is started here as it is on a device.
        manager.player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(a.isFinishing());
    }

    @Test
    public void leavingStopsTheVideoItStartedAndOpeningItAgainPlaysItAgain() {
        String url = "http://127.0.0.1/w.mp4";
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url),
                Collections.singletonMap("Referer", "http://www.newsportal.example/"));
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent().putExtra("url", url);
        ActivityController<FullScreenActivity> screen = Robolectric.buildActivity(FullScreenActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        manager.player.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Back closes the screen before the video's end: no sound goes on without it.
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        assertFalse(manager.player.isPlaying());
        // The web page opens the same video again: it is prepared anew.
        Robolectric.buildActivity(FullScreenActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowMediaPlayer.State.PREPARED, shadowOf(manager.player).getState());
    }
}
