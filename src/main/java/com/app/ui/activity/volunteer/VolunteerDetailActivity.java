/*
 * Shows one volunteer project, chosen by the int "id" intent extra. The first load starts in
 * initViews through onEmptyLayoutClick, which sets status 3 and calls requestData. requestData
 * sends a GET to the volunteer URL plus the id and receives a VolunteerActivity on the main
 * thread. onDetailLoaded switches to status 0, fills the text rows, stores the introduction in jj
 * and renders it as HTML through the skin hook; a failed request switches to status 2. The same
 * hook runs again whenever the skin switches, re-rendering jj in the current theme.
 */
package com.app.ui.activity.volunteer;

import android.os.Bundle;
import android.widget.TextView;

import com.app.ui.activity.BaseActivity;
import com.app.ui.view.webview.MyAppWebView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.theme.ThemeSkinManager;

import app.util2.AppUtils;
import app.util2.AppHelper;

import rxhttp.wrapper.param.RxHttp;

import app.bean.volunteer.VolunteerActivity;

import api.ApiUrls2;

public class VolunteerDetailActivity extends BaseActivity<VolunteerActivity> {

    /**
     * Puts the screen into status 3 and fetches again. initViews also uses this for the first
     * load.
     */
    @Override
    protected void onEmptyLayoutClick() {
        showState(3);
        requestData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.volunteer_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "项目详情";
    }

    @Override
    protected void initViews(Bundle bundle) {
        onEmptyLayoutClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already in place while the base class's
        // creation runs.
        this.enabled = true;
        super.onCreate(savedInstanceState);
    }

    /**
     * Introduction text, kept so the web view can be re-rendered when the skin changes. Only
     * onDetailLoaded sets it.
     */
    private String jj;

    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        MyAppWebView mWebView = findViewById(R.id.volunteer_detail_jj_id);
        // A fully transparent background lets the screen's own background show behind the HTML.
        mWebView.setBackgroundColor(0x00000000);
        if (ThemeSkinManager.getInstance().isOriginalSkin()) {
            // Under the original skin, a style that makes the body text light grey is injected
            // into the head of the wrapped body.
            mWebView.loadHtmlContent(AppHelper.injectHeadContent(AppUtils.wrapHtmlBody(jj), "<style type='text/css'>body{color: #ccc}</style>"));
        } else
            mWebView.loadHtmlContent(AppUtils.wrapHtmlBody(jj));

    }

    @Override
    protected void requestData() {
        // A missing extra defaults to 0. An id of 15 gives VOLUNTEER_URL + "/15".
        RxHttp.get(ApiUrls2.VOLUNTEER_URL + "/" + getIntent().getIntExtra("id", 0))
                .toObservableResponse(VolunteerActivity.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        volunteerActivity -> onDetailLoaded(volunteerActivity),
                        throwable -> onDetailError(throwable)
                );
    }

    private void onDetailLoaded(VolunteerActivity volunteerActivity) throws Throwable {
        showState(0);
        TextView mTitle = findViewById(R.id.volunteer_detail_title_id);
        TextView mId = findViewById(R.id.volunteer_detail_id_id);
        TextView mLx = findViewById(R.id.volunteer_detail_lx_id);
        TextView mStartTime = findViewById(R.id.volunteer_detail_start_time_id);
        TextView mEndTime = findViewById(R.id.volunteer_detail_end_time_id);
        TextView mLxr = findViewById(R.id.volunteer_detail_lxr_id);
        TextView mFb = findViewById(R.id.volunteer_detail_fb_id);
        TextView mFwnr = findViewById(R.id.volunteer_detail_fwnr_id);
        mTitle.setText(AppUtils.toUtf8String(volunteerActivity.getP_name()));
        mId.setText("项目id：" + volunteerActivity.getP_id());
        mLx.setText("项目类型：" + AppUtils.toUtf8String(volunteerActivity.getP_type()));
        mStartTime.setText("开始时间：" + volunteerActivity.getP_starttime());
        mEndTime.setText("结束时间：" + volunteerActivity.getP_endtime());
        mLxr.setText("联系人：" + AppUtils.toUtf8String(volunteerActivity.getP_linkman()));
        mFb.setText("发布组织：" + AppUtils.toUtf8String(volunteerActivity.getP_publish()));
        // jj must be assigned before the skin hook below, which reads it.
        jj = AppUtils.toUtf8String(volunteerActivity.getP_introduction());
        onThemeSkinSwitchRunOnUiThread();
        mFwnr.setText("服务内容：" + AppUtils.toUtf8String(volunteerActivity.getP_content()));
    }

    private void onDetailError(Throwable throwable) throws Throwable {
        showState(2);
        showError(throwable);
    }
}
