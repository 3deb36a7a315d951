/*
 * Checks UserRecommendDialog in three states chosen by the recommender stored in UserManager:
 * empty with a recommender chosen, empty with nothing chosen, and already set. show() gives the
 * dialog two recommenders, "Other" with id 0 and "Wu" with id 1. It records each confirm as
 * "name/id" in confirmed. The choice is made in a popup list that the dialog keeps in a private
 * field, which the test reads by name.
 */
package com.app.ui.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bean.user.ContactRemark;
import com.app.ui.T4Support;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;
import user.UserManager;

/** 我的推荐人 dialog: a listed recommender is chosen and confirmed; none chosen is refused; a set one is only shown. */
@RunWith(AppTestRunner.class)
public class UserRecommendDialogTest {
    /**
     * A new list per test method, because JUnit builds a new test instance for each.
     */
    private final List<String> confirmed = new ArrayList<>();

    private UserRecommendDialog show() {
        List<ContactRemark> list = new ArrayList<>();
        for (String name : new String[] {"Other", "Wu"}) {
            ContactRemark c = new ContactRemark();
            c.setName(name);
            // Each id is the list size before the add, so "Other" gets 0 and "Wu" gets 1, which
            // yields "Wu/1" on confirm.
            c.setID(list.size());
            list.add(c);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserRecommendDialog dialog = new UserRecommendDialog();
        dialog.setRecommendList(list);
        dialog.setCallback((name, id) -> confirmed.add(name + "/" + id));
        dialog.show(host.getSupportFragmentManager(), "recommend");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static void tap(UserRecommendDialog dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chosenRecommenderIsConfirmed() {
        // An empty stored recommender puts the dialog into choosing mode for this test.
        UserManager.getInstance().setRecommender("");
        UserRecommendDialog dialog = show();
        // Title, choice and buttons stand on screen, and the choice takes a finger's tap.
        testsupport.OnScreen.assertShown(dialog.getView().findViewById(R.id.user_recommend_title_id));
        com.app.ui.activity.volunteer.Net.tapAt(dialog.getView().findViewById(R.id.user_recommend_edit_select_id));
        // The popup is read from the private field "popupWindow", so renaming that field breaks
        // this test.
        PopupWindow popup = T4Support.field(dialog, "popupWindow");
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.view_holder);
        // The popup's list is measured and laid out by hand at 480x2000 so that its view holders
        // exist before one is looked up by adapter position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // Row 0 of the list is its pull-to-refresh header.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Wu", ((TextView) dialog.getView().findViewById(R.id.user_recommend_edit_select_txt_id)).getText().toString());
        com.app.ui.activity.volunteer.Net.tap(dialog.getView(), "确定");
        assertEquals(List.of("Wu/1"), confirmed);
    }

    @Test
    public void nothingChosenIsRefused() {
        UserManager.getInstance().setRecommender("");
        UserRecommendDialog dialog = show();
        // The OK button is tapped by id here, without going through its label.
        tap(dialog, R.id.user_recommend_buttom_ok_id);
        // With no choice made, confirming is refused with the toast asking for a recommender, and
        // no callback is made.
        assertEquals("请选择推荐人信息！", ShadowToast.getTextOfLatestToast());
        assertTrue(confirmed.isEmpty());
    }

    @Test
    public void aSetRecommenderIsOnlyShown() {
        UserManager.getInstance().setRecommender("Wu");
        UserRecommendDialog dialog = show();
        // A stored recommender titles the dialog 我的推荐人 and disables the field, and OK then closes
        // the dialog without calling back.
        assertEquals("我的推荐人", ((TextView) dialog.getView().findViewById(R.id.user_recommend_title_id)).getText().toString());
        assertFalse(dialog.getView().findViewById(R.id.user_recommend_edit_id).isEnabled());
        tap(dialog, R.id.user_recommend_buttom_ok_id);
        assertTrue(confirmed.isEmpty());
        assertFalse(dialog.isAdded());
    }
}
