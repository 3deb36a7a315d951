/*
 * Volunteer home screen. It shows the user's name and total service time, links to the volunteer
 * sub-screens and runs a location-based clock-in. startClockIn checks login and volunteer status,
 * then asks for location permissions. onPermissionResult starts tracking, and the application
 * calls back into onLocationReceived, which stores the position and calls clockIn to submit it.
 * The title-bar popup either reloads the profile or unbinds the account, and the screen closes
 * after a successful unbind.
 */
package com.app.ui.activity.volunteer;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.activity.BasektActivity;
import com.app.ui.activity.clock.AppClockFaceMainActivity;
import com.app.ui.activity.web.MelneFenNlWebActivity;
import com.app.ui.view.popuwindows.VolunteerBindingLgoutPopupView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.theme.ThemeSkinManager;

import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.ToastHelper;

import location.LatLng;

import popup.PopupItemListener;

import loading.LoadingDialogHelper;

import user.UserManager;

import rxhttp.wrapper.param.RxHttp;

import app.bean.volunteer.VolunteerProfile;

import app.core.KtUtilsKt;

import app.analytics.ClickTracker;

import api.ApiUrls2;

public class VolunteerMainActivity extends BasektActivity<VolunteerProfile> {
    /**
     * Stays 0 unless the "type" extra says otherwise. Only the value 1 changes behaviour, in the
     * title and in the clock-in branch.
     */
    private int volunteerType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.volunteer_main_layout;
    }

    @Override
    protected String getTitleText() {
        if (volunteerType == 1)
            return getResources().getString(R.string.volunteer_ds_title);
        return "志愿者服务";
    }

    @Override
    protected void onPermissionResult(String permission, boolean b) {
        // A granted result starts location tracking and a denied one opens the settings dialog;
        // the base handler runs in both cases.
        if (b) {
            requestRequestLocation();
        }
        if (!b) {
            showPermissionSettingsDialog("定位", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA",
                    "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        }
        super.onPermissionResult(permission, b);
    }

    @Override
    protected void initViews(Bundle bundle) {
        // The profile request goes out before volunteerType is read from the intent.
        requestData();
        this.findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        onThemeSkinSwitchRunOnUiThread();
        volunteerType = getIntent().getIntExtra("type", 0);

        // For user type 0, a positive volunteer state is reset to 0 on entering this screen.
        if (UserManager.getInstance().getUserType() == 0 && UserManager.getInstance().getVolunteerState() > 0) {
            UserManager.getInstance().setVolunteerState(0);
        }

    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.voluntter_cjwt_click_id) {
            Intent intent = new Intent();
            // Opens the common-questions page in the web activity, with the page address passed as
            // the "id" extra.
            intent.putExtra("id", "http://ad.portal.example/lm/2017/m-zyfww/");
            intent.putExtra("title", "常见问题");
            startActivityWithIntent(intent, MelneFenNlWebActivity.class);
        } else if (v.getId() == R.id.voluntter_yxzyz_click_id) {
            startActivityByClass(VolunteerGoodListActivity.class);
        } else if (v.getId() == R.id.voluntter_myxm_click_id) {
            startActivityByClass(VolunteerMyActivity.class);
        } else if (v.getId() == R.id.voluntter_myzl_click_id) {
            startActivityByClass(VolunteerUserInfoActivity.class);
        } else if (v.getId() == R.id.voluntter_dk_click_id) {
            // User types 0 and 1 on a type-1 screen open the clock face, or the sign-up screen if
            // they are not yet volunteers. Every other case goes through startClockIn.
            int type = UserManager.getInstance().getUserType();
            if ((type == 0 || type == 1) && volunteerType == 1) {
                if (!UserManager.getInstance().isVolunteer()) {
                    Intent intent = new Intent();
                    intent.setClass(this, AppVolunteerSignSuccessActivity.class);
                    startActivity(intent);
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("isVolounteer", true);
                startActivityWithIntent(intent, AppClockFaceMainActivity.class);
            } else {
                startClockIn();
            }
        } else if (v.getId() == R.id.app_title_right_root) {
            showMorePopup(v);
        }
        super.click(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the type extra on each resume, but only for user type 0; other users keep the
        // value set in initViews.
        if (UserManager.getInstance().getUserType() == 0)
            volunteerType = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        super.onThemeSkinSwitchRunOnUiThread();
        if (ThemeSkinManager.getInstance().isOriginalSkin()) {
            ((TextView) findViewById(R.id.app_title_right_id)).setBackgroundResource(R.drawable.more_icon_w);
        } else {
            ((TextView) findViewById(R.id.app_title_right_id)).setBackgroundResource(R.drawable.more_icon_b);
        }
    }

    private void showMorePopup(View view) {
        LoadingDialogHelper.with(this)
                .setPopupView(new VolunteerBindingLgoutPopupView(this).setOffset(-50, -50).setListener(new PopupItemListener() {
                    @Override
                    public void onItemSelected(int pos, String item) {
                        // Position 0 reloads the profile, and any other position unbinds.
                        if (pos == 0)
                            requestData();
                        else
                            unbindVolunteer();
                    }
                }))
                .setShadowBackground(false)
                .attachView(view)
                .show();
    }

    /**
     * 志愿者解绑
     */
    private void unbindVolunteer() {
        // The progress dialog opens before the DELETE request. On success a toast is shown and the
        // screen finishes.
        showProgressDialog();
        RxHttp.deleteJson(ApiUrls2.VOLUNTEER_URL + "/bind")
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        stringResponse -> onUnbindSuccess(stringResponse),
                        throwable -> onUnbindError(throwable)
                );
    }

    private void onUnbindSuccess(String stringResponse) throws Throwable {
        ToastHelper.getInstance().show("解绑成功！");
        finish();
    }

    private void onUnbindError(Throwable throwable) throws Throwable {
        showError(throwable);
    }


    @Override
    protected void requestData() {
        RxHttp.get(ApiUrls2.VOLUNTEER_URL + "/info")
                .toObservableResponse(VolunteerProfile.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        info -> onInfoLoaded(info),
                        throwable -> onInfoError(throwable)
                );
        super.requestData();
    }

    private void onInfoLoaded(VolunteerProfile info) throws Throwable {
        dismissProgressDialog();
        TextView mTitle = findView(R.id.volunteer_main_title_id);
        TextView mTime = findView(R.id.volunteer_main_time_id);
        mTitle.setText(AppUtils.toUtf8String(info.getRealname()) + " 您已累计服务");
        mTime.setText(AppUtils.toUtf8String(info.getServicetime()));
    }

    private void onInfoError(Throwable throwable) throws Throwable {
        showError(throwable);
        // An error code of 402 closes the screen once the error has been shown.
        if (getErrorCode(throwable) == 402)
            finish();
    }

    /**
     * Not logged in opens login, and logged in without volunteer status opens the sign-up screen.
     * Otherwise coarse and fine location are requested as one group, and the result arrives in
     * onPermissionResult.
     */
    public void startClockIn() {
        if (!UserManager.getInstance().isLogin()) {
            openLoginActivity();
            return;
        }
        if (!UserManager.getInstance().isVolunteer()) {
            Intent intent = new Intent();
            intent.setClass(this, AppVolunteerSignSuccessActivity.class);
            startActivity(intent);
            return;
        }
        requestPermissionGroups(new String[][]{{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}});
    }

    /**
     * Last position received; it stays null until the first callback reaches onLocationReceived.
     */
    private LatLng location;

    private void clockIn() {
        if (location == null) {
            requestRequestLocation();
            showLocationFailedDialog();
            return;
        }
        // Submits the position with the current user id and the "id" intent extra, which defaults
        // to 0.
        KtUtilsKt.requestLocation(this, location, UserManager.getInstance().getUserId(), getIntent().getIntExtra("id", 0));
    }

    private void onLocationReceived(Address address) {
        // The address's latitude and longitude are stored before clockIn runs, so clockIn finds a
        // position and submits it.
        location = new LatLng(address.getLatitude(), address.getLongitude());
        clockIn();
    }

    private void showLocationFailedDialog() {
        // The dialog cannot be cancelled, so the user must choose retry, which restarts location
        // tracking, or exit, which finishes the screen.
        new AlertDialog.Builder(this)
                .setMessage("无法获取位置，请确认GPS已开启或到室外操作")
                .setTitle("提示")
                .setCancelable(false)
                .setNegativeButton("重新打卡", (dialog, which) -> {
                    requestRequestLocation();
                    ClickTracker.onDialogClick(dialog, which);
                })
                .setPositiveButton("退出", (dialog, which) -> {
                    finish();
                    ClickTracker.onDialogClick(dialog, which);
                })
                .create()
                .show();
    }

    private void requestRequestLocation() {
        // With location services off, only a toast is shown and no callback is installed, so the
        // clock-in stops here.
        if (!AppHelper.isLocationAvailable(this)) {
            ToastHelper.getInstance().show("设备未开启GPS服务！");
            return;
        }
        // The callback is installed on the application before tracking starts, so a received
        // address reaches onLocationReceived.
        ThisAppApplication.getInstance().setAddressCallback(address ->
                onLocationReceived(address));
        ThisAppApplication.getInstance().startLocationTracking(this);
    }
}
