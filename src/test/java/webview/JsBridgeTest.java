/*
 * These tests drive the JsBridge objects that three screens register on their web views under the
 * name "ttnews": the tourism activity detail, a user notice and a live page. Each test serves
 * canned server answers through Net.answer and builds the screen with Robolectric. It waits with
 * Net.until until the web view has received its HTML, then takes the bridge from the WebView
 * shadow. It calls the bridge's methods directly, as the page's script would, and checks the next
 * started activity, a shown fragment or the clipboard. body() assigns screen, so a test that reads
 * screen must call body() first.
 */
package webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.activity.tourism.ActivityTourismDetailActivity;
import com.app.ui.activity.live.LiveInteractActivity;
import com.app.ui.activity.user.UserNoticeDetailActivity;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.activity.ActivityCommentFragment;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTestRunner;

/** The "ttnews" bridge of the app's web views (webview.JsBridge), as an activity's web body registers it. */
@RunWith(AppTestRunner.class)
public class JsBridgeTest {

    /**
     * Assigned by body(); the tests read the activities started from it through its shadow.
     */
    private ActivityTourismDetailActivity screen;

    /** An activity's detail whose web body holds two images, and the bridge its body gives the page. */
    private JsBridge body() throws Exception {
        // The content holds two img tags, so b.png is the image at index 1. The comment path is
        // answered with an empty JSON array.
        Net.answer("/enlists/7", "{\"ID\":7,\"Title\":\"Lake\",\"Content\":\"<p>Boat</p><img src=\\\"https://cdn.example/a.png\\\">"
                + "<img src=\\\"https://cdn.example/b.png\\\">\"}", "/comments/", "[]");
        screen = Robolectric.buildActivity(ActivityTourismDetailActivity.class, new Intent().putExtra("id", 7)).setup().get();
        ActivityCommentFragment comments = null;
        // The loop keeps the last ActivityCommentFragment it finds; if there is none, comments
        // stays null and the next line throws NullPointerException.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof ActivityCommentFragment) {
                comments = (ActivityCommentFragment) f;
            }
        }
        RecyclerView list = comments.getView().findViewById(R.id.view_holder);
        // The header and its web view appear only after the detail has been fetched. Waiting until
        // the header exists and loadDataWithBaseURL has been called keeps the lookup below from
        // reading a null header.
        Net.until(() -> ((SuperBaseAdapter<?>) list.getAdapter()).getHeaderLayout() != null
                && shadowOf((WebView) ((SuperBaseAdapter<?>) list.getAdapter()).getHeaderLayout().findViewById(R.id.activity_detail_web_id))
                .getLastLoadDataWithBaseURL() != null);
        WebView web = ((SuperBaseAdapter<?>) list.getAdapter()).getHeaderLayout().findViewById(R.id.activity_detail_web_id);
        // The shadow returns the object registered through addJavascriptInterface under this name;
        // the cast throws ClassCastException if that object is not a JsBridge.
        return (JsBridge) shadowOf(web).getJavascriptInterface("ttnews");
    }

    @Test
    public void aTappedImageOpensThePreviewAtItsPlaceButAnAdOpensNothing() throws Exception {
        JsBridge bridge = body();
        // A URL ending in "#ad" must start no activity, so the null check right after it shows
        // that nothing was opened.
        bridge.imageClick("https://cdn.example/a.png#ad");
        assertNull(shadowOf(screen).getNextStartedActivity());
        bridge.imageClick("https://cdn.example/b.png");
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.app.ui.activity.preview.MelnefenPreviewActivity", preview.getComponent().getClassName());
        // b.png is the second of the two images served for this page, so its position is 1.
        assertEquals(1, preview.getIntExtra("pos", -1));
    }

    @Test
    public void aVideoPlaysFullScreenAndAPosterIsShown() throws Exception {
        JsBridge bridge = body();
        // The spaces around the URL are deliberate: the check on the "url" extra below shows that
        // they are trimmed.
        bridge.videoClick(" https://cdn.example/v.mp4 ");
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.app.ui.activity.vedio.FullScreenActivity", video.getComponent().getClassName());
        assertEquals("https://cdn.example/v.mp4", video.getStringExtra("url"));
        // The poster comes from the test server. Idling the main looper runs the work that was
        // posted, so the "poster" fragment exists before the lookup.
        bridge.shareInfo(testsupport.TestServer.get().url("/poster.png").toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("poster"));
        assertTrue(bridge.videoClick());
    }

    @Test
    public void aWebViewsOwnBridgeOpensThePreviewOfThePagesImages() throws Exception {
        // A notice detail leaves the page to the bridge its MyAppWebView registers by itself.
        Net.answer("/notices/9", "{\"Title\":\"N\",\"ReleaseTime\":\"2024-05-01T08:30:00\",\"Content\":"
                + "\"<img src=\\\"https://cdn.example/a.png\\\"><img src=\\\"https://cdn.example/b.png\\\">\"}");
        // The notice page gets the same two images, so the same position of 1 is expected for
        // b.png.
        UserNoticeDetailActivity notice = Robolectric.buildActivity(UserNoticeDetailActivity.class,
                new Intent().putExtra("type", 0).putExtra("id", 9)).setup().get();
        WebView web = notice.findViewById(R.id.app_include_webview_id);
        // The bridge is read only after the page's HTML has been loaded.
        Net.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        ((JsBridge) shadowOf(web).getJavascriptInterface("ttnews")).imageClick("https://cdn.example/b.png");
        Intent preview = shadowOf(notice).getNextStartedActivity();
        assertEquals("com.app.ui.activity.preview.MelnefenPreviewActivity", preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("pos", -1));
    }

    @Test
    public void textSelectedOnALivePageIsCopied() throws Exception {
        // The live page's description web view carries its own bridge, which needs no wait before
        // it is used.
        Net.answer("/lives/5", "{\"ID\":5,\"Title\":\"Opening\",\"OpenTeletext\":1,\"Content\":\"<p>x</p>\"}");
        ActivityController<LiveInteractActivity> live = Robolectric.buildActivity(LiveInteractActivity.class,
                new Intent().putExtra("id", 5).putExtra("title", "live")).setup();
        WebView description = live.get().findViewById(R.id.live_detail_rmark_id);
        ((JsBridge) shadowOf(description).getJavascriptInterface("ttnews")).callback("quay news", "title");
        // callback with the "title" argument puts the given text on the clipboard as the first
        // item of the primary clip.
        ClipboardManager clipboard = (ClipboardManager) live.get().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("quay news", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The controller destroys the activity at the end so that it does not outlive the test.
        live.destroy();
    }
}
