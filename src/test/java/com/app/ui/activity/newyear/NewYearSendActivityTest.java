/*
 * Checks that NewYearSendActivity requests its templates from /api/v8.1/newyear/, and that with
 * two templates answered the name field and the last template are shown and tapping 开始拍摄 adds a
 * fragment tagged select.
 */
package com.app.ui.activity.newyear;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;


import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.TestServer;

/** New-Year greeting: NewYearSendActivity loads its templates. */
@RunWith(AppTestRunner.class)
public class NewYearSendActivityTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        TestServer.clearRequests();
        // Three 404 answers are queued on the shared server, so the screen's first requests get an
        // error reply to handle.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(404));
        }
    }

    /**
     * Builds the screen through resume, idles the main looper so its startup requests go out, then
     * returns the request recorded for path.
     */
    private RecordedRequest started(Class<? extends Activity> screen, Intent intent, String path) throws InterruptedException {
        Robolectric.buildActivity(screen, intent).create().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return TestServer.takeRequest(path);
    }

    @Test
    public void templatesAreRequested() throws Exception {
        started(NewYearSendActivity.class, new Intent(), "/api/v8.1/newyear/");
    }

    @Test
    public void nameFieldTemplatesAndStartButtonHaveRoomOverTheBackground() throws Exception {
        com.app.ui.activity.volunteer.Net.answer("/newyear/", "[{\"id\":1},{\"id\":2}]");
        NewYearSendActivity a = Robolectric.buildActivity(NewYearSendActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = a.findViewById(com.melnefen.wmjx.R.id.year_recycle_id);
        // The wait ends once the list has at least two children, matching the two templates in the
        // answer.
        com.app.ui.activity.volunteer.Net.until(() -> list.getChildCount() > 1);
        testsupport.OnScreen.assertShown(a.findViewById(com.melnefen.wmjx.R.id.year_edit_name_id));
        // The last child is checked, so the list must be on screen down to its end.
        testsupport.OnScreen.assertShown(list.getChildAt(list.getChildCount() - 1));
        com.app.ui.activity.volunteer.Net.tap(list, "开始拍摄");
        org.junit.Assert.assertNotNull(a.getSupportFragmentManager().findFragmentByTag("select"));
    }
}
