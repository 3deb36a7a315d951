/*
 * Hosts the app's main tabbed screen. It builds five tab fragments, sends taps from many views to
 * other screens, and checks login and volunteer binding before most of them. It also runs the
 * volunteer sign-in ("clock") flow. A sign-in tap stores its view id in pendingRequestCode, and
 * signIn asks for location permission. A grant in onPermissionResult starts location tracking
 * through the application. Each address it delivers becomes currentLocation and is sent by
 * submitClock as a GET to /Volunteer/Clock, with the answer handled by onClockSuccess or
 * onClockError. pendingRequestCode is the state shared between a tap and the later permission
 * callback, and it is reset after every permission answer.
 */
package com.app.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import user.UserManager;

import app.analytics.ClickTracker;

import app.bean.volunteer.ClockResponse;

import app.ui.callback.IndexCallback;

import com.app.ThisAppApplication;
import com.app.ui.activity.channel.DragRecyclerActivity;
import com.app.ui.activity.complaint.ComplaintReleaseActivity;
import com.app.ui.activity.complaint.VolunteerReleaseActivity;
import com.app.ui.activity.face.RegisterAndRecognizeActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.activity.mail.WmjxMailJfActivity;
import com.app.ui.activity.mail.WmjxServicesHistoryActivity;
import com.app.ui.activity.search.SearchNewsActivity;
import com.app.ui.activity.sendvideo.VideoSelectMainActivity;
import com.app.ui.activity.servicelife.ServiceLifeActivity;
import com.app.ui.activity.user.UserBindingVolunteerActivity;
import com.app.ui.activity.user.UserLoginMainActivity;
import com.app.ui.activity.user.UserVolunteerInfoActivity;
import com.app.ui.activity.user.WmjxUserLoginMainActivity;
import com.app.ui.activity.volunteer.AllVolunteerMainActivity;
import com.app.ui.activity.volunteer.AppVolunteerSignSuccessActivity;
import com.app.ui.activity.volunteer.CivilizeVolunteerMyActivity;
import com.app.ui.activity.volunteer.CivilizeVolunteerReleaseActivity;
import com.app.ui.activity.volunteer.CivilizeVolunteerSignSuccessActivity;
import com.app.ui.activity.web.MelneFenNlWebActivity;
import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.fragment.dialog.FreelyAllSendDialog;
import com.app.ui.fragment.dynamic.MainDynamicFragment;
import com.app.ui.fragment.main.MelneFenNullFragment;
import com.app.ui.fragment.rotatepage.RotatePageBottomSheetDialog;
import com.app.ui.fragment.tabfragment.MainLiteVideoFragment;
import com.app.ui.fragment.tabfragment.MainWmjxUserFragment;
import com.app.ui.fragment.wmjx.WmjxInformationFragment;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import app.ui.common.ClickGuard;

import java.util.HashMap;
import java.util.Map;

import location.LatLng;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import app.util2.AppHelper;
import app.util2.PhotoItem;
import app.util2.ToastHelper;

public class WmjxMainActivity extends MainActivity implements ViewPager.OnPageChangeListener, IndexCallback {

    /**
     * Set to true when the camera-permission sign-in path or the video-send path starts, and
     * cleared in onPermissionResult after any permission answer.
     */
    private boolean volunteerSignPending;

    /**
     * Id of the view that started a permission request, or 1001 for video recording, so
     * onPermissionResult knows what to resume; 0 means nothing is pending.
     */
    private int pendingRequestCode;

    /**
     * Latest position from the location callback. It stays null until the first address arrives,
     * and while it is null submitClock asks for location again instead of sending.
     */
    private LatLng currentLocation;

    @Override
    protected int getLayoutId() {
        return R.layout.wmjx_main_layout;
    }

    @Override
    protected void onPermissionResult(String permission, boolean isGranted) {
        // A denied permission skips the switch entirely; the pending state below is cleared on
        // grant and on denial alike.
        if (isGranted) {
            // For example, tapping dk_click_id stores that id, signIn asks for location
            // permission, and a grant here continues into requestLocation. Ids without a case,
            // such as main_volunteer_dk_id, only get the reset.
            switch (pendingRequestCode) {
                case R.id.dk_click_id:
                case R.id.user_center_js_click_id:
                    requestLocation();
                    break;
                case 1001:
                    Intent videoRecordIntent = new Intent();
                    // The recording screen is named by a fully qualified class name string, so it
                    // is resolved at runtime rather than through a Class reference.
                    videoRecordIntent.setClassName(this, "com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity");
                    startIntent(videoRecordIntent);
                    break;
            }
        }
        pendingRequestCode = 0;
        volunteerSignPending = false;
        super.onPermissionResult(permission, isGranted);
    }

