/*
 * Tests LiteVideoDraftsListActivity against drafts saved straight into the app database, which is
 * emptied before each test. Helpers read the activity's adapter field by name. They also clear
 * ClickGuard's static last-click time, so that a performClick is not dropped as too close to an
 * earlier tap. The tests reopen a draft in the publisher. They also enter edit mode from the title
 * bar's right button, check drafts and delete them, and confirm the removal in both the list and
 * the database.
 */
package com.app.ui.activity.litevideo.drafts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.T4Support;
import com.melnefen.wmjx.R;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import draft.VideoDraft;
import testsupport.AppTestRunner;

/** 本地草稿箱: LiteVideoDraftsListActivity (reopen a draft in the publisher, bulk delete). */
@RunWith(AppTestRunner.class)
public class LiteVideoDraftsListActivityTest {

    @Before
    public void noDrafts() {
        // Clears every draft first, so the counts below see only the drafts this test saves.
        ThisAppApplication.getDatabase().deleteAll(VideoDraft.class);
    }

    private static void save(String title, String path) {
        VideoDraft draft = new VideoDraft();
        draft.setTitle(title);
        draft.setPath(path);
        draft.setCoverpath(path + ".jpg");
        ThisAppApplication.getDatabase().save(draft);
    }

    private static SuperBaseAdapter<VideoDraft> adapter(LiteVideoDraftsListActivity activity) {
        // The adapter is read by field name through T4Support, since the activity offers no
        // accessor here.
        return T4Support.field(activity, "adapter");
    }

    /** A tap as a user makes it: ClickGuard's last tap (kept from earlier tests) lies behind. */
    private static void allowTap() throws ReflectiveOperationException {
        java.lang.reflect.Field last = app.ui.common.ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The field is static, so the target object is null. Setting it to 0 puts the last tap far
        // enough back for the next one to pass.
        last.setLong(null, 0L);
    }

    private static void tap(View view) throws ReflectiveOperationException {
        allowTap();
        view.performClick();
        // Idles the main looper so that work posted by the click runs before the test checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newestDraftComesFirstAndATapReopensItInThePublisher() {
        save("Old clip", "/sdcard/old.mp4");
        save("New clip", "/sdcard/new.mp4");
        LiteVideoDraftsListActivity activity = Robolectric.buildActivity(LiteVideoDraftsListActivity.class).setup().get();
        assertEquals(2, adapter(activity).getData().size());
        VideoDraft first = adapter(activity).getItem(0);
        // New clip was saved second but comes first, so the list runs newest first.
        assertEquals("New clip", first.getTitle());

        // Calls the item-click handler directly with no view. Outside edit mode it opens the
        // publisher.
        activity.onItemClick(null, first, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The target is checked by class name as a string.
        assertEquals("com.app.LitePublisherSendActivity", started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("isdrafts", false));
        assertEquals("/sdcard/new.mp4", started.getStringExtra("path"));
        // The draft's pid travels as the pad extra. The default of -1 would show that the extra is
        // missing.
        assertEquals(first.getPid(), started.getIntExtra("pad", -1));
    }

    @Test
    public void inEditModeCheckedDraftsAreDeletedFromListAndDatabase() throws Exception {
        save("Keep", "/sdcard/keep.mp4");
        save("Drop", "/sdcard/drop.mp4");
        LiteVideoDraftsListActivity activity = Robolectric.buildActivity(LiteVideoDraftsListActivity.class).setup().get();
        // The title bar's right button enters edit mode, and its label turns to 取消.
        tap(activity.findViewById(R.id.app_title_right_root));
        assertEquals("取消", ((TextView) activity.findViewById(R.id.app_title_right_id)).getText().toString());
        // In edit mode the same call checks item 0, the newer draft Drop, instead of opening it.
        // So nothing is started and the delete bar shows.
        activity.onItemClick(null, adapter(activity).getItem(0), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_select_root_id).getVisibility());

        tap(activity.findViewById(R.id.delete_select_id));
        // Drop was the checked draft, so Keep alone remains.
        assertEquals(1, adapter(activity).getData().size());
        assertEquals("Keep", adapter(activity).getItem(0).getTitle());
        assertEquals(1, ThisAppApplication.getDatabase().queryAll(VideoDraft.class).size());
        // With nothing left checked, the delete bar hides again.
        assertEquals(View.GONE, activity.findViewById(R.id.delete_select_root_id).getVisibility());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aCheckedDraftStaysCheckedWhileTheListScrollsAndIsTheOneDeleted() throws Exception {
        for (int i = 1; i <= 8; i++) {
            save("Clip " + i, "/sdcard/clip" + i + ".mp4");
        }
        LiteVideoDraftsListActivity activity = Robolectric.buildActivity(LiteVideoDraftsListActivity.class).setup().get();
        tap(activity.findViewById(R.id.app_title_right_root));
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) testsupport.OnScreen.list(activity.getWindow().getDecorView());
        // Clip 8 was saved last, so its row is the first in the list.
        View row = testsupport.OnScreen.assertRowShown(list, "Clip 8");
        testsupport.OnScreen.tap(row.findViewById(R.id.lite_video_drafts_list_ckechbox_id));
        // One checked draft shows as 删除(1) on the delete button.
        assertEquals("删除(1)", ((TextView) activity.findViewById(R.id.delete_select_id)).getText().toString());
        // The user scrolls down through the other drafts: their rows reuse the checked one's views.
        for (int i = 0; i < 8; i++) {
            // Each step scrolls by one list height. Eight steps reach the bottom, where Clip 1 is.
            list.scrollBy(0, list.getHeight());
            shadowOf(Looper.getMainLooper()).idle();
        }
        testsupport.OnScreen.assertRowShown(list, "Clip 1");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.delete_select_root_id).getVisibility());
        // The count stays at 1. Rebinding the checked row's views for other drafts must not check
        // those drafts as well.
        assertEquals("删除(1)", ((TextView) activity.findViewById(R.id.delete_select_id)).getText().toString());

        tap(activity.findViewById(R.id.delete_select_id));
        // Only Clip 8 is gone, so Clip 7 is now the newest and comes first, and the database holds
        // seven drafts.
        assertEquals(7, adapter(activity).getData().size());
        assertEquals("Clip 7", adapter(activity).getItem(0).getTitle());
        assertEquals(7, ThisAppApplication.getDatabase().queryAll(VideoDraft.class).size());
    }
}
