/*
 * Robolectric tests that start ColumnListOtherActivity with type, id and title extras and check
 * the two outcomes that depend on the local MyItemEntity table. When the table is empty,
 * MelneFenItemProgessWebFragment is hosted in fg_id and has room on screen. When a row with the
 * same push type and param is stored, the activity finishes and starts WmjxMainActivity.
 */
package com.app.ui.activity.column;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.ThisAppApplication;
import com.app.ui.activity.WmjxMainActivity;
import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.fragment.main.MelneFenItemProgessWebFragment;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** News feed: ColumnListOtherActivity shows a channel by push type and id, or jumps to its home tab when the channel is stored. */
@RunWith(AppTestRunner.class)
public class ColumnListOtherActivityTest {
    /**
     * Runs the activity through setup and then drains the main looper, so work posted during
     * creation has run before the caller asserts.
     */
    private ColumnListOtherActivity open(int type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnListOtherActivity.class)
                .putExtra("type", type).putExtra("id", id).putExtra("title", "专栏");
        ColumnListOtherActivity activity = Robolectric.buildActivity(ColumnListOtherActivity.class, intent).setup().get();
        // Without this idle, a fragment commit or redirect posted during setup could still be
        // pending when the assertions read the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void anUnstoredChannelIsShownHere() {
        // Clearing the table means no stored channel can match type 1, so the activity must show
        // the channel itself.
        ThisAppApplication.getDatabase().deleteAll(MyItemEntity.class);
        ColumnListOtherActivity activity = open(1, "https://site.example/c");
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fg_id) instanceof MelneFenItemProgessWebFragment);
        OnScreen.assertHasRoom(activity.findViewById(R.id.fg_id));
    }

    @Test
    public void aStoredChannelOpensTheHomeTab() {
        ThisAppApplication.getDatabase().deleteAll(MyItemEntity.class);
        MyItemEntity stored = new MyItemEntity();
        // Push type 5 and param "9" are the same pair passed to open(5, "9") below, which is what
        // makes this channel count as stored.
        stored.setPushType(5);
        stored.setParam("9");
        stored.setTitle("问政");
        ThisAppApplication.getDatabase().save(stored);
        ColumnListOtherActivity activity = open(5, "9");
        // A finishing activity plus a started WmjxMainActivity together show the redirect branch
        // was taken.
        assertTrue(activity.isFinishing());
        assertEquals(WmjxMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
