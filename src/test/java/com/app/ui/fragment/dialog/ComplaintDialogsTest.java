/*
 * Covers three form dialogs on bare FragmentActivity hosts: a list picker, a notice that fetches
 * its text, and a city picker. A shared tapRow helper lays a list out at a fixed size and clicks
 * the row of a given data item. It works out each row's item index from its adapter position after
 * the header rows and one leading row. The picker test checks the chosen item and the type passed
 * back. The notice test checks the request path, the layout and the agree action. The area test
 * checks that confirming without a city is refused with a toast.
 */
package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.activity.volunteer.Net;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.data.Region2;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Form pickers and notices: list picker (ComplaintSelectDialog), 问政 notice (WzNoticeDialog), city/district picker (WzjxAreaAscriptionDialog). */
@RunWith(AppTestRunner.class)
public class ComplaintDialogsTest {

    /**
     * Each call builds a new activity, so the dialogs in these tests never share a host.
     */
    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Lays the list out and taps the row of the given item, as a finger would. */
    static void tapRow(RecyclerView list, int item) {
        for (int pass = 0; pass < 2; pass++) { // a second pass settles positions of rows added during the first
            // Exact 1080 × 1920 pixel specs give the list a fixed size, so the same rows are laid
            // out on every run.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }
        com.taltetro.pullrecycleview.adapter.SuperBaseAdapter<?> adapter = (com.taltetro.pullrecycleview.adapter.SuperBaseAdapter<?>) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            RecyclerView.ViewHolder holder = list.getChildViewHolder(row);
            // The item index is the adapter position minus the header rows and the one leading
            // row. With h headers, item 1 sits at position h + 2.
            if (holder.getAdapterPosition() - adapter.getHeaderCount() - 1 == item) {
                row.performClick();
                return;
            }
        }
        // Fails loudly when the row was not laid out, instead of passing without a click.
        throw new AssertionError("no row for item " + item);
    }

    @Test
    public void pickerListsTheOptionsAndReportsThePickedOne() {
        // Two options, so index 1 is 环保.
        List<Region2> options = new ArrayList<>();
        for (String name : new String[] {"交通", "环保"}) {
            Region2 r = new Region2();
            r.setName(name);
            options.add(r);
        }
        // One-element arrays let the listener lambda write results the test can read afterwards.
        Region2[] picked = new Region2[1];
        int[] pickedType = new int[1];
        ComplaintSelectDialog dialog = new ComplaintSelectDialog();
        dialog.setOnComplaintSelectListener((index, item, type) -> {
            picked[0] = item;
            pickedType[0] = type;
        });
        FragmentActivity host = host();
        // The type 3 given here must come back unchanged through the listener.
        dialog.showWithComplaints(host.getSupportFragmentManager(), "SELECT3", options, 3);
        shadowOf(Looper.getMainLooper()).idle();

        // The list is laid out inside the dialog's view, so tapRow can click its rows directly.
        tapRow(dialog.getView().findViewById(R.id.complaint_select_recycler_id), 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("环保", picked[0].getName());
        assertEquals(3, pickedType[0]);
        // Picking a row also dismisses the picker.
        assertFalse(dialog.isAdded());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void noticeAsksForItsTextAndAgreeingRunsTheAction() throws Exception {
        // The local server answers the notice request with HTML content, which the dialog loads
        // into its WebView.
        MockWebServer server = Net.answer("/wznotice", "{\"content\":\"<p>须知</p>\"}");
        boolean[] agreed = new boolean[1];
        WzNoticeDialog notice = new WzNoticeDialog();
        // The action is a Kotlin function type, so the lambda must return kotlin.Unit.INSTANCE.
        notice.showWithAction(host().getSupportFragmentManager(), "notice", () -> {
            agreed[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The notice requests its text from this path when it is shown.
        assertEquals("/api/v8.1/helps/wmjx/wznotice", Net.next(server, "/wznotice").getPath());

        // The notice's text takes the room above 关闭 and 同意, which a finger reaches apart.
        // (Robolectric's WebView takes its measure but no place, so its room is read from its measure.)
        View text = notice.getView().findViewById(R.id.webview);
        OnScreen.assertShown(OnScreen.withWord(notice.getView(), "关闭"));
        // The text's measured height must be more than half of the dialog, leaving the rest for
        // the buttons.
        assertTrue(text.getMeasuredHeight() * 2 > notice.getView().getHeight());
        OnScreen.tap(OnScreen.withWord(notice.getView(), "同意"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agreed[0]);
        // Agreeing both runs the action and dismisses the notice.
        assertFalse(notice.isAdded());
    }

    @Test
    public void areaPickerAsksForACityBeforeConfirming() {
        WzjxAreaAscriptionDialog dialog = new WzjxAreaAscriptionDialog();
        dialog.show(host().getSupportFragmentManager(), "area");
        shadowOf(Looper.getMainLooper()).idle();
        Net.tapLater();
        OnScreen.withWord(dialog.getView(), "确定").performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // Confirming with no city chosen shows 请选择地市.
        assertEquals("请选择地市", ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refused confirm.
        assertTrue(dialog.isAdded());
    }
}
