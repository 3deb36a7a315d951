package com.app.ui.activity.freely;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.app.ui.T4Support;
import com.google.android.material.appbar.AppBarLayout;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Self-media user home: FreelyUserMainActivity shows the user's header and, below it, the pager of their posts. */
@RunWith(AppTestRunner.class)
public class FreelyUserMainActivityTest {

    @Test
    public void theUsersHeaderAndPostsPagerAreShown() throws Exception {
        T4Support.serve(Collections.singletonMap("/users/7", "{\"id\":7,\"nick\":\"ann\"}"));
        FreelyUserMainActivity activity = Robolectric.buildActivity(FreelyUserMainActivity.class,
                new Intent().putExtra("id", 7)).setup().get();
        T4Support.request("GET /api/v8.1/users/7");
        TextView name = activity.findViewById(R.id.headline_gz_title_id);
        T4Support.waitFor(() -> "ann".contentEquals(name.getText()));
        assertEquals("ann", name.getText().toString());
        // Scrolled past the header, the posts pager has its room on screen.
        ((AppBarLayout) activity.findViewById(R.id.appbar)).setExpanded(false, false);
        OnScreen.assertHasRoom(activity.findViewById(R.id.freely_user_fragment_root_id));
    }
}
