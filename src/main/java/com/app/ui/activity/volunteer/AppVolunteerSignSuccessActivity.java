/*
 * Drives a volunteer time-clock session screen. It shows either the running-clock panel, built
 * from UserManager, or the stopped panel, built from a ClockResponse, and it refreshes on every
 * resume and new intent. Stopping the clock follows a chain: stop dialog, then confirmStopClock,
 * which goes to a face screen or asks for location permission; then requestLocation, then the
 * application-level address callback, then submitClock, then onClockResult. Proof photos follow a
 * second chain: selectPhoto, then onPhotosSelected (EXIF GPS and date checks), then confirmUpload,
 * then processPhoto (Base64 on an io thread), then uploadSignRecord. The fields location,
 * signRecord and selectedPhotos carry state between these asynchronous steps.
 */
package com.app.ui.activity.volunteer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.exifinterface.media.ExifInterface;

import autodispose2.AutoDispose;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.clock.AppClockFaceMainActivity;
import com.app.ui.activity.clock.LocationHelper;
import com.app.ui.view.arclayout.ArcLayout;
import com.melnefen.wmjx.R;
import com.torvitix.album.AlbumFile;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import album.config.AlbumConfigs;

import com.torvitix.album.api.Item;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;
import app.util2.ToastHelper;

import me.panpf.sketch.SketchImageView;

import location.LatLng;

import rxhttp.wrapper.param.RxHttp;

import app.bean.volunteer.SignRecord;
import app.bean.volunteer.ClockResponse;

import user.UserManager;

import app.network.ApiUrls;
import app.network.RequestErrorUtils;

import app.net.JsonUtils;

import model.BaseEntity;

import app.analytics.ClickTracker;

public class AppVolunteerSignSuccessActivity extends BaseActivity<String> implements View.OnClickListener {


    private int clockType;
    private SketchImageView photoView;
    /**
     * Handed to the picker as the checked list and then replaced by the picker result. It is
     * cleared after each check, except when a photo passes and must survive until confirmUpload
     * reads index 0.
     */
    private ArrayList<AlbumFile> selectedPhotos = new ArrayList<>();
    /**
     * Created lazily in onPhotosSelected only once a photo has usable GPS data. It accumulates
     * dkid, coordinates, pictime and, later, the Base64 photo before upload.
     */
    private SignRecord signRecord;
    /**
     * Stays null until the first address callback arrives. submitClock will not send without it.
     */
    private LatLng location;
    @Override
    protected int getLayoutId() {
        return R.layout.volunteer_sign_success_layout;
    }

    @Override
    protected String getTitleText() {
        // Same condition as in initViews; keep both in step so the title and status text agree.
        if (getIntent().getIntExtra("type", 0) == 2 || UserManager.getInstance().getClockMode() == 1) {
            return getResources().getString(R.string.volunteer_ds_title);
        } else {
            return "志愿服务计时";
        }
    }


    @Override
    protected void onPermissionResult(String permission, boolean result) {
        // Reached after the permission request in confirmStopClock. A grant starts location
        // tracking, which eventually calls submitClock; a denial does nothing beyond the base
        // handling.
        if (result){
            requestLocation();
        }
        super.onPermissionResult(permission, result);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        adjustArcLayout();
        findViewById(R.id.s_bg).setOnClickListener(this);
        findViewById(R.id.select_bg).setOnClickListener(this);
        photoView = (SketchImageView) findView(R.id.select_bg);
        // history_type 1 hides the top block with INVISIBLE rather than GONE, so it still occupies
        // space and its height still counts in adjustLayoutHeight.
        if (getIntent().getIntExtra("history_type", 0) == 1) {
            findViewById(R.id.top_root_id).setVisibility(View.INVISIBLE);
        }
        if (getIntent().getIntExtra("type", 0) == 2 || UserManager.getInstance().getClockMode() == 1) {
            ((TextView) findView(R.id.logo_stutes_txt_id)).setText(getResources().getString(R.string.volunteer_ds_title_time));
        }

    }

    /**
     * The uid is stamped just before sending, and the whole record is serialized into the JSON
     * body. RxLife delivers the result on the main thread tied to this activity. Both callbacks
     * dismiss the progress dialog that processPhoto opened.
     */
    private void uploadSignRecord() {
        signRecord.setUid(UserManager.getInstance().getUid());
        RxHttp.postJson(ApiUrls.sendProofUrl)
                .addAll(JsonUtils.toJson(signRecord))
                .toObservableResponse(BaseEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onUploadSuccess, this::onUploadError);
    }


