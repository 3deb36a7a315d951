/*
 * Shows the result of a volunteer clock-in or sign-out and lets the user clock again.
 * refreshStatus runs on every resume and new intent. A ClockResponse in the "_data" extra selects
 * the sign-out summary; without it, the clock-in panel is built from the values onClockResult
 * stored in UserManager. onCreate resets the stored clock state once the stored end time has
 * passed, then restarts signing at once. The intent's "type" extra decides the two buttons' route:
 * 2 goes through camera permission and RegisterAndRecognizeActivity, any other value opens
 * CaptureActivity.
 */
package com.app.ui.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.bean.volunteer.ClockResponse;
import app.util2.AppUtils;
import util.StringUtils2;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.camera.CaptureActivity;
import com.app.ui.activity.face.RegisterAndRecognizeActivity;
import com.melnefen.wmjx.R;

import user.UserManager;

public class CivilizeVolunteerSignSuccessActivity extends BaseActivity<String> {
    /**
     * Read from the intent's "type" extra in onCreate, 0 if absent. Only the value 2 changes
     * behavior.
     */
    private int signType;
    /**
     * 0 for the first button, 1 for the second. It is stored before the permission request because
     * onPermissionResult forwards it as the "type" extra.
     */
    private int choice;
    private void refreshStatus()
    {
        // Returns early when the current layout has no logo_button_root_id view, leaving the views
        // untouched.
        if(this.findViewById(R.id.logo_button_root_id)==null)
        {
            return;
        }
        // Read from the current intent each time, so a new intent passed through onNewIntent
        // switches the panel.
        ClockResponse tag = (ClockResponse) this.getIntent().getSerializableExtra("_data");

        if (tag == null) {
            // Clock-in panel: the sign-out panel is hidden and the button row shown for a new
            // scan.
            this.findViewById(R.id.logout_root_id).setVisibility(View.GONE);
            this.findViewById(R.id.logo_button_root_id).setVisibility(View.VISIBLE);
            this.findViewById(R.id.logo_root_id).setVisibility(View.VISIBLE);
            this.findViewById(R.id.logo_stutes_txt_time_id).setVisibility(View.VISIBLE);

            TextView nameTxt = (TextView) this.findView(R.id.logo_root_name_id);
            TextView timeTxt = (TextView) this.findView(R.id.logo_root_time_id);
            TextView adTxt = (TextView) this.findView(R.id.logo_root_msg_id);

            nameTxt.setText(AppUtils.toUtf8String(UserManager.getInstance().getClockProjectName()));
            timeTxt.setText(   "开始服务时间：" + UserManager.getInstance().getClockStartTime());
            adTxt.setText(UserManager.getInstance().getClockMessage());

        } else {
            // Sign-out panel: shows start, end and total service time from the response, and hides
            // the buttons.
            this.findViewById(R.id.logo_stutes_txt_time_id).setVisibility(View.GONE);
            this.findViewById(R.id.logout_root_id).setVisibility(View.VISIBLE);
            this.findViewById(R.id.logo_root_id).setVisibility(View.GONE);
            this.findViewById(R.id.logo_button_root_id).setVisibility(View.GONE);
            TextView nameTxt = (TextView) this.findView(R.id.logout_root_name_id);
            nameTxt.setText(AppUtils.toUtf8String(tag.getProject_name()));


            TextView starTxt = (TextView) this.findView(R.id.logout_root_time1_id);
            TextView endTxt = (TextView) this.findView(R.id.logout_root_time2_id);
            TextView totalTxt = (TextView) this.findView(R.id.logout_root_time3_id);

            starTxt.setText(   "开始服务时间：" + tag.getTime_start());
            endTxt.setText("结束服务时间：" + tag.getTime_end());
            totalTxt.setText("本次服务时长：" +tag.getServicetime());
            TextView adTxt = (TextView) this.findView(R.id.logo_stutes_txt_id);
            adTxt.setText("签退成功");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cilivzed_volunteer_sign_success_layout;
    }

    @Override
    protected String getTitleText() {
        return "签到打卡";
    }

    @Override
    protected void initViews(Bundle savedInstanceState)
    {
    }

    @Override
    public void click(View view) {

        switch (view.getId()) {

            case R.id.logo_button_root_click1_id:
                // Type 2 records choice 0 and asks for the camera; on grant, onPermissionResult
                // opens recognition.
                if(this.signType==2 )
                {
                    this.choice = 0;
                    requestCameraPermissions();
                    break;
                }

                startActivityByClass(CaptureActivity.class);


                break;

            case R.id.logo_button_root_click2_id:
                if(this.signType==2 )
                {
                    this.choice = 1;
                    this.requestCameraPermissions();
                    break;
                }
                Intent intent=new Intent();
                intent.putExtra("type",1);
                // Without type 2, the second button opens the scanner with "type" 1; the first
                // opens it with no extra.
                startActivityWithIntent(intent,CaptureActivity.class);


                break;


        }
        super.click(view);
    }

    @Override

    protected void onPermissionResult(String permission, boolean granted) {
        // Only on grant is RegisterAndRecognizeActivity started, with the stored choice and clock
        // project id. A denial only reaches the base class.
        if (granted) {
            Intent intent =new Intent() ;
            intent.putExtra("type", this.choice);
            intent.putExtra("id", UserManager.getInstance().getClockProjectId());


            startActivityForResultOf(intent, RegisterAndRecognizeActivity.class);
        }
        super.onPermissionResult(permission,granted);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.signType = this.getIntent().getIntExtra("type",0);
        // once the service end time has passed, reset the clock state and start a new sign-in
        String timeStr = UserManager.getInstance().getClockEndTime();
        if(!StringUtils2.isEmpty(timeStr))
        {
            // The stored end time is parsed as "yyyy-MM-dd HH:mm:ss" into milliseconds and
            // compared with the current time; equal counts as passed.
            long timestamp = AppUtils.parseDateToMillis(timeStr, "yyyy-MM-dd HH:mm:ss");
            long now = AppUtils.getSystemMillis();
            if(now>=timestamp)
            {
                // Project id -1 and state 0 clear the stored clock. The detail screen's scan
                // button then scans again instead of opening this screen.
                UserManager.getInstance().setClockProjectId(-1);

                UserManager.getInstance().setClockState(0);
                if(this.signType==2 )
                {

              this.choice = 0;
                    requestCameraPermissions();
                }
                else
                {
                    startActivityByClass(CaptureActivity.class);
                    // Without type 2, the scanner opens and this screen closes. With type 2 it
                    // stays open behind the permission request.
                    finish();
                }

            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // 更新当前Activity所绑定的Intent
        this.setIntent(intent);
        // Runs after setIntent so refreshStatus reads the new "_data" extra.
        this.refreshStatus();
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        // Refreshing on every resume keeps the panel in step with the stored clock values when the
        // user returns.
        this.refreshStatus();
        super.onResume();

    }
}
