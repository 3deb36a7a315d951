/*
 * Drives the user tab fragment inside UserManageAccountActivity against answered paths. The cases
 * are: a signed-in profile with points, navigation rows, scrolling and the footmark entry; points
 * for a user with a face; a signed-out tap redirected to login; and a recommender request
 * triggered by an EventBus post. The tap helper resets ClickGuard's static last-click time by
 * reflection, so earlier tests' clicks never swallow a tap. The show helper commits synchronously,
 * so the view exists as soon as it returns.
 */
package com.app.ui.fragment.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.ui.T4Support;
import com.app.ui.activity.user.FootMarkActivity;
import com.app.ui.activity.user.UserManageAccountActivity;
import com.app.ui.activity.user.WmjxUserLoginMainActivity;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import app.ui.common.ClickGuard;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import user.UserManager;

/** "我的" tab (MainUserFragment): profile, points and navigation rows for a user; entries behind the login. */
@RunWith(AppTestRunner.class)
public class MainUserFragmentTest {
    /** A tap as a user makes it: ClickGuard's last tap (kept from earlier tests) lies behind. */
    private static void tap(View view) throws ReflectiveOperationException {
        // lastClickTime is static, hence the null receiver in setLong; zero makes the previous tap
        // look long past, so the guard lets this one through.
        Field last = ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        view.performClick();
    }

    /**
     * commitNow rather than commit, so onCreateView has run and getView() is non-null for the
     * caller.
     */
    private static MainUserFragment show(FragmentActivity host) {
        MainUserFragment fragment = new MainUserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void loggedInUserSeesProfilePointsAndNavigationsAndOpensFootmarks() throws Exception {
        Map<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/users/navigations", "[{\"title\":\"n1\"},{\"title\":\"n2\"}]");
        // The info body supplies the nick and the integral balance asserted below; ID 5 matches
        // the user id set next.
        bodies.put("/users/info", "{\"ID\":5,\"Nick\":\"ann\",\"integral\":{\"balance\":12}}");
        T4Support.serve(bodies);
        // Token and user id are set before the fragment exists, so its first loads run for this
        // user.
        UserManager.getInstance().setToken("t");
        UserManager.getInstance().setUserId(5);
        // The tab lives in MainActivity; any BaseActivity hosts it the same way.
        FragmentActivity host = Robolectric.buildActivity(UserManageAccountActivity.class).setup().get();
        View tab = show(host).getView();
        TextView name = tab.findViewById(R.id.user_center_name_click_id);
        TextView points = tab.findViewById(R.id.user_integal_num_id);
                // Makes sure the profile request reached the server before the fields it fills are
                // checked.
                T4Support.request("GET /api/v8.1/users/info");
        LinearLayout rows = tab.findViewById(R.id.user_navigations_list_root_id);
        // Two rows are expected, one per navigation entry served above.
        T4Support.waitFor(() -> rows.getChildCount() == 2);
        assertEquals(2, rows.getChildCount());
        assertEquals("ann", name.getText().toString());
        // The integral balance 12 is shown as the plain text "12".
        assertEquals("12", points.getText().toString());
        // The panel scrolls: its last entry is brought on screen, under the name.
        OnScreen.assertShown(name);
        View last = OnScreen.withWord(tab, "志愿者服务");
        last.requestRectangleOnScreen(new Rect(0, 0, last.getWidth(), last.getHeight()), true);
        OnScreen.assertShown(last);
        // Goes through tap so ClickGuard accepts it, then expects FootMarkActivity as the next
        // started screen.
        tap(OnScreen.withWord(tab, "足迹"));
        assertEquals(FootMarkActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aUserWithAFaceSeesThePointsTheProfileBrings() throws Exception {
        // Only the info path is answered; the navigations request gets no body in this test.
        T4Support.serve(Collections.singletonMap("/users/info", "{\"ID\":5,\"Nick\":\"ann\",\"integral\":{\"balance\":12}}"));
        UserManager.getInstance().setToken("t");
        UserManager.getInstance().setUserId(5);
        UserManager.getInstance().setFace("http://127.0.0.1:1/face.png");
        TextView points = show(Robolectric.buildActivity(UserManageAccountActivity.class).setup().get())
                .getView().findViewById(R.id.user_integal_num_id);
        T4Support.request("GET /api/v8.1/users/info");
        // Polls on the text itself, since the points appear only once the profile answer has been
        // applied.
        T4Support.waitFor(() -> "12".equals(points.getText().toString()));
        assertEquals("12", points.getText().toString());
    }

    @Test
    public void signedOutUserIsSentToLoginForMessages() throws Exception {
        // An empty map answers no path, and no token is set, so the user is signed out.
        T4Support.serve(new LinkedHashMap<>());
        FragmentActivity host = Robolectric.buildActivity(UserManageAccountActivity.class).setup().get();
        MainUserFragment fragment = show(host);
        // Waits for the navigations request the shown tab makes, so the tab has finished starting
        // up before the tap.
        T4Support.request("GET /api/v8.1/users/navigations");
        // Without a token, the messages entry starts WmjxUserLoginMainActivity instead of its own
        // screen.
        tap(OnScreen.withWord(fragment.getView(), "消息"));
        assertEquals(WmjxUserLoginMainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aProfileReloadAsksForTheRecommender() throws Exception {
        T4Support.serve(new LinkedHashMap<>());
        show(Robolectric.buildActivity(UserManageAccountActivity.class).setup().get());
        // Position 9005 on a PhotoItem posted to the default EventBus is what the fragment reacts
        // to; the only check is that the recommender request follows.
        org.greenrobot.eventbus.EventBus.getDefault().post(new app.util2.PhotoItem().setPosition(9005));
        T4Support.request("GET /api/v8.1/users/recommender");
    }
}
