/*
 * Covers the form for applying to be a headline account. The cases are a full new application, a
 * refused one reopened from its saved record, a wrong ID number stopped before anything is sent,
 * and the ID photo tap opening the camera. open() serves the territory list and the upload reply,
 * then waits for the territory request; pick() opens a selection dialog by field and clicks a row,
 * and fill() types the name, ID number and phone. The new application writes a three-byte file at
 * the heandline_sfz cache path and delivers a result with request code 1004, after which
 * submitting is expected to upload the photo and then post the form. The reopened case passes a
 * Registration as the _data extra with type 1 and expects a PUT that carries the old id, city and
 * photo.
 */
package com.app.ui.activity.headline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.T4Support;
import com.app.ui.fragment.VideoLiveFragmentHost;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import app.model.post.PersonInfo;
import app.model.post.Registration;
import files.BitmapUtils;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Apply to become a headline account (MelnefenHeadlineApplyActivity): the form is checked, the photo uploaded, the application posted. */
@RunWith(AppTestRunner.class)
public class MelnefenHeadlineApplyActivityTest {
    /**
     * Both served paths are set here, so every test built on open() can upload without serving
     * more.
     */
    private static MelnefenHeadlineApplyActivity open() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/topics/territory", "[{\"ID\":2,\"Name\":\"时政\"}]");
        bodies.put("/files/u", "[\"/upload/sfz.jpg\"]");
        T4Support.serve(bodies);
        MelnefenHeadlineApplyActivity activity = Robolectric.buildActivity(MelnefenHeadlineApplyActivity.class).setup().get();
        T4Support.request("GET /api/v8.1/topics/territory");
        return activity;
    }

    /** Taps the field, then the index-th entry of the list the selection dialog shows. */
    private static void pick(MelnefenHeadlineApplyActivity activity, int field, String tag, int index) {
        // The click shows a DialogFragment through the main looper; idling lets it be found by its
        // tag.
        activity.findViewById(field).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        RecyclerView list = dialog.getView().findViewById(R.id.complaint_select_recycler_id);
        // The list is measured and laid out at 720 by 1280 by hand so that view holders exist,
        // because findViewHolderForAdapterPosition returns null for a list that was never laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        // the list's first row is its pull-to-refresh header
        list.findViewHolderForAdapterPosition(index + 1).itemView.performClick();
        // Idling after the row click lets the chosen entry reach the form before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void fill(Activity activity, String idNumber) {
        ((EditText) activity.findViewById(R.id.apply_headline_uname_id)).setText("张三");
        ((EditText) activity.findViewById(R.id.apply_headline_sfz_id)).setText(idNumber);
        ((EditText) activity.findViewById(R.id.apply_headline_tel_id)).setText("13800000000");
    }

