/*
 * Tests the atlas screen against a served atlas 5, whose answer comes 300 ms late and whose topic
 * logo is a real 120 px PNG. startLoaded waits until the pager has an adapter and the logo is
 * drawn. The tests read several things: the picture counter and heading as pages change, the
 * favourite, like and share actions, taps made before the atlas arrives, and the sign-in screen
 * opened by following.
 */
package com.app.ui.activity.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.ThisAppApplication;
import com.app.ui.T4Support;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.shared.CustomSharedDialog;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import location.LocationItem;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.TestServer;

/** Atlas: MelnefenAtlasActivity (picture pager, counts and follow state of the atlas; following needs a sign-in). */
@RunWith(AppTestRunner.class)
public class MelnefenAtlasActivityTest {

    /**
     * The argument ends the pictures array itself and opens relevant, whose array is closed by the
     * outer "]}". It gives two pictures plus one related atlas.
     */
    private static MelnefenAtlasActivity startLoaded() throws Exception {
        return startLoaded("{\"picture\":\"/a.jpg\",\"remark\":\"甲\"},{\"picture\":\"/b.jpg\",\"remark\":\"乙\"}],"
                + "\"relevant\":[{\"id\":6,\"title\":\"另一\"}");
    }

    /**
     * The atlas with the pictures (and what follows them in the answer), which comes, as on a
     * phone, after the screen's first layout, with the topic's 120 px logo.
     */
    private static MelnefenAtlasActivity startLoaded(String pictures) throws Exception {
        // The topic logo URL points back at the test server's /logo.png, which the wrapping
        // dispatcher below answers.
        MockWebServer server = T4Support.serve(Collections.singletonMap("/atlas/5", "{\"id\":5,\"title\":\"图集\",\"likeCount\":3,"
                + "\"commentCount\":12,\"share\":{\"title\":\"图集\",\"link\":\"http://m/5\"},\"topic\":{\"id\":8,\"name\":\"专栏\",\"hasFollow\":true,"
                + "\"logo\":\"" + TestServer.get().url("/logo.png") + "\"},\"pictures\":[" + pictures + "]}"));
        Buffer logo = new Buffer();
        // Encodes a 120 by 120 bitmap as PNG into an okio Buffer once per call.
        Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, logo.outputStream());
        Dispatcher answers = server.getDispatcher();
        // Wraps the served answers: /logo.png gets the PNG, and every other path gets its normal
        // answer with headers held back 300 ms.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().equals("/logo.png")) {
                    // Reading an okio Buffer consumes it, so each logo request gets a clone
                    // holding the full bytes.
                    return new MockResponse().setHeader("Content-Type", "image/png").setBody(logo.clone());
                }
                return answers.dispatch(request).setHeadersDelay(300, TimeUnit.MILLISECONDS);
            }
        });
        // As AppUtils.openByType(TopicAtlas, "5") starts it.
        MelnefenAtlasActivity activity = Robolectric.buildActivity(MelnefenAtlasActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        // Runs the start-up work so that the atlas request is sent before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        T4Support.request("GET /api/v8.1/atlas/5");
        ViewPager pager = activity.findViewById(R.id.atlas_page_id);
        android.widget.ImageView topicLogo = activity.findViewById(R.id.comment_user_face_id);
        // Both the pager and the logo fill in after the delayed answers, so both are polled for.
        T4Support.waitFor(() -> pager.getAdapter() != null && topicLogo.getDrawable() != null);
        OnScreen.assertHasRoom(pager);
        OnScreen.assertShown(topicLogo);
        OnScreen.assertShown(activity.findViewById(R.id.shared_friend));
        return activity;
    }

    @Test
    public void atlasPicturesAndCountsAreShown() throws Exception {
        MelnefenAtlasActivity activity = startLoaded();
        ViewPager pager = activity.findViewById(R.id.atlas_page_id);
        // Two pictures and the recommendation page.
        assertEquals(3, pager.getAdapter().getCount());
        // The counter joins position and total pictures with the remark: first of two, then 甲.
        assertEquals("1/2甲", ((TextView) activity.findViewById(R.id.atlas_title_id)).getText().toString());
        assertEquals("专栏", ((TextView) activity.findViewById(R.id.atlas_title1_id)).getText().toString());
        assertEquals("12", ((TextView) activity.findViewById(R.id.comment_count_id)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.like_count_id)).getText().toString());
        // The follow state is the local follow record's, and no one is signed in.
        assertEquals("+ 关注", ((TextView) activity.findViewById(R.id.atlas_gz_click_id)).getText().toString());

        // Without related atlases there is no recommendation page: three pictures count to three.
        MelnefenAtlasActivity plain = startLoaded("{\"picture\":\"/a.jpg\",\"remark\":\"甲\"},"
                + "{\"picture\":\"/b.jpg\",\"remark\":\"乙\"},{\"picture\":\"/c.jpg\",\"remark\":\"丙\"}");
        TextView counter = plain.findViewById(R.id.atlas_title_id);
        assertEquals("1/3甲", counter.getText().toString());
        ((ViewPager) plain.findViewById(R.id.atlas_page_id)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        OnScreen.assertShown(counter);
        assertEquals("3/3丙", counter.getText().toString());
    }

    @Test
    public void recommendPageReplacesTheHeadingUntilAPictureIsShownAgain() throws Exception {
        MelnefenAtlasActivity activity = startLoaded();
        ViewPager pager = activity.findViewById(R.id.atlas_page_id);
        TextView heading = activity.findViewById(R.id.atlas_title1_id);
        // With two pictures at 0 and 1, index 2 is the recommendation page.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("推荐图集", heading.getText().toString());
        // The counter is hidden while that page shows and returns with 2/2乙 when page 1 is shown
        // again.
        assertFalse(activity.findViewById(R.id.atlas_title_id).isShown());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("专栏", heading.getText().toString());
        assertEquals("2/2乙", ((TextView) activity.findViewById(R.id.atlas_title_id)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFingerOnTheBarStoresTheFavouriteLikesAndOpensTheShareSheet() throws Exception {
        MelnefenAtlasActivity activity = startLoaded();
        View screen = activity.getWindow().getDecorView();
        Net.tapLater();
        OnScreen.tap(OnScreen.withWord(screen, "收藏"));
        // The favourite tap writes a LocationItem with the atlas id 5 to the app database.
        assertTrue(ThisAppApplication.getDatabase().queryAll(LocationItem.class).stream().anyMatch(i -> i.getId() == 5));

        Net.tapLater();
        OnScreen.tap(OnScreen.withWord(screen, "点赞"));
        // Liking requests the like path, and the count goes from the answered 3 to 4.
        T4Support.request("GET /api/v8.1/atlas/5/like");
        TextView likes = activity.findViewById(R.id.like_count_id);
        T4Support.waitFor(() -> "4".contentEquals(likes.getText()));
        assertEquals("4", likes.getText().toString());

        Net.tapLater();
        OnScreen.tap(OnScreen.withWord(screen, "分享"));
        // The share sheet is a CustomSharedDialog under the share_dialog tag.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("share_dialog") instanceof CustomSharedDialog);
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void sharingBeforeTheAtlasArrivesKeepsTheScreen() throws Exception {
        // The atlas is answered only a while after the reader's first taps.
        MockWebServer server = T4Support.serve(Collections.singletonMap("/atlas/5", "{\"id\":5,\"title\":\"图集\","
                + "\"topic\":{\"id\":8,\"name\":\"专栏\"},\"pictures\":[{\"picture\":\"/a.jpg\",\"remark\":\"甲\"}]}"));
        Dispatcher answers = server.getDispatcher();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                // Every answer is held back two seconds, so the taps below happen while the atlas
                // is still missing.
                return answers.dispatch(request).setHeadersDelay(2, TimeUnit.SECONDS);
            }
        });
        MelnefenAtlasActivity activity = Robolectric.buildActivity(MelnefenAtlasActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Taps share and both share targets in turn before any data has come.
        for (String word : new String[] {"分享", "微信", "朋友圈"}) {
            Net.tapLater();
            OnScreen.tap(OnScreen.withWord(screen, word));
        }
        // The screen stays open, no share dialog is added, and the share control remains shown.
        assertFalse(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("share_dialog"));
        OnScreen.assertShown(activity.findViewById(R.id.comment_fx_id));
    }

    @Test
    public void followingAsksAnAnonymousReaderToSignIn() throws Exception {
        MelnefenAtlasActivity activity = startLoaded();
        Net.tapLater();
        activity.click(activity.findViewById(R.id.atlas_gz_click_id));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // With no one signed in, the follow tap starts this login screen.
        assertEquals("com.app.ui.activity.user.WmjxUserLoginMainActivity", next.getComponent().getClassName());
    }
}
