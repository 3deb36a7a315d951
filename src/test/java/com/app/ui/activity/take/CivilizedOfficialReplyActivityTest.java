package com.app.ui.activity.take;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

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
        MockWebServer server = Net.answer("sendreply", "{\"status\":\"1\"}");
        Intent start = new Intent().putExtra("id", 7).putExtra("title", "乱停车");
        CivilizedOfficialReplyActivity form = Robolectric.buildActivity(CivilizedOfficialReplyActivity.class, start).setup().get();
        ((EditText) form.findViewById(R.id.complain_gf_item_name_id)).setText("交警");
        ((EditText) form.findViewById(R.id.complain_gf_item_tel_id)).setText("13800000000");
        ((EditText) form.findViewById(R.id.complain_gf_item_content_id)).setText("已处理");
        // A finger's tap on 提交 in the title bar.
        OnScreen.tap(OnScreen.withWord(form.getWindow().getDecorView(), "提交"));

        RecordedRequest request = Net.next(server, "sendreply");
        assertEquals("POST /gs/index.php/Api/Gsdata/sendreply", request.getMethod() + " " + request.getPath());
        String json = new String(Base64.decode(request.getBody().readUtf8(), Base64.DEFAULT));
        assertTrue(json, json.contains("\"tid\":7") && json.contains("13800000000"));
        Net.until(form::isFinishing);
        assertTrue(form.isFinishing());
    }
}
