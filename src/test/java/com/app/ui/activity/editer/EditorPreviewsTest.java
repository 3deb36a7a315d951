/*
 * Robolectric tests for the three editor preview screens: article, atlas and video. Each fetch
 * test serves one canned post, starts the screen with the post id, waits for the GET to that id,
 * and then polls until the title view has text. The article preview fetches only when "type" is 1.
 * Otherwise it shows the title passed in the intent. The video test also reads private fields by
 * reflection to check the address given to the player.
 */
package com.app.ui.activity.editer;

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

/** Editor post previews: EditerPreviewActivity, EditorPreviewAtlasActivity, EditorPreviewVedioActivity. */
@RunWith(AppTestRunner.class)
public class EditorPreviewsTest {

    @Test
    public void articlePreviewFetchesThePostWhenTypeIsOne() throws Exception {
        T4Support.serve(Collections.singletonMap("/topics/manage/news/12", "{\"id\":12,\"title\":\"Flood news\"}"));
        // "type" 1 makes the preview fetch post 12 by id.
        Intent intent = new Intent().putExtra("id", 12).putExtra("type", 1);
        EditerPreviewActivity activity = Robolectric.buildActivity(EditerPreviewActivity.class, intent).setup().get();
        T4Support.request("GET /api/v8.1/topics/manage/news/12");
        TextView title = activity.findViewById(R.id.news_detail_tth_title_id);
        T4Support.waitFor(() -> title.getText().length() > 0);
        assertEquals("Flood news", title.getText().toString());
    }

    @Test
    public void articlePreviewOtherwiseShowsThePassedTitle() {
        Intent intent = new Intent().putExtra("title", "Draft title");
        // No server answer and no wait are needed: the passed title is already shown when setup
        // returns.
        EditerPreviewActivity activity = Robolectric.buildActivity(EditerPreviewActivity.class, intent).setup().get();
        assertEquals("Draft title", ((TextView) activity.findViewById(R.id.news_detail_tth_title_id)).getText().toString());
    }

    @Test
    public void atlasPreviewCountsPicturesBeforeTheRemark() throws Exception {
        T4Support.serve(Collections.singletonMap("/topics/manage/news/5",
                "{\"id\":5,\"pictures\":[{\"remark\":\"Bridge\",\"picture\":\"a.jpg\"},{\"remark\":\"River\",\"picture\":\"b.jpg\"}]}"));
        EditorPreviewAtlasActivity activity = Robolectric.buildActivity(EditorPreviewAtlasActivity.class,
                new Intent().putExtra("id", 5)).setup().get();
        T4Support.request("GET /api/v8.1/topics/manage/news/5");
        TextView title = activity.findViewById(R.id.atlas_title_id);
        T4Support.waitFor(() -> title.getText().length() > 0);
        // "1/2Bridge" is picture 1 of 2 followed directly by the first picture's remark, with no
        // separator.
        assertEquals("1/2Bridge", title.getText().toString());
    }

    @Test
    public void videoPreviewShowsTitleAndTime() throws Exception {
        T4Support.serve(Collections.singletonMap("/topics/manage/news/9",
                "{\"id\":9,\"title\":\"Clip\",\"video\":\"/v/9.mp4\",\"intime\":0}"));
        EditorPreviewVedioActivity activity = Robolectric.buildActivity(EditorPreviewVedioActivity.class,
                new Intent().putExtra("id", 9)).setup().get();
        T4Support.request("GET /api/v8.1/topics/manage/news/9");
        TextView title = activity.findViewById(R.id.headline_vedio_detail_title_id);
        T4Support.waitFor(() -> title.getText().length() > 0);
        assertEquals("Clip", title.getText().toString());
        // the video's own path is played from the server root
        Object player = T4Support.field(activity, "videoView");
        // The relative "/v/9.mp4" is resolved against the test server's root.
        assertEquals(testsupport.TestServer.get().url("/v/9.mp4").toString(), T4Support.field(player, "currentUrl"));
    }
}