    @Override
    public void openLoginActivity() {
        // Overrides the base login entry, so every openLoginActivity call in this screen opens
        // WmjxUserLoginMainActivity.
        startActivityByClass(WmjxUserLoginMainActivity.class);
    }

    @Override
    public void click(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.wmjx_click_id:
                showRotatePageDialog();
                break;
            // These filter and area views belong to the fragment at index 3, a MainDynamicFragment
            // per initFragments, so the click is forwarded to it. Changing the tab order in
            // initFragments breaks this index.
            case R.id.goodlead_main_googd_area_id:
            case R.id.goodlead_main_type_id:
            case R.id.goodlead_main_area_id:
            case R.id.main_goodlead_click_root_id:
                ((BaseFragment) fragments.get(3)).click(v);
                break;
            case R.id.wz_tabtool_add_id:
                startActivityByClass(ComplaintReleaseActivity.class);
                break;
            case R.id.bbs_tabtool_add_id:
                //判断当前登录类型
                if (!UserManager.getInstance().isLoggedIn()) {
                    startActivityByClass(UserLoginMainActivity.class);
                    return;
                }
                // Opens the same release screen as wz_tabtool_add_id, but with type 1 and only
                // after login.
                Intent bbsReleaseIntent = new Intent();
                bbsReleaseIntent.putExtra("type", 1);
                startActivityWithIntent(bbsReleaseIntent, ComplaintReleaseActivity.class);
                break;
            case R.id.add_click_id:
            case R.id.add_user_click_id:
                showSendDialog();
                break;
            case R.id.main_serch_click_root_id:
                startActivityByClass(SearchNewsActivity.class);
                break;
            case R.id.main_add_channel_bt_id:
                startActivityByClass(DragRecyclerActivity.class);
                break;
            // The volunteer-gated cases follow one order: a logged-out user goes to login, a bind
            // state other than 1 goes to binding, and only bind state 1 reaches the target screen.
            case R.id.volunteer_main_add_id:
                //判断当前登录类型
                if (!UserManager.getInstance().isLoggedIn()) {
                    //打开用户登陆
                    startActivityByClass(UserLoginMainActivity.class);
                    return;
                } else if (UserManager.getInstance().getVolunteerBindState() != 1) {
                    //还木有绑定志愿者的先绑定
                    startActivityByClass(UserBindingVolunteerActivity.class);
                    return;
                } else {
                    startActivityByClass(CivilizeVolunteerReleaseActivity.class);
                }
                break;
            case R.id.dk_click_id:
            case R.id.user_center_js_click_id:
                //app签到
                pendingRequestCode = v.getId();
                signIn();
                break;
            case R.id.main_bkshread_click_root_id:
                //判断当前登录类型
                if (!UserManager.getInstance().isLoggedIn()) {
                    //打开用户登陆
                    startActivityByClass(UserLoginMainActivity.class);
                    return;
                } else if (UserManager.getInstance().getVolunteerBindState() != 1) {
                    //还木有绑定志愿者的先绑定
                    startActivityByClass(UserBindingVolunteerActivity.class);
                    return;
                } else {
                    startActivityByClass(CivilizeVolunteerMyActivity.class);
                }
                break;
            case R.id.main_volunteer_dk_id:
                //判断当前登录类型
                if (!UserManager.getInstance().isLoggedIn()) {
                    startActivityByClass(UserLoginMainActivity.class);
                    return;
                } else if (UserManager.getInstance().getVolunteerBindState() != 1) {
                    //还木有绑定志愿者的先绑定
                    startActivityByClass(UserBindingVolunteerActivity.class);
                    return;
                } else if (UserManager.getInstance().getVolunteerSignState() == 1) {
                    //签到成功
                    startActivityByClass(CivilizeVolunteerSignSuccessActivity.class);
                } else {
                    // Not yet signed in: the pending state is recorded and camera permissions are
                    // requested. onPermissionResult has no case for this id, so a grant only
                    // clears the state.
                    volunteerSignPending = true;
                    pendingRequestCode = v.getId();
                    requestCameraPermissions();
                }
                break;
            case R.id.main_take_click_root_id:
                // Opens without any login or binding check.
                startActivityWithIntent(new Intent(), VolunteerReleaseActivity.class);
                break;
            case R.id.user_center_dd_click_id:
                if (!UserManager.getInstance().isLoggedIn()) {
                    startActivityByClass(WmjxUserLoginMainActivity.class);
                    return;
                }
                // The web page is opened with a fixed title and with sharing turned off.
                Intent userJxIntent = new Intent();
                userJxIntent.putExtra("id", "https://volunteer.example/app/#/");
                userJxIntent.putExtra("title", "文明实践");
                userJxIntent.putExtra("share", false);
                startActivityWithIntent(userJxIntent, MelneFenNlWebActivity.class);
                break;
            case R.id.user_center_video_click_id:
                if (!UserManager.getInstance().isLoggedIn()) {
                    startActivityByClass(WmjxUserLoginMainActivity.class);
                    return;
                }
                startActivityByClass(FreelyUserMainActivity.class);
                break;
            // Here login goes through openLoginActivity, which resolves to the Wmjx login screen,
            // while some earlier cases open UserLoginMainActivity directly.
            case R.id.user_center_wdxm_click_id:
                if (!UserManager.getInstance().isLoggedIn()) {
                    openLoginActivity();
                    return;
                } else if (UserManager.getInstance().getVolunteerBindState() != 1) {
                    //还木有绑定志愿者的先绑定
                    startActivityByClass(UserBindingVolunteerActivity.class);
                    return;
                }
                startActivityByClass(CivilizeVolunteerMyActivity.class);
                break;
            case R.id.user_center_qbxm_click_id:
                //所有项目
                if (!UserManager.getInstance().isLoggedIn()) {
                    openLoginActivity();
                    return;
                } else if (UserManager.getInstance().getVolunteerBindState() != 1) {
                    //还木有绑定志愿者的先绑定
                    startActivityByClass(UserBindingVolunteerActivity.class);
                    return;
                }
                startActivityByClass(AllVolunteerMainActivity.class);
                break;
            case R.id.user_center_fwjl_click_id:
                //服务记录
                if (!UserManager.getInstance().isLoggedIn()) {
                    openLoginActivity();
                    return;
                } else if (UserManager.getInstance().getVolunteerBindState() != 1) {
                    //还木有绑定志愿者的先绑定
                    startActivityByClass(UserBindingVolunteerActivity.class);
                    return;
                }
                startActivityByClass(WmjxServicesHistoryActivity.class);
                break;
            case R.id.user_center_jfsc_click_id:
                //积分商城
                if (!UserManager.getInstance().isLoggedIn()) {
                    openLoginActivity();
                    return;
                } else if (UserManager.getInstance().getVolunteerBindState() != 1) {
                    //还木有绑定志愿者的先绑定
                    startActivityByClass(UserBindingVolunteerActivity.class);
                    return;
                }
                startActivityByClass(WmjxMailJfActivity.class);
                break;
            case R.id.user_center_jfdk_click_id:
                //积分打卡
                if (!UserManager.getInstance().isLoggedIn()) {
                    openLoginActivity();
                    return;
                } else if (UserManager.getInstance().getVolunteerBindState() != 1) {
                    //还木有绑定志愿者的先绑定
                    startActivityByClass(UserBindingVolunteerActivity.class);
                    return;
                }
                Intent jFDKIntent = new Intent();
                // Face state 0 sends type -1 to the face screen. Otherwise a user already clocked
                // in for points goes straight to the success screen, and anyone else gets type 0.
                if (UserManager.getInstance().getFaceState() == 0) {
                    jFDKIntent.putExtra("type", -1);
                } else {
                    if (UserManager.getInstance().isPointsClockedIn()) {
                        //积分已经打卡
                        startActivityByClass(AppVolunteerSignSuccessActivity.class);
                        return;
                    }
                    jFDKIntent.putExtra("type", 0);
                }
                startActivityWithIntent(jFDKIntent, RegisterAndRecognizeActivity.class);
                break;
            case R.id.user_center_bmfw_click_id:
                startActivityByClass(ServiceLifeActivity.class);
                break;
            case R.id.user_center_xx_click_id:
                //个人信息
                //判断当前登录类型
                if (!UserManager.getInstance().isLoggedIn()) {
                    //打开用户登陆
                    startActivityByClass(WmjxUserLoginMainActivity.class);
                } else if (UserManager.getInstance().getVolunteerBindState() != 1) {
                    //还木有绑定志愿者的先绑定
                    startActivityByClass(UserBindingVolunteerActivity.class);
                } else {
                    // No return is needed in this case, because every branch falls through to the
                    // break.
                    startActivityByClass(UserVolunteerInfoActivity.class);
                }
                break;
        }
    }

    @Override
    protected void initFragments() {
        //添加到队列当中
        for (int i = 0; i < 5; i++) {
            BaseFragment baseFragment = null;
            if (i == 1) {
                //添加资讯
                baseFragment = new WmjxInformationFragment();
            } else if (i == 0) {
                //添加视频
                baseFragment = new MainLiteVideoFragment();
            } else if (i == 2) {
                //添加空元素
                baseFragment = new MelneFenNullFragment();
            } else if (i == 3) {
                //志愿帖子
                baseFragment = new MainDynamicFragment();
            } else if (i == 4) {
                //我的信息
                baseFragment = new MainWmjxUserFragment();
            }
            fragments.add(baseFragment);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the application is notified once base setup has completed.
        ThisAppApplication.getInstance().onAppReady();
        // Tab 2 holds the empty placeholder fragment, and setNotClick is applied to that position.
        tabsIndicator.setNotClick(2);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        // An event with position 9054 hides the current tab's icon (alpha 0) and switches to tab
        // 1, the information tab. Any other position falls back to the base handler.
        if (event.position == 9054) {
            tabsIndicator.getCurrentItemView().setIconAlpha(0.0f);
            tabsIndicator.selectTab(1);
        } else {
            super.onEventMainThread(event);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // nightMode is true only on tab 0, the video tab. The selected page's fragment then gets
        // onSecondaryAction, so position must stay within the five created fragments.
        nightMode = position == 0;
        ((BaseFragment) fragments.get(position)).onSecondaryAction();
    }

    /**
     * Applies the same gating as the click cases, adding one more check: a user who cannot sign in
     * again is sent to the success screen instead of being asked for location.
     */
    public void signIn() {
        if (!UserManager.getInstance().isLoggedIn()) {
            //打开用户登陆
            openLoginActivity();
        } else if (UserManager.getInstance().getVolunteerBindState() != 1) {
            //还木有绑定志愿者的先绑定
            startActivityByClass(UserBindingVolunteerActivity.class);
        } else if (!UserManager.getInstance().canSignIn()) {
            //今天已经签到
            Intent successIntent = new Intent();
            successIntent.setClass(this, AppVolunteerSignSuccessActivity.class);
            startActivity(successIntent);
        } else {
            // Coarse and fine location are requested as one group. The answer returns through
            // onPermissionResult, which relies on the pendingRequestCode the caller set.
            requestPermissionGroups(new String[][]{{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}});
        }
    }

    @QtDataInstrumented
    private void onExitConfirmed(DialogInterface dialog, int which) {
        finish();
        ClickTracker.trackDialogClick(dialog, which);
    }

    private void requestLocation() {
        // Without location services a toast is shown and no callback is registered, so no clock
        // request follows.
        if (!AppHelper.isLocationAvailable(this)) {
            ToastHelper.getInstance().show("设备未开启GPS服务！");
            return;
        }

        WmjxMainActivity activity = this;
        // The address callback is set on the application before tracking starts, and each
        // delivered address reaches onAddressReceived.
        ThisAppApplication.getInstance().setAddressCallback(activity::onAddressReceived);
        ThisAppApplication.getInstance().startLocationTracking(this);
    }

    private void onAddressReceived(Address address) {
        // Every delivered address overwrites the location and triggers a new clock submission, so
        // several addresses mean several requests.
        currentLocation = new LatLng(address.getLatitude(), address.getLongitude());
        submitClock();
    }

    private void showRotatePageDialog() {
        new RotatePageBottomSheetDialog(this).show();
    }

    private void showLocationError() {
        // The dialog cannot be cancelled, so the user must pick retry, which calls requestLocation
        // again, or exit, which finishes the activity.
        new AlertDialog.Builder(this)
                .setMessage("无法获取位置，请确认GPS已开启或到室外操作")
                .setTitle("提示")
                .setCancelable(false)
                .setNegativeButton("重新打卡", this::onRetryConfirmed)
                .setPositiveButton("退出", this::onExitConfirmed)
                .create()
                .show();
    }

    /**
     * 发布
     */
    private void showSendDialog() {
        //全局的单机处理
        if (!ClickGuard.allowClick()) {
            return;
        }
        FreelyAllSendDialog allSendDialog = new FreelyAllSendDialog();
        allSendDialog.setOnTypeSelectListener(new FreelyAllSendDialog.OnTypeSelectListener() {
            @Override
            public void onTypeSelected(int categoryType) {
                // Only category 1 is handled: it records 1001 as the pending code and opens
                // VideoSelectMainActivity. Other categories do nothing here.
                if (categoryType == 1) {
                    volunteerSignPending = true;
                    pendingRequestCode = 1001;
                    Intent intent = new Intent();
                    intent.setClass(WmjxMainActivity.this, VideoSelectMainActivity.class);
                    startIntent(intent);
                }
            }
        });
        allSendDialog.show(getSupportFragmentManager(), "send_all");
    }

    private void onClockSuccess(ClockResponse clockResult) throws Throwable {
        // The progress dialog is dismissed first, whatever the outcome.
        dismissProgressDialog();

        if (clockResult != null) {
            // A status other than 1 shows the server's error and stores nothing. Status 1 copies
            // project id, name, start and end times and message into UserManager and sets clock
            // state 1 before opening the success screen.
            if (clockResult.getStatus() != 1) {
                ToastHelper.getInstance().show(clockResult.getError());
                return;
            } else {
                //打卡成功
                UserManager.getInstance().setProjectId(clockResult.getProject_id());
                UserManager.getInstance().setClockState(1);
                UserManager.getInstance().setProjectName(clockResult.getProject_name());
                UserManager.getInstance().setTimeStart(clockResult.getTime_start());
                UserManager.getInstance().setTimeEnd(clockResult.getTime_end());
                UserManager.getInstance().setClockMsg(clockResult.getMsg());

                Intent successIntent = new Intent();
                successIntent.setClass(this, AppVolunteerSignSuccessActivity.class);
                startActivity(successIntent);
            }
        } else {
            // A null response body only shows a failure toast; no user state changes.
            ToastHelper.getInstance().show("打开失败,重新扫码打卡");
        }
    }

    /**
     * Any request failure shows a toast and dismisses the progress dialog; no state is stored.
     */
    private void onClockError(Throwable throwable) throws Throwable {
        ToastHelper.getInstance().show("提交失败");
        dismissProgressDialog();
    }

    @QtDataInstrumented
    private void onRetryConfirmed(DialogInterface dialog, int which) {
        requestLocation();
        ClickTracker.trackDialogClick(dialog, which);
    }

    protected void submitClock() {
        // With no location yet, a fresh location request starts and the error dialog appears. When
        // an address arrives, onAddressReceived calls submitClock again with a non-null location.
        if (currentLocation == null) {
            requestLocation();
            showLocationError();
            return;
        }

        StringBuffer stringBuffer = new StringBuffer().append("/Volunteer").append("/Clock");
        Map<String, String> map = new HashMap<>();
        map.put("uid", "" + UserManager.getInstance().getUserId());
        // pid comes from the "id" int extra of the intent that launched this activity, and is 0
        // when that extra is absent; bj is always "1".
        map.put("pid", "" + getIntent().getIntExtra("id", 0));
        map.put("bj", "1");
        // Coordinates are sent as decimal strings built by concatenation; for example, a latitude
        // of 30.5 becomes "30.5".
        map.put("latitude", "" + currentLocation.getLatitude());
        map.put("longitude", "" + currentLocation.getLongitude());

        WmjxMainActivity activity = this;
        // RxLife.toMain delivers both callbacks on the main thread and ties the subscription to
        // this activity's lifecycle.
        RxHttp.get(stringBuffer.toString())
                .addAll(map)
                .toObservableResponse(ClockResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(activity::onClockSuccess, activity::onClockError);
    }
}
