/*
 * Covers two user-list screens against a stubbed server. LiteUserFsActivity lists a user's fans
 * when its type extra is 1, and asks for that user's follows when no type is given.
 * LiteSearchUserActivity first asks for a default list, then searches for each new text typed into
 * its box. Setting the same text again must not send a second request.
 */
package com.app.ui.activity.litevideo.user;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.fragment.VideoLiveServer;
import com.melnefen.wmjx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Short-video user lists: LiteUserFsActivity (fans / follows, LiteUserFsAddFragment) and LiteSearchUserActivity (LiteUserSearchFragment). */
@RunWith(AppTestRunner.class)
public class LiteUserFsActivityTest {
    @Rule
    public final VideoLiveServer server = new VideoLiveServer();

    /**
     * Copies the caller's extras onto an intent for LiteUserFsActivity and runs the activity's
     * full setup.
     */
    private LiteUserFsActivity openFs(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteUserFsActivity.class).putExtras(extras);
        return Robolectric.buildActivity(LiteUserFsActivity.class, intent).setup().get();
    }

    @Test
    public void fansListShowsTheUsersFans() throws Exception {
        server.answer("/api/v8.1/selfies/users/9/fans/20-1", "[{\"id\":3,\"nick\":\"ann\",\"follow\":0},{\"id\":4,\"nick\":\"bo\",\"follow\":1}]");
        // id 9 with type 1 selects the fans path answered just above. Its two users are what the
        // wait counts to.
        LiteUserFsActivity activity = openFs(new Intent().putExtra("id", 9).putExtra("type", 1).putExtra("title", "TA的粉丝"));

        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(
                activity.getSupportFragmentManager().findFragmentById(R.id.lite_fg_id)).getData().size() == 2);
        OnScreen.assertHasRoom(OnScreen.list(activity.findViewById(R.id.lite_fg_id)));
    }

    @Test
    public void withoutTypeItListsTheUsersFollows() throws Exception {
        // No answer is registered here. The test only checks that, with no type extra, the screen
        // asks for the follows path.
        openFs(new Intent().putExtra("id", 9).putExtra("title", "TA关注的"));
        server.await("GET /api/v8.1/selfies/users/9/follow/20-1");
    }

    @Test
    public void userSearchListsUsersThenSearchesEachNewText() throws Exception {
        // The space in "an n" appears as %20 in the path, so the answer matches the text typed
        // below.
        server.answer("/api/v8.1/selfies/users/search/an%20n/20-1", "[{\"id\":3,\"nick\":\"ann\"}]");
        LiteSearchUserActivity activity = Robolectric.buildActivity(LiteSearchUserActivity.class).setup().get();
        // Before any text is typed, the screen asks for the list path.
        server.await("GET /api/v8.1/selfies/users/search/20-1/list");

        EditText edit = activity.findViewById(R.id.search_edit_id);
        edit.setText("an n");
        VideoLiveFragmentHost.waitFor(() -> VideoLiveFragmentHost.listOf(
                activity.getSupportFragmentManager().findFragmentById(R.id.lite_user_follow_fgmeng_id)).getData().size() == 1);
        OnScreen.assertHasRoom(OnScreen.list(activity.findViewById(R.id.lite_user_follow_fgmeng_id)));
        // the same text again asks for nothing more
        edit.setText("an n");
        // The pause gives a repeated search time to reach the server. The count must still be 1,
        // which shows that setting identical text sends nothing new.
        Thread.sleep(200);
        assertEquals(1, server.count("GET /api/v8.1/selfies/users/search/an%20n/20-1"));
    }
}
