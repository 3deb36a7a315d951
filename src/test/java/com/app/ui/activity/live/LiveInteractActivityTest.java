/*
 * Checks the live screen against a stubbed server. open answers the live's detail and waits until
 * the screen has either stored the live as "_data" (teletext) or attached a LiveVideoFragment
 * (video). Teletext lives get a pager with a teletext tab and a chat tab. The tests also cover the
 * share and back controls, the author's own teletext, switching to a new live through newIntent,
 * EventBus registration after recreate, and the video page's controls. The controller field lets
 * tearDown destroy each screen; one test starts the activity by hand and leaves the player flag
 * set.
 */
package com.app.ui.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.app.ui.fragment.live.LiveCommentFragment;
import com.app.ui.fragment.live.LiveTextImgFragment;
import com.melnefen.wmjx.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.live.LiveTextImgAdapter;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** Live: LiveInteractActivity with its teletext / chat tabs and its video page (LiveVideoFragment). */
@RunWith(AppTestRunner.class)
public class LiveInteractActivityTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();
    /**
     * Shared between the tests and tearDown. Every test here sets it, either through open or
     * directly, before tearDown destroys it.
     */
    private ActivityController<LiveInteractActivity> controller;

    @After
    public void tearDown() {
        // stops the comment and hits polling
        controller.destroy();
        // a teletext list lets videos play on mobile data for the rest of the process
        com.dueeeke.videoplayer.player.BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = false;
    }

    /**
     * The live detail is answered first, then the activity is built with id 5. The method then
     * waits for the request and for one of the two outcomes of the answer.
     */
    private LiveInteractActivity open(String broadcast) throws Exception {
        server.answer("/api/v8.1/lives/5", broadcast);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveInteractActivity.class)
                .putExtra("id", 5).putExtra("title", "live");
        controller = Robolectric.buildActivity(LiveInteractActivity.class, intent).setup();
        server.await("GET /api/v8.1/lives/5");
        LiveInteractActivity activity = controller.get();
        // A teletext live is stored in the "_data" extra, while a video live attaches a fragment
        // in videofg. Either one means the live answer has been handled.
        VideoLiveFragmentHost.waitFor(() -> activity.getIntent().getSerializableExtra("_data") != null
                || activity.getSupportFragmentManager().findFragmentById(R.id.videofg) != null);
        return activity;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void teletextBroadcastShowsTeletextAndChatTabs() throws Exception {
        server.answer("/api/v8.1/lives/5/teletext/0/20-1", "[{\"ID\":1,\"Content\":\"Kick-off\"}]");
        // OpenTeletext 1 is what gives this live its teletext and chat tabs. The share block
        // supplies what the share sheet tapped below uses.
        LiveInteractActivity activity = open("{\"ID\":5,\"Title\":\"Opening\",\"OpenTeletext\":1,\"Content\":\"<p>x</p>\","
                + "\"share\":{\"title\":\"Opening\",\"link\":\"http://127.0.0.1/l/5\"}}");
        FragmentStatePagerAdapter tabs = (FragmentStatePagerAdapter) ((ViewPager) activity.findViewById(R.id.live_fragment_root_id)).getAdapter();
        assertEquals(2, tabs.getCount());
        assertTrue(tabs.getItem(0) instanceof LiveTextImgFragment);
        assertTrue(tabs.getItem(1) instanceof LiveCommentFragment);
        assertEquals("Opening", activity.getIntent().getStringExtra("title"));
        // The player sits above the tabs, and the tab pages fill the room left above the comment bar.
        OnScreen.assertShown(activity.findViewById(R.id.live_video_player_root_id));
        View pages = activity.findViewById(R.id.live_fragment_root_id);
        OnScreen.assertShown(pages);
        OnScreen.assertShown(activity.findViewById(R.id.commentroot));
        assertTrue(pages.getHeight() > activity.findViewById(R.id.live_video_player_root_id).getHeight() / 2);
        // The teletext is fetched once, so each item shows once.
        RecyclerView list = ((Fragment) tabs.getItem(0)).getView().findViewById(R.id.view_holder);
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.shownRow(list, "Kick-off") != null);
        // The teletext path must have been asked exactly once. A second fetch would show each item
        // twice.
        assertEquals(1, server.count("GET /api/v8.1/lives/5/teletext/0/20-1"));
        assertEquals(1, ((LiveTextImgAdapter) list.getAdapter()).getData().size());
        // A finger on 分享 in the comment bar opens the share sheet.
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "分享"));
        // The share sheet is looked up by its "share_dialog" tag in the activity's fragment
        // manager.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("share_dialog") instanceof com.app.ui.shared.CustomSharedDialog);
        // The back arrow in the title bar leaves the broadcast.
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "返回"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingKeepsTheUsersOwnVideos() throws Exception {
        // A user file is placed in the public movies folder before the screen opens, so the test
        // can check that leaving the screen leaves it in place.
        java.io.File movies = android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_MOVIES);
        movies.mkdirs();
        java.io.File own = new java.io.File(movies, "holiday.mp4");
        // createNewFile returns false when the file already exists, so the || keeps the test
        // passing on a second run.
        assertTrue(own.createNewFile() || own.exists());
        server.answer("/api/v8.1/lives/5/teletext/0/20-1", "[]");
        LiveInteractActivity activity = open("{\"ID\":5,\"Title\":\"Opening\",\"OpenTeletext\":1,\"Content\":\"<p>x</p>\"}");
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "返回"));
        assertTrue(activity.isFinishing());
        assertTrue(own.exists());
    }

    @Test
    public void theLivesSignedInAuthorSeesTheTeletextToo() throws Exception {
        // User id 9 matches the TeletextAuth entry below. The finally block resets the id to 0 so
        // later tests do not start signed in.
        UserManager.getInstance().setUserId(9);
        try {
            server.answer("/api/v8.1/lives/5/teletext/0/20-1", "[{\"ID\":1,\"Content\":\"Kick-off\"}]");
            server.answer("/api/v8.1/lives/5", "{\"ID\":5,\"Title\":\"Opening\",\"OpenTeletext\":1,\"TeletextAuth\":[9],\"Content\":\"<p>x</p>\"}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveInteractActivity.class).putExtra("id", 5);
            // The live arrives before the screen's first layout, so the tabs are set up before their pages are attached.
            controller = Robolectric.buildActivity(LiveInteractActivity.class, intent).create();
            LiveInteractActivity activity = controller.get();
            // Only create has run at this point, so the wait confirms the live answer was stored
            // before start and resume.
            VideoLiveFragmentHost.waitFor(() -> activity.getIntent().getSerializableExtra("_data") != null);
            // The remaining lifecycle steps are run by hand, in the order a normal setup would run
            // them.
            controller.start().postCreate(null).resume().visible();
            Fragment teletext = (Fragment) ((FragmentStatePagerAdapter) ((ViewPager) activity.findViewById(R.id.live_fragment_root_id)).getAdapter()).getItem(0);
            RecyclerView list = teletext.getView().findViewById(R.id.view_holder);
            VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.shownRow(list, "Kick-off") != null);
            assertEquals(1, server.count("GET /api/v8.1/lives/5/teletext/0/20-1"));
        } finally {
            UserManager.getInstance().setUserId(0);
        }
    }

    @Test
    public void aNewLiveOpenedOverOneAlreadyOnAirPlaysItsOwnStreamOnceFound() throws Exception {
        // Both lives' teletext lists and both playlists are answered, so either live can load.
        server.answer("/api/v8.1/lives/5/teletext/0/20-1", "[]").answer("/api/v8.1/lives/6/teletext/0/20-1", "[]")
                .answer("/a.m3u8", "#EXTM3U\nlive.ts").answer("/b.m3u8", "#EXTM3U\nlive.ts");
        // The preshow and both stream URLs are registered with the shadow player so each one can
        // prepare.
        for (String video : new String[]{PRESHOW, stream("/a.m3u8"), stream("/b.m3u8")})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(1000, 0));
        LiveInteractActivity activity = open(live(5, "/a.m3u8"));
        // The preshow gives way to the first live's stream once the probe finds it.
        VideoLiveFragmentHost.waitFor(() -> stream("/a.m3u8").equals(playing(activity)));
        // A push for another live opens it on this screen.
        server.answer("/api/v8.1/lives/6", live(6, "/b.m3u8"));
        // hitsExecutor is read by reflection before newIntent. That way the assert checks the
        // first live's executor, not whatever the field holds after the switch.
        java.util.concurrent.ExecutorService firstRefresh = org.robolectric.util.ReflectionHelpers.getField(activity, "hitsExecutor");
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), LiveInteractActivity.class).putExtra("id", 6));
        VideoLiveFragmentHost.waitFor(() -> stream("/b.m3u8").equals(playing(activity)));
        // The first live's view-count refresh stops with it.
        assertTrue(firstRefresh.isShutdown());
    }

    private static final String PRESHOW = "http://127.0.0.1:1/pre.mp4";

    private static String stream(String path) {
        // Turns a path into the full URL on the running test server, so the answers above can
        // serve it.
        return testsupport.TestServer.get().url(path).toString();
    }

    private static String live(int id, String path) {
        // Builds a teletext live that has both a preshow and a stream URL on the test server.
        return "{\"ID\":" + id + ",\"Title\":\"Live\",\"OpenTeletext\":1,\"Content\":\"<p>x</p>\","
                + "\"preshow\":\"" + PRESHOW + "\",\"VideoUrl\":\"" + stream(path) + "\"}";
    }

    /** The url the player above the tabs plays. */
    private static String playing(LiveInteractActivity activity) {
        android.view.ViewGroup player = activity.findViewById(R.id.live_detail_play_id);
        // Reads the private currentUrl field of the first child of the player container.
        return org.robolectric.util.ReflectionHelpers.getField(player.getChildAt(0), "currentUrl");
    }

    @Test
    public void aRotatedLiveNoLongerTakesTheAppsEvents() throws Exception {
        server.answer("/api/v8.1/lives/5/teletext/0/20-1", "[]");
        LiveInteractActivity rotated = open("{\"ID\":5,\"Title\":\"Opening\",\"OpenTeletext\":1,\"Content\":\"<p>x</p>\"}");
        // After recreate, the old instance must have left EventBus and the new instance must be
        // registered.
        controller.recreate();
        assertFalse(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(rotated));
        assertTrue(org.greenrobot.eventbus.EventBus.getDefault().isRegistered(controller.get()));
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void videoBroadcastHandsOverToTheVideoPageWhichLoadsTheChat() throws Exception {
        LiveInteractActivity activity = open("{\"ID\":5,\"Title\":\"Match\",\"OpenTeletext\":0,\"VideoUrl\":\"http://127.0.0.1:1/a.m3u8\"}");
        // OpenTeletext 0 with a VideoUrl hands the live to LiveVideoFragment in videofg.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.videofg) instanceof LiveVideoFragment);
        // The video page takes the screen below the title bar.
        OnScreen.assertHasRoom(activity.findViewById(R.id.videofg));
        // The video page loads the chat for live 5 itself, and the test waits until that request
        // is seen.
        VideoLiveFragmentHost.waitFor(() -> server.asked("GET /api/v8.1/comments/61/5"));
        // its controls each have their own place; a finger on 关闭 leaves
        View page = activity.findViewById(R.id.videofg);
        if (page.findViewById(R.id.close).getVisibility() != View.VISIBLE) {
            // the player's controller cleared the screen: a finger on the picture brings the controls back
            OnScreen.tap(page.findViewById(R.id.bgimg1));
        }
        // The five controls must not overlap one another on screen.
        OnScreen.assertApart(OnScreen.withWord(page, "关闭"), activity.findViewById(R.id.rvroot), OnScreen.withWord(page, "说点什么..."),
                activity.findViewById(R.id.zanclick), activity.findViewById(R.id.shareclick));
        OnScreen.tap(OnScreen.withWord(page, "关闭"));
        assertTrue(activity.isFinishing());
    }
}
