/*
 * Covers publishing and editing a video post, mostly through taps on words found on screen rather
 * than direct method calls. Tests that edit (type 1) or reopen with drafts (type 2) serve post 72
 * and wait for the title field to fill before acting. Tests on a new post check the order of the
 * validation toasts, the leave dialog, the video and cover pickers, and a cancelled cover crop.
 * publish resets ClickGuard's static lastClickTime before each tap, so the guard sees no recent
 * tap. Two tests install their own Dispatcher to make chosen requests fail with 500.
 */
package com.app.ui.activity.freely;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.app.ui.T4Support;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Publish / edit a video post: FreelySendVideoActivity. */
@RunWith(AppTestRunner.class)
public class FreelySendVideoActivityTest {

    /** A tap as a user makes it: ClickGuard's last tap (kept from earlier tests) lies behind. */
    private static void allowTap() throws ReflectiveOperationException {
        // The field is static, which is why setLong below passes null as the instance;
        // NoSuchFieldException is thrown if the field is absent.
        java.lang.reflect.Field last = app.ui.common.ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Zero puts the last recorded tap at the epoch, far behind any current clock value.
        last.setLong(null, 0L);
    }

    /**
     * Every publish tap goes through here, so two publishes in one test each pass the guard.
     */
    private static void publish(FreelySendVideoActivity activity) throws ReflectiveOperationException {
        allowTap();
        // a finger's tap on the title bar's word
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(activity.getWindow().getDecorView(), "发表"));
    }

    /**
     * The qualifiers give the window a phone-sized layout, so OnScreen can find words and tap them
     * where they are drawn.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aPostedVideoIsLoadedThenUpdatedWithTheNewTitle() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        // Insertion order is kept, with /news/72 placed before /news, which it also contains;
        // "/news" answers the later PUT.
        bodies.put("/news/72", "{\"id\":72,\"type\":2,\"title\":\"Old bridge\",\"video\":\"/v/72.mp4\",\"face\":\"/c/72.jpg\"}");
        bodies.put("/news", "\"ok\"");
        T4Support.serve(bodies);
        // Type 1 with id 72 opens the existing post, which the screen fetches on start.
        FreelySendVideoActivity activity = Robolectric.buildActivity(FreelySendVideoActivity.class,
                new Intent().putExtra("type", 1).putExtra("id", 72)).setup().get();
        T4Support.request("GET /api/v8.1/topics/manage/news/72");
        EditText title = activity.findViewById(R.id.video_title_id);
        // The fetch is answered asynchronously, so the title is checked only once it has text.
        T4Support.waitFor(() -> title.getText().length() > 0);
        assertEquals("Old bridge", title.getText().toString());

        title.setText("Old bridge reopens");
        publish(activity);
        // The update is a PUT to the manage news path; its body must hold the new title and still
        // the loaded video path.
        String body = T4Support.request("PUT /api/v8.1/topics/manage/news").getBody().readUtf8();
        assertTrue(body, body.contains("\"title\":\"Old bridge reopens\"") && body.contains("\"video\":\"/v/72.mp4\""));
        T4Support.waitFor(activity::isFinishing);
        // The toast is read after finishing, when the screen has accepted the server's "ok".
        assertEquals("提交成功，等待审核！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void publishingAfterAFailedDraftSavePublishesThePost() throws Exception {
        // the drafts service fails; the post and the saved draft load as usual
        TestServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The drafts check comes first, so draft calls fail with 500 even though their
                // paths also contain /news. Post 72 gets its JSON, and everything else gets a
                // plain "ok".
                String path = request.getPath();
                return path.contains("/news/drafts") ? new MockResponse().setResponseCode(500)
                        : new MockResponse().setBody(path.contains("/news/72")
                        ? "{\"id\":72,\"type\":2,\"title\":\"Old bridge\",\"video\":\"/v/72.mp4\",\"face\":\"/c/72.jpg\"}" : "\"ok\"");
            }
        });
        // Recorded requests are cleared so the requests awaited below come from this activity.
        TestServer.clearRequests();
        // Type 2 with id 72 loads the post as in the first test, but here the fetch is not awaited
        // before the title check.
        FreelySendVideoActivity activity = Robolectric.buildActivity(FreelySendVideoActivity.class,
                new Intent().putExtra("type", 2).putExtra("id", 72)).setup().get();
        EditText title = activity.findViewById(R.id.video_title_id);
        T4Support.waitFor(() -> title.getText().length() > 0);
        // With loaded text in place, going back brings up the dialog whose negative button saves.
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(activity.getWindow().getDecorView(), "返回"));
        // 保存: save the draft
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The draft save goes out and is answered with 500.
        T4Support.request("POST /api/v8.1/topics/manage/news/drafts");
        // Idling runs the failure's callbacks on the main thread before publish, so the publish
        // happens after the failed save has been handled.
        shadowOf(Looper.getMainLooper()).idle();

        publish(activity);
        // The PUT still goes out and the screen still finishes with the success toast.
        T4Support.request("PUT /api/v8.1/topics/manage/news");
        T4Support.waitFor(activity::isFinishing);
        assertEquals("提交成功，等待审核！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aNewPostNeedsATitleThenAVideo() throws Exception {
        // No extras: the screen starts as a new post.
        FreelySendVideoActivity activity = Robolectric.buildActivity(FreelySendVideoActivity.class).setup().get();
        publish(activity);
        // The title is checked before the video, since with neither set the title toast appears.
        assertEquals("请填写视频标题(5-20字)", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.video_title_id)).setText("Market day");
        // With a title but still no video, the second check speaks.
        publish(activity);
        assertEquals("请选择需要上传的视频", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void leavingANewPostWithTextOffersADraft() throws Exception {
        // With nothing typed, back finishes at once and no dialog is shown.
        FreelySendVideoActivity empty = Robolectric.buildActivity(FreelySendVideoActivity.class).setup().get();
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(empty.getWindow().getDecorView(), "返回"));
        assertTrue(empty.isFinishing());

        FreelySendVideoActivity typed = Robolectric.buildActivity(FreelySendVideoActivity.class).setup().get();
        ((EditText) typed.findViewById(R.id.video_content_id)).setText("Stalls open at nine");
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(typed.getWindow().getDecorView(), "返回"));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // Typed content makes back show a dialog instead of finishing.
        assertTrue(ask.isShowing() && !typed.isFinishing());
        // The positive button leaves; the negative one saves a draft, as the second test shows.
        // Idling runs the dismissal so the screen finishes.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(typed.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFingerPicksTheVideoAndItsCover() throws Exception {
        // Storage permissions are granted first, so the pickers open at once with no permission
        // prompt in between.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FreelySendVideoActivity activity = Robolectric.buildActivity(FreelySendVideoActivity.class).setup().get();
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(activity.getWindow().getDecorView(), "选择视频"));
        Intent video = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, video.getAction());
        assertEquals("video/*", video.getType());

        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(activity.getWindow().getDecorView(), "选择视频封面"));
        Intent cover = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The cover picker wraps an image pick in a chooser, and the inner intent is read from
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, cover.getAction());
        assertEquals("image/*", ((Intent) cover.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aCoverWhoseCropWasCancelledIsStillAskedFor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FreelySendVideoActivity activity = Robolectric.buildActivity(FreelySendVideoActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.video_title_id)).setText("Market day");
        // Both files hold three bytes only; the test needs file Uris that exist, not real media.
        File clip = new File(activity.getCacheDir(), "market.mp4");
        File photo = new File(activity.getCacheDir(), "stall.jpg");
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(activity.getWindow().getDecorView(), "选择视频"));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(activity.getWindow().getDecorView(), "选择视频封面"));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Idling lets the screen go on from the picked photo to the crop request that the next
        // result answers.
        shadowOf(Looper.getMainLooper()).idle();
        // the crop screen opens and the user backs out of it
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);

        // Title and video are set, so the cancelled crop leaves only the cover missing and publish
        // stops on that toast.
        publish(activity);
        assertEquals("请选择视频封面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPostThatFailsToLoadLeavesNoProgressDialog() throws Exception {
        TestServer.get().setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request, the post fetch included, is answered with 500.
                return new MockResponse().setResponseCode(500);
            }
        });
        TestServer.clearRequests();
        Robolectric.buildActivity(FreelySendVideoActivity.class, new Intent().putExtra("type", 1).putExtra("id", 72)).setup();
        // After setup the latest dialog is the loading progress, taken before the failing fetch is
        // answered.
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        T4Support.request("GET /api/v8.1/topics/manage/news/72");
        // The 500 is handled asynchronously, so the dialog is checked only after waiting for it to
        // close.
        T4Support.waitFor(() -> !progress.isShowing());
        assertTrue(!progress.isShowing());
    }
}
