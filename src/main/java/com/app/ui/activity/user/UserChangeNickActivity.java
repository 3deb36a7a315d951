/*
 * Changes the user's nickname. The submit button rejects an empty entry and sends the text as the
 * nick of a UserProfile in a PUT to USER_URL/nick. On success the activity posts a PhotoItem event
 * with position 9004 and closes.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.bean.user.UserProfile;
import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import app.net.JsonUtils;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class UserChangeNickActivity extends BaseActivity<String> {
    private EditText nickInput;

    @Override
    protected int getLayoutId() {
        return R.layout.user_change_nick_layout;
    }

    @Override
    protected String getTitleText() {
        return "修改昵称";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        nickInput = (EditText) findView(R.id.user_register_pwd_id);
    }

    @Override
    public void click(View view) {
        if (view.getId() == R.id.user_changepwd_click_id) {

            String ori = nickInput.getText().toString();
            if (StringUtils2.isEmpty(ori)) {
                ToastHelper.getInstance().show("请输入昵称");
                return;
            }

            UserProfile up = new UserProfile();
            up.setNick(ori);

            submitNickChange(up);


            // Returning here keeps the submit tap from also reaching super.click, which handles
            // every other view.
            return;
        }


        super.click(view);
    }

    protected void submitNickChange(UserProfile up) {
        String baseUrl = ApiUrls2.BASE_URL;
        RxHttp.putJson(ApiUrls2.USER_URL + "/nick")
                .addAll(JsonUtils.toJson(up))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onNickChanged, this::onNickChangeError);
        super.requestData();
    }

    /**
     * On failure the screen stays open with the entered nickname, so the user can retry.
     */
    private void onNickChangeError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    private void onNickChanged(String s) throws Throwable {
        dismissProgressDialog();

        // Position 9004 is the same event value that UserBindingTelActivity posts after a
        // successful binding.
        EventBus.getDefault().post(new PhotoItem().setPosition(9004));
        finish();
    }
}
