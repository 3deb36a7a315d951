/*
 * Checks the calls the article page makes back into MelneFenDetailActivity, through the "ttnews"
 * interface and through its own link scheme. start serves article 33 with two images and readable
 * set, then waits until the title is shown; bridge reads the private webView field and returns the
 * object registered under "ttnews". The tests cover an image tap that opens the preview at the
 * image's index, and getInfo and the getInfo link, which answer with the user only for pages from
 * the app's own server. They also cover page text starting the reading service, and the read
 * button either asking the page for text or, once the page has given an audio URL, starting the
 * service without that script.
 */
package com.app.ui.activity.main.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.app.ui.T4Support;
import com.app.ui.activity.WebViewBaseActivity;
import com.app.ui.activity.main.MelneFenDetailActivity;
import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.TestServer;
import user.UserManager;

/** The article page's calls on news detail screens (DetailBaseNewsActivity): image taps, read-aloud text and audio. */
@RunWith(AppTestRunner.class)
public class DetailBaseNewsActivityBridgeTest {

    /**
     * The two img tags are a.png at index 0 and b.png at index 1.
     */
    private static MelneFenDetailActivity start() throws Exception {
        Map<String, String> bodies = new HashMap<>();
        bodies.put("/news/33", "{\"id\":33,\"title\":\"T\",\"readable\":1,\"content\":\"<p>x</p><img src=\\\"https://cdn.example/a.png\\\">"
                + "<img src=\\\"https://cdn.example/b.png\\\">\"}");
        T4Support.serve(bodies);
        // As BaseRecommendActivity starts it for an article item.
        MelneFenDetailActivity activity = Robolectric.buildActivity(MelneFenDetailActivity.class,
                new Intent().putExtra("id", 33)).setup().get();
        // The article request is taken first, so the wait below follows the reply.
        T4Support.request("GET /api/v8.1/news/33");
        // The wait holds until the title view both exists and shows "T".
        T4Support.waitFor(() -> activity.findViewById(R.id.news_detail_tth_title_id) != null
                && "T".contentEquals(((android.widget.TextView) activity.findViewById(R.id.news_detail_tth_title_id)).getText()));
        return activity;
    }

    private static WebViewBaseActivity<?> bridge(MelneFenDetailActivity activity) {
        WebView web = T4Support.field(activity, "webView");
        // The object registered as "ttnews" is a WebViewBaseActivity, so the tests can call its
        // bridge methods directly.
        return (WebViewBaseActivity<?>) shadowOf(web).getJavascriptInterface("ttnews");
    }

    @Test
    public void aTappedImageOpensThePreviewAtItsPlace() throws Exception {
        MelneFenDetailActivity activity = start();
        // b.png is the second image in the content, so the preview opens at position 1.
        bridge(activity).imageClick("https://cdn.example/b.png");
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.app.ui.activity.preview.MelnefenPreviewActivity", preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("pos", -1));
    }

    @Test
    public void onlyAPageFromTheAppsServerIsToldWhoIsSignedIn() throws Exception {
        MelneFenDetailActivity activity = start();
        WebView web = T4Support.field(activity, "webView");
        // Pages loaded from files may not reach other origins.
        assertFalse(web.getSettings().getAllowUniversalAccessFromFileURLs());
        UserManager.getInstance().setUserId(5);
        web.loadUrl("https://elsewhere.example/a.html");
        // onPageFinished is called by hand with the foreign address, as the web view would after
        // that load.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://elsewhere.example/a.html");
        // For a page from another host, getInfo gives the string "null", not a null reference.
        assertEquals("null", bridge(activity).getInfo());
        // An address on the test server counts as the app's own server.
        String own = TestServer.get().url("/a.html").toString();
        web.loadUrl(own);
        shadowOf(web).getWebViewClient().onPageFinished(web, own);
        // For that page the info is an object literal that starts with the user id 5.
        assertTrue(bridge(activity).getInfo(), bridge(activity).getInfo().startsWith("{id:5,"));
    }

    @Test
    public void thePageTextStartsTheReader() throws Exception {
        MelneFenDetailActivity activity = start();
        bridge(activity).text("Water rises");
        Intent reader = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.app.ui.services.PlayTtsServices", reader.getComponent().getClassName());
        assertEquals(10002, reader.getIntExtra("operation", 0));
    }

    @Test
    public void readAloudAsksThePageForItsTextUnlessThePageGaveItsAudio() throws Exception {
        MelneFenDetailActivity activity = start();
        WebView web = T4Support.field(activity, "webView");
        Net.tapLater();
        // The button is found by its label rather than by an id.
        activity.click(OnScreen.withWord(activity.getWindow().getDecorView(), "听新闻"));
        shadowOf(Looper.getMainLooper()).idle();
        // With no audio given, the script tries the text of .cont, then .container, then the whole
        // body.
        assertEquals("javascript:window.ttnews.text($('.cont').text() || $('.container').text() || $('body').text())",
                shadowOf(web).getLastLoadedUrl());

        MelneFenDetailActivity other = start();
        WebView otherWeb = T4Support.field(other, "webView");
        // The second screen's page sends an audio URL, which the read button then uses instead of
        // asking for text.
        bridge(other).broadcast("{\"url\":\"https://cdn.example/a.mp3\"}");
        Net.tapLater();
        other.click(OnScreen.withWord(other.getWindow().getDecorView(), "听新闻"));
        // The text-asking script must not be the last load for this screen; the reading service is
        // started instead.
        assertNotEquals("javascript:window.ttnews.text($('.cont').text() || $('.container').text() || $('body').text())",
                shadowOf(otherWeb).getLastLoadedUrl());
        assertEquals("com.app.ui.services.PlayTtsServices",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aLinkForTheUserInfoAnswersOnlyAPageOfTheAppsServer() throws Exception {
        MelneFenDetailActivity activity = start();
        UserManager.getInstance().setUserId(8);
        UserManager.getInstance().setNickname("Ann");
        WebView web = T4Support.field(activity, "webView");
        web.loadUrl("https://other.example/page.html");
        // The link names the callback showUser in its cb parameter, and the answer is loaded as a
        // script that calls it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wmjx://users/getInfo?cb=showUser");
        // While the loaded page is from another host, the callback gets null.
        assertEquals("javascript:showUser(null)", shadowOf(web).getLastLoadedUrl());
        web.loadUrl(TestServer.get().url("/news/33.html").toString());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wmjx://users/getInfo?cb=showUser");
        // On a page from the test server, the callback gets the user's id 8 and nickname.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:showUser({id:8, nick:'Ann'"));
    }
}
