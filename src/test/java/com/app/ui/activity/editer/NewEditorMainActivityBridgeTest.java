/*
 * Robolectric tests for the calls the editor's web page makes into the app through its
 * "AndroidInterface" JavaScript interface. page() starts a new-article editor and gets the object
 * registered under that name from the WebView's shadow, so each call goes to the object the page's
 * scripts would call. The tests check the activities started for a video and for the topic list.
 * They also check that inputCall and changeState turn the publish button and the font tool on and
 * off.
 */
package com.app.ui.activity.editer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import testsupport.AppTestRunner;

/** The editor page's "AndroidInterface" calls (BaseEditorActivity / NewEditorMainActivity): video, topic, tool and publish states. */
@RunWith(AppTestRunner.class)
public class NewEditorMainActivityBridgeTest {

    /**
     * Kept so tests can inspect the activity's started intents and views while they call through
     * the bridge.
     */
    private NewEditorMainActivity activity;

    /** A new article, as the composer opens the editor, and the bridge it gives the editor page. */
    private NewEditorMainActivity page() {
        activity = Robolectric.buildActivity(NewEditorMainActivity.class).setup().get();
        // The cast works because the registered interface object is a NewEditorMainActivity.
        return (NewEditorMainActivity) NewEditorMainActivityTest.page(activity).getJavascriptInterface("AndroidInterface");
    }

    @Test
    public void aVideoInThePagePlaysFromItsAddressAndATopicTapOpensTheTopicList() {
        NewEditorMainActivity bridge = page();
        bridge.openVideo("https://cdn.example/v.mp4");
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.app.ui.activity.litevideo.VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        // The page's video address is passed on unchanged as "video_url".
        assertEquals("https://cdn.example/v.mp4", video.getStringExtra("video_url"));
        assertTrue(video.getBooleanExtra("video_type", false));
        bridge.topicalCall();
        Intent topics = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.app.ui.activity.freely.FreelyListofTopicsActivity.class.getName(), topics.getComponent().getClassName());
        // The topic list opens with "type" 1 and "_sr" true.
        assertEquals(1, topics.getIntExtra("type", 0));
        assertTrue(topics.getBooleanExtra("_sr", false));
    }

    @Test
    public void thePageTurnsPublishAndTheFontToolOnAndOff() {
        NewEditorMainActivity bridge = page();
        bridge.inputCall(false);
        // The main looper is idled after each call so that UI work the bridge posts is applied
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.findViewById(R.id.app_title_right_root).isEnabled());
        bridge.inputCall(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.app_title_right_root).isEnabled());
        bridge.changeState("font", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.findViewById(R.id.font).isEnabled());
        bridge.changeState("font", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.font).isEnabled());
    }
}