    /**
     * Without coordinates, this starts a fresh location request and shows the retry/exit dialog,
     * then stops. The address callback calls back into this method once a fix arrives. With a
     * location it sends GET /Volunteer/Clock with pid, uid, bj=2, latitude and longitude, each as
     * a string.
     */
    protected void submitClock() {
        if (location == null) {
            requestLocation();
            showLocationError();
            return;
        }
        showProgressDialog();
        StringBuffer url = new StringBuffer();
        url.append("/Volunteer");
        url.append("/Clock");
        Map<String, String> map = new HashMap<>();
        map.put("pid", "" + UserManager.getInstance().getProjectId());
        map.put("uid", "" + UserManager.getInstance().getUid());
        map.put("bj", "2");
        map.put("latitude", "" + location.getLatitude());
        map.put("longitude", "" + location.getLongitude());
        RxHttp.get(url.toString())
                .addAll(map)
                .toObservableResponse(ClockResponse.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onClockResult, this::onClockError);
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            // Both photo views open the single-photo picker.
            case R.id.s_bg://拍摄照片
            case R.id.select_bg://拍摄照片
                clockType = 1;
                selectPhoto();//本地选择照片
                break;
            case R.id.stop_time_id://停止记时
                showStopDialog();
                break;
        }
        super.click(view);
    }

    /**
     * Decoding the file and Base64-encoding it run on an io thread so the UI is not blocked.
     * AutoDispose drops the result if the lifecycle ends first. On success, onPhotoProcessed
     * continues straight into the upload.
     */
    private void processPhoto(String photoId) {
        showProgressDialog();
        Observable.just(photoId)
                .subscribeOn(Schedulers.io())
                .map(s -> {
                    return AppHelper.encodeBitmapBase64(BitmapFactory.decodeFile(photoId));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(this::onPhotoProcessed, this::onPhotoError);
    }

    //线圈调整高度
    private void adjustArcLayout() {
        ArcLayout arcLayout = (ArcLayout) findView(R.id.arc_root_id);
        // Posting defers the sizing until after layout, when the top block and toolbar report real
        // heights instead of 0.
        arcLayout.post(() -> {
            adjustLayoutHeight(arcLayout);
        });
    }

    /**
     * A ClockResponse in the intent extra "_data" overrides the argument. The running panel
     * appears only when there is no response and UserManager does not report the clock stopped.
     * Every other case shows the stopped panel and hides the stop button. If a response exists,
     * its fields are shown. Otherwise the duration is computed from the stored start and end
     * times, and the local clock state is reset.
     */
    private void showClockStatus(ClockResponse response) {
        boolean isClock = UserManager.getInstance().isClockStopped();
        ClockResponse serObj = (ClockResponse) getIntent().getSerializableExtra("_data");
        if (serObj != null)
            response = serObj;
        if (response == null && !isClock) {
            //计时
            ((TextView) findView(R.id.logo_stutes_txt_id)).setText("活动计时中");
            ((TextView) findView(R.id.logo_stutes_txt_id)).setTextColor(getResources().getColor(R.color.live_detail_xx_txt_color));
            ((TextView) findView(R.id.logo_root_name_id)).setText(AppUtils.toUtf8String(UserManager.getInstance().getClockProjectName()));
            ((TextView) findView(R.id.logo_root_time_id)).setText(UserManager.getInstance().getClockStartTime());
            ((TextView) findView(R.id.logo_root_msg_id)).setText(UserManager.getInstance().getClockMessage());
        } else {
            //结束计时
            ((TextView) findView(R.id.logo_stutes_txt_id)).setText("计时已停止");

            TextView t1 = (TextView) findView(R.id.logout_root_name_id);
            TextView t2 = (TextView) findView(R.id.logout_root_time1_id);
            TextView t3 = (TextView) findView(R.id.logout_root_time2_id);
            TextView t4 = (TextView) findView(R.id.logout_root_time3_id);
            findViewById(R.id.stop_time_id).setVisibility(View.GONE);
            findViewById(R.id.logo_root_id).setVisibility(View.GONE);
            findViewById(R.id.logout_root_id).setVisibility(View.VISIBLE);
            if (response != null) {

                ((TextView) findView(R.id.logo_stutes_txt_id)).setTextColor(getResources().getColor(R.color.lite_video_red_color));
                if (!StringUtils2.isEmpty(response.getProject_name()))
                    t1.setText(AppUtils.toUtf8String(response.getProject_name()));
                t2.setText(response.getTime_start());
                t3.setText(response.getTime_end());
                t4.setText(response.getServicetime() + "分钟");
                // Intent flag 1 additionally reveals zz_root_id, and only when a server or intent
                // response is shown.
                if (getIntent().getIntExtra("flag", 0) == 1) {
                    findViewById(R.id.zz_root_id).setVisibility(View.VISIBLE);
                }
            } else {
                String startTime = UserManager.getInstance().getClockStartTime();
                String endTime = UserManager.getInstance().getClockEndTime();
                if (!StringUtils2.isEmpty(startTime) && !StringUtils2.isEmpty(endTime)) {

                    Date startDate = AppHelper.parseDate(startTime, "yyyy-MM-dd HH:mm:ss");
                    Date endDate = AppHelper.parseDate(endTime, "yyyy-MM-dd HH:mm:ss");
                    // The millisecond difference is divided down to whole minutes with truncation:
                    // 5,400,000 ms gives 90, and 89.5 minutes shows as 89.
                    long tt = (endDate.getTime() - startDate.getTime()) / 60L / 1000L;
                    t2.setText(startTime);
                    t3.setText(endTime);
                    t4.setText(tt + "分钟");
                }

                t1.setText(AppUtils.toUtf8String(UserManager.getInstance().getClockProjectName()));

                // Clearing these UserManager clock fields records the stop locally when no server
                // response is available to display.
                UserManager.getInstance().setClocking(false);
                UserManager.getInstance().setClockState(0);
                UserManager.getInstance().setClockId(-1);
                UserManager.getInstance().setClockEnabled(false);
            }
        }
    }


    /**
     * Only the GPS provider is checked, so a device with just network location enabled is treated
     * as having location off.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Sets the arc height to the top block plus the toolbar plus six times space_12. For example,
     * 300 px + 56 px + 6 × 12 px gives 428 px.
     */
    private void adjustLayoutHeight(ArcLayout arcLayout) {
        int viewOffset = findViewById(R.id.top_root_id).getHeight();//偏移量
        int tooBarOffset = findViewById(R.id.toolbar).getHeight();
        int tooBarOffset_1 = getResources().getDimensionPixelOffset(R.dimen.space_12);
        int defOffset = tooBarOffset_1 * 6;

        int layoutHeight = viewOffset + tooBarOffset + defOffset;

        ViewGroup.LayoutParams params = arcLayout.getLayoutParams();
        params.height = layoutHeight;
        arcLayout.setLayoutParams(params);
    }

    /**
     * Each address delivered through the application callback triggers a new submitClock.
     */
    private void onLocationReceived(Address address) {
        location = new LatLng(address.getLatitude(), address.getLongitude());
        submitClock();
    }

    /**
     * Status 1 is silent success. Status 2 shows the server error and finishes the activity, but
     * the clock reset and status display still run first. Any other status only shows the error. A
     * null body shows the generic failure toast.
     */
    private void onClockResult(ClockResponse clockResponse) throws Throwable {
        dismissProgressDialog();
        if (clockResponse != null) {
            int status = clockResponse.getStatus();
            if (status != 1)
                ToastHelper.getInstance().show(clockResponse.getError());
            if (status == 1 || status == 2) {
                UserManager.getInstance().setClockFlag(0);
                UserManager.getInstance().setClockId(-1);
                UserManager.getInstance().setClockState(0);
                if (status == 2) {
                    finish();
                }
                showClockStatus(clockResponse);
            }
        } else ToastHelper.getInstance().show("结束计时失败");
    }

    /**
     * Network or parse failures leave the clock state untouched and only report failure.
     */
    private void onClockError(Throwable throwable) throws Throwable {
        ToastHelper.getInstance().show("结束计时失败");
        dismissProgressDialog();
    }

    /**
     * A photo is accepted only if its EXIF data has a latitude that is not 0 and its capture time
     * matches the end-time text in the stopped panel on the first two values from
     * AppHelper.splitDate. On a match, the confirm dialog and preview appear, and the method
     * returns before the final clear so confirmUpload can still read the photo. Every other
     * outcome ends with a toast or a reselect dialog, and the list is cleared.
     */
    private void onPhotosSelected(ArrayList<AlbumFile> albumFiles) {
        selectedPhotos = albumFiles;
        if (selectedPhotos != null) {
            //选择后图片
            try {
                ExifInterface exif = new ExifInterface(selectedPhotos.get(0).getPath());
                double[] location = exif.getLatLong();
                String pictime = exif.getAttribute(ExifInterface.TAG_DATETIME);
                // getLatLong returns null when the photo has no GPS tags. A latitude of exactly 0
                // is rejected as well.
                if (location != null && location[0] != 0) {
                    if (signRecord == null) signRecord = new SignRecord();
                    signRecord.setDkid(getIntent().getIntExtra("dkid", 0));
                    signRecord.setLatitude(String.valueOf(location[0]));
                    signRecord.setLongitude(String.valueOf(location[1]));
                    if (!StringUtils2.isEmpty(pictime)) {
                        Date t1 = null;//照片拍摄日期
                        Date t2 = null;
                        // Strings containing '-' go through parseDate with no pattern. Otherwise
                        // the EXIF colon form "yyyy:MM:dd HH:mm:ss" is used.
                        if (pictime.contains("-"))
                            t1 = AppHelper.parseDate(pictime, null);
                        else
                            t1 = AppHelper.parseDate(pictime, "yyyy:MM:dd HH:mm:ss");
                        // The comparison date is read from the end-time view that showClockStatus
                        // fills. If that view is empty, the photo is rejected with the
                        // date-mismatch toast.
                        String st = ((TextView) findViewById(R.id.logout_root_time2_id)).getText().toString();
                        if (!StringUtils2.isEmpty(st) && t1 != null) {
                            if (st.contains("-"))
                                t2 = AppHelper.parseDate(st, null);
                            else
                                t2 = AppHelper.parseDate(st, "yyyy:MM:dd HH:mm:ss");
                            // The capture time is stored in seconds since the epoch: milliseconds
                            // divided by 1000.
                            signRecord.setPictime(String.valueOf(t1.getTime() / 1000));
                            if (t2 != null) {
                                int[] day = AppHelper.splitDate(t1.getTime());
                                int[] day_1 = AppHelper.splitDate(t2.getTime());
                                if (day[0] == day_1[0] && day[1] == day_1[1]) {
                                    // Confirm is wired to the negative button and cancel to the
                                    // positive one. Only confirm starts the upload.
                                    new AlertDialog.Builder(this)
                                            .setMessage("该图符合要求，确认上传吗？")
                                            .setNegativeButton("确认", this::confirmUpload)
                                            .setPositiveButton("取消", null).create().show();
                                    photoView.displayImage(selectedPhotos.get(0).getPath());
                                    photoView.setVisibility(View.VISIBLE);
                                    return;
                                }
                                ToastHelper.getInstance().show("图片拍摄日期和活动日期不一致，无法上传");
                            }
                        } else {
                            ToastHelper.getInstance().show("图片拍摄日期和活动日期不一致，无法上传");
                        }
                    }
                } else {
                    new AlertDialog.Builder(this)
                            .setMessage("该图不符合要求，请重新上传！")
                            .setNegativeButton("确认", this::reselectPhoto)
                            .setPositiveButton("取消", null).create().show();
                    selectedPhotos.clear();
                }

            } catch (IOException ex) {
                ex.printStackTrace();
                ToastHelper.getInstance().show("该图不符合要求，请重新上传！");
            }
            selectedPhotos.clear();
        }
    }

    private void onUploadSuccess(BaseEntity baseEntity) throws Throwable {
        dismissProgressDialog();
        ToastHelper.getInstance().show(baseEntity.getMsg());

    }

    private void onUploadError(Throwable throwable) throws Throwable {
        RequestErrorUtils.showError(throwable);
        dismissProgressDialog();
    }

    /**
     * signRecord is set here, because confirmUpload is reachable only after onPhotosSelected
     * created it.
     */
    private void onPhotoProcessed(String photo) throws Throwable {
        signRecord.setPhoto(photo);
        uploadSignRecord();
    }

    private void onPhotoError(Throwable throwable) throws Throwable {
        dismissProgressDialog();
        ToastHelper.getInstance().show("图片处理失败！");
    }


    private void showLocationError() {
        // Skips the dialog while the activity is closing. setCancelable(false) forces a choice
        // between retrying and exiting.
        if (isFinishing())
            return;
        new android.app.AlertDialog.Builder(this)
                .setMessage("无法获取位置，请确认GPS已开启或到室外操作")
                .setTitle("提示")
                .setCancelable(false)
                .setNegativeButton("重新打卡", this::retryClockIn)
                .setPositiveButton("退出", this::exitActivity)
                .create()
                .show();
    }

    private void showStopDialog() {
        new android.app.AlertDialog.Builder(this)
                .setMessage("确定停止计时？")
                .setTitle("提示")
                .setCancelable(false)
                .setNegativeButton("确定", this::confirmStopClock)
                .setPositiveButton("取消", AppVolunteerSignSuccessActivity::dismissDialog)
                .create()
                .show();
    }

    private void requestLocation() {
        // With GPS off, only a toast is shown, and no callback or tracking is started.
        if (!isGpsEnabled()) {
            ToastHelper.getInstance().show("请开启定位服务！");
            return;
        }
        // The callback is registered on the application singleton before tracking starts, so the
        // first fix cannot be missed. onDestroy clears it so the application stops referencing
        // this activity.
        ThisAppApplication.getInstance().setAddressCallback(address -> {
            onLocationReceived(address);
        });
        ThisAppApplication.getInstance().startLocationTracking(this);
    }

    private void selectPhoto() {
        selectedPhotos.clear();
        // Configures one selection with a camera option and a three-column grid. The result goes
        // to onPhotosSelected, and a cancel is ignored.
        Item item = AlbumConfigs.pickerForActivity(this).multipleChoice();
        item.widget(getWidgetConfig().build());
        item.camera(true);
        item.columnCount(3);
        item.selectCount(1);
        item.checkedList(selectedPhotos);
        item.onResult(this::onPhotosSelected);
        item.onCancel(AppVolunteerSignSuccessActivity::ignorePhoto)
                .start();
    }

    private static void ignorePhoto(String photo) {

    }


    @QtDataInstrumented
    private void reselectPhoto(DialogInterface d, int w) {
        selectPhoto();
        ClickTracker.trackDialogClick(d, w);
    }

    @QtDataInstrumented
    private void confirmUpload(DialogInterface d, int w) {
        processPhoto(selectedPhotos.get(0).getPath());
        ClickTracker.trackDialogClick(d, w);
    }

    @QtDataInstrumented
    private void retryClockIn(DialogInterface d, int w) {
        //重试打卡
        if (UserManager.getInstance().isFaceRecognitionEnabled()) {//如果开启了人脸识别
            Intent intent = new Intent();
            intent.putExtra("type", 1);
            intent.setClassName(this, "com.app.ui.activity.face.RegisterAndRecognizeActivity");//"com.app.ui.activity.face.RegisterAndRecognizeActivity" 人脸识别界面
            startIntent(intent);
            finish();
            ClickTracker.trackDialogClick(d, w);
            return;
        }
        requestLocation();
        ClickTracker.trackDialogClick(d, w);
    }

    @QtDataInstrumented
    private void exitActivity(DialogInterface d, int w) {
        finish();
        ClickTracker.trackDialogClick(d, w);
    }

    @QtDataInstrumented
    private void confirmStopClock(DialogInterface d, int w) {

        // The routes are checked in order. Clock mode 1 opens AppClockFaceMainActivity with both
        // volunteer flags. Face recognition opens the face screen. Otherwise coarse and fine
        // location permissions are requested, and a grant continues in onPermissionResult.
        if (UserManager.getInstance().getClockMode() == 1) {
            Intent intent = new Intent();
            intent.putExtra("isVolounteer", true);
            intent.putExtra("isVolounteerType", true);
            startActivityWithIntent(intent, AppClockFaceMainActivity.class);
            finish();
            ClickTracker.trackDialogClick(d, w);
            return;
        }

      if (UserManager.getInstance().isFaceRecognitionEnabled()) {//如果开启了人脸识别
            Intent intent = new Intent();
            intent.putExtra("type", 1);
            intent.setClassName(this, "com.app.ui.activity.face.RegisterAndRecognizeActivity");
            //"com.app.ui.activity.face.RegisterAndRecognizeActivity" 人脸识别界面
            startIntent(intent);
            finish();
            ClickTracker.trackDialogClick(d, w);
            return;
        }
        requestPermissionGroups(new String[][]{{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"}});
        ClickTracker.trackDialogClick(d, w);
    }

    @QtDataInstrumented
    private static void dismissDialog(DialogInterface d, int w) {
        d.dismiss();
        ClickTracker.trackDialogClick(d, w);
    }


    @Override
    public void finish() {
        // Location updates are stopped on finish as well as in onDestroy, so tracking ends as soon
        // as the screen starts closing.
        super.finish();
        LocationHelper.stopLocationUpdates();
    }

    @QtDataInstrumented
    @Override
    public void onClick(View view) {
        // Receives taps on the two photo views registered in initViews, delegates to click, then
        // records the tap for analytics.
        click(view);
        ClickTracker.trackViewClick(view);
    }

    @Override
    protected void onDestroy() {
        ThisAppApplication.getInstance().setAddressCallback(null);
        LocationHelper.stopLocationUpdates();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is installed first so that showClockStatus reads the new "_data" and
        // "flag" extras.
        setIntent(intent);
        showClockStatus(null);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        // Refreshing on every resume lets the panel reflect clock state that other screens changed
        // in UserManager.
        showClockStatus(null);
        super.onResume();
    }
}
