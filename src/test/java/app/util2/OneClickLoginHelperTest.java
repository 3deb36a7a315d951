package app.util2;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.app.jxttmodle.activity.JxttMainActivity;
import com.app.ui.activity.volunteer.Net;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import testsupport.AppTestRunner;

/** One-click login (OneClickLoginHelper): a main screen builds its login page and leaves without a throw. */
@RunWith(AppTestRunner.class)
public class OneClickLoginHelperTest {

    @Test
    public void aMainScreenLeavesAndTheLoginPageIsBuiltAgainNextTime() throws Exception {
        Net.answer("/users/ting", "{\"time\":120}");
        ActivityController<JxttMainActivity> main = Robolectric.buildActivity(JxttMainActivity.class).setup();
        main.pause().stop().destroy();
        assertTrue(main.get().isDestroyed());
        // onDestroy released the helper: the next use builds the login page again.
        assertNotNull(OneClickLoginHelper.getInstance().getAuthHelper());
    }
}
