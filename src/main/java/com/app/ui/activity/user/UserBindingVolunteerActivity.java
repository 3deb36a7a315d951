/*
 * Links a volunteer account by sending the entered username and password as JSON to
 * VOLUNTEER_URL/bind. On success it sets the volunteer state in UserManager to 1, posts a
 * PhotoItem event with position 9023 and closes. It listens on EventBus from initViews until
 * onDestroy and closes itself when an event with position 9024 arrives. The other button opens
 * UserDottedVolunteerActivity instead.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bean.user.LoginCredentials;
import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.util2.PhotoItem;
import app.util2.ToastHelper;

import app.net.JsonUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import user.UserManager;

import api.ApiUrls2;

public class UserBindingVolunteerActivity extends BaseActivity<String> {
    @Override
    protected int getLayoutId() {
        return R.layout.civilize_volunteer_binding_layout;
    }

    @Override
    protected String getTitleText() {
        return "绑定账号";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // This registration is matched by the unregister in onDestroy; without it the bus would
        // keep a reference to the finished activity.
        EventBus.getDefault().register(this);

    }

    @Override
    public void click(View view) {
        // Only the two binding buttons are handled here; any other view falls through to
        // super.click.
        if (view.getId() == R.id.volunteer_user_binding_click_id) {
            String uname = ((EditText) findViewById(R.id.volunteer_user_binding_name_id)).getText().toString();
            String pwd = ((EditText) findViewById(R.id.volunteer_user_binding_pwd_id)).getText().toString();
            LoginCredentials lc = new LoginCredentials();
            lc.setPassword(pwd);
            lc.setUserName(uname);
            submitVolunteerBind(lc);
        } else if (view.getId() == R.id.volunteer_user_binding_not_click_id) {
            startActivityByClass(UserDottedVolunteerActivity.class);

        } else {
            super.click(view);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photoItem) {

        // Position 9024 is the only value that closes this screen; every other PhotoItem is
        // ignored.
        if (photoItem.position == 9024) finish();
    }

    protected void submitVolunteerBind(LoginCredentials lc) {
        RxHttp.putJson(ApiUrls2.VOLUNTEER_URL + "/bind")
                .addAll(JsonUtils.toJson(lc))
                .toObservableResponseList(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onVolunteerBound, this::onVolunteerBindError);
        super.requestData();
    }

    private void onVolunteerBindError(Throwable throwable) throws Throwable {
        showError(throwable);

    }

    /**
     * The list in the response is not read; a success alone marks the user as a volunteer.
     */
    private void onVolunteerBound(List strings) throws Throwable {
        UserManager.getInstance().setVolunteerState(1);
        ToastHelper.getInstance().show("绑定成功！");
        EventBus.getDefault().post(new PhotoItem().setPosition(9023));
        finish();
    }
}
