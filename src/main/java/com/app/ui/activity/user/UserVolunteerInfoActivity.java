/*
 * Shows the signed-in volunteer's profile and lets the user view or replace their face photo. Each
 * time the screen resumes, requestData fetches the account for the current user id, and
 * onInfoLoaded passes it to showVolunteerInfo, which fills the avatar and the labelled text rows;
 * request errors go to showError. When the account has a face photo URL, the face section is shown
 * with the image and its update date. The change button is enabled only when the photo is older
 * than 30 days. Tapping the face opens a preview using the URL stored in the view's tag, and the
 * change button opens face registration.
 */
package com.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.face.RegisterAndRecognizeActivity;
import com.app.ui.activity.preview.MelnefenPreviewActivity;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;

import user.UserManager;
import app.analytics.ClickTracker;
import app.network.ApiUrls;
import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;
import app.bean.volunteer.VolunteerAccount;

import rxhttp.wrapper.param.RxHttp;

/*
*  志愿者信息
* */
public class UserVolunteerInfoActivity extends BaseActivity<VolunteerAccount> {


    @Override
    protected int getLayoutId() {
        return R.layout.user_volunteer_info_layout;
    }

    @Override
    protected String getTitleText() {
        return "志愿者信息";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    @QtDataInstrumented
    public void click(View v) {
        // This branch only fires when showVolunteerInfo has enabled the button, because a disabled
        // view receives no clicks; "type" -1 is the only extra sent to the registration screen.
        if (v.getId() == R.id.face_change) {
            Intent intent = new Intent();
            intent.putExtra("type", -1);
            startActivityWithIntent(intent, RegisterAndRecognizeActivity.class);

            ClickTracker.track(v);
        } else if (v.getId() == R.id.face) {
            // The tag is set only by showVolunteerInfo when the account has a face URL, so a tap
            // before that still records the click but opens nothing.
            if (v.getTag() != null) {
                String urlstr = (String) v.getTag();
                ArrayList<String> list = new ArrayList<String>();
                list.add(urlstr);
                Intent intent = new Intent();
                // The preview screen gets a one-element list under "pic_data", holding the single
                // face URL.
                intent.putExtra("pic_data", list);
                startActivityWithIntent(intent, MelnefenPreviewActivity.class);
            }
            ClickTracker.track(v);
        } else {
            // Any other id is handled by the base class.
            super.click(v);
            ClickTracker.track(v);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not just in initViews, refreshes the profile after returning
        // from face registration or the preview.
        requestData();
    }

    @Override
    protected void requestData() {
        // The uid is appended as a query parameter; RxLife.toMain delivers both callbacks on the
        // main thread and ties the request to this activity's lifecycle.
        RxHttp.get(ApiUrls.volunteerApiBase + "getuserinfo?uid=" + UserManager.getInstance().getUserId())
                .toObservableResponse(VolunteerAccount.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onInfoLoaded, this::onInfoError);
    }

    private void onInfoLoaded(VolunteerAccount account) throws Throwable {
        showVolunteerInfo(account);
    }

    private void onInfoError(Throwable t) throws Throwable {
        showError(t);
    }

    private void showVolunteerInfo(VolunteerAccount account) {
        // A null account leaves every view as it was, including the face section.
        if (account == null) {
            return;
        }

        ImageView face = (ImageView) findView(R.id.user_center_face_id);
        TextView name = (TextView) findView(R.id.user_center_name_click_id);
        TextView dotTime = (TextView) findView(R.id.user_center_xb_click_id);
        TextView qiNum = (TextView) findView(R.id.user_center_qy_click_id);
        TextView level = (TextView) findView(R.id.user_center_time_id);
        TextView status = (TextView) findView(R.id.user_center_area_id);
        TextView type = (TextView) findView(R.id.user_center_zz_id);
        TextView ranking = (TextView) findView(R.id.user_center_lb_id);
        TextView jifen = (TextView) findView(R.id.user_center_jf_id);
        ThisAppApplication.showImagePreview(account.getPhoto(), face);
        // Each value passes through AppUtils.toUtf8String and, except the name, gets a fixed label
        // prefix; the label each row shows is decided here, not by the variable name.
        name.setText(AppUtils.toUtf8String(account.getRealname()));
        dotTime.setText("性别：" + AppUtils.toUtf8String(account.getGender()));
        qiNum.setText("所属区域：" + AppUtils.toUtf8String(account.getCity()));
        level.setText("志愿时长：" + AppUtils.toUtf8String(account.getServicetime()));
        status.setText("服务区域：" + AppUtils.toUtf8String(account.getServicedistrict()));
        type.setText("所在组织：" + AppUtils.toUtf8String(account.getZname()));
        ranking.setText("服务类别：" + AppUtils.toUtf8String(account.getServicetype()));
        jifen.setText("志愿积分：" + AppUtils.toUtf8String(account.getIntegral()));

        // The tag, the click listener and the visibility of the face views are all set only when
        // the face URL is non-empty.
        if (!StringUtils2.isEmpty(account.getFaceurl())) {
            findViewById(R.id.face).setTag(account.getFaceurl());
            findViewById(R.id.face).setOnClickListener(this::click);
            findViewById(R.id.tt).setVisibility(View.VISIBLE);
            findViewById(R.id.face_root).setVisibility(View.VISIBLE);
            ThisAppApplication.showImage(account.getFaceurl(), (ImageView) findView(R.id.face));

            // The face time is in seconds; the 1000L keeps the product long, since 3,000,000
            // seconds becomes 3,000,000,000 ms, above int's maximum of 2,147,483,647.
            long time = account.getFacetime() * 1000L;
            String timestr = AppHelper.formatMillis(time, "yyyy.MM.dd");

            // Both instants go through the same formatDateTime call so that daysBetween compares
            // strings of one format.
            String d1 = AppHelper.formatDateTime(time);
            String d2 = AppHelper.formatDateTime(System.currentTimeMillis());
            int days = AppHelper.daysBetween(d1, d2);
            ((TextView) findView(R.id.face_time)).setText("更新时间:" + timestr);
            // the face photo may only be replaced once it is older than 30 days
            if (days > 30) {
                // Enabling and recolouring are paired, so the text colour tells the user whether
                // the button can be pressed.
                findViewById(R.id.face_change).setEnabled(true);
                ((TextView) findView(R.id.face_change)).setTextColor(getResources().getColor(R.color.skin_day_column_list_txt_color));
            } else {
                findViewById(R.id.face_change).setEnabled(false);
                ((TextView) findView(R.id.face_change)).setTextColor(getResources().getColor(R.color.list_time_color));
            }
        }
    }

}
