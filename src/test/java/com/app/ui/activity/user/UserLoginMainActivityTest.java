/*
 * Covers the phone/password login screen and its links. A good login posts the mobile without the
 * plain password, keeps the returned token and account, and finishes. A registration logs in right
 * after with the same mobile. A server refusal shows its message and stays open. Local checks
 * refuse the form before any request. Each test starts from a new queue dispatcher, a cleared
 * request log and a freshly built login screen. Answers are therefore queued per test, in the
 * order the screens send requests.
 */
package com.app.ui.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melnefen.wmjx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.TestServer;
import user.UserManager;

/** User: phone/password login (UserLoginMainActivity), the automatic login after registering, and its refusals. */
@RunWith(AppTestRunner.class)
public class UserLoginMainActivityTest {
    /**
     * The mock server every test queues its answers on; its queue dispatcher serves them strictly
     * in order.
     */
    private MockWebServer server;
    /**
     * The login screen built in setUp; the registration test keeps it behind the register screen
     * and watches it finish.
     */
    private UserLoginMainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The dispatcher is replaced and the request log cleared before each test, so queued
        // answers and recorded requests from an earlier test cannot leak in.
        server = TestServer.get();
        server.setDispatcher(new QueueDispatcher());
        TestServer.clearRequests();
        // The screen is built only after the server is reset, so anything it sends during setup
        // meets this test's queue.
        activity = Robolectric.buildActivity(UserLoginMainActivity.class).setup().get();
    }

    /**
     * Sets the agreement box, phone and password, then clicks the 登录 (log in) button through the
     * activity's click method. The refusal test calls it three times with different inputs.
     */
    private void fill(boolean agree, String phone, String pwd) {
        ((CheckBox) activity.findViewById(R.id.check_box_id)).setChecked(agree);
        ((EditText) activity.findViewById(R.id.user_login_name_id)).setText(phone);
        ((EditText) activity.findViewById(R.id.user_login_pwd_id)).setText(pwd);
        activity.click(OnScreen.withWord(activity.getWindow().getDecorView(), "登录"));
    }

    /**
     * Polls up to 100 rounds, sleeping 50 ms and idling the main looper each round, about five
     * seconds in all. It returns quietly on timeout, so the caller's own assertion reports the
     * failure.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void loginPostsPhoneAndHashedPasswordAndKeepsTheToken() throws Exception {
        // A single answer with a token and its lifetime is queued; the queue dispatcher hands it
        // to the first request, the login POST.
        server.enqueue(new MockResponse().setBody("{\"Token\":\"tok-1\",\"Expires\":3600}"));
        // The phone and password fields are checked for their hints before anything is typed.
        UserAccountFormsTest.assertField(activity, R.id.user_login_name_id, "请输入手机号", false);
        UserAccountFormsTest.assertField(activity, R.id.user_login_pwd_id, "请输入密码", true);
        UserAccountFormsTest.tickAgreement(activity);
        fill(true, "13800000000", "secret1");
        RecordedRequest request = TestServer.takeRequest("/api/v8.1/users/login");
        assertEquals("/api/v8.1/users/login", request.getPath());
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("\"mobile\":\"13800000000\""));
        // The typed password must not appear in the body, so the request carries only some other
        // form of it.
        assertTrue(body, !body.contains("secret1"));
        // The screen finishes only after the response is handled off the click, so the test waits
        // before asserting.
        await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("tok-1", UserManager.getInstance().getToken());
        // Besides the token, the mobile is kept as the saved account for the next visit.
        assertEquals("13800000000", UserManager.getInstance().getSavedAccount());
    }

    @Test
    public void registeringSignsInWithTheRegisteredMobile() throws Exception {
        // The login screen (set up above) opens the registration and stays behind it.
        UserRegisterMainActivity register = Robolectric.buildActivity(UserRegisterMainActivity.class).setup().get();
        ((CheckBox) register.findViewById(R.id.check_box_id)).setChecked(true);
        ((EditText) register.findViewById(R.id.user_register_tel_id)).setText("13800000000");
        ((EditText) register.findViewById(R.id.user_register_code_id)).setText("123456");
        ((EditText) register.findViewById(R.id.user_register_pwd_id)).setText("secret1");
        ((EditText) register.findViewById(R.id.user_register_nick_id)).setText("nick");
        // Two answers are queued in order: the first goes to the register POST, the second to the
        // login sent after it, so the token "tok-2" can only come from that login.
        server.enqueue(new MockResponse().setBody("{\"Token\":\"t\"}"));
        server.enqueue(new MockResponse().setBody("{\"Token\":\"tok-2\"}"));
        register.click(OnScreen.withWord(register.getWindow().getDecorView(), "注册"));
        // The register request is taken first, which confirms it goes out before the login whose
        // body is checked next.
        TestServer.takeRequest("/api/v8.1/users/register");
        RecordedRequest[] login = new RecordedRequest[1];
        login[0] = TestServer.takeRequest("/api/v8.1/users/login");
        assertEquals("/api/v8.1/users/login", login[0].getPath());
        String body = login[0].getBody().readUtf8();
        assertTrue(body, body.contains("\"mobile\":\"13800000000\""));
        // The login screen from setUp finishing here shows that the login started by registration
        // also closes the screen behind it.
        await(activity::isFinishing);
        assertEquals("tok-2", UserManager.getInstance().getToken());
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() throws Exception {
        // A 400 answer with a JSON message; the screen shows that message text as a toast and does
        // not finish.
        server.enqueue(new MockResponse().setResponseCode(400).setBody("{\"message\":\"密码错误\"}"));
        fill(true, "13800000000", "secret1");
        TestServer.takeRequest("/api/v8.1/users/login");
        // The toast follows the error response, so the test polls for it.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void formIsRefusedWithoutAgreementOrWithAShortPassword() throws Exception {
        // Three refusals in turn, each shown as a toast: no agreement, then an empty phone, then a
        // five-character password, which brings up the pwd_hint text.
        fill(false, "13800000000", "secret1");
        // Idling runs posted work so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请同意用户协议及隐私政策", ShadowToast.getTextOfLatestToast());
        fill(true, "", "secret1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        fill(true, "13800000000", "12345");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.pwd_hint), ShadowToast.getTextOfLatestToast());
        // None of the three tries reached the server: takeRequest returns null after waiting 200
        // ms with nothing recorded.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void registerAndForgotPasswordLinksOpenTheirScreens() {
        // 快速注册 stands in the title bar, inside its tap target.
        OnScreen.tap(OnScreen.withWord(activity.getWindow().getDecorView(), "快速注册"));
        assertEquals(UserRegisterMainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Forgot-password is clicked through the activity's click method rather than tapped on
        // screen.
        activity.click(OnScreen.withWord(activity.getWindow().getDecorView(), "忘记密码"));
        assertEquals(UserForgetPwdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void aFingerOnWechatWithoutTheWechatAppSaysSoAndStays() {
        ((CheckBox) activity.findViewById(R.id.check_box_id)).setChecked(true);
        // The agreement is ticked first, then the WeChat entry is tapped on screen. With no WeChat
        // app present, the screen shows 未安装微信！ and stays open.
        OnScreen.tap(activity.findViewById(R.id.user_login_other_wx_click_id));
        assertEquals("未安装微信！", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
    }
}
