/*
 * Covers the step after registration where the user sets a face picture and a nick. Submitting
 * uploads the saved face file as the multipart part "file1", then saves the nick with the returned
 * URL and finishes the screen. An empty nick is refused with a toast before any upload, and the 跳过
 * (skip) word in the title bar closes the step. The face file is written before the screen is
 * built so the upload has a file to send.
 */
package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.app.ui.T4Support;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import files.BitmapUtils;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Post-registration avatar + nickname step (UserRegisterUploadFaceActivity): upload, then the profile save. */
@RunWith(AppTestRunner.class)
public class UserRegisterUploadFaceActivityTest {
    @Test
    public void uploadsTheFaceThenSavesItWithTheNickAndCloses() throws Exception {
        // Stubs are keyed by path: the upload answers with a one-element URL list, and the profile
        // save answers with a user.
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/files/u", "[\"http://127.0.0.1/f.jpg\"]");
        bodies.put("/users", "{\"ID\":5,\"Nick\":\"ann\"}");
        T4Support.serve(bodies);
        // A few bytes at the face file path are enough, since their content is never inspected.
        try (FileOutputStream out = new FileOutputStream(BitmapUtils.getImageFile("userface"))) {
            out.write(new byte[] {1, 2, 3});
        }
        UserRegisterUploadFaceActivity a = Robolectric.buildActivity(UserRegisterUploadFaceActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.user_register_upload_edit_id)).setText("ann");
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "提交"));
        // The upload body must name its part "file1", the multipart field the face is sent under.
        assertTrue(T4Support.request("POST /api/v8.1/files/u").getBody().readUtf8().contains("name=\"file1\""));
        RecordedRequest save = T4Support.request("PUT /api/v8.1/users");
        String body = save.getBody().readUtf8();
        // The save must carry both the typed nick and the URL the upload returned.
        assertTrue(body, body.contains("ann") && body.contains("http://127.0.0.1/f.jpg"));
        // The screen finishes only after the save response is handled, so the test polls.
        T4Support.waitFor(a::isFinishing);
        assertTrue(a.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void anEmptyNickIsRefusedBeforeUploading() throws Exception {
        // No stubs are served, since this test expects no request to be sent.
        T4Support.serve(new LinkedHashMap<>());
        UserRegisterUploadFaceActivity a = Robolectric.buildActivity(UserRegisterUploadFaceActivity.class).setup().get();
        // The nick field is left empty, so submitting must stop at the nick check with the 请填写昵称！
        // toast.
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "提交"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写昵称！", ShadowToast.getTextOfLatestToast());
        // 跳过 in the title bar: a finger's tap on the word closes the step.
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "跳过"));
        // Finishing is checked right after the tap with no wait, so skipping closes the screen
        // without any request.
        assertTrue(a.isFinishing());
    }
}
