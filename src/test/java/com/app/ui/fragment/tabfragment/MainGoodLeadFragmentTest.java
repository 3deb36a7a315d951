/*
 * Tests the good-person recommendation form. filled() hosts MainGoodLeadFragment in a
 * VolunteerDetailActivity through Net.host, fills its text fields and sets both text and tag on
 * each picker view. Each test then clicks the submit root. With an 11-digit phone, the form is
 * posted to /Haoren with the phone and the recommended person's name in the body; with "12345", no
 * /Haoren request is recorded.
 */
package com.app.ui.fragment.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.ui.activity.volunteer.Net;
import com.app.ui.activity.volunteer.VolunteerDetailActivity;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;


import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;

/** Recommend a good person (推荐好人): the form is checked, then sent to /Haoren. */
@RunWith(AppTestRunner.class)
public class MainGoodLeadFragmentTest {

    /** Fills the form (hosted in a screen of the app, as its loading state needs); the pickers leave the chosen text and its id (tag) on their views. */
    private static MainGoodLeadFragment filled(String phone) {
        MainGoodLeadFragment f = Net.host(VolunteerDetailActivity.class, new MainGoodLeadFragment(), new Intent());
        View root = f.getView();
        ((TextView) root.findViewById(R.id.goodlead_main_tel_id)).setText(phone);
        ((TextView) root.findViewById(R.id.goodlead_main_name_id)).setText("Wang");
        ((TextView) root.findViewById(R.id.goodlead_main_goodname_id)).setText("Zhou");
        ((TextView) root.findViewById(R.id.goodlead_main_goodremark_id)).setText("Helps neighbours");
        // Each pair holds a picker view id and the id left as its tag; the text becomes "choice "
        // followed by that id, for example "choice 3".
        int[][] picked = {{R.id.goodlead_main_area_id, 3}, {R.id.goodlead_main_type_id, 2}, {R.id.goodlead_main_googd_area_id, 5}};
        for (int[] p : picked) {
            TextView v = root.findViewById(p[0]);
            v.setText("choice " + p[1]);
            v.setTag(p[1]);
        }
        return f;
    }

    @Test
    public void recommendationIsPosted() throws Exception {
        MockWebServer server = Net.answer("/Haoren", "{}");
        MainGoodLeadFragment f = filled("13800000000");
        f.click(f.getView().findViewById(R.id.main_goodlead_click_root_id));
        RecordedRequest r = Net.next(server, "/Haoren");
        // Method and path are joined so one assert checks both.
        assertEquals("POST /api/v8.1/Haoren", r.getMethod() + " " + r.getPath());
        String body = r.getBody().readUtf8();
        assertTrue(body, body.contains("13800000000") && body.contains("Zhou"));
    }

    @Test
    public void badPhoneNumberIsNotSent() throws Exception {
        MockWebServer server = Net.answer("/Haoren", "{}");
        MainGoodLeadFragment f = filled("12345");
        f.click(f.getView().findViewById(R.id.main_goodlead_click_root_id));
        // A null from Net.next means no /Haoren request reached the server, so the short number
        // stopped the send.
        assertNull(Net.next(server, "/Haoren"));
    }
}
