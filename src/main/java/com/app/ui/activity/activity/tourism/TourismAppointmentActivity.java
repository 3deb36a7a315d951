/*
 * Takes a sign-up for the activity whose id arrives in the "id" extra. On tapping the button, the
 * name, phone and party size are checked first, then packed into an ActivityParticipant with the
 * optional remark. The participant is posted as JSON to the enlists Sign endpoint. On success the
 * user is sent to the user activity screen and this form closes.
 */
package com.app.ui.activity.activity.tourism;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.user.UserActivityMainActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import api.ApiUrls2;

import app.bean.activity.ActivityOrder;
import app.bean.activity.ActivityParticipant;

import app.net.JsonUtils;

import rxhttp.wrapper.param.RxHttp;

import util.StringUtils2;
import app.util2.ToastHelper;

public class TourismAppointmentActivity extends BaseActivity<ActivityOrder> {
    private void onSignSuccess(String o) throws Throwable{
        dismissProgressDialog();
        // finish() removes the form, so Back does not return to an already submitted sign-up.
        startActivityWithIntent(new Intent(),UserActivityMainActivity.class);
        finish();
    }

    private void onSignError(Throwable e) throws Throwable{
        showError(e);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activiy_appointment_layout;
    }

    @Override
    protected String getTitleText() {
        return "活动预约";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.activity_yy_click_id){
            String name = ((EditText)findView(R.id.activtiy_sign_name_id)).getText().toString();
            String tel = ((EditText)findView(R.id.activtiy_sign_tel_id)).getText().toString();
            String number = ((EditText)findView(R.id.activtiy_sign_number_id)).getText().toString();
            String content = ((EditText)findView(R.id.activtiy_sign_bz_id)).getText().toString();
            // Checks run in the order name, phone, party size; the first empty field shows its
            // prompt and stops the submit.
            if (StringUtils2.isEmpty(name)){
                ToastHelper.getInstance().show("请输入您的姓名");
                return;
            }
            if (StringUtils2.isEmpty(tel)){
                ToastHelper.getInstance().show("请输入您的联系电话");
                return;
            }
            if (StringUtils2.isEmpty(number)){
                ToastHelper.getInstance().show("请输入您的预约人数");
                return;
            }
            ActivityParticipant participant = new ActivityParticipant();
            participant.setContact(name);
            // A non-numeric size such as "two" throws here and shows the same prompt as an empty
            // field. Any integer passes, including 0.
            try {
                participant.setPeople(Integer.valueOf(number));
            } catch (NumberFormatException e) {
                ToastHelper.getInstance().show("请输入您的预约人数");
                return;
            }
            participant.setRemark(content);
            participant.setTel(tel);
            // The target is the "id" extra, or 0 if it is missing.
            participant.setTargetID(getIntent().getIntExtra("id",0));
            submitSignUp(participant);
        }
        super.click(v);
    }

    protected void submitSignUp(ActivityParticipant participant) {
        // The participant's JSON fields become the request body. The String response is only used
        // as the success signal.
        RxHttp.postJson(ApiUrls2.ACTIVITY_URL + "/enlists/Sign")
                .addAll(JsonUtils.toJson(participant))
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onSignSuccess,this::onSignError);
        super.requestData();
    }
}
