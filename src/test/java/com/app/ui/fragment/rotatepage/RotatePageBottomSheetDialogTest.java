package com.app.ui.fragment.rotatepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.app.ui.activity.freely.FreelyUserCertMainActivity;
import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** The wmjx main screen's publish sheet (RotatePageBottomSheetDialog): its menu pages, and closing it. */
@RunWith(AppTestRunner.class)
public class RotatePageBottomSheetDialogTest {

    @Test
    public void theSheetShowsTheMenuPagesAndCloses() throws Exception {
        MockWebServer server = Net.answer("/fixmenu", "[{\"Title\":\"随手拍\"},{\"Title\":\"问政\"}]");
        FreelyUserCertMainActivity host = Robolectric.buildActivity(FreelyUserCertMainActivity.class).setup().get();
        // As WmjxMainActivity opens it from its centre button.
        RotatePageBottomSheetDialog sheet = new RotatePageBottomSheetDialog(host);
        sheet.show();
        assertNotNull(Net.next(server, "/fixmenu"));
        ViewPager pages = sheet.findViewById(R.id.special_page_id);
        Net.until(() -> pages.getAdapter() != null);
        assertEquals(2, pages.getAdapter().getCount());
        Net.until(() -> pages.getChildCount() > 0);
        assertEquals("随手拍", ((TextView) pages.getChildAt(0).findViewById(R.id.title_id)).getText().toString());
        assertTrue(pages.getHeight() > 0);

        sheet.findViewById(R.id.td_icon).performClick();
        assertFalse(sheet.isShowing());
    }
}
