package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.bean.volunteer.TeamSelection;
import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** Volunteer application: VolunteerApplySelectDialog picks one option, or several (mode tag "3") confirmed together. */
@RunWith(AppTestRunner.class)
public class VolunteerApplySelectDialogTest {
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
        dialog.showSelect(host.getSupportFragmentManager(), tag, items, 9);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void singlePickHandsTheTappedOptionOnAndCloses() {
        VolunteerApplySelectDialog dialog = shown("1");
        RowClicks.tap(dialog.getView().findViewById(R.id.volunteer_apply_select_recycler_id), 1);
        assertEquals("[9:2]", picked.toString());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void multiPickConfirmsTheTickedOptions() {
        VolunteerApplySelectDialog dialog = shown("3");
        RowClicks.tap(dialog.getView().findViewById(R.id.volunteer_apply_select_recycler_id), 0);
        RowClicks.tap(dialog.getView().findViewById(R.id.volunteer_apply_select_recycler_id), 2);
        OnScreen.withWord(dialog.getView(), "确定").performClick();
        assertEquals("[-1:1, -1:3]", picked.toString());
    }
}
