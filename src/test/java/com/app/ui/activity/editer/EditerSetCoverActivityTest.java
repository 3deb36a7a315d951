/*
 * Robolectric tests for the screen that sets an article's cover and then publishes it or saves it
 * as a draft. open() serves one "ok" body and passes a DraftData with a chosen id together with a
 * "type" extra. With id 0 and type 0, the article is new: send posts it and save posts a draft.
 * With id 33 and type 1, the article is being edited: it goes out as a PUT that carries the id,
 * and the draft button is hidden. After each successful call the screen shows a toast and
 * finishes.
 */
package com.app.ui.activity.editer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.ui.T4Support;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import draft.DraftData;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;

/** Set the cover of an article, then publish or save it as a draft: EditerSetCoverActivity. */
@RunWith(AppTestRunner.class)
public class EditerSetCoverActivityTest {

    private static EditerSetCoverActivity open(int id, int type) throws Exception {
        // A single "ok" answer keyed on "/news" serves the publish, draft and update calls.
        T4Support.serve(Collections.singletonMap("/news", "\"ok\""));
        DraftData draft = new DraftData();
        draft.setId(id);
        draft.setTitle("Harbour festival");
        draft.setContent("<p>Boats</p>");
        Intent intent = new Intent().putExtra("_data", draft).putExtra("type", type);
        return Robolectric.buildActivity(EditerSetCoverActivity.class, intent).setup().get();
    }

    @Test
    public void aNewArticleIsPublishedWithItsTitle() throws Exception {
        EditerSetCoverActivity activity = open(0, 0);
        assertEquals("Harbour festival", ((TextView) activity.findViewById(R.id.column_item_title_id)).getText().toString());
        // The cover label reads 设置封面.
        assertEquals("设置封面", ((TextView) activity.findViewById(R.id.column_img_right_vedio_id)).getText().toString());

        activity.click(activity.findViewById(R.id.send_id));
        RecordedRequest post = T4Support.request("POST /api/v8.1/topics/manage/news");
        assertTrue(post.getBody().readUtf8().contains("\"title\":\"Harbour festival\""));
        // Finishing happens after the server answers, so it is polled, and the toast is checked
        // afterwards.
        T4Support.waitFor(activity::isFinishing);
        assertEquals("发布成功，等待审核！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewArticleCanBeSavedAsADraft() throws Exception {
        EditerSetCoverActivity activity = open(0, 0);
        activity.click(activity.findViewById(R.id.save_drafts_id));
        T4Support.request("POST /api/v8.1/topics/manage/news/drafts");
        T4Support.waitFor(activity::isFinishing);
        assertEquals("草稿已保存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEditedArticleIsUpdatedAndOffersNoDraft() throws Exception {
        EditerSetCoverActivity activity = open(33, 1);
        // An edited article offers no draft save.
        assertEquals(View.GONE, activity.findViewById(R.id.save_drafts_id).getVisibility());
        activity.click(activity.findViewById(R.id.send_id));
        // The update carries the draft's id, 33, in its body.
        assertTrue(T4Support.request("PUT /api/v8.1/topics/manage/news").getBody().readUtf8().contains("\"id\":33"));
    }
}
