/*
 * Serves a profile for the user-info path, sets a token, and adds FmyMainUserFragment to a
 * UserManageAccountActivity host. It then marks the tab visible and checks that the nick reaches
 * the name view. Finally it checks that the portal entry starts an activity carrying the portal
 * address in its id extra.
 */
package com.app.ui.fragment.fmy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.ui.T4Support;
import com.app.ui.activity.user.UserManageAccountActivity;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** "fmy"-mode user tab (FmyMainUserFragment): a shown tab loads the profile and offers the web portal entry. */
@RunWith(AppTestRunner.class)
public class FmyMainUserFragmentTest {
    @Test
    public void shownTabLoadsTheProfileAndOpensThePortal() throws Exception {
        T4Support.serve(Collections.singletonMap("/users/info", "{\"ID\":5,\"Nick\":\"ann\"}"));
        // UserManager is shared, and this token stays set after the test.
        UserManager.getInstance().setToken("t");
        // MainActivity hosts the tab in fmy mode; any BaseActivity hosts it the same way.
        FragmentActivity host = Robolectric.buildActivity(UserManageAccountActivity.class).setup().get();
        FmyMainUserFragment fragment = new FmyMainUserFragment();
        // commitNow attaches the fragment and creates its view at once, so getView() works on the
        // following lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Marks the tab as shown, after which the profile request is expected.
        fragment.setUserVisibleHint(true);
        T4Support.request("GET /api/v8.1/users/info");
        TextView name = fragment.getView().findViewById(R.id.user_center_name_click_id);
        // The name is filled in asynchronously, so the test polls until the served nick appears.
        T4Support.waitFor(() -> "ann".equals(name.getText().toString()));
        assertEquals("ann", name.getText().toString());
        // performClick sends the click without a touch position.
        OnScreen.withWord(fragment.getView(), "用户入口").performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        // The address travels in the extra named id.
        assertEquals("https://portal.example/apps/entry/", next.getStringExtra("id"));
    }
}
