/*
 * Covers the profile screen. The stored nick shows when the screen opens. A crop result uploads
 * the saved face file, then writes the profile with the URL the upload returned together with the
 * nick, and a 设置成功 toast confirms it. The 修改昵称 row opens the nick editor. The nick and a small
 * face file are prepared before the screen is built, since the save sends both.
 */
package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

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
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** 个人资料 (UserInfoSettingActivity): shows the nick, saves a cropped face with it, opens the nick editor. */
@RunWith(AppTestRunner.class)
public class UserInfoSettingActivityTest {
    @Test
    public void showsTheNickAndSavesACroppedFace() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        // The upload stub answers with a one-element list; its single URL is what the profile save
        // must carry.
        bodies.put("/files/u", "[\"http://127.0.0.1/f.jpg\"]");
        bodies.put("/users", "{\"ID\":5,\"Nick\":\"ann\",\"Face\":\"http://127.0.0.1/f.jpg\"}");
        T4Support.serve(bodies);
        // The nick set here is the one the screen shows on open and the one later expected in the
        // PUT body.
        UserManager.getInstance().setNick("ann");
        // Writes a few bytes to the face file path so the upload has a file to send; their content
        // is never checked.
        try (FileOutputStream out = new FileOutputStream(BitmapUtils.getImageFile("userface"))) {
            out.write(new byte[] {1, 2, 3});
        }
        UserInfoSettingActivity a = Robolectric.buildActivity(UserInfoSettingActivity.class).setup().get();
        assertEquals("ann", ((TextView) a.findViewById(R.id.user_info_nick_id)).getText().toString());
        // The crop screen answers request 1003 once the picked face is cut.
        a.onActivityResult(1003, Activity.RESULT_OK, null);
        // The upload is taken before the save, so this also checks the order: upload first, then
        // the profile write.
        T4Support.request("POST /api/v8.1/files/u");
        String body = T4Support.request("PUT /api/v8.1/users").getBody().readUtf8();
        // The save body must hold both the URL from the upload stub and the nick; the body is
        // passed as the failure message.
        assertTrue(body, body.contains("http://127.0.0.1/f.jpg") && body.contains("ann"));
        // The confirmation toast shows only after the save response is handled, so the test polls
        // for it.
        T4Support.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The nick row is found by its word and clicked through the activity's own click method.
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "修改昵称"));
        assertEquals(UserChangeNickActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
