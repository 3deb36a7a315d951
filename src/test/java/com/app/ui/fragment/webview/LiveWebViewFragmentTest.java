/*
 * Shows LiveWebViewFragment in VideoLiveFragmentHost with a Broadcast passed as the "_data" extra,
 * then reads back the title and presenter text views.
 */
package com.app.ui.fragment.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;

import program.Broadcast;
import testsupport.AppTestRunner;

/** Live introduction page (LiveWebViewFragment): title, presenter and time of the open broadcast. */
@RunWith(AppTestRunner.class)
public class LiveWebViewFragmentTest {
    @Test
    public void introductionShowsTheBroadcastsTitleAndPresenter() {
        Broadcast live = new Broadcast();
        live.setTitle("Opening");
        live.setPresenter("Lin");
        live.setContent("<p>x</p>");
        LiveWebViewFragment fragment = new LiveWebViewFragment();
        // The Broadcast travels inside the intent under "_data", so it has to be a type that
        // putExtra accepts, Serializable or Parcelable.
        VideoLiveFragmentHost.show(fragment, new Intent().putExtra("_data", live));

        assertEquals("Opening", ((TextView) fragment.getView().findViewById(R.id.live_js_title_id)).getText().toString());
        // Only the beginning is checked, since the presenter's name is just the start of that
        // line's text.
        assertTrue(((TextView) fragment.getView().findViewById(R.id.live_js_sm_id)).getText().toString().startsWith("Lin"));
    }
}
