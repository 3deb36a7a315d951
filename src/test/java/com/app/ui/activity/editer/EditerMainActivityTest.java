/*
 * Robolectric tests for the editor workspace, which has tabs for published and pending posts, a
 * profile header and a button for a new post. open() serves canned bodies keyed by path through
 * T4Support.serve, starts the activity, and waits until the published list holds two posts and the
 * header exists. Tests reach the private adapter by reflection. They call click and the item
 * callbacks directly, then check the requests with T4Support.request (method and path), the next
 * started activity, toasts and dialogs.
 */
package com.app.ui.activity.editer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.app.ui.T4Support;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import app.util2.ViewUtils;
import files.BitmapUtils;
import news.NewsEntity;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Editor workspace: EditerMainActivity (published / pending tabs, profile header, new post). */
@RunWith(AppTestRunner.class)
public class EditerMainActivityTest {

    private static SuperBaseAdapter<NewsEntity> adapter(EditerMainActivity activity) {
        // Reads the private field named "adapter" by reflection, so it depends on that field name.
        return T4Support.field(activity, "adapter");
    }

    private EditerMainActivity open() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        // Bodies for the delete of post 15, the face upload, the published and pending lists, and
        // the profile that fills the header.
        bodies.put("/topics/manage/news/15", "\"ok\"");
        bodies.put("/files/u", "[\"/face/7.jpg\"]");
        bodies.put("/topics/manage/news/release", "[{\"id\":15,\"title\":\"Bridge opens\",\"type\":70},{\"id\":16,\"title\":\"Rain\",\"type\":70,\"face_1\":\"/a.jpg\",\"face_2\":\"/b.jpg\",\"face_3\":\"/c.jpg\"}]");
        bodies.put("/topics/manage/news/wait", "[{\"id\":21,\"title\":\"Pending photos\",\"type\":71}]");
        bodies.put("/api/v8.1/topics/manage", "{\"name\":\"Desk\",\"description\":\"City desk\",\"followCount\":35}");
        T4Support.serve(bodies);
        EditerMainActivity activity = Robolectric.buildActivity(EditerMainActivity.class).setup().get();
        // Waits for both the two published posts and the header, because they arrive from separate
        // requests.
        T4Support.waitFor(() -> adapter(activity).getData().size() == 2 && adapter(activity).getHeaderLayout() != null);
        return activity;
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void showsThePublishedPostsUnderTheProfileHeader() throws Exception {
        EditerMainActivity activity = open();
        assertEquals(2, adapter(activity).getData().size());
        TextView follows = ViewUtils.findView(adapter(activity).getHeaderLayout(), R.id.headline_item_top_gz_id);
        // followCount 35 is shown as "35人关注".
        assertEquals("35人关注", follows.getText().toString());
        // The three-picture post's row shows its title.
        android.widget.FrameLayout list = new android.widget.FrameLayout(activity);
        // Position = header count + 1. With one header this is 2, the second post "Rain", whose
        // three face pictures pick its view type.
        int position = adapter(activity).getHeaderCount() + 1;
        // The row is created and bound by hand in a throwaway parent, so the check does not depend
        // on the RecyclerView's own layout.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter(activity).createViewHolder(list, adapter(activity).getItemViewType(position));
        adapter(activity).bindViewHolder((com.taltetro.pullrecycleview.adapter.BaseViewHolder2) row, position);
        assertEquals("Rain", ((TextView) row.itemView.findViewById(R.id.column_item_title_id)).getText().toString());

        testsupport.OnScreen.tap(testsupport.OnScreen.withWord(activity.getWindow().getDecorView(), "发布"));
        assertEquals(NewEditorMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pendingTabListsPostsAwaitingReviewAndPreviewsThem() throws Exception {
        EditerMainActivity activity = open();
        // Cleared so that the request lookup finds the GET sent by the tab switch.
        TestServer.clearRequests();
        activity.click(activity.findViewById(R.id.editor_main_cl1_click_id));
        T4Support.request("GET /api/v8.1/topics/manage/news/wait");
        T4Support.waitFor(() -> adapter(activity).getData().size() == 1);
        assertEquals(1, adapter(activity).getData().size());

        NewsEntity pending = adapter(activity).getItem(0);
        // Pending post 21 opens EditorPreviewAtlasActivity with its id in the "id" extra.
        activity.onItemClick(null, pending, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorPreviewAtlasActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(21, started.getIntExtra("id", 0));
    }

    @Test
    public void deletingAPostAsksTheServerThenReloads() throws Exception {
        EditerMainActivity activity = open();
        TestServer.clearRequests();
        // Position 0 is post 15, so the DELETE path ends in 15, and the published list is then
        // fetched again.
        activity.onItemChildClick(adapter(activity), null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is looked up under the tag the activity uses, "opreation".
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("opreation");
        sheet.getView().findViewById(R.id.editor_delete_item_txt_id).performClick();
        T4Support.request("DELETE /api/v8.1/topics/manage/news/15");
        T4Support.request("GET /api/v8.1/topics/manage/news/release");
        T4Support.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("删除成功，等待审核！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCroppedFaceIsUploadedAsTheNewLogoAndTheProgressDialogCloses() throws Exception {
        EditerMainActivity activity = open();
        File face = BitmapUtils.getImageFile("userface");
        // The cropped-face file has to exist for the upload. Its three bytes are not checked by
        // the canned server.
        face.getParentFile().mkdirs();
        Files.write(face.toPath(), new byte[]{1, 2, 3});
        // the crop screen answers with the cropped face
        activity.onActivityResult(1003, Activity.RESULT_OK, new Intent());
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog is showing while the upload and update run.
        assertTrue(progress.isShowing());
        T4Support.request("POST /api/v8.1/files/u");
        // The path from the upload's answer, "/face/7.jpg", has to reach the PUT that updates the
        // profile.
        String body = T4Support.request("PUT /api/v8.1/topics/manage").getBody().readUtf8();
        assertTrue(body, body.contains("/face/7.jpg"));
        // The dialog closes only after the PUT has been sent.
        assertFalse(progress.isShowing());
    }
}
