package com.app.ui.activity.freely;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.app.ui.T4Support;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

import testsupport.AppTestRunner;

/** Picture post: FreelySendWToutiaoActivity loads an own post for editing from the manage family. */
@RunWith(AppTestRunner.class)
public class FreelySendWToutiaoActivityTest {

    @Test
    public void anOwnPostIsLoadedForEditing() throws Exception {
        T4Support.serve(Collections.singletonMap("/news/72", "{\"id\":72,\"type\":3,\"content\":\"Old bridge\",\"pictures\":[]}"));
        FreelySendWToutiaoActivity activity = Robolectric.buildActivity(FreelySendWToutiaoActivity.class,
                new Intent().putExtra("type", 1).putExtra("id", 72)).setup().get();
        T4Support.request("GET /api/v8.1/topics/manage/news/72");
        TextView content = activity.findViewById(R.id.content_id);
        T4Support.waitFor(() -> content.getText().toString().contains("Old bridge"));
        assertEquals("Old bridge", content.getText().toString());
    }
}
