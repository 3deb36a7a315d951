/*
 * Robolectric tests that the two complaint forms fetch their form parameters when they start, and
 * that the older form shows a photo returned by the camera. setUp queues 404 answers on the shared
 * server, so the startup requests get a reply. The tests assert only on the path that was
 * requested, not on how the screens handle the failure. The photo test grants storage and camera
 * permissions and chooses the first entry in the picture dialog. It then writes a JPEG to the temp
 * file the form expects and sends back RESULT_OK on the camera intent.
 */
package com.app.ui.activity.complaint;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import com.melnefen.wmjx.R;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** Complaints: ComplaintReleaseActivity (type 0 complaint form) and ComplaintMainActivity load their form parameters. */
@RunWith(AppTestRunner.class)
public class ComplaintReleaseActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        TestServer.clearRequests();
        // Three error answers are queued before any screen starts, so requests made at startup are
        // answered instead of waiting.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(404));
        }
    }

    private RecordedRequest started(Class<? extends Activity> screen, Intent intent, String path) throws InterruptedException {
        // Moves the screen through create, start and resume. Idling the main looper runs posted
        // work, so the load request has been sent before takeRequest looks for it.
        Robolectric.buildActivity(screen, intent).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return TestServer.takeRequest(path);
    }

    @Test
    public void releaseType0OpensTheComplaintFormWhichLoadsItsParameters() throws Exception {
        // A type 0 form loads from "/wz/api.php/Parameter", while ComplaintMainActivity loads from
        // "/api/v8.1/Parameter".
        RecordedRequest request = started(ComplaintReleaseActivity.class, new Intent().putExtra("type", 0), "/wz/api.php/Parameter");
        assertEquals("GET", request.getMethod());
    }

    @Test
    public void olderComplaintFormLoadsItsParameters() throws Exception {
        // No assertion follows. The test depends on started finding a request with this path.
        started(ComplaintMainActivity.class, new Intent(), "/api/v8.1/Parameter");
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void olderComplaintFormShowsTheTakenPhoto() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        ComplaintMainActivity a = Robolectric.buildActivity(ComplaintMainActivity.class, new Intent()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        com.app.ui.activity.volunteer.Net.tap(a.findViewById(R.id.complaint_select_click_id), "添加图片");
        // The first entry of the picture dialog starts the camera, and the test takes that intent
        // next.
        org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(a).getNextStartedActivity();
        // The camera writes its picture where the form asked it to.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(files.BitmapUtils.createTempFile("poto"))) {
            android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
        }
        // The result carries no data, so the form has to find the picture in the file it chose.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ImageView photo = a.findViewById(R.id.complaint_select_img_id);
        // The image view's tag holds the path of the photo it shows.
        assertEquals(files.BitmapUtils.createTempFile("poto").toString(), photo.getTag());
        testsupport.OnScreen.assertShown(photo);
    }
}
