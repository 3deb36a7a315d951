/*
 * Exercises PlayTtsServices as a Robolectric service. Each test creates it through a
 * ServiceController, hands it text or a playlist as callers do, and drives the TextToSpeech and
 * MediaPlayer shadows by hand. The main looper is idled after each step because speech, broadcasts
 * and floating-window changes are posted to it. The VideoLiveServer rule answers and counts
 * playlist page requests, and the controller is destroyed after every test.
 */
package com.app.ui.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.activity.special.MelneFenSpecialDetailActivity;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.melnefen.wmjx.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import audio.AsyncEvent;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Read-aloud service PlayTtsServices (notification, segments, stop) and its playWindowsReceiver. */
@RunWith(AppTestRunner.class)
public class PlayTtsServicesTest {
    /**
     * JUnit rule that serves canned channel pages and records which paths were asked for.
     */
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();
    /**
     * Set by start(); tearDown destroys it, so every test has to call start() or tearDown throws
     * on null.
     */
    private ServiceController<PlayTtsServices> controller;

    @After
    public void tearDown() {
        controller.destroy();
    }

    private PlayTtsServices start() {
        // Only onCreate runs here; onStartCommand is left to the tests that need it, such as the
        // notification-close test.
        controller = Robolectric.buildService(PlayTtsServices.class).create();
        return controller.get();
    }

    @Test
    public void aSpecialIsReadSegmentBySegmentUnderItsNotification() {
        PlayTtsServices service = start();
        // onCreate by itself already puts the service in the foreground, with notification id 233.
        assertEquals(233, shadowOf(service).getLastForegroundNotificationId());

        // as DayNightNewsFragment hands over the day bulletin
        service.playMusic(25, "torvitix_special早上好torvitix_special第一条", 12, "Spec");
        // The shadow engine never initialises on its own, so onInit(SUCCESS) is called here to let
        // the queued text be spoken.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        // The text is split at each "torvitix_special" marker, and the empty piece before the
        // first marker is not spoken.
        assertEquals(List.of("早上好", "第一条"), shadowOf(tts).getSpokenTextList());
        // The id given to playMusic, 12, is kept as the id of the special being read.
        assertEquals(12, service.getId());
    }

    @Test
    public void theFloatingWindowsOpenCommandOpensTheSpecialBeingRead() {
        PlayTtsServices service = start();
        service.playMusic(25, "torvitix_special早上好", 12, "Spec");
        // The action is the package name plus a fixed suffix, setPackage limits the broadcast to
        // this app, and msg 5 is the open command.
        service.sendBroadcast(new Intent(service.getPackageName() + ".PlayTtsServices.playWindowsReceiver")
                .setPackage(service.getPackageName()).putExtra("msg", 5));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MelneFenSpecialDetailActivity.class.getName(), next.getComponent().getClassName());
        // The opened detail screen gets id 12, the special handed to playMusic.
        assertEquals(12, next.getIntExtra("id", 0));
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFingerOnTheFloatingPlayerOpensTheArticleExpandsItAgainAndClosesIt() {
        // The app follows the screen in front once the reader has agreed to its privacy terms.
        ThisAppApplication.getInstance().registerActivityLifecycleCallbacks(ThisAppApplication.getInstance());
        // The floating player is looked for inside this activity's decor view, so the activity is
        // set up before the service starts.
        View screen = Robolectric.buildActivity(VideoLiveFragmentHost.class).setup().get().getWindow().getDecorView();
        PlayTtsServices service = start();
        service.playMusic(25, "torvitix_special早上好", 12, "Spec");
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        // root_id is the floating player's body, and float_id shows the title passed to playMusic.
        View player = screen.findViewById(R.id.root_id);
        assertEquals("Spec", ((TextView) screen.findViewById(R.id.float_id)).getText().toString());
        // A tap on the player opens the special's detail screen.
        OnScreen.tap(player);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MelneFenSpecialDetailActivity.class.getName(), next.getComponent().getClassName());

        // It collapses by itself to 听新闻, which a finger expands again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Four seconds later the player has collapsed, leaving "听新闻" to expand it.
        assertFalse(player.isShown());
        OnScreen.tap(OnScreen.withWord(screen, "听新闻"));
        OnScreen.assertShown(player);

        OnScreen.tap(OnScreen.withWord(screen, "关闭"));
        // "关闭" makes the service stop itself and hides the player.
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(player.isShown());
    }

    @Test
    public void theLastTrackOfAFetchedPageFetchesTheNextPage() throws Exception {
        // Only the 20-2 page is registered, with one track "b"; no body is registered for 20-3,
        // which is only expected to be requested.
        server.answer("/api/v8.1/channels/wmjx-tingxw/20-2", "[{\"id\":2,\"title\":\"b\",\"extend\":{\"broadcast\":\"http://127.0.0.1:1/b.mp3\"}}]");
        // Gives both track URLs a 1000 ms duration so ShadowMediaPlayer can prepare them rather
        // than fail on an unknown source.
        for (String track : new String[] {"a", "b"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:1/" + track + ".mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        PlayTtsServices service = start();
        // as the broadcasting list hands over page 1, whose last track carries its page
        AsyncEvent first = new AsyncEvent();
        first.setId(1);
        first.setTitle("a");
        first.setUrl("http://127.0.0.1:1/a.mp3");
        // Page 1 on the playlist's last track is what makes playing it fetch the page after it.
        first.setPage(1);
        service.setMp3Data(new java.util.ArrayList<>(List.of(first)));
        // Starting 1, the list's only track, should request the 20-2 page.
        service.startMp3(1);
        // Blocks until the service has asked for 20-2.
        server.await("GET /api/v8.1/channels/wmjx-tingxw/20-2");
        // once page 2 is in the playlist, its last track asks for what follows it
        VideoLiveFragmentHost.waitFor(() -> {
            // Retried inside waitFor because the fetched track may not be in the playlist yet. The
            // loop ends when 20-3 is asked for, or when 20-2 is asked a second time, which the
            // next assertion rejects.
            service.startMp3(2);
            return server.count("GET /api/v8.1/channels/wmjx-tingxw/20-2") > 1 || server.asked("GET /api/v8.1/channels/wmjx-tingxw/20-3");
        });
        // Page 2 is fetched once: starting its track asks for 20-3, not 20-2 again.
        assertEquals(1, server.count("GET /api/v8.1/channels/wmjx-tingxw/20-2"));
        assertTrue(server.asked("GET /api/v8.1/channels/wmjx-tingxw/20-3"));
    }

    @Test
    public void closingFromTheNotificationStopsTheService() {
        PlayTtsServices service = start();
        // The CANCEL_NOTIFY operation extra, delivered through onStartCommand, makes the service
        // stop itself.
        controller.withIntent(new Intent().putExtra("operation", PlayTtsServices.CANCEL_NOTIFY)).startCommand(0, 1);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
