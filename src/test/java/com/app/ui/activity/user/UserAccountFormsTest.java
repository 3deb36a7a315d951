/*
 * Exercises the account screens through their views and a shared mock HTTP server. Each test fills
 * fields, then taps or clicks, takes the request the screen sent and checks its method, path and
 * body, and finally checks the toast, the started activity or the finishing state that follows.
 * Answers come from a queue, so a test enqueues its answer before the action that sends the
 * request. A local check that fails is shown by a toast together with no request arriving within a
 * short wait. Package-visible static helpers check field hints, password masking and that controls
 * sit on the same line as their labels.
 */
package com.app.ui.activity.user;

import static com.app.ui.activity.user.UserLoginMainActivityTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ui.T4Support;
import com.app.ui.fragment.main.jxtt.TorvitixMainUserFragment;
import com.melnefen.wmjx.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.QueueDispatcher;
import okhttp3.mockwebserver.RecordedRequest;
import testsupport.AppTestRunner;
import testsupport.OnScreen;
import testsupport.TestServer;

/** User: volunteer login, phone binding, registration, forgotten/changed password, nick, my comments, follows, account deletion. */
@RunWith(AppTestRunner.class)
public class UserAccountFormsTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        server.setDispatcher(new QueueDispatcher());
        // Together with the new queue dispatcher, this starts each test with no queued answers and
        // no recorded requests from earlier tests.
        TestServer.clearRequests();
    }

    /**
     * setText runs the field's input filters and text watchers as typing would, but without a
     * keyboard or key events.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The field says what goes in it, and a password field shows dots for what is typed. */
    static void assertField(android.app.Activity a, int id, String hint, boolean password) {
        EditText field = a.findViewById(id);
        OnScreen.assertShown(field);
        // String.valueOf turns a missing hint into "null", so the assertion fails with a message
        // instead of throwing.
        assertEquals(hint, String.valueOf(field.getHint()));
        // Masking counts only when the transformation method is a PasswordTransformationMethod; a
        // field that hides its text some other way would count as plain.
        assertEquals(password, field.getTransformationMethod() instanceof android.text.method.PasswordTransformationMethod);
    }

    /** Each view stands on the line of the text that shows the word, beside it and not under it. */
    static void assertBeside(View root, String word, View... values) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the word, ignoring case, so a
        // longer label such as "注册账号" would also be found for "注册".
        root.findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        // The list is narrowed to views whose whole text equals the word, and exactly one must
        // remain; the word is the assertion message, so a failure names it.
        found.removeIf(f -> !word.contentEquals(((TextView) f).getText()));
        assertEquals(word, 1, found.size());
        assertBeside(found.get(0), values);
    }

    static void assertBeside(View word, View... values) {
        // Both rectangles are reused on each pass of the loop, because getGlobalVisibleRect
        // overwrites them.
        android.graphics.Rect w = new android.graphics.Rect(), v = new android.graphics.Rect();
        for (View value : values) {
            // First the value must not overlap the label; then its vertical centre must lie
            // strictly between the label's top and bottom. For example, with a label spanning y
            // 100 to 160, a box centred at 130 passes and one centred at 170, which lies below the
            // label, fails.
            OnScreen.assertApart(word, value);
            // Global visible rectangles place both views in window coordinates, so the two can be
            // compared even when they have different parents.
            word.getGlobalVisibleRect(w);
            value.getGlobalVisibleRect(v);
            assertTrue(word + " " + w + " and " + value + " " + v, v.centerY() > w.top && v.centerY() < w.bottom);
        }
    }

    /** The agreement box stands beside its words, and a finger ticks it. */
    static void tickAgreement(android.app.Activity a) {
        // The box must stand on the line of the agreement text before OnScreen.tap ticks it the
        // way a finger would.
        CheckBox box = a.findViewById(R.id.check_box_id);
        assertBeside(a.findViewById(R.id.user_login_xy_tx_id), box);
        OnScreen.tap(box);
        assertTrue(box.isChecked());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void volunteerLoginSendsTheNameAndPlainPasswordAndAnUnboundAccountGoesToPhoneBinding() throws Exception {
        WmjxUserLoginMainActivity a = Robolectric.buildActivity(WmjxUserLoginMainActivity.class).setup().get();
        // The 401 answer is queued before the tap and is what sends an unbound volunteer account
        // on to phone binding.
        server.enqueue(new MockResponse().setResponseCode(401).setBody("{\"message\":\"unbound\"}"));
        assertField(a, R.id.user_login_name_id, "请输入志愿者账号", false);
        assertField(a, R.id.user_login_pwd_id, "请输入密码", true);
        tickAgreement(a);
        type(a, R.id.user_login_name_id, "vol01");
        type(a, R.id.user_login_pwd_id, "pass1234");
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "登录"));
        RecordedRequest request = TestServer.takeRequest("/api/v8.1/users/login");
        assertEquals("/api/v8.1/users/login", request.getPath());
        String body = request.getBody().readUtf8();
        // The name and password must appear in the JSON body exactly as typed, under the keys
        // UserName and password.
        assertTrue(body, body.contains("\"UserName\":\"vol01\"") && body.contains("\"password\":\"pass1234\""));
        // The one-element array lets the lambda keep the started Intent; await repeats the check
        // because the login answer arrives asynchronously.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(UserBindingTelActivity.class.getName(), next[0].getComponent().getClassName());
        // The name and password travel to the binding screen as the extras uname and pwd, which
        // the last test in this class supplies directly.
        assertEquals("vol01", next[0].getStringExtra("uname"));
        assertEquals("pass1234", next[0].getStringExtra("pwd"));
    }

    @Test
    public void volunteerLoginRefusesAShortPassword() throws Exception {
        WmjxUserLoginMainActivity a = Robolectric.buildActivity(WmjxUserLoginMainActivity.class).setup().get();
        ((CheckBox) a.findViewById(R.id.check_box_id)).setChecked(true);
        type(a, R.id.user_login_name_id, "vol01");
        // Five characters, one fewer than the six that the toast asks for.
        type(a, R.id.user_login_pwd_id, "12345");
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "登录"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("密码必须6位以上字符", ShadowToast.getTextOfLatestToast());
        // No request within 200 ms shows that the length check stops the login before anything is
        // sent; no answer was queued for that reason.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void registrationAsksForTheSmsCodeThenPostsTheForm() throws Exception {
        UserRegisterMainActivity a = Robolectric.buildActivity(UserRegisterMainActivity.class).setup().get();
        assertField(a, R.id.user_register_tel_id, "请输入手机号", false);
        assertField(a, R.id.user_register_code_id, "请输入验证码", false);
        assertField(a, R.id.user_register_pwd_id, "请输入密码", true);
        assertField(a, R.id.user_register_nick_id, "请输入昵称", false);
        tickAgreement(a);
        // Seven digits are rejected by the screen itself, so no answer is queued for this first
        // tap.
        type(a, R.id.user_register_tel_id, "1380000");
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "获取验证码"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        server.enqueue(new MockResponse().setBody("ok"));
        type(a, R.id.user_register_tel_id, "13800000000");
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "获取验证码"));
        // With eleven digits the code request goes out, with the number as a segment of its path.
        TestServer.takeRequest("/api/v8.1/users/13800000000/register");

        server.enqueue(new MockResponse().setBody("{\"Token\":\"t\"}"));
        type(a, R.id.user_register_code_id, "123456");
        type(a, R.id.user_register_pwd_id, "secret1");
        type(a, R.id.user_register_nick_id, "nick");
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "注册"));
        RecordedRequest request = TestServer.takeRequest("/api/v8.1/users/register");
        assertEquals("/api/v8.1/users/register", request.getPath());
        String body = request.getBody().readUtf8();
        // The body carries the number, code and nick under capitalised keys, and the typed
        // password "secret1" must not appear in it verbatim.
        assertTrue(body, body.contains("\"Mobile\":\"13800000000\"") && body.contains("\"Code\":\"123456\"")
                && body.contains("\"Nick\":\"nick\"") && !body.contains("secret1"));
        // The screen closes only after the queued token answer has been handled.
        await(a::isFinishing);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFullNickTakesAWordTypedOverPartOfIt() {
        UserRegisterMainActivity a = Robolectric.buildActivity(UserRegisterMainActivity.class).setup().get();
        EditText nick = a.findViewById(R.id.user_register_nick_id);
        // Ten Chinese characters fill the nick's room.
        nick.setText("一二三四五六七八九十");
        // The user selects the first two and types two others over them.
        nick.getText().replace(0, 2, "甲乙");
        // Replacing two of the ten characters leaves the length at ten, and the result must hold
        // the two new characters rather than drop them.
        assertEquals("甲乙三四五六七八九十", nick.getText().toString());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        UserForgetPwdActivity a = Robolectric.buildActivity(UserForgetPwdActivity.class).setup().get();
        assertField(a, R.id.user_register_tel_id, "请输入手机号", false);
        assertField(a, R.id.user_register_code_id, "请输入验证码", false);
        assertField(a, R.id.user_register_pwd_id, "请输入密码", true);
        server.enqueue(new MockResponse().setBody("ok"));
        type(a, R.id.user_register_tel_id, "13800000000");
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "获取验证码"));
        RecordedRequest code = TestServer.takeRequest("/api/v8.1/users/13800000000/reset");
        // Asking for the reset code is a POST to the number's /reset path; registration uses
        // /register for the same step.
        assertEquals("POST /api/v8.1/users/13800000000/reset", code.getMethod() + " " + code.getPath());
        com.app.ui.activity.volunteer.Net.tapLater();
        server.enqueue(new MockResponse().setBody("ok"));
        type(a, R.id.user_register_code_id, "123456");
        type(a, R.id.user_register_pwd_id, "secret1");
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "确定"));
        RecordedRequest request = TestServer.takeRequest("/api/v8.1/users/reset");
        // The new password itself goes in a PUT to /users/reset, which is a different path from
        // the code request.
        assertEquals("PUT", request.getMethod());
        assertEquals("/api/v8.1/users/reset", request.getPath());
        // The success toast is awaited before the finishing check, since both follow the
        // asynchronous answer.
        await(() -> "密码修改成功，去登录吧！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
    }

    @Test
    public void changedPasswordMustBeRepeatedAndIsPut() throws Exception {
        UserChangePasswdActivity a = Robolectric.buildActivity(UserChangePasswdActivity.class).setup().get();
        // Old, new and again, as the code checks them.
        assertField(a, R.id.user_register_pwd_id, "请输入旧密码", true);
        // The three fields are old, new and repeated; all of them are masked.
        assertField(a, R.id.user_register1_pwd_id, "请输入新密码", true);
        assertField(a, R.id.user_register2_pwd_id, "请再次输入新密码", true);
        type(a, R.id.user_register_pwd_id, "oldpass1");
        type(a, R.id.user_register1_pwd_id, "newpass1");
        // The repeat differs by one character from the new password.
        type(a, R.id.user_register2_pwd_id, "newpass2");
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "确定"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("两次密码不相符，请重新输入", ShadowToast.getTextOfLatestToast());
        // The mismatch is caught on the screen, with a toast and no request.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));

        server.enqueue(new MockResponse().setBody("ok"));
        // Once the repeat matches, the same tap sends a PUT to /password.
        type(a, R.id.user_register2_pwd_id, "newpass1");
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "确定"));
        RecordedRequest request = TestServer.takeRequest("/api/v8.1/password");
        assertEquals("PUT /api/v8.1/password", request.getMethod() + " " + request.getPath());
        await(a::isFinishing);
        assertTrue(a.isFinishing());
    }

    @Test
    public void nickChangeSendsTheNewNick() throws Exception {
        UserChangeNickActivity a = Robolectric.buildActivity(UserChangeNickActivity.class).setup().get();
        // The nick field reuses the id user_register_pwd_id but is not masked.
        assertField(a, R.id.user_register_pwd_id, "请输入昵称", false);
        // An empty nickname is asked for and not sent.
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "确定"));
        // Tapping with an empty field gives a toast with the hint's own words, and no answer is
        // queued for it.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        server.enqueue(new MockResponse().setBody("ok"));
        type(a, R.id.user_register_pwd_id, "新昵称");
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "确定"));
        RecordedRequest request = TestServer.takeRequest("/api/v8.1/users/nick");
        assertEquals("/api/v8.1/users/nick", request.getPath());
        // The body must carry the new nick as typed.
        assertTrue(request.getBody().readUtf8().contains("新昵称"));
        await(a::isFinishing);
        assertTrue(a.isFinishing());
    }

    @Test
    public void myCommentsListsWhatTheServerReturns() throws Exception {
        server.enqueue(new MockResponse().setBody(
                "[{\"id\":1,\"Content\":\"c1\",\"Intime\":\"2024-01-01T00:00:00\"},{\"id\":2,\"Content\":\"c2\",\"Intime\":\"2024-01-01T00:00:00\"}]"));
        UserCommentActivity a = Robolectric.buildActivity(UserCommentActivity.class).setup().get();
        RecordedRequest request = TestServer.takeRequest("/api/v8.1/comments");
        // The first page is asked for with the query size=20&page=1.
        assertEquals("/api/v8.1/comments?size=20&page=1", request.getPath());
        RecyclerView list = a.findViewById(R.id.view_holder);
        // The adapter may be set after the answer arrives, so it is null-checked on each poll.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertTrue(list.getAdapter().getItemCount() >= 2);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void followListAsksForTheUsersFollowsOrFans() throws Exception {
        server.enqueue(new MockResponse().setBody("[]"));
        UserHeadlineFollowActivity a = Robolectric.buildActivity(UserHeadlineFollowActivity.class,
                new Intent().putExtra("id", 12).putExtra("type", 1).putExtra("nick", "n")).setup().get();
        // With the extras id 12 and type 1, the request goes to that user's fans path.
        TestServer.takeRequest("/api/v8.1/users/12/follows/fans/20-1");
        // The add-subscription picture in the title bar opens the headline subscriptions.
        OnScreen.tap(OnScreen.withWord(a.getWindow().getDecorView(), "头条"));
        // The picture is found by the word "头条", and the tap must start the headline subscription
        // screen.
        assertEquals(com.app.ui.activity.headline.MelnefenHeadLineSubscribeAddMainActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountDeletionAsksFirstThenDeletesAndSignsOut() throws Exception {
        UserManageAccountActivity a = Robolectric.buildActivity(UserManageAccountActivity.class).setup().get();
        // The logged-in flag is set after launch but before the tap, so the sign-out can be
        // observed afterwards.
        user.UserManager.getInstance().setLoggedIn(true);
        a.click(OnScreen.withWord(a.getWindow().getDecorView(), "注销账号"));
        // The first click only asks for confirmation, so no request may arrive yet; the answer is
        // queued only after this check.
        assertNull(server.takeRequest(100, TimeUnit.MILLISECONDS));
        server.enqueue(new MockResponse().setBody("ok"));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The main looper is idled so the confirmation handler runs before the request is taken.
        shadowOf(Looper.getMainLooper()).idle();
        RecordedRequest request = TestServer.takeRequest("/api/v8.1/users/account");
        assertEquals("DELETE /api/v8.1/users/account", request.getMethod() + " " + request.getPath());
        await(a::isFinishing);
        // After the DELETE succeeds the screen closes and the user is no longer logged in.
        assertTrue(!user.UserManager.getInstance().isLogin());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h731dp-xxhdpi")
    public void phoneBindingAfterAVolunteerLoginRegistersTheAccountWithTheNewPhone() throws Exception {
        // The extras are those that the volunteer login passes on; type 0 gives the screen for
        // binding a new number, which has no old-number field.
        Intent intent = new Intent().putExtra("uname", "vol01").putExtra("pwd", "pass1234").putExtra("type", 0);
        UserBindingTelActivity a = Robolectric.buildActivity(UserBindingTelActivity.class, intent).setup().get();
        // The main looper is run a minute ahead before the fields are checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
        // A new number, not a change: no old-number field; each field says what it takes.
        assertTrue(!OnScreen.shown(a.findViewById(R.id.binding_old_tel_id)));
        EditText phone = a.findViewById(R.id.binding_new_tel_id), code = a.findViewById(R.id.binding_code_tel_id);
        assertEquals("手机号", phone.getHint().toString());
        assertEquals("验证码", code.getHint().toString());
        phone.setText("13900000000");
        // 获取验证码 by a finger sends the code to the number and counts down.
        server.enqueue(new MockResponse().setBody("\"ok\""));
        android.view.View send = OnScreen.withWord(a.getWindow().getDecorView(), "获取验证码");
        OnScreen.tap(send);
        RecordedRequest sent = TestServer.takeRequest("/api/v8.1/users/13900000000/bind");
        assertEquals("POST", sent.getMethod());
        // After the request the button shows a countdown starting at 59s and stays disabled while
        // it runs.
        await(() -> "59s".contentEquals(((TextView) send).getText()));
        assertTrue(!send.isEnabled());
        code.setText("654321");
        // Another second passes on the clock while the countdown runs, before the bind tap.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        server.enqueue(new MockResponse().setBody("{\"Token\":\"t\"}"));
        android.view.View bind = OnScreen.withWord(a.getWindow().getDecorView(), "绑定");
        // The phone field, code field, send button and bind button must not overlap one another.
        OnScreen.assertApart(phone, code, send, bind);
        OnScreen.tap(bind);
        RecordedRequest request = TestServer.takeRequest("/api/v8.1/users/register");
        assertEquals("/api/v8.1/users/register", request.getPath());
        String body = request.getBody().readUtf8();
        // Binding posts to /users/register with lowercase keys mobile and code, whereas
        // registration uses Mobile and Code, together with the volunteer name from the extras.
        assertTrue(body, body.contains("\"UserName\":\"vol01\"") && body.contains("\"mobile\":\"13900000000\"")
                && body.contains("\"code\":\"654321\""));
        await(a::isFinishing);
        // Signed in: the main screen's "me" tab shows the user, not "点击登录".
        Map<String, String> bodies = new LinkedHashMap<>();
        // The canned answers for the second half: the user info gives the nick, and the skin
        // request returns an empty list.
        bodies.put("/users/info", "{\"Nick\":\"vol01\"}");
        bodies.put("/skinmine,minetop/", "[]");
        T4Support.serve(bodies);
        // Any FragmentActivity can host the fragment; the account screen is reused here only as
        // that host.
        FragmentActivity host = Robolectric.buildActivity(UserManageAccountActivity.class).setup().get();
        TorvitixMainUserFragment me = new TorvitixMainUserFragment();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        TextView name = me.getView().findViewById(R.id.user_center_name_click_id);
        // The name label is filled asynchronously from the /users/info answer, so the test waits
        // for "vol01".
        T4Support.waitFor(() -> "vol01".contentEquals(name.getText()));
        assertEquals("vol01", name.getText().toString());
    }
}
