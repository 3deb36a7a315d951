package com.app.ui.fragment.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.ui.T4Support;
import com.app.ui.activity.WmjxMainActivity;
import com.app.ui.activity.user.UserAbortUsActivity;
import com.app.ui.activity.user.UserBindingVolunteerActivity;
import com.app.ui.activity.user.UserLoginMainActivity;
import com.app.ui.activity.user.UserManageAccountActivity;
import com.app.ui.activity.user.UserVolunteerInfoActivity;
import com.app.ui.activity.user.WmjxUserLoginMainActivity;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;

import testsupport.AppTestRunner;
import testsupport.MainTabs;
import testsupport.OnScreen;

/** User: the wmjx "me" tab asks a signed-out user to log in and opens the login screen; a user who binds the volunteer account reaches its info; a confirmed recommender is posted. */
@RunWith(AppTestRunner.class)
public class MainWmjxUserFragmentTest {
    @Test
    public void signedOutTabOffersLoginAndTheFaceOpensTheLoginScreen() {
        // The tab lives in an app screen (WmjxMainActivity); any AppBaseActivity hosts it the same way.
        FragmentActivity host = Robolectric.buildActivity(UserManageAccountActivity.class).setup().get();
        MainWmjxUserFragment fragment = new MainWmjxUserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        TextView name = fragment.getView().findViewById(R.id.user_center_name_click_id);
        assertEquals(host.getString(R.string.no_login_click_text), name.getText().toString());
        OnScreen.withWord(fragment.getView(), "个人资料").performClick();
        assertEquals(WmjxUserLoginMainActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The tab's entries, found by their words, reach its handler: "about us" opens the about screen, "my likes" asks to log in.
        OnScreen.withWord(fragment.getView(), "关于我们").performClick();
        assertEquals(UserAbortUsActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        OnScreen.withWord(fragment.getView(), "我的收藏").performClick();
        assertEquals(WmjxUserLoginMainActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aUserWhoBindsTheVolunteerAccountThenSeesTheVolunteerInfo() throws Exception {
        // A user signs in on the login screen; the profile carries no volunteer yet.
        LinkedHashMap<String, String> bodies = new LinkedHashMap<>();
        bodies.put("/users/login", "{\"Token\":\"tok-1\",\"Expires\":3600}");
        bodies.put("/users/info", "{\"ID\":5,\"Nick\":\"ann\"}");
        bodies.put("/volunteer/bind", "[\"ok\"]");
        // The main screen's app-info request: with no android block its answer would end in an error
        // toast that may come after the bind's.
        bodies.put("/version", "{\"android\":{\"version\":\"1.0\"}}");
        T4Support.serve(bodies);
        UserLoginMainActivity login = Robolectric.buildActivity(UserLoginMainActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.check_box_id)).setChecked(true);
        ((EditText) login.findViewById(R.id.user_login_name_id)).setText("13800000000");
        ((EditText) login.findViewById(R.id.user_login_pwd_id)).setText("secret1");
        login.click(OnScreen.withWord(login.getWindow().getDecorView(), "登录"));
        T4Support.waitFor(login::isFinishing);

        // On the main screen's "me" tab, 志愿者信息 first asks to bind the volunteer account.
        WmjxMainActivity main = Robolectric.buildActivity(WmjxMainActivity.class).setup().get();
        MainTabs.tapShows(main, ((ViewGroup) main.findViewById(R.id.alphaIndicator)).getChildAt(4), 4);
        T4Support.request("GET /api/v8.1/users/info");
        View root = main.getWindow().getDecorView();
        OnScreen.tap(OnScreen.withWord(root, "志愿者信息"));
        assertEquals(UserBindingVolunteerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        UserBindingVolunteerActivity binding = Robolectric.buildActivity(UserBindingVolunteerActivity.class).setup().get();
        ((EditText) binding.findViewById(R.id.volunteer_user_binding_name_id)).setText("u2");
        ((EditText) binding.findViewById(R.id.volunteer_user_binding_pwd_id)).setText("p2");
        OnScreen.tap(OnScreen.withWord(binding.getWindow().getDecorView(), "绑定"));
        T4Support.waitFor(binding::isFinishing);
        assertEquals("绑定成功！", ShadowToast.getTextOfLatestToast());

        // Bound: 志愿者信息 opens the volunteer's info.
        OnScreen.tap(OnScreen.withWord(root, "志愿者信息"));
        assertEquals(UserVolunteerInfoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theConfirmedRecommenderIsPosted() throws Exception {
        T4Support.serve(new LinkedHashMap<>());
        FragmentActivity host = Robolectric.buildActivity(UserManageAccountActivity.class).setup().get();
        MainWmjxUserFragment fragment = new MainWmjxUserFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // As the recommender dialog's confirm hands the choice on.
        fragment.submitRecommendation("Wu", 1);
        assertEquals("{\"OtherName\":\"Wu\",\"RecommenderID\":1}",
                T4Support.request("POST /api/v8.1/users/recommender").getBody().readUtf8());
    }
}
