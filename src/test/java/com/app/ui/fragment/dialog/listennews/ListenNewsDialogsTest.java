/*
 * Drives the three listen-news player dialogs through real taps and checks what each choice leaves
 * in UserManager, which PhotoItem events it posts on the default EventBus, and which toast it
 * shows. A fresh Events collector is registered before each test and unregistered after it, so its
 * list only holds what that test's taps posted. showAndTap hosts each dialog in a plain activity
 * and runs the main looper so the dialog lays out. It then finds the control by its shown word,
 * checks that control's id and taps it.
 */
package com.app.ui.fragment.dialog.listennews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.melnefen.wmjx.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.util2.PhotoItem;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** Listen-news player settings: ListenNewsSpeedDialog, ListenNewsSettingDialog, ListenNewsSettingTimeDialog. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class ListenNewsDialogsTest {
    /** Collects the positions of the PhotoItem events the dialogs post. */
    public static class Events {
        /**
         * The subscriber has no thread mode, so EventBus uses its default POSTING mode. That
         * delivers each event during the post call, so the list is complete as soon as the tap
         * returns.
         */
        final List<Integer> positions = new ArrayList<>();

        @Subscribe
        public void on(PhotoItem item) {
            positions.add(item.position);
        }
    }

    /**
     * JUnit builds a new test instance for each test, so each test gets its own collector whose
     * list starts empty.
     */
    private final Events events = new Events();

    @Before
    public void register() {
        EventBus.getDefault().register(events);
    }

    @After
    public void unregister() {
        // The default EventBus outlives each test, so the collector must be unregistered or it
        // would gather events posted by later tests.
        EventBus.getDefault().unregister(events);
    }

    /** Shows the dialog and taps, as a finger does, the view that shows the word; asserts it is the control with that id. */
    private void showAndTap(DialogFragment dialog, String word, int id) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        dialog.show(host.getSupportFragmentManager(), "d");
        // Running the pending main-looper work commits the show transaction, so the dialog's
        // window exists before getDialog() is used.
        shadowOf(Looper.getMainLooper()).idle();
        View control = OnScreen.withWord(dialog.getDialog().getWindow().getDecorView(), word);
        // Checking the id guards against the word matching some other view, so the tap lands on
        // the intended control.
        assertEquals(id, control.getId());
        OnScreen.tap(control);
    }

    @Test
    public void speedChoiceIsStoredAndAnnounced() {
        showAndTap(new ListenNewsSpeedDialog(), "1.5x", R.id.speed2);
        // A delta of 0 demands the exact stored float. 1.5f is exactly representable, so a stored
        // 1.5f compares equal.
        assertEquals(1.5f, UserManager.getInstance().getPlaySpeed(), 0f);
        // List equality means exactly one event was posted, at position 9095. A second post would
        // fail the test.
        assertEquals(List.of(9095), events.positions);
    }

    @Test
    public void fifteenMinuteTimerStoresSecondsAndTellsTheUser() {
        showAndTap(new ListenNewsSettingDialog(), "15分钟", R.id.playfifteen);
        assertEquals(15, UserManager.getInstance().getTimerMinutes());
        // 900 is 15 × 60: the dialog keeps the same span both as minutes and as seconds.
        assertEquals(900, UserManager.getInstance().getTimerSeconds());
        assertEquals(List.of(9094), events.positions);
        assertEquals("将于15分中后自动关闭", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stopAfterCurrentItemIsMarkedMinusOne() {
        showAndTap(new ListenNewsSettingDialog(), "播完当前", R.id.playcurrent);
        // Both fields hold -1 here, instead of a countdown length.
        assertEquals(-1, UserManager.getInstance().getTimerMinutes());
        assertEquals(-1, UserManager.getInstance().getTimerSeconds());
    }

    @Test
    public void customTimeReadsTheWheelLabelsNotTheirPositions() {
        showAndTap(new ListenNewsSettingTimeDialog(), "确定", R.id.confirm);
        // first labels: hour "0", minute "1" (the minute wheel starts at 1)
        assertEquals(60, UserManager.getInstance().getTimerSeconds());
        // For a custom time, the minutes field holds -2 while the seconds field holds the span: 0
        // hours and 1 minute give 60 seconds.
        assertEquals(-2, UserManager.getInstance().getTimerMinutes());
        assertEquals("将于1分钟后自动关闭", ShadowToast.getTextOfLatestToast());
    }
}
