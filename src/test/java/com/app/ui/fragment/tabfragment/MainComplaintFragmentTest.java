/*
 * Checks the complaint form that ComplaintReleaseActivity hosts when opened with type 0, whose
 * pickers are filled from the /Parameter answer. started() builds the activity and waits for that
 * request, and form() fetches the fragment from release_root_id. One test taps the industry row
 * until its picker dialog opens and counts its rows. The other taps the title bar's 提交 on an empty
 * form and expects the name toast with no notice dialog. It then fills every text field and every
 * picker tag and expects a WzNoticeDialog tagged "notice".
 */
package com.app.ui.fragment.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.complaint.ComplaintReleaseActivity;
import com.app.ui.activity.volunteer.Net;
import com.app.ui.fragment.dialog.ComplaintSelectDialog;
import com.app.ui.fragment.dialog.WzNoticeDialog;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;

/** Complaint form (MainComplaintFragment in ComplaintReleaseActivity type 0): pickers from /Parameter, checks before the notice. */
@RunWith(AppTestRunner.class)
public class MainComplaintFragmentTest {
    /**
     * Three arrays of one option each, so whichever list feeds a picker gives it exactly one row.
     */
    private static final String PARAMETERS = "[[{\"ID\":1,\"Name\":\"交通\"}],[{\"ID\":2,\"Name\":\"交通局\"}],[{\"ID\":3,\"Name\":\"南昌\"}]]";

    /**
     * Net.next waits for the /Parameter request sent during setup, so the answer is on its way
     * before a test touches the form.
     */
    private static ComplaintReleaseActivity started(MockWebServer server) throws InterruptedException {
        ComplaintReleaseActivity screen = Robolectric.buildActivity(ComplaintReleaseActivity.class, new Intent().putExtra("type", 0)).setup().get();
        Net.next(server, "/Parameter");
        return screen;
    }

    private static MainComplaintFragment form(ComplaintReleaseActivity screen) {
        return (MainComplaintFragment) screen.getSupportFragmentManager().findFragmentById(R.id.release_root_id);
    }

    @Test
    public void industryPickerOffersTheLoadedOptions() throws Exception {
        MockWebServer server = Net.answer("/Parameter", PARAMETERS);
        MainComplaintFragment form = form(started(server));
        // the options arrive in the background: tap until the picker opens with them
        Net.until(() -> {
            form.getView().findViewById(R.id.complain_item_fl_id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return form.getChildFragmentManager().findFragmentByTag("SELECT0") != null;
        });
        ComplaintSelectDialog picker = (ComplaintSelectDialog) form.getChildFragmentManager().findFragmentByTag("SELECT0");
        RecyclerView rows = picker.getView().findViewById(R.id.complaint_select_recycler_id);
        assertEquals(1, ((SuperBaseAdapter<?>) rows.getAdapter()).getDataCount());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void formIsCheckedBeforeTheNoticeOpens() throws Exception {
        MockWebServer server = Net.answer("/Parameter", PARAMETERS);
        ComplaintReleaseActivity screen = started(server);
        MainComplaintFragment form = form(screen);
        // the one 提交 on screen, in the title bar: a finger's tap on it
        View title = testsupport.OnScreen.withWord(screen.getWindow().getDecorView(), "提交");
        Net.tapLater();
        testsupport.OnScreen.tap(title);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // On an empty form the name check fails first, and no notice dialog may have been added.
        assertEquals("请输入真实姓名", ShadowToast.getTextOfLatestToast());
        assertNull(form.getChildFragmentManager().findFragmentByTag("notice"));

        View root = form.getView();
        int[] texts = {R.id.complain_item_name_id, R.id.complain_item_tel_id, R.id.complain_item_nick_id, R.id.sjdz,
                R.id.complain_item_title_id, R.id.complain_item_content_id, R.id.yzm_code};
        // Every text field, the phone field included, gets the same 11-digit value 13800000000.
        for (int id : texts) {
            ((TextView) root.findViewById(id)).setText("13800000000");
        }
        int[] pickers = {R.id.complain_item_wt_id, R.id.complain_item_fl_id, R.id.complain_item_area_id, R.id.complain_item_qy_id};
        // Tag 1 on each picker view marks a choice as made without opening the dialogs.
        for (int id : pickers) {
            root.findViewById(id).setTag(1);
        }
        // past the double-tap guard; a second tapLater here would put its time ahead of later tests
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        testsupport.OnScreen.tap(title);
        shadowOf(Looper.getMainLooper()).idle();
        // With every field and picker set, the second tap gets past the checks and adds the notice
        // dialog under "notice".
        assertTrue(form.getChildFragmentManager().findFragmentByTag("notice") instanceof WzNoticeDialog);
    }
}
