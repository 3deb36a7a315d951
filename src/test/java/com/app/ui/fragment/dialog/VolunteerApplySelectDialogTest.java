/*
 * Shows VolunteerApplySelectDialog with three options, team1 to team3 with ids 1 to 3, and records
 * its callbacks in picked. onItemClick records "mode:id", while onConfirm records "position:id"
 * once for each ticked entry, so the expected string shows which callback fired. The tag passed to
 * showSelect picks single mode ("1") or multiple mode ("3"), and 9 is passed as the last argument.
 */
package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.bean.volunteer.TeamSelection;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Volunteer application: VolunteerApplySelectDialog picks one option, or several (mode tag "3") confirmed together. */
@RunWith(AppTestRunner.class)
public class VolunteerApplySelectDialogTest {
    /**
     * A new list per test method, because JUnit builds a new test instance for each.
     */
    private final List<String> picked = new ArrayList<>();

    private VolunteerApplySelectDialog shown(String tag) {
        List<TeamSelection> items = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            TeamSelection item = new TeamSelection();
            item.setId(i);
            item.setName("team" + i);
            items.add(item);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VolunteerApplySelectDialog dialog = new VolunteerApplySelectDialog();
        dialog.setSelectCallback(new VolunteerApplySelectDialog.SelectCallback() {
            @Override
            public void onItemClick(int position, TeamSelection entity, int mode) {
                picked.add(mode + ":" + entity.getId());
            }

            @Override
            public void onConfirm(int position, List<TeamSelection> entities, int mode) {
                for (TeamSelection e : entities) {
                    picked.add(position + ":" + e.getId());
                }
            }
        });
        // The final 9 is what onItemClick reports as its mode, giving "9:2" in the single-pick
        // test.
        dialog.showSelect(host.getSupportFragmentManager(), tag, items, 9);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void singlePickHandsTheTappedOptionOnAndCloses() {
        VolunteerApplySelectDialog dialog = shown("1");
        View screen = dialog.getDialog().getWindow().getDecorView();
        // no boxes and no 确定 where one tap chooses
        assertFalse(OnScreen.shown(screen.findViewById(R.id.apply_volunteer_select_item_check_id)));
        assertFalse(OnScreen.shown(screen.findViewById(R.id.volunteer_apply_select_buttom_id)));
        OnScreen.tap(OnScreen.withWord(screen, "team2"));
        // One tap on team2 yields the single entry "9:2" from onItemClick, with onConfirm never
        // called.
        assertEquals("[9:2]", picked.toString());
        assertFalse(dialog.isAdded());
    }

    @Test
    @Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void multiPickConfirmsTheTickedOptions() {
        View screen = shown("3").getDialog().getWindow().getDecorView();
        OnScreen.tap(OnScreen.withWord(screen, "team1"));
        OnScreen.tap(OnScreen.withWord(screen, "team3"));
        OnScreen.tap(OnScreen.withWord(screen, "确定"));
        // team1 and team3 are ticked, and one confirm reports both in tap order with position -1;
        // team2 is absent because it was never ticked.
        assertEquals("[-1:1, -1:3]", picked.toString());
    }
}
