/*
 * Shows one volunteer project, picked by the intent's "id" extra (0 if missing), and runs its
 * sign-up, clock-in, comment and live-stream actions. requestData fetches the detail. showDetail
 * then fills the header, the HTML introduction in the first of three tab fragments and the tab
 * badges. It also stores the coordinate, join type and live URL that click reads later. Each
 * action checks login and volunteer binding first. Actions that need permissions record
 * clickedViewId so onPermissionResult resumes the right flow. Clock-in runs through
 * checkGpsAndLocate, the application address callback, clockIn and onClockResult, which stores the
 * clock state in UserManager.
 */
package com.app.ui.activity.volunteer;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import address.AddressInfo;
import app.network.ApiUrls;
import app.bean.volunteer.ClockResponse;
import app.bean.volunteer.VolunteerLiveActivity;
import app.bean.volunteer.VolunteerNote;
import app.ui.common.ClickGuard;
import app.tab.TabItem;
import location.LatLng;
import app.net.JsonUtils;
import model.BaseRecord;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.listener.CustomTabEntity;
import app.analytics.ClickTracker;
import user.UserManager;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.Base64Decoder;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import com.app.ThisAppApplication;
import com.app.ui.activity.WmjxBaseActivity;
import com.app.ui.activity.camera.CaptureActivity;
import com.app.ui.activity.clock.LocationHelper;
import com.app.ui.activity.stream.WmjxStreamPushActivity;
import com.app.ui.activity.user.UserBindingVolunteerActivity;
import com.app.ui.activity.user.UserLoginMainActivity;
import com.app.ui.activity.user.WmjxUserLoginMainActivity;
import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.fragment.comment.VolunteerCommentFragment;
import com.app.ui.fragment.dialog.CommentDialog;
import com.app.ui.fragment.dialog.MapSelectDialog;
import com.app.ui.fragment.volunteer.VolunteerZanFragment;
import com.app.ui.fragment.webview.ActivityWebviewFragment;
import com.flyco.tablayout.CommonTabLayout;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class CivilizeVolunteerDetailActivity extends WmjxBaseActivity<VolunteerLiveActivity> {
    /**
     * Records which view started the current permission request. It is set only for the live
     * button, the clock-in sign button and the scan-sign button. onPermissionResult switches on
     * it, and onDestroy checks it before stopping location updates.
     */
    private int clickedViewId;
    /**
     * Stays null until the application's address callback delivers a first address. clockIn will
     * not submit while it is null.
     */
    private LatLng location;

    /**
     * Indices follow tabTitles: 0 is the web introduction, 1 the sign-up list and 2 the discussion
     * list. showDetail and onCommentResult cast by these indices, so the order must stay in step
     * with initViews.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private CommonTabLayout tabLayout;
    private CommentDialog commentDialog3;
    /**
     * Taken from p_canlive in showDetail. When it is empty, the live button only shows a toast and
     * never asks for permissions.
     */
    private  String liveUrl;
    /**
     * The array length sets the number of tabs and fragments built in initViews. Positions 1 and 2
     * are the ones that get count badges.
     */
    private String[] tabTitles = new String[]{
        "项目介绍","报名","讨论区"

    };
    private void refreshData()
    {
        requestData();
    }
    /**
     * A non-null result switches to state 0 and fills the screen; null switches to state 1.
     */
    private void showDetail(VolunteerLiveActivity result) throws Throwable {


        if(result !=null)
        {
            this.showState(0);

            TextView areaView = (TextView) this.findView(R.id.volunteer_detail_area_id);
            TextView titleView = (TextView) this.findView(R.id.volunteer_detail_title_id);
            TextView zmTimeView = (TextView) this.findView(R.id.volunteer_detail_zm_time_id);
            TextView xmTimeView = (TextView) this.findView(R.id.volunteer_detail_xm_time_id);
            TextView zmView = (TextView) this.findView(R.id.volunteer_detail_zm_id);
            titleView.setText(AppUtils.toUtf8String(result.getP_name()));
            areaView.setText(AppUtils.toUtf8String(result.getP_address()));
            zmTimeView.setText("项目开始时间：" + result.getP_starttime());
            xmTimeView.setText("项目结束时间：" + result.getP_endtime());
            zmView.setText("已招募：" + result.getP_join() + "    " + "计划招募：" + result.getP_max());
            // Appends a centered div holding the project's QR code image below the introduction.
            // The combined HTML is wrapped and loaded into the web fragment at index 0.
            String info = AppUtils.toUtf8String(result.getP_introduction()) + "<br /><div style=" + '"' + "text-align:center; width:100%; height:auto;" + '"' + "><img style=" + '"' + "vertical-align:middle;" + '"' + " src='" + AppUtils.toUtf8String(result.getP_qrcode()) + "'/></div>";
            ((ActivityWebviewFragment) this.fragments.get(0)).loadContent(AppUtils.wrapHtmlBody(info));

            // A badge is added only for a positive count; for example, 3 joiners turns tab 1 into
            // "报名 3".
            if (result.getP_join() > 0) {
                this.addTabBadge(1, "报名 " + result.getP_join());

            }
            if (result.getP_ly() > 0) {
                this.addTabBadge(2, "讨论区 " + result.getP_ly());

            }
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.setAddress(AppUtils.toUtf8String(result.getP_address()));
            String mapPoint = AppUtils.toUtf8String(result.getP_coordinate());
            // The map tag is set only when a coordinate is present; the area click returns early
            // without it. For example, "116.4,39.9" gives longitude 116.4 and latitude 39.9.
            if (!StringUtils2.isEmpty(mapPoint)) {
                // coordinates are "longitude,latitude", separated by a full-width or an ASCII comma
                String[] positions = mapPoint.contains("，") ? mapPoint.split("，") : mapPoint.split(",");
                addressInfo.setLong(Double.valueOf(positions[0]));
                addressInfo.setLat(Double.valueOf(positions[1]));
                areaView.setTag(addressInfo);
            }

            // The sign button's tag carries the join type read in click. Type 1 relabels the
            // button and leads to clock-in; any other value leads to the join confirmation dialog.
            // Until a detail arrives the tag is null and the button does nothing.
            TextView myView = (TextView) this.findView(R.id.partyactivity_detail_sign_id);
            if(result.getP_jtype()==1) {
                myView.setText("服务计时");
            }
            myView.setTag(result.getP_jtype());
            this.liveUrl=AppUtils.toUtf8String(result.getP_canlive());
        }else
        {
            this.showState(1);

        }
    }
    /**
     * State 2 marks a failed load, as opposed to state 1 for an empty result.
     */
    private void onDetailError(Throwable throwable) throws Throwable {
        this.showState(2);

        showError(throwable);
    }
    /**
     * Runs on the main thread for the clock request.
     */
    private void onClockResult(ClockResponse t) throws Throwable {
        this.dismissProgressDialog();
        if (t != null) {
            // On status 1 the clock fields are saved in UserManager and clock-in is marked
            // unavailable. This makes later sign clicks open the success screen directly. This
            // screen then closes.
            if (t.getStatus() == 1) {


                UserManager.getInstance().setClockProjectId(t.getProject_id());
                UserManager.getInstance().setClockAvailable(false);
                UserManager.getInstance().setClockState(1);
                UserManager.getInstance().setClockProjectName(t.getProject_name());
                UserManager.getInstance().setClockStartTime(t.getTime_start());
                UserManager.getInstance().setClockEndTime(t.getTime_end());
                UserManager.getInstance().setClockMessage(t.getMsg());
                Intent intent = new Intent();
                intent.setClass(this, AppVolunteerSignSuccessActivity.class);
                this.startActivity(intent);


                finish();

            } else {
                // Any other status shows the server's error text and leaves this screen open.
                ToastHelper.getInstance().show(t.getError());
            }
        } else {
            ToastHelper.getInstance().show("打开失败,重新扫码打卡");
        }
    }


    private void onClockError(Throwable throwable) throws Throwable {
        ToastHelper.getInstance().show("提交失败");
        this.dismissProgressDialog();
    }
    /**
     * Only a non-empty status is acted on. The server's error text is toasted in both cases.
     */
    private void onCommentResult(BaseRecord t)  throws Throwable {
        if (t != null && !StringUtils2.isEmpty(t.getStatus())) {
            // On status "1" the dialog closes and the view switches to the discussion tab. That
            // tab's fragment is then refreshed so the new comment shows.
            if (t.getStatus().equals("1")) {
                this.dismissCommentDialog();
                this.tabLayout.setCurrentTab(2);
                VolunteerCommentFragment frg = (VolunteerCommentFragment) this.fragments.get(2);
                frg.onRefresh();
            }
            ToastHelper.getInstance().show(AppUtils.toUtf8String(t.getError()));
        }


    }

    /**
     * Comment posting failures end here with a generic network message; nothing else is reset.
     */
    private static void onNetworkError(Throwable throwable) throws Throwable {
        ToastHelper.getInstance().show( "网络异常！");
    }

    /**
     * Starts one location lookup for clock-in.
     */
    private void checkGpsAndLocate()
    {

        // With location services off, the progress dialog shown in click is closed here, because
        // no clock result will arrive to close it.
        if (!AppHelper.isLocationAvailable(this)) {
            ToastHelper.getInstance().show("设备未开启GPS服务！");
            this.dismissProgressDialog();
            return;
        }

        // The callback is installed before tracking starts, so it is in place for the first
        // resolved address.
        ThisAppApplication.getInstance().setAddressCallback(new ThisAppApplication.AddressCallback() {
            @Override
            public void onAddressResolved(Address address) {
                // Each resolved address replaces location and immediately submits a clock-in
                // through clockIn.
                location = new LatLng(address.getLatitude(),address.getLongitude());

                clockIn();
            }
        });

        ThisAppApplication.getInstance().startLocationTracking(this);
    }
    /**
     * The "是" button is attached as the negative button and passes the intent id (0 if absent) to
     * onPraise. The "否" button, set as positive, only dismisses.
     */
    private void confirmJoinActivity()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");

        builder.setMessage("确定参与活动");
        builder.setNegativeButton("是", new DialogInterface.OnClickListener() {

            @Override
            @QtDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                onPraise(CivilizeVolunteerDetailActivity.this.getIntent().getIntExtra("id",0));
                ClickTracker.trackDialogClick(dialog, which);
            }
        });

        builder.setPositiveButton("否", new DialogInterface.OnClickListener() {

            @Override
            @QtDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ClickTracker.trackDialogClick(dialog, which);
            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }
    /**
     * Not cancelable, so the user must either retry locating through onRecheckClick or leave
     * through onExitClick.
     */
    private void showGpsDialog() {
        new android.app.AlertDialog.Builder(this).setMessage("无法获取位置，请确认GPS已开启或到室外操作").
                setTitle("提示").
                setCancelable(false).
                setNegativeButton("重新打卡", (dialog, which) -> onRecheckClick(dialog, which)).
                setPositiveButton("退出", (dialog, which) -> onExitClick(dialog, which)).create().show();
    }

    @QtDataInstrumented
    private void onRecheckClick(DialogInterface dialog, int which) {
        this.checkGpsAndLocate();
        ClickTracker.trackDialogClick(dialog, which);
    }

    @QtDataInstrumented
    private void onExitClick(DialogInterface dialog, int which) {
        finish();
        ClickTracker.trackDialogClick(dialog, which);
    }
    /**
     * The dialog is created lazily in showCommentDialog, so it may still be null here.
     */
    @Override
    protected void dismissCommentDialog()
    {
        if (this.commentDialog3 != null) {
            this.commentDialog3.dismiss();
        }
    }
    /**
     * position indexes the tabs in tabTitles order; str replaces the tab's message text.
     */
    public void addTabBadge(int position, String str) {
        tabLayout.showMsg(position, str);
    }
    /**
     * Sets status 3 and then reloads. initViews also uses this method for the first load.
     */
    @Override
    protected void onEmptyLayoutClick()
    {
        this.showState(3);
        this.requestData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.civilize_volunteer_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "志愿服务活动";
    }
    /**
     * On grant, the action is resumed by clickedViewId; the scan sign button opens the scanner. On
     * denial, the progress dialog shown before the location request is dismissed.
     */
    @Override
    protected void onPermissionResult(String permission, boolean granted) {
        if (granted) {
            switch (clickedViewId) {
                case R.id.partyactivity_detail_sign_id:
                    this.checkGpsAndLocate();
                    break;

                case R.id.partyactivity_detail_smsign_id:
                    this.startActivityByClass(CaptureActivity.class);
                    break;

                // Live-stream case: the live URL saved by showDetail is passed as the "url" extra.
                case R.id.app_title_right_root: {


                    Intent intent = new Intent();
                    intent.putExtra("url",this.liveUrl);
                    this.startActivityWithIntent(intent, WmjxStreamPushActivity.class);

                    break;
                }

            }

        } else {
            // On denial, any progress dialog opened for clock-in is closed, since no request
            // follows.
            this.dismissProgressDialog();

        }

        // The base class is notified after the resumed action, for both grant and denial.
        super.onPermissionResult(permission, granted);

    }

    /**
     * Submits the clock-in with the current location.
     */
    protected void clockIn() {

        // Without a location, a new lookup is started and the GPS dialog shown. The submission is
        // left to the address callback.
        if (this.location == null) {
            this.checkGpsAndLocate();

            this.showGpsDialog();


            return;
        }

        StringBuffer sb = new StringBuffer();
        sb.append("/Volunteer").append("/Clock");
        Map<String, String> params = new HashMap<>();

        params.put("uid", UserManager.getInstance().getUserId() + "");
        // pid is the project id from the intent; 0 if the extra is missing.
        params.put("pid", this.getIntent().getIntExtra("id",0)+"");


        params.put("bj", "1");

        // Coordinates are sent as decimal strings built from doubles, for example "39.9".
        params.put("latitude", this.location.getLatitude() + "");


        params.put("longitude", this.location.getLongitude() + "");


        // RxLife.toMain delivers the result on the main thread and ties the request to this
        // activity's lifecycle.
        RxHttp.get(sb.toString()).addAll(params).toObservableResponse(ClockResponse.class)
                .to(RxLife.toMain(this))
            .subscribe(result -> this.onClockResult(result),error -> this.onClockError(error));
    }

    /**
     * Tab entities and fragments are added in the same loop, so tab i always shows
     * fragments.get(i).
     */
    @Override
    protected void initViews(Bundle savedInstanceState) {
        tabLayout = (CommonTabLayout)this.findView(R.id.vlunteer_partyactivity_tabbar_id);
        final ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

        for (int i = 0; i < this.tabTitles.length; i++) {
            tabEntities.add(new TabItem(tabTitles[i], 0, 0));
            BaseFragment frg = null;
            switch (i) {
                case 1:

                    frg = new com.app.ui.fragment.volunteer.VolunteerZanFragment();
                    break;

                case 2:

                    frg = new com.app.ui.fragment.comment.VolunteerCommentFragment();
                    break;

                default:
                    // Index 0, and any index past 2, gets the web fragment that showDetail fills.
                    frg = new com.app.ui.fragment.webview.ActivityWebviewFragment();
            }
            frg.setTitle(tabTitles[i]);

            this.fragments.add(frg);
        }

        // The tab layout switches the listed fragments inside the container view as tabs change.
        tabLayout.setTabData(tabEntities, this.getSupportFragmentManager(), R.id.vlunteer_detail_fg_id, this.fragments);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {


            }

            @Override
            public void onTabReselect(int position) {


                BaseFragment frg = (BaseFragment) fragments.get(position);
                frg.onSecondaryAction();
            }
        });
        // The first load goes through the same path as the retry tap, so state 3 is shown before
        // the request.
        this.onEmptyLayoutClick();
    }

    /**
     * Creates the comment dialog once and reuses it afterwards.
     */
    @Override
    protected void showCommentDialog()
    {
        if (this.commentDialog3 == null) {
            // The send listener routes typed text to onCommentSent. Tapping outside does not close
            // the dialog.
            this.commentDialog3 = CommentDialog.create(this.getSupportFragmentManager()).
                setLayoutRes(R.layout.melnefen_comment_dialog_layout).setSendListener(new CommentDialog.OnCommentSendListener() {
                @Override
                public void onSend(String content) {

                    CivilizeVolunteerDetailActivity.this.onCommentSent(content);
                }
            }).setDimAmount(0.1F).setCancelOutside(false).setDialogTag("comment");
        }

        this.commentDialog3.showWithCountdown();

    }
    /**
     * The actions share one guard order: login, then volunteer binding state 1. Cases that return
     * early skip super.click; cases that break reach it.
     */
    @Override
    public void click(View view) {

        switch (view.getId()) {
            case R.id.app_title_right_root: {


                // Recorded before the login checks, so a later permission result for this click
                // opens the stream.
                this.clickedViewId = view.getId();

                if (!UserManager.getInstance().isLoggedIn()) {
                    // Unlike the other actions, the live button sends logged-out users to
                    // WmjxUserLoginMainActivity.
                    this.startActivityByClass(WmjxUserLoginMainActivity.class);

                    return;
                } else {
                    if (UserManager.getInstance().getVolunteerBindState() != 1) {
                        this.startActivityByClass(UserBindingVolunteerActivity.class);


                        return;
                    }


                    if(StringUtils2.isEmpty(this.liveUrl))
                    {
                        ToastHelper.getInstance().show("当前项目暂无直播权限");
                        return;
                    }
                }


                // Storage, camera and audio are all requested. On grant, onPermissionResult opens
                // WmjxStreamPushActivity with the live URL.
                this.requestPermissionGroups(com.hjq.permissions.Permission.Group.STORAGE, new String[]{Manifest.permission.CAMERA}, new String[]{Manifest.permission.RECORD_AUDIO});


            }
            break;
            case R.id.comment_click_id: {
                if (!UserManager.getInstance().isLoggedIn()) {
                    this.startActivityByClass(UserLoginMainActivity.class);

                    return;
                } else {
                    if (UserManager.getInstance().getVolunteerBindState() != 1) {
                        this.startActivityByClass(UserBindingVolunteerActivity.class);


                        return;
                    }
                }
                this.showCommentDialog();


            }
            break;

            case R.id.partyactivity_detail_sign_id:
                if (!UserManager.getInstance().isLoggedIn()) {
                    this.startActivityByClass(UserLoginMainActivity.class);

                    return;
                } else {
                    if (UserManager.getInstance().getVolunteerBindState() != 1) {
                        this.startActivityByClass(UserBindingVolunteerActivity.class);


                        return;
                    }
                }
                // The tag is null until showDetail has run, so taps before the detail loads are
                // ignored.
                if (view.getTag() != null) {
                    if (((Integer) view.getTag()).intValue()==1) {



                        this.clickedViewId = view.getId();

                        // After a successful clock-in, onClockResult clears this flag, so the
                        // button shows the success screen instead of clocking in again.
                        if (!UserManager.getInstance().isClockAvailable()) {
                            Intent intent = new Intent();
                            intent.setClass(this, AppVolunteerSignSuccessActivity.class);
                            this.startActivity(intent);
                            return;
                        }

                        // The progress dialog is closed by a permission denial, a missing location
                        // service, a clock error or a clock result.
                        this.showProgressDialog();
                       // On grant, onPermissionResult calls checkGpsAndLocate.
                       this.requestPermissionGroups(new String[][] {{ Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}});
                    }else
                    {
                        this.confirmJoinActivity();

                    }
                }
                break;
            case R.id.partyactivity_detail_smsign_id:
                // Taps that ClickGuard does not allow are dropped before any check.
                if (!ClickGuard.isClickAllowed()) {

                    return;
                }
                if (!UserManager.getInstance().isLoggedIn()) {
                    this.startActivityByClass(UserLoginMainActivity.class);

                    return;
                } else {
                    if (UserManager.getInstance().getVolunteerBindState() != 1) {
                        this.startActivityByClass(UserBindingVolunteerActivity.class);


                        return;
                    }
                }


                // Clock state 1 is set by onClockResult. While it holds, the scan button opens the
                // sign success screen instead of the scanner.
                if (UserManager.getInstance().getClockState()==1)
                {
                    this.startActivityWithIntent(new Intent(), CivilizeVolunteerSignSuccessActivity.class);

                    break;
                }
                this.clickedViewId = view.getId();


                // On grant, onPermissionResult opens CaptureActivity.
                this.requestPermissionGroups(new String[][]{{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA,Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION}});

                break;
            case R.id.volunteer_detail_area_id:

                // The tag holds an AddressInfo only when showDetail found a coordinate.
                if (view.getTag() == null)
                {
                    return;

                }
                MapSelectDialog mapSelectDialog  =new MapSelectDialog();
                mapSelectDialog.setLocation( (AddressInfo)view.getTag());
                mapSelectDialog.show(this.getSupportFragmentManager(),"map");

                break;
        }
        super.click(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.enabled = true;
        super.onCreate(savedInstanceState);

        // Labels the title bar's right button as the live-stream entry handled in click.
        TextView myView = (TextView)this.findView(R.id.app_title_right_id);
        myView.setText("我要直播");

        this.findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);

        // Registration here is paired with the unregister in onDestroy, so PhotoItem events reach
        // onEventMainThread only while this screen exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Only the clock-in button starts locating here; another screen's lookup is left alone.
        if (this.clickedViewId == R.id.partyactivity_detail_sign_id) {
            ThisAppApplication.getInstance().setAddressCallback(null);
            LocationHelper.stopLocationUpdates();
        }
        super.onDestroy();
    }

    /**
     * Only position 9004 is handled; any other PhotoItem is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        switch (item.position) {
            case 9004:

                // The detail is reloaded 1000 ms later. Handler is created on the main thread, so
                // the reload runs there too.
                new Handler().postDelayed(() -> refreshData(), 1000);

                break;

        }


    }

    @Override
    protected void requestData() {

        // Appends the project id and the user id to the detail URL. For example, id 12 and user 5
        // append "12&uid=5".
        RxHttp.get(  ApiUrls.VOLUNTEER_DETAIL_URL+this.getIntent().getIntExtra("id",0) + "&uid=" + UserManager.getInstance().getUserId())
            .toObservableResponse(VolunteerLiveActivity.class)
            .to(RxLife.toMain(this))
            .subscribe(detail -> this.showDetail(detail),
            error -> this.onDetailError(error));

    }

    /**
     * Builds a comment from the dialog text for this project.
     */
    @Override
    protected void onCommentSent(String content)
    {
        VolunteerNote item = new VolunteerNote();


        // Content and user name are each passed through Base64Decoder.encode before the note is
        // serialized.
        item.setContent(Base64Decoder.encode(content));

        item.setPid(this.getIntent().getIntExtra("id",0));
        item.setUname(Base64Decoder.encode(UserManager.getInstance().getUserName()));
        this.postComment(item);


    }

    /**
     * Sends the note as a request body.
     */
    public void postComment(VolunteerNote volunteerNote) {
        String appTag = ApiUrls.VOLUNTEER_COMMENT_URL;
        // The note is converted to JSON and then passed through Base64Decoder.encode again as the
        // whole body. The result goes to onCommentResult and errors to onNetworkError.
        RxHttp.postBody(appTag).setBody(Base64Decoder.encode(JsonUtils.toJson(volunteerNote))).toObservableResponse(BaseRecord.class)
            .to(RxLife.toMain(this))
            .subscribe(result -> this.onCommentResult(   result), throwable -> CivilizeVolunteerDetailActivity.onNetworkError(throwable));
    }
}
