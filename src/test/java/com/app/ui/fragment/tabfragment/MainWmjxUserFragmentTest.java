package com.app.ui.fragment.tabfragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.app.ui.T4Support;
import com.app.ui.activity.user.UserAbortUsActivity;
import com.app.ui.activity.user.UserManageAccountActivity;
import com.app.ui.activity.user.WmjxUserLoginMainActivity;
import com.melnefen.wmjx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;

import testsupport.AppTestRunner;
import testsupport.OnScreen;

/** User: the wmjx "me" tab asks a signed-out user to log in and opens the login screen; a confirmed recommender is posted. */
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