    @Test
    public void aCompleteApplicationUploadsThePhotoAndIsPosted() throws Exception {
        MelnefenHeadlineApplyActivity activity = open();
        // The first pick waits until the activity's territories field is non-null, so the dialog
        // opens with the served entry in it.
        VideoLiveFragmentHost.waitFor(() -> T4Support.field(activity, "territories") != null);
        // Tags SELECT0, SELECT1 and SELECT2 go with the territory, sf and cs fields; index 0 picks
        // the first row of each list.
        pick(activity, R.id.apply_headline_ly_id, "SELECT0", 0);
        fill(activity, "11010519491231002X");
        pick(activity, R.id.apply_headline_sf_id, "SELECT1", 0);
        pick(activity, R.id.apply_headline_cs_id, "SELECT2", 0);
        File photo = BitmapUtils.getCacheFile("heandline_sfz");
        // mkdirs lets the write succeed when the cache directory does not exist yet.
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // Request code 1004 is the same code the camera test later expects the form to start the
        // camera with.
        shadowOf(activity).callOnActivityResult(1004, Activity.RESULT_OK, new Intent());

        OnScreen.withWord(activity.getWindow().getDecorView(), "提交").performClick();
        // The upload must be seen before the apply POST, whose body then carries the served upload
        // path.
        T4Support.request("POST /api/v8.1/files/u");
        RecordedRequest apply = T4Support.request("POST /api/v8.1/topics/apply");
        String body = apply.getBody().readUtf8();
        // The body must hold territory id 2 from the picked entry, the path the upload returned,
        // and 3601; passing the body as the message shows it on failure.
        assertTrue(body, body.contains("\"territory_id\":2") && body.contains("/upload/sfz.jpg") && body.contains("3601"));
        // Waiting for finishing first means the success toast is read only after the form has
        // closed.
        T4Support.waitFor(activity::isFinishing);
        assertEquals("提交申请成功，等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedApplicationReopensFilledAndIsSentAgainWithItsPhoto() throws Exception {
        // A saved application with id 77 and territory 2; its master carries city 360700 and the
        // old photo path that the resend must reuse.
        Registration old = new Registration();
        old.setId(77);
        old.setName("赣南快讯");
        old.setTerritory_id(2);
        PersonInfo master = new PersonInfo();
        master.setName("张三");
        master.setIDNumber("11010519491231002X");
        master.setTel("13800000000");
        master.setCity("360700");
        master.setPhoto("/upload/old.jpg");
        old.setMaster(master);
        T4Support.serve(java.util.Collections.singletonMap("/topics/territory", "[{\"ID\":2,\"Name\":\"时政\"}]"));
        MelnefenHeadlineApplyActivity activity = Robolectric.buildActivity(MelnefenHeadlineApplyActivity.class,
                new Intent().putExtra("_data", old).putExtra("type", 1)).setup().get();
        T4Support.request("GET /api/v8.1/topics/territory");
        // The territory label is filled only after the served list arrives, so it is waited on;
        // the sf and cs labels are then read as already set.
        T4Support.waitFor(() -> "时政".contentEquals(((TextView) activity.findViewById(R.id.apply_headline_ly_id)).getText()));
        assertEquals("江西省", ((TextView) activity.findViewById(R.id.apply_headline_sf_id)).getText().toString());
        assertEquals("赣州市", ((TextView) activity.findViewById(R.id.apply_headline_cs_id)).getText().toString());
        assertEquals("赣南快讯", ((EditText) activity.findViewById(R.id.apply_headline_name_id)).getText().toString());

        OnScreen.withWord(activity.getWindow().getDecorView(), "提交").performClick();
        // Matched by path alone, because the method is asserted separately as PUT.
        RecordedRequest apply = T4Support.request("/topics/apply");
        String body = apply.getBody().readUtf8();
        assertEquals("PUT", apply.getMethod());
        // No upload is awaited here, and the body keeps the stored photo path /upload/old.jpg.
        assertTrue(body, body.contains("\"id\":77") && body.contains("\"city\":\"360700\"") && body.contains("/upload/old.jpg"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aWrongIdNumberIsRefusedBeforeAnythingIsSent() throws Exception {
        MelnefenHeadlineApplyActivity activity = open();
        ((TextView) activity.findViewById(R.id.apply_headline_ly_id)).setText("时政");
        // This number differs from the accepted one only in its last character, and the form's
        // check must reject it with a toast.
        fill(activity, "110105194912310021");
        OnScreen.withWord(activity.getWindow().getDecorView(), "提交").performClick();
        // The toast goes through the main looper, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写正确的身份证号码！", ShadowToast.getTextOfLatestToast());
        // The back arrow in the title bar closes the form.
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "返回"));
        assertTrue(activity.isFinishing());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFingerOnTheIdPictureOpensTheCamera() throws Exception {
        // Storage and camera permissions are granted first, so the tap reaches the chooser dialog
        // rather than a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MelnefenHeadlineApplyActivity activity = open();
        View photo = activity.findViewById(R.id.apply_headline_sfz_img_id);
        assertEquals("手持身份证照片", photo.getContentDescription());
        OnScreen.tap(photo);
        // Item 0 of the latest AlertDialog is clicked, and a camera intent started for a result
        // with code 1004 is expected next.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        org.robolectric.shadows.ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(1004, camera.requestCode);
    }
}
