/*
 * Drives the micro-post editor mainly by taps on words found on screen, each preceded by
 * Net.tapLater. One test loads post 72 for editing and checks that the PUT sends it back. Another
 * picks one picture, publishes, and checks that a chunk upload happens and that the news POST
 * carries the uploaded path. The third opens the circle and topic pickers, hands back a circle
 * through EventBus and removes it with its cross.
 */
package com.app.ui.activity.freely;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.ui.T4Support;
import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


import app.util2.PhotoItem;
import circle2.Circle;
import com.app.ui.activity.circle.CircleSquareListActivity;
import testsupport.AppTestRunner;

/**
 * Micro-post editor (FreelySendWToutiaoActivity): an own post is loaded for editing from the manage
 * family; a chosen circle is shown and can be taken off again.
 */
@RunWith(AppTestRunner.class)
public class FreelySendWToutiaoActivityTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void anOwnPostIsLoadedForEditing() throws Exception {
        java.util.Map<String, String> bodies = new java.util.LinkedHashMap<>();
        // A type 3 post with empty pictures; "/news" answers the later PUT.
        bodies.put("/news/72", "{\"id\":72,\"type\":3,\"content\":\"Old bridge\",\"pictures\":[]}");
        bodies.put("/news", "\"ok\"");
        T4Support.serve(bodies);
        // Type 1 with id 72 opens the post for editing, and the screen fetches it on start.
        FreelySendWToutiaoActivity activity = Robolectric.buildActivity(FreelySendWToutiaoActivity.class,
                new Intent().putExtra("type", 1).putExtra("id", 72)).setup().get();
        T4Support.request("GET /api/v8.1/topics/manage/news/72");
        TextView content = activity.findViewById(R.id.content_id);
        // The content arrives asynchronously, so it is read only once the text has appeared.
        T4Support.waitFor(() -> content.getText().toString().contains("Old bridge"));
        assertEquals("Old bridge", content.getText().toString());

        // a finger's tap on the title bar's 发表 sends the edited post back
        Net.tapLater();
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(activity.getWindow().getDecorView(), "发表"));
        // A PUT, not a POST, and its body must name id 72, so the same post is updated.
        String body = T4Support.request("PUT /api/v8.1/topics/manage/news").getBody().readUtf8();
        org.junit.Assert.assertTrue(body, body.contains("\"id\":72") && body.contains("Old bridge"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aPicturePickedByFingerIsUploadedAndSent() throws Exception {
        java.util.Map<String, String> bodies = new java.util.LinkedHashMap<>();
        // The upload answer lists one stored path and merge true; that path must reappear in the
        // news body.
        bodies.put("/files/upload_chunks", "{\"url\":[\"/upload/a.jpg\"],\"merge\":true}");
        bodies.put("/news", "\"ok\"");
        T4Support.serve(bodies);
        // Storage permissions are granted so the picture picker opens without a prompt.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FreelySendWToutiaoActivity editor = Robolectric.buildActivity(FreelySendWToutiaoActivity.class).setup().get();
        View screen = editor.getWindow().getDecorView();
        // the emoji grid waits for its button
        org.junit.Assert.assertFalse(testsupport.OnScreen.shown(editor.findViewById(R.id.vp_grid_view)));
        Net.tapLater();
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(screen, "图片"));
        // The picker is started for a result, which the test answers below.
        org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        java.io.File file = new java.io.File(editor.getCacheDir(), "a.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A single picture comes back through setData, not through ClipData.
        shadowOf(editor).receiveResult(picker.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(file)));
        // Idling runs the handling of the picked file before publish.
        shadowOf(Looper.getMainLooper()).idle();

        Net.tapLater();
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(screen, "发表"));
        // The chunk upload is awaited first; the news body is then expected to contain its
        // returned path.
        T4Support.request("POST /api/v8.1/files/upload_chunks");
        // A new post goes out as a POST, while an edited one goes out as a PUT.
        String body = T4Support.request("POST /api/v8.1/topics/manage/news").getBody().readUtf8();
        org.junit.Assert.assertTrue(body, body.contains("/upload/a.jpg"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aChosenCircleIsShownAndItsCrossTakesItOff() {
        FreelySendWToutiaoActivity editor = Robolectric.buildActivity(FreelySendWToutiaoActivity.class).setup().get();
        // a finger on 圈子 and on 话题 opens their pickers
        View screen = editor.getWindow().getDecorView();
        Net.tapLater();
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(screen, "圈子"));
        // The circle picker is the circle square list screen.
        assertEquals(CircleSquareListActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        Net.tapLater();
        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(screen, "话题"));
        // The topic picker is the topic list screen covered by its own test class.
        assertEquals(FreelyListofTopicsActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        Circle circle = new Circle();
        circle.setTitle("跑团");
        // As the circle picker hands its choice back.
        EventBus.getDefault().post(new PhotoItem().setPosition(9068).setData(circle));
        // The main looper is idled so any main-thread delivery has run before the row is checked.
        shadowOf(Looper.getMainLooper()).idle();
        View row = editor.findViewById(R.id.circle_send_root_id);
        assertEquals(View.VISIBLE, row.getVisibility());
        // The shown text is a fixed prefix followed by the circle's title.
        assertEquals("圈子：跑团", ((TextView) editor.findViewById(R.id.circle_send_title)).getText().toString());
        Net.tapLater();
        editor.findViewById(R.id.circle_send_del).performClick();
        // The cross hides the row with GONE, not INVISIBLE.
        assertEquals(View.GONE, row.getVisibility());
        // with nothing written, the title bar's back arrow closes the editor
        Net.tapLater();
        testsupport.OnScreen.tap(editor.findViewById(R.id.app_title_back_root));
        // The circle was removed and no text was written, so back finishes at once with no dialog.
        org.junit.Assert.assertTrue(editor.isFinishing());
    }
}
