/*
 * Checks that the vote screen's intro and rules pages keep what they are handed before they have a
 * view. Each fragment gets its text through a setter, then Net.host gives it a view, and the test
 * checks what is shown.
 */
package com.app.ui.fragment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Votes: the intro (ActivityWebViewFragment) and rules (ActivityTextViewFragment) pages show what the vote screen hands them. */
@RunWith(AppTestRunner.class)
public class ActivityVotePagesTest {

    @Test
    public void rulesPageShowsTheRemarkHandedBeforeItsView() {
        ActivityTextViewFragment rules = new ActivityTextViewFragment();
        // The remark is set while the fragment has no view yet, so it must be kept until the view
        // is built.
        rules.setRemarkText("Vote once a day");
        Net.host(rules, new Intent());
        assertEquals("Vote once a day", ((TextView) rules.getView().findViewById(R.id.vote_detail_remark_id)).getText().toString());
        // An empty remark set after the view exists leaves the shown text unchanged.
        rules.setRemarkText("");
        assertEquals("Vote once a day", ((TextView) rules.getView().findViewById(R.id.vote_detail_remark_id)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void introPageLoadsTheHtmlHandedBeforeItsView() {
        ActivityWebViewFragment intro = new ActivityWebViewFragment();
        // Despite its name, setUrl takes the page's HTML, which is later loaded with
        // loadDataWithBaseURL.
        intro.setUrl("<p>About the vote</p>");
        Net.host(intro, new Intent());
        WebView web = intro.getView().findViewById(R.id.app_include_webview_id);
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("About the vote"));
        // The page takes the screen (Robolectric measures a WebView but gives it no frame); no
        // spinner stays over it.
        assertTrue(web.getMeasuredHeight() * 2 > web.getRootView().getHeight());
        assertFalse(OnScreen.shown(intro.getView().findViewById(R.id.error_layout)));
    }
}
