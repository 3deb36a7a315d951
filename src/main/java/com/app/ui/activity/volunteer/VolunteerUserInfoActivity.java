/*
 * Shows a volunteer profile: the caller's own by default, or another user's when the screen is
 * started with type 1 and an "id" extra. requestData builds the URL from those extras and GETs a
 * VolunteerProfile. onUserInfoLoaded dismisses the progress dialog, loads the photo into the face
 * image and fills each labelled text row. Errors are shown and the screen stays open.
 */
package com.app.ui.activity.volunteer;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

import app.bean.volunteer.VolunteerProfile;

import app.util2.AppUtils;

import api.ApiUrls2;

public class VolunteerUserInfoActivity extends BaseActivity<VolunteerProfile> {

    @Override
    protected int getLayoutId() {
        return R.layout.user_volunteer_info_layout;
    }

    @Override
    protected String getTitleText() {
        return "志愿者信息";
    }

    @Override
    protected void initViews(Bundle bundle) {
        requestData();
    }

    @Override
    protected void requestData() {
        String url = ApiUrls2.VOLUNTEER_URL;
        int type = getIntent().getIntExtra("type", 0);
        // Any other type, including a missing extra, fetches VOLUNTEER_URL + "/info". Type 1 with
        // id 42 gives VOLUNTEER_URL + "/42/info", and a missing id with type 1 becomes 0.
        if (type == 1)
            url += "/" + getIntent().getIntExtra("id", 0);
        RxHttp.get(url + "/info")
                .toObservableResponse(VolunteerProfile.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        info -> onUserInfoLoaded(info),
                        throwable -> onUserInfoError(throwable)
                );
        super.requestData();
    }

    private void onUserInfoLoaded(VolunteerProfile info) throws Throwable {
        dismissProgressDialog();
        ImageView mFace = findView(R.id.user_center_face_id);
        TextView mName = findView(R.id.user_center_name_click_id);
        TextView mXb = findView(R.id.user_center_xb_click_id);
        TextView mQy = findView(R.id.user_center_qy_click_id);
        TextView mTime = findView(R.id.user_center_time_id);
        TextView mArea = findView(R.id.user_center_area_id);
        TextView mZz = findView(R.id.user_center_zz_id);
        TextView mLb = findView(R.id.user_center_lb_id);
        ThisAppApplication.showImagePreview(info.getPhoto(), mFace);
        // Each text value goes through toUtf8String before display, and every row except the name
        // gets its label prefix.
        mName.setText(AppUtils.toUtf8String(info.getRealname()));
        mXb.setText("性别：" + AppUtils.toUtf8String(info.getGender()));
        mQy.setText("所属区域：" + AppUtils.toUtf8String(info.getCity()));
        mTime.setText("志愿时长：" + AppUtils.toUtf8String(info.getServicetime()));
        mArea.setText("服务区域：" + AppUtils.toUtf8String(info.getServicedistrict()));
        mZz.setText("所在组织：" + AppUtils.toUtf8String(info.getZname()));
        mLb.setText("服务类别：" + AppUtils.toUtf8String(info.getServicetype()));
    }

    private void onUserInfoError(Throwable throwable) throws Throwable {
        showError(throwable);
    }
}
