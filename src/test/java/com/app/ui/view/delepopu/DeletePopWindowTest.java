/*
 * Opens DeletePopWindow anchored to an activity's content view and checks its block-author line.
 * It then walks the report path: the keyword layout opens the second layout, and tapping a reason
 * posts it to the article's complaint endpoint and closes the popup.
 */
package com.app.ui.view.delepopu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.ui.activity.freely.FreelyUserCertMainActivity;
import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;

/** The "not interested" popup of news rows (DeletePopWindow): it opens by its row, and a report reason is sent. */
@RunWith(AppTestRunner.class)
public class DeletePopWindowTest {

    @Test
    public void opensByTheRowAndSendsTheChosenReportReason() throws Exception {
        // Any complaint request is answered with a JSON string, so the send succeeds.
        MockWebServer server = Net.answer("/complaint", "\"ok\"");
        FreelyUserCertMainActivity host = Robolectric.buildActivity(FreelyUserCertMainActivity.class).setup().get();
        // The activity's content view is the anchor the popup is shown at.
        View row = host.findViewById(android.R.id.content);
        // As a news list opens it from a row's menu.
        DeletePopWindow popup = new DeletePopWindow(host);
        // The first argument, 3, is the article id used in the complaint path, and the name fills
        // the block-author label.
        popup.bind(3, 9, "老王");
        popup.showAt(row);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        assertEquals("拉黑作者：老王", ((TextView) content.findViewById(R.id.blackAuthor)).getText().toString());

        // The keyword layout reveals the second layout of reasons.
        content.findViewById(R.id.keywordLayout).performClick();
        assertEquals(View.VISIBLE, content.findViewById(R.id.secondLayout).getVisibility());
        // The reason shown by keywordTv1 is the one that gets sent.
        content.findViewById(R.id.keywordTv1).performClick();
        RecordedRequest report = Net.next(server, "/articles/3/complaint");
        // The body is a JSON object with the chosen reason under "explains".
        assertEquals("{\"explains\":\"低俗色情\"}", report.getBody().readUtf8());
        // The popup dismisses itself once the reason has been sent.
        assertFalse(popup.isShowing());
    }
}
