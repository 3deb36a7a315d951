/*
 * Opens SendVideoMainActivity in change mode for published video 73, with T4Support serving the
 * post's GET and answering its PUT. Tests then check the form, the cover and topic pickers, the
 * question asked on leaving, and the PUT body. openPublished returns only once the fetched title
 * has filled the form, so each test starts from a loaded post. One test preloads a circle through
 * the static AppHelper.dataStore, and another supplies one through an EventBus post.
 */
package com.app.ui.activity.sendvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.app.ui.T4Support;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Compose / edit a video post: SendVideoMainActivity (edit of a published video, as FreelyWtoutiaoListFragment opens it). */
@RunWith(AppTestRunner.class)
public class SendVideoMainActivityTest {

    private SendVideoMainActivity openPublished() throws Exception {
        // The empty string adds no fields.
        return openPublished("");
    }

    /** The published video, with more of its fields (",\"name\":value") as the server gives them. */
    private SendVideoMainActivity openPublished(String moreFields) throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        // moreFields is inserted just before the closing brace, so it must begin with a comma.
        // With nothing added, the post carries only id, title, video and face_2.
        bodies.put("/topics/manage/news/73", "{\"id\":73,\"title\":\"River walk\",\"video\":\"/v/73.mp4\",\"face_2\":\"/c/73.jpg?w=720&h=1280\"" + moreFields + "}");
        bodies.put("/topics/manage/news", "\"ok\"");
        T4Support.serve(bodies);
        Intent intent = new Intent().putExtra("change", true).putExtra("type", 1).putExtra("id", 73);
        SendVideoMainActivity activity = Robolectric.buildActivity(SendVideoMainActivity.class, intent).setup().get();
        // Takes the recorded GET of post 73, showing that the change, type and id extras made the
        // activity fetch it.
        T4Support.request("GET /api/v8.1/topics/manage/news/73");
        EditText title = activity.findViewById(R.id.title_id);
        // The title is set only after the reply is handled, so the wait ends once it is non-empty.
        T4Support.waitFor(() -> title.getText().length() > 0);
        OnScreen.assertHasRoom(activity.findViewById(R.id.scrollRoot));
        assertEquals("River walk", title.getText().toString());
        return activity;
    }

    @Test
    public void aPublishedVideoIsLoadedAndItsNewTitleSentWithTheOldCover() throws Exception {
        SendVideoMainActivity activity = openPublished();
        ((EditText) activity.findViewById(R.id.title_id)).setText("River walk at dusk");
        activity.click(activity.findViewById(R.id.send_id));
        String body = T4Support.request("PUT /api/v8.1/topics/manage/news").getBody().readUtf8();
        // The PUT must carry the new title, the same id, and face_2 as fetched, query string
        // included.
        assertTrue(body, body.contains("\"title\":\"River walk at dusk\"") && body.contains("\"id\":73")
                && body.contains("\"face_2\":\"/c/73.jpg?w=720"));
        T4Support.waitFor(activity::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPublishedVideosTopicGoesOutOnceEvenWithACircleChosenEarlier() throws Exception {
        // A circle picked on an earlier visit is still held when the edit opens.
        circle2.Circle chosen = new circle2.Circle();
        chosen.setId(5);
        chosen.setTitle("Anglers");
        // dataStore is static and outlives the activity, so the finally clears it even when an
        // assertion fails.
        app.util2.AppHelper.dataStore = chosen;
        try {
            SendVideoMainActivity activity = openPublished(",\"topicals\":[{\"id\":9,\"title\":\"Riverside\"}]");
            ((EditText) activity.findViewById(R.id.title_id)).setText("River walk at dusk");
            activity.click(activity.findViewById(R.id.send_id));
            String body = T4Support.request("PUT /api/v8.1/topics/manage/news").getBody().readUtf8();
            // Only the fetched post's topic is expected in topicals.
            assertTrue(body, body.contains("\"topicals\":[{\"id\":9,\"title\":\"Riverside\"}]"));
        } finally {
            app.util2.AppHelper.dataStore = null;
        }
    }

    @Test
    public void changingTheCoverOpensTheFramePickerOnTheServersVideo() throws Exception {
        SendVideoMainActivity activity = openPublished();
        activity.click(activity.findViewById(R.id.change_face_id));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("change");
        // The sheet added under the tag "change" holds the button that opens the frame picker.
        sheet.getDialog().findViewById(R.id.change_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChangeThumbActivity.class.getName(), started.getComponent().getClassName());
        // The path passed on is the relative video path from the fetched post, with ishttp_video
        // set, the case ChangeThumbActivityTest opens with a server video.
        assertEquals("/v/73.mp4", started.getStringExtra("path"));
        assertTrue(started.getBooleanExtra("ishttp_video", false));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFingerOnTopicOpensTheTopicList() throws Exception {
        SendVideoMainActivity activity = openPublished();
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "话题"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.app.ui.activity.freely.FreelyListofTopicsActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void leavingAnEditedPublishedVideoAsksFirst() throws Exception {
        SendVideoMainActivity untouched = openPublished();
        // A finger's tap on the back arrow in the title bar.
        OnScreen.tap(OnScreen.withWord(untouched.getWindow().getDecorView(), "返回"));
        // With nothing changed, back finishes at once, with no dialog.
        assertTrue(untouched.isFinishing());

        SendVideoMainActivity edited = openPublished();
        ((EditText) edited.findViewById(R.id.title_id)).setText("River walk, edited");
        OnScreen.tap(OnScreen.withWord(edited.getWindow().getDecorView(), "返回"));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the title has changed, back shows an AlertDialog and the activity stays open; the
        // negative button is the one that leaves.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing() && !edited.isFinishing());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edited.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aPickedTopicAndCircleShowAsChipsAndGoOutWithThePost() throws Exception {
        SendVideoMainActivity activity = openPublished();
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "话题"));
        Intent picked = new Intent().putExtra("_data", app.net.JsonUtils.fromJson("{\"id\":9,\"title\":\"Riverside\"}", app.topical.TopicalEntry.class));
        // Answers the topic list started for result with RESULT_OK and the picked entry under
        // "_data".
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_OK, picked);
        // The circle list, opened from 圈子, hands the picked circle on as it closes.
        circle2.Circle circle = new circle2.Circle();
        circle.setId(5);
        circle.setTitle("Anglers");
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.util2.PhotoItem().setData(circle).setPosition(9068));
        // Idling delivers the posted event and lets the chips be drawn before they are checked.
        shadowOf(Looper.getMainLooper()).idle();

        View topic = OnScreen.assertRowShown(activity.findViewById(R.id.topic), "#Riverside#");
        OnScreen.assertShown(OnScreen.withWord(topic, "×"));
        View chip = OnScreen.assertRowShown(activity.findViewById(R.id.circle_send_root), "圈子：Anglers");
        OnScreen.assertShown(OnScreen.withWord(chip, "×"));
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "发布"));
        String body = T4Support.request("PUT /api/v8.1/topics/manage/news").getBody().readUtf8();
        // Both the picked topic and circle id 5 must be in the PUT sent by the publish tap.
        assertTrue(body, body.contains("\"topicals\":[{\"id\":9,\"title\":\"Riverside\"}]") && body.contains("\"circle_id\":5"));
    }
}
