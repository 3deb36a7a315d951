/*
 * Checks how an article's text comes back from the page over the JavaScript interface registered
 * as "ttnews" and reaches NewsDetailActivty's text-to-speech engine. Each test serves article 12,
 * builds the screen as a news item of type 1, and idles the main looper so the reply is handled.
 * The page's text call is then made by hand, and the activity's private tts field is read through
 * T4Support.field. The tests cover the read button's script, a call from another thread, a text
 * long enough to be spoken in two parts, and a pause and resume before the text arrives.
 */
package com.app.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;

import com.app.ui.T4Support;
import com.app.ui.activity.WebViewBaseActivity;
import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Collections;

import testsupport.AppTestRunner;

/** Read-aloud on the article screens built on BaseNewsActivity (NewsDetailActivty): the page hands its text back over "ttnews". */
@RunWith(AppTestRunner.class)
public class BaseNewsActivityBridgeTest {

    @Test
    public void theReadButtonAsksThePageForItsTextWhichIsThenSpoken() throws Exception {
        // The paragraph tags of the content are stripped before speaking, so "Boats in" is what
        // the engine is expected to get.
        T4Support.serve(Collections.singletonMap("/news/12/v3", "{\"id\":12,\"title\":\"T\",\"content\":\"<p>Boats in</p>\"}"));
        // As AppUtils.openByType(News, "12") starts it.
        NewsDetailActivty activity = Robolectric.buildActivity(NewsDetailActivty.class,
                new Intent().putExtra("id", 12).putExtra("type", 1)).setup().get();
        // Runs the queued main-thread work so the article reply is handled before the web view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.app_include_webview_id);
        Net.tapLater();
        activity.click(activity.findViewById(R.id.news_detail_read_mp3_click_id));
        // The read button does not speak by itself: it loads a script that hands the body's inner
        // HTML back through ttnews.text.
        assertEquals("javascript:window.ttnews.text(document.getElementsByTagName('body')[0].innerHTML);",
                shadowOf(web).getLastLoadedUrl());
        ((WebViewBaseActivity<?>) shadowOf(web).getJavascriptInterface("ttnews")).text("<p>Boats in</p>");
        // Speaking is posted to the main looper, so the looper is idled before the last spoken
        // text is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextToSpeech tts = T4Support.field(activity, "tts");
        assertEquals("Boats in", ((ShadowTextToSpeech) org.robolectric.shadow.api.Shadow.extract(tts)).getLastSpokenText());
    }

    @Test
    public void theTextThePageHandsBackOnTheWebViewsOwnThreadIsSpoken() throws Exception {
        T4Support.serve(Collections.singletonMap("/news/12/v3", "{\"id\":12,\"title\":\"T\",\"content\":\"<p>Boats in</p>\"}"));
        NewsDetailActivty activity = Robolectric.buildActivity(NewsDetailActivty.class,
                new Intent().putExtra("id", 12).putExtra("type", 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.app_include_webview_id);
        // A page's script reaches "ttnews" on a thread of the web view's, not the main one.
        Thread script = new Thread(() -> ((WebViewBaseActivity<?>) shadowOf(web).getJavascriptInterface("ttnews")).text("<p>Boats in</p>"));
        script.start();
        // join ensures the call has returned before the engine is checked.
        script.join();
        ShadowTextToSpeech tts = org.robolectric.shadow.api.Shadow.extract(T4Support.field(activity, "tts"));
        // The engine and the read button's animation are worked from the main thread only.
        assertNull(tts.getLastSpokenText());
        // Only after the posted work runs is the text spoken.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Boats in", tts.getLastSpokenText());
    }

    @Test
    public void aLongArticleIsReadToItsEnd() throws Exception {
        T4Support.serve(Collections.singletonMap("/news/12/v3", "{\"id\":12,\"title\":\"T\",\"content\":\"<p>Boats in</p>\"}"));
        NewsDetailActivty activity = Robolectric.buildActivity(NewsDetailActivty.class,
                new Intent().putExtra("id", 12).putExtra("type", 1)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = activity.findViewById(R.id.app_include_webview_id);
        // longer than the engine takes at once, so it is read in two parts
        ((WebViewBaseActivity<?>) shadowOf(web).getJavascriptInterface("ttnews")).text("<p>" + "Boats in. ".repeat(450) + "The end.</p>");
        shadowOf(Looper.getMainLooper()).idle();
        ShadowTextToSpeech tts = org.robolectric.shadow.api.Shadow.extract(T4Support.field(activity, "tts"));
        assertEquals(2, tts.getSpokenTextList().size());
        assertEquals(true, tts.getLastSpokenText().endsWith("The end."));
    }

    @Test
    public void afterLeavingBrieflyTheArticleIsStillRead() throws Exception {
        T4Support.serve(Collections.singletonMap("/news/12/v3", "{\"id\":12,\"title\":\"T\",\"content\":\"<p>Boats in</p>\"}"));
        org.robolectric.android.controller.ActivityController<NewsDetailActivty> screen = Robolectric.buildActivity(NewsDetailActivty.class,
                new Intent().putExtra("id", 12).putExtra("type", 1)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The text arrives only after a pause and resume, so the engine must still speak after
        // onPause.
        screen.pause().resume();
        WebView web = screen.get().findViewById(R.id.app_include_webview_id);
        ((WebViewBaseActivity<?>) shadowOf(web).getJavascriptInterface("ttnews")).text("<p>Boats in</p>");
        shadowOf(Looper.getMainLooper()).idle();
        TextToSpeech tts = T4Support.field(screen.get(), "tts");
        assertEquals("Boats in", ((ShadowTextToSpeech) org.robolectric.shadow.api.Shadow.extract(tts)).getLastSpokenText());
    }
}
