/*
 * Starts UserFeedBackActivity against the shared TestServer. Its dispatcher gives fixed bodies for
 * the service-number path, the file-upload path and every other path. The tests check both tabs,
 * the help page's number and the whole submit path of the feedback form. setUp clears the recorded
 * requests before the activity starts, so takeRequest only sees this test's traffic. idleUntil
 * drives the main looper until a condition holds or five seconds pass, and fragment finds a shown
 * fragment by its class.
 */
package com.app.ui.fragment.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.ui.activity.user.UserFeedBackActivity;
import com.google.android.material.tabs.TabLayout;
import com.melnefen.wmjx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.TestServer;

/** Feedback: UserFeedBackActivity with its form (FeedBackLeftFragment: text required, category, submit) and help page (FeedBackRightFragment: service number). */
@RunWith(AppTestRunner.class)
public class FeedBackLeftFragmentTest {
    /**
     * Shared server from TestServer, whose dispatcher is replaced in setUp.
     */
    private MockWebServer server;
    private UserFeedBackActivity activity;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        TestServer.clearRequests();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Paths are matched by suffix, so the API version prefix does not matter here.
                if (request.getPath().endsWith("/cstn")) {
                    return new MockResponse().setBody("{\"Content\":\"0791-12345\"}");
                }
                if (request.getPath().endsWith("/files/u")) {
                    return new MockResponse().setBody("[\"/p/shot.jpg\"]");
                }
                // Every other path, including the feedback post, gets a plain JSON string.
                return new MockResponse().setBody("\"ok\"");
            }
        });
        activity = Robolectric.buildActivity(UserFeedBackActivity.class).setup().get();
        // Idling lets the fragments' views exist before the tests look them up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns quietly on timeout, so the assertion after each call is what reports a failure.
     */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives work on other threads, such as network callbacks, time to post back
            // to the main looper.
            Thread.sleep(10);
        }
    }

    /**
     * Returns the first added fragment of the given class, or fails the test naming the class.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void hostShowsBothTabsAndTheHelpPageShowsTheServiceNumber() throws Exception {
        TabLayout tabs = activity.findViewById(R.id.facdback_tab_id);
        assertEquals(2, tabs.getTabCount());
        assertEquals("体验问题", tabs.getTabAt(0).getText().toString());
        assertEquals("投诉、举报", tabs.getTabAt(1).getText().toString());

        // The help page asks for the number once the activity starts, and takeRequest returns that
        // request.
        RecordedRequest request = TestServer.takeRequest("/api/v8.1/helps/wmjx/cstn");
        assertEquals("/api/v8.1/helps/wmjx/cstn", request.getPath());
        TextView tel = fragment(FeedBackRightFragment.class).getView().findViewById(R.id.tel);
        // contentEquals compares with the shown CharSequence without building a String on each
        // poll.
        idleUntil(() -> "0791-12345".contentEquals(tel.getText()));
        assertEquals("0791-12345", tel.getText().toString());
    }


    /**
     * The cast requires the background to be a plain ColorDrawable, and any other drawable fails
     * it.
     */
    private static int background(android.view.View view) {
        return ((android.graphics.drawable.ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theKindChosenShowsChosenAndTheFeedbackIsSentWithItsPicture() throws Exception {
        View form = fragment(FeedBackLeftFragment.class).getView();
        View suggestion = OnScreen.withWord(form, "功能建议"), performance = OnScreen.withWord(form, "性能问题");
        // A finger on 性能问题 shows it chosen in the app's colour, and 功能建议 no longer.
        OnScreen.tap(performance);
        int dominant = activity.getResources().getColor(R.color.app_dominant_color);
        assertEquals(dominant, background(performance));
        // Only the tapped category may carry the dominant colour.
        assertNotEquals(dominant, background(suggestion));

        EditText text = form.findViewById(R.id.remark_id);
        assertEquals("请输入内容", text.getHint().toString());
        text.setText("页面卡顿");
        // 196 is 200 less the 4 characters typed, so the counter shows what is left of a
        // 200-character limit.
        assertEquals("196", ((TextView) form.findViewById(R.id.number_id)).getText().toString());
        // A picture picked through the grid's add tile stands beside it, three a row.
        GridView pictures = form.findViewById(R.id.theme_add_noScrollgridview);
        // Before any picture is picked, child 0 is the add tile.
        OnScreen.tap(pictures.getChildAt(0));
        // One second of looper time lets the tap's delayed work start the picker.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // A small 4x4 JPEG is written to the cache dir, and its file URI is returned as the
        // picker's result.
        File file = new File(activity.getCacheDir(), "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The grid must then hold two children, and the second, the picked picture, must be on
        // screen.
        idleUntil(() -> pictures.getChildCount() == 2 && OnScreen.shown(pictures.getChildAt(1)));
        OnScreen.assertApart(pictures.getChildAt(0), pictures.getChildAt(1));
        // Equal tops put both tiles on the same grid row.
        assertEquals(pictures.getChildAt(0).getTop(), pictures.getChildAt(1).getTop());

        // 提交 stands after the text and the pictures; a finger on it sends them.
        View submit = OnScreen.withWord(form, "提交");
        OnScreen.assertApart(performance, text, pictures, submit);
        int[] gridAt = new int[2], submitAt = new int[2];
        pictures.getLocationInWindow(gridAt);
        submit.getLocationInWindow(submitAt);
        // In window coordinates, the submit button's top must be at or below the grid's bottom.
        assertTrue(submitAt[1] >= gridAt[1] + pictures.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        OnScreen.tap(submit);
        // The picture is uploaded first, and the upload body must name its file.
        assertTrue(TestServer.takeRequest("/api/v8.1/files/u").getBody().readUtf8().contains("shot.jpg"));
        RecordedRequest sent = TestServer.takeRequest("/api/v8.1/feedbacks");
        assertEquals("POST", sent.getMethod());
        String body = sent.getBody().readUtf8();
        // The upload's answer /p/shot.jpg must appear in the feedback body. The body is the
        // failure message, so a mismatch shows what was sent.
        assertTrue(body, body.contains("\"content\":\"页面卡顿\"") && body.contains("\"type\":\"性能问题\"") && body.contains("/p/shot.jpg"));
        // The activity finishes after the post succeeds, and the toast is checked only after that.
        idleUntil(activity::isFinishing);
        assertEquals("反馈成功！", ShadowToast.getTextOfLatestToast());
    }
}
