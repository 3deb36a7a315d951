/*
 * Drives PaperDetailsActivity under Robolectric against a mock server prepared by PaperNet. Each
 * test builds the activity from the same intent extras. It then checks either the request path and
 * the HTML the WebView loaded, the state of the multi-state view after a failed load, or which
 * response the web client hands back for a resource URL. tearDown restores PaperNet and clears the
 * ResourceInterceptor delegate, because both live beyond a single test and one test installs a
 * delegate.
 */
package com.app.ui.activity.paper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.app.ui.T4Support;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.shared.CustomSharedDialog;
import com.melnefen.paper.PaperNet;
import com.melnefen.paper.webview.AgentWebProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import web.ResourceInterceptor;
import zalvinia.WebInterceptor;

/** Paper article detail: the article of the given content is loaded and shown; a failed load shows the error view. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class PaperDetailsActivityTest {
    /**
     * These extras are what the activity is started with. contentId 345 and paperId 12 come back
     * as the contentid and paperId query parameters of the show request.
     */
    private static Intent article() {
        return new Intent().putExtra("contentId", 345).putExtra("paperId", 12)
                .putExtra("news_img", "http://paper.example/1.jpg").putExtra("title", "Daily");
    }

    /**
     * Reads the private mWebProxy field by reflection and returns the last loadDataWithBaseURL
     * call that the WebView's shadow recorded, which stays null until the article has been loaded.
     */
    private static ShadowWebView.LoadDataWithBaseURL loaded(PaperDetailsActivity a) {
        AgentWebProxy web = T4Support.field(a, "mWebProxy");
        return shadowOf(web.getAgentWeb().getWebCreator().getWebView()).getLastLoadDataWithBaseURL();
    }

    @After
    public void tearDown() {
        PaperNet.restore();
        ResourceInterceptor.getInstance().setDelegate(null);
    }

    @Test
    public void articleIsLoadedAndShown() throws Exception {
        MockWebServer server = PaperNet.answer("/app/v4/paper/show",
                "{\"result\":\"<html><head></head><body>hi</body></html>\",\"share\":{\"title\":\"S\"}}");
        PaperDetailsActivity a = Robolectric.buildActivity(PaperDetailsActivity.class, article()).setup().get();
        RecordedRequest r = testsupport.TestServer.takeRequest("/app/v4/paper/show");
        assertEquals("/app/v4/paper/show?contentid=345&paperId=12", r.getPath());
        // The reply is handled asynchronously, so the test polls until the WebView has recorded a
        // load before reading its data.
        Net.until(() -> loaded(a) != null);
        assertTrue(loaded(a).data.contains("hi"));
        // After a successful load the state is 0, unlike the 1 that the failed-load test waits
        // for.
        assertEquals(0, a.getBinding().multiStateView.getViewState());
        // the title bar's back and share each have their place; the article takes the room below
        OnScreen.assertApart(a.getBinding().appTitleBackRoot, a.getBinding().more, a.getBinding().container);
        OnScreen.assertHasRoom(a.getBinding().container);
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "分享"));
        // The share dialog is added as a fragment only after the tap has been handled, so the
        // fragment manager is polled for it.
        Net.until(() -> a.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof CustomSharedDialog));
        OnScreen.tap(OnScreen.withWord(a.getBinding().toolbarRoot, "返回"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void failedLoadShowsTheErrorView() throws Exception {
        // With no path and body given, the show request gets no article, and the view has to reach
        // state 1.
        MockWebServer server = PaperNet.answer();
        PaperDetailsActivity a = Robolectric.buildActivity(PaperDetailsActivity.class, article()).setup().get();
        testsupport.TestServer.takeRequest("/app/v4/paper/show");
        Net.until(() -> a.getBinding().multiStateView.getViewState() == 1);
        assertEquals(1, a.getBinding().multiStateView.getViewState());
    }

    @Test
    public void articleResourcesComeFromTheSetInterceptor() throws Exception {
        WebResourceResponse logo = new WebResourceResponse("image/png", "UTF-8", null);
        ResourceInterceptor.getInstance().setDelegate(new WebInterceptor() {
            @Override
            public WebResourceResponse interceptUrl(String url) {
                // Only URLs ending in /logo.png are served; null is returned for every other URL
                // and for every WebResourceRequest.
                return url.endsWith("/logo.png") ? logo : null;
            }

            @Override
            public WebResourceResponse interceptRequest(WebResourceRequest request) {
                return null;
            }
        });
        PaperNet.answer();
        PaperDetailsActivity a = Robolectric.buildActivity(PaperDetailsActivity.class, article()).setup().get();
        AgentWebProxy web = T4Support.field(a, "mWebProxy");
        WebView view = web.getAgentWeb().getWebCreator().getWebView();
        // Calls the client's String-URL overload directly. assertSame proves that the exact object
        // from the delegate comes back through ResourceInterceptor.
        assertSame(logo, shadowOf(view).getWebViewClient().shouldInterceptRequest(view, "http://paper.example/logo.png"));
    }
}
