/*
 * Robolectric tests of CivilizedOfficialReplyActivity. The first fills the three fields, taps 提交,
 * and decodes the Base64 POST body to find the id 7 as tid and the phone number; it then waits for
 * the form to finish after status "1". The second taps the first grid tile and answers the started
 * activity with a cached file. Once the picture's tile appears, it taps 删除 and checks that only
 * the add tile is left, with no delete mark.
 */
package com.app.ui.activity.take;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.EditText;
import android.widget.GridView;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Take item's official reply form (CivilizedOfficialReplyActivity): posts sendreply and closes on status "1". */
@RunWith(AppTestRunner.class)
public class CivilizedOfficialReplyActivityTest {

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void replyIsPostedAndTheFormCloses() throws Exception {
        // Sets up the server so that sendreply answers status "1".
        MockWebServer server = Net.answer("sendreply", "{\"status\":\"1\"}");
        // The id 7 is expected back as "tid":7 in the posted body.
        Intent start = new Intent().putExtra("id", 7).putExtra("title", "乱停车");
        CivilizedOfficialReplyActivity form = Robolectric.buildActivity(CivilizedOfficialReplyActivity.class, start).setup().get();
        ((EditText) form.findViewById(R.id.complain_gf_item_name_id)).setText("交警");
        ((EditText) form.findViewById(R.id.complain_gf_item_tel_id)).setText("13800000000");
        ((EditText) form.findViewById(R.id.complain_gf_item_content_id)).setText("已处理");
        // A finger's tap on 提交 in the title bar.
        OnScreen.tap(OnScreen.withWord(form.getWindow().getDecorView(), "提交"));

        RecordedRequest request = Net.next(server, "sendreply");
        // Method and path are joined so one assertion checks both.
        assertEquals("POST /gs/index.php/Api/Gsdata/sendreply", request.getMethod() + " " + request.getPath());
        // The body is Base64 text; decoding it with DEFAULT flags gives the JSON.
        String json = new String(Base64.decode(request.getBody().readUtf8(), Base64.DEFAULT));
        assertTrue(json, json.contains("\"tid\":7") && json.contains("13800000000"));
        // The form closes only after the answer is handled, so poll until it is finishing.
        Net.until(form::isFinishing);
        assertTrue(form.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aPickedPictureIsRemovedByItsDeleteMark() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        CivilizedOfficialReplyActivity form = Robolectric.buildActivity(CivilizedOfficialReplyActivity.class,
                new Intent().putExtra("id", 7)).setup().get();
        // Before any pick, the grid's child 0 is the add tile.
        GridView grid = form.findViewById(R.id.complaints_gf_pic_noScrollgridview);
        OnScreen.tap(grid.getChildAt(0));
        // A list runs the tap on its item once the pressed state has shown.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        // A three-byte file in the cache dir stands as the chosen picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "reply.jpg");
        Files.write(picture.toPath(), new byte[] {1, 2, 3});
        // Delivers RESULT_OK with the file's URI to the very request the tap started.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The picture's tile, then the add tile.
        Net.until(() -> grid.getChildCount() == 2);
        assertEquals(2, grid.getChildCount());

        OnScreen.tap(OnScreen.withWord(grid, "删除"));
        // After the delete, the adapter is back to one entry.
        assertEquals(1, grid.getAdapter().getCount());
        OnScreen.assertShown(grid.getChildAt(0));
        // The remaining tile is the add tile, so its delete mark is not shown.
        assertTrue(!OnScreen.shown(grid.getChildAt(0).findViewById(R.id.delete_grid_img)));
    }
}
