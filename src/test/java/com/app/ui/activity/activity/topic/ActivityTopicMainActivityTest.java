/*
 * Tests the vote topic screen against canned server answers that Net.answer sets as pairs of path
 * and body. Each test starts the screen with id 3 in the intent and waits until the loaded topic
 * shows. It then checks the request path, what is displayed, and where taps lead: the title bar's
 * more menu, the related news block, and the comment bar through CommentBar.
 */
package com.app.ui.activity.activity.topic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Activities: ActivityTopicMainActivity (vote topic) loads its topic by id and shows it. */
@RunWith(AppTestRunner.class)
public class ActivityTopicMainActivityTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void topicIsAskedByIdAndTitled() throws Exception {
        // Arguments alternate between path fragment and body; /Share answers a bare JSON string,
        // and the topic answer carries a share object with a title and link.
        MockWebServer server = Net.answer("/Share", "\"ok\"", "/activities/votes/3", "{\"ID\":3,\"Title\":\"Park vote\",\"Remark\":\"R\","
                + "\"share\":{\"title\":\"Park vote\",\"link\":\"http://127.0.0.1:1/s\"}}");
        ActivityTopicMainActivity a = Robolectric.buildActivity(ActivityTopicMainActivity.class,
                new Intent().putExtra("id", 3)).setup().get();
        // The id extra 3 ends up in the path /api/v8.1/activities/votes/3.
        assertEquals("/api/v8.1/activities/votes/3", Net.next(server, "/votes/").getPath());
        TextView title = a.findViewById(R.id.app_title_txt_id);
        Net.until(() -> title.getText().toString().equals("Park vote"));
        assertEquals("Park vote", title.getText().toString());
        // The loaded title is also written back into the activity's own intent as the "title"
        // extra.
        assertEquals("Park vote", a.getIntent().getStringExtra("title"));

        // 更多 in the title bar offers 分享; a share is counted on the same vote family
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "更多"));
        OnScreen.tap(OnScreen.withWord(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享"));
        // The share is counted at votes/Item/3/Share, under the same id.
        assertEquals("/api/v8.1/activities/votes/Item/3/Share", Net.next(server, "/Share").getPath());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void relatedNewsAndTheTopicsMoreOpenWhereTapped() throws Exception {
        // The special block carries topic id 5 and news ids 11 and 12; the taps below check that
        // these become the id extras of the started intents.
        Net.answer("/activities/votes/3", "{\"ID\":3,\"Title\":\"Park vote\",\"special\":{\"id\":5,\"title\":\"Park topic\","
                + "\"news\":[{\"id\":11,\"type\":2,\"title\":\"Trees planted\"},{\"id\":12,\"type\":2,\"title\":\"Benches\"}]}}");
        ActivityTopicMainActivity a = Robolectric.buildActivity(ActivityTopicMainActivity.class,
                new Intent().putExtra("id", 3)).setup().get();
        Net.until(() -> OnScreen.shown(a.findViewById(R.id.ritxt)));
        // Taps are looked up under the parent of the vote view, so a "更多" elsewhere, such as in
        // the title bar, is not picked up.
        android.view.ViewGroup head = (android.view.ViewGroup) a.findViewById(R.id.vote_view_id).getParent();

        // a finger on a related news opens it
        OnScreen.tap(OnScreen.withWord(head, "Trees planted"));
        Intent news = shadowOf(a).getNextStartedActivity();
        assertEquals(11, news.getIntExtra("id", 0));
        // the heading's 更多 opens the topic
        OnScreen.tap(OnScreen.withWord(head, "更多"));
        Intent topic = shadowOf(a).getNextStartedActivity();
        assertEquals(com.app.ui.activity.special.MelneFenSpecialDetailActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals(5, topic.getIntExtra("id", 0));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void theCommentBarSendsACommentOnTheTopicAndShares() throws Exception {
        // The path with a trailing slash answers an empty comment list and the one without answers
        // a created comment with id 1.
        Net.answer("/comments/34/3/", "[]", "/comments/34/3", "{\"id\":1}", "/activities/votes/3", "{\"ID\":3,\"Title\":\"Park vote\","
                + "\"share\":{\"title\":\"Park vote\",\"link\":\"http://127.0.0.1:1/s\"}}");
        ActivityTopicMainActivity a = Robolectric.buildActivity(ActivityTopicMainActivity.class,
                new Intent().putExtra("id", 3)).setup().get();
        TextView title = a.findViewById(R.id.app_title_txt_id);
        Net.until(() -> title.getText().toString().equals("Park vote"));
        // CommentBar.write returns the body sent to the given path, which carries 34 and the topic
        // id 3; the body must contain the typed text.
        String body = testsupport.CommentBar.write(a, "支持", "/api/v8.1/comments/34/3");
        org.junit.Assert.assertTrue(body, body.contains("支持"));
        testsupport.CommentBar.share(a);
    }
}
