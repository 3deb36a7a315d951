/*
 * Checks the headline account page. A shared helper serves the account and its first news page,
 * and the read-aloud service is handed to bindService by hand. The activity is then started with
 * account id 9. The tests read the news list and the follow label, and tap follow while logged
 * out.
 */
package com.app.ui.activity.headline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.app.ui.services.PlayTtsServices;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import testsupport.AppTestRunner;

/** Headline account page (MelnefenHealineUserActivity): profile header and news list; following needs a login. */
@RunWith(AppTestRunner.class)
public class MelnefenHealineUserActivityTest {
    /**
     * The answers are keyed by path without the /api/v8.1 prefix, while the later request check
     * names the full path. The 9 in both keys matches the id extra the activity is started with.
     */
    private static MelnefenHealineUserActivity open() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/topics/users/9/news/20-1", "[{\"id\":1,\"title\":\"a\",\"type\":1},{\"id\":2,\"title\":\"b\",\"type\":1}]");
        bodies.put("/users/9", "{\"id\":9,\"name\":\"江西头条\"}");
        T4Support.serve(bodies);
        // the read-aloud service the page binds, as the system hands it over
        PlayTtsServices tts = Robolectric.buildService(PlayTtsServices.class).create().get();
        // Robolectric connects a bindService call to a component only once a binder is registered
        // for it. So the service is created here, and its onBind result is handed over before the
        // activity asks to bind.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PlayTtsServices.class), tts.onBind(new Intent()));
        MelnefenHealineUserActivity activity = Robolectric.buildActivity(MelnefenHealineUserActivity.class,
                new Intent().putExtra("id", 9)).setup().get();
        TextView name = activity.findViewById(R.id.headline_item_top_gz_id);
        // The name comes only from the /users/9 answer, so once it shows, the profile load has
        // finished.
        VideoLiveFragmentHost.waitFor(() -> "江西头条".equals(name.getText().toString()));
        return activity;
    }

    @Test
    public void showsTheAccountAndItsNews() throws Exception {
        MelnefenHealineUserActivity activity = open();
        SuperBaseAdapter<?> adapter = (SuperBaseAdapter<?>) ((RecyclerView) activity.findViewById(R.id.view_holder)).getAdapter();
        // The two news items in the first page's answer must become two adapter rows.
        VideoLiveFragmentHost.waitFor(() -> adapter.getDataCount() == 2);
        T4Support.request("GET /api/v8.1/topics/users/9/news/20-1");
        // With no user logged in, the follow label keeps the text 关注.
        assertEquals("关注", ((TextView) activity.findViewById(R.id.headline_gz_txt_id)).getText().toString());
    }

    @Test
    public void followingAsksALoggedOutUserToLogIn() throws Exception {
        MelnefenHealineUserActivity activity = open();
        // The tap goes to the label's root view. With nobody logged in, the next started activity
        // must be the login screen.
        activity.findViewById(R.id.headline_gz_root_txt_id).performClick();
        assertEquals("com.app.ui.activity.user.WmjxUserLoginMainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
