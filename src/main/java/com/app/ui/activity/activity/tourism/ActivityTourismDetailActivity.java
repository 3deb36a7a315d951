/*
 * Shows one tourism activity's details. initViews sizes the banner area, opens the comment section
 * and fetches the detail by the "id" intent extra. bindDetail then fills the image banner, prices,
 * deadline state and comment header. The loaded detail is stored back in the intent under "_data",
 * and the share handlers read it from there, so they do nothing until loading succeeds. The
 * sign-up button leads to TourismAppointmentActivity with the same id, but only once the user is
 * logged in.
 */
package com.app.ui.activity.activity.tourism;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.ui.activity.activity.ActivityBaseActivity;
import com.app.ui.view.banner.AppImageBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.ui.view.circleindicator.CircleIndicator;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import api.ApiUrls2;

import app.bean.activity.ActivityDetail;

import collect.CollectItem;
import comment.CommentCountInfo;

import http.HttpMethod;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.model5.AdEntry;
import app.model5.ChannelType;

import rxhttp.wrapper.param.RxHttp;

import user.UserManager;

import app.util2.AppHelper;
import app.util2.AppUtils;

/**
 * 旅游活动详情
 */

public class ActivityTourismDetailActivity extends ActivityBaseActivity<ActivityDetail> implements BaseBanner.OnItemClickL {

    /**
     * Looked up in both initViews and bindDetail; onItemClick reads the entries that bindDetail
     * hands to it.
     */
    private AppImageBanner banner;
    private void bindDetail(ActivityDetail o) throws Throwable{
        dismissProgressDialog();
        // Describes this activity for the comment list; the type is the Activity channel index,
        // the same value initViews puts in contentType.
        CollectItem collect = new CollectItem();
        collect.setId(o.getID());
        collect.setTitle(o.getTitle());
        collect.setType(ChannelType.Activity.getIndex());
        loadCommentList(collect);
        List<String> imgs;
        // With no banner list, the single cover image is used instead, so imgs always holds at
        // least one entry. For example, banners null gives imgs = [face].
        if (o.getBanners() != null && o.getBanners().size() != 0){
            imgs = o.getBanners();
        }else {
            imgs = new ArrayList<>();
            imgs.add(o.getFace());
        }

        if (imgs != null && imgs.size() > 0){
            banner = findView(R.id.activity_convenientBanner_id);
            banner.setOnItemClickL(this);
            // Height follows a 360:750 ratio of the screen width. On a 1080 px wide screen that is
            // 1080 × 360 / 750 ≈ 518 px. This replaces the 300:750 height set in initViews.
            AppUtils.scaleViewHeight(banner,360,750,AppUtils.getScreenWidth());
            banner.setVisibility(View.VISIBLE);
            List<AdEntry> ads = new ArrayList<>();
            for (int i = 0; i < imgs.size(); i++) {
                AdEntry ad = new AdEntry();
                ad.setBanner(imgs.get(i));
                ads.add(ad);
            }
            CircleIndicator indicator = findView(R.id.detail_news_banner_circle_indicator);
            // With two or more images the circle indicator is shown. With exactly one, auto-scroll
            // and the banner's own indicator are switched off, and the circle indicator keeps its
            // layout visibility.
            if (ads.size() > 1){
                indicator.setVisibility(View.VISIBLE);
            }else {
                banner.setAutoScrollEnable(false).setIndicatorShow(false);
            }
            banner.setSource(ads).startScroll();
            // The indicator is attached after setSource so that it follows the pager that now
            // holds the ads.
            indicator.setViewPager(banner.getViewPager());
        }
        showAdvertBanner(o.getAds());
        TextView title = findView(R.id.activity_detail_title_id);
        TextView price = findView(R.id.activity_detail_price_id);
        TextView not_price_txt_id = findView(R.id.activity_not_price_txt_id);
        // The title is kept in the intent extras under "title" as well as shown.
        getIntent().putExtra("title",o.getTitle());
        title.setText(o.getTitle());
        price.setText(o.getPrice() + "");
        not_price_txt_id.setText("市场价：" + o.getMarket() + "");
        // If the deadline can't be parsed, the exception is caught and the sign-up button keeps
        // its normal state.
        try {
            Date date = AppHelper.parseDate(o.getDeadline(),"yyyy-MM-dd HH:mm");
            // Once the deadline is earlier than now, the sign-up button is restyled, relabelled as
            // closed and can no longer be tapped.
            if (date.before(new Date())){
                TextView conent = findView(R.id.activity_yy_click_id);
                conent.setBackgroundResource(R.drawable.skin_shape_vote_item_ypl_bg);
                conent.setTextColor(getResources().getColor(R.color.color_white));
                conent.setText("报名结束");
                conent.setEnabled(false);
                conent.setClickable(false);
            }
        }catch (Exception e){

        }

        // Until this runs, onShareClick and onShareTypeClick return early because "_data" is
        // absent.
        getIntent().putExtra("_data",o);
        commentFragment.attachWebHeader(o.getContent());
    }

    private void onDetailError(Throwable e) throws Throwable{
        showError(e);
    }

    @Override
    protected void onShareClick() {
        if (getIntent().getSerializableExtra("_data") == null){
            return;
        }
        ActivityDetail mItem = (ActivityDetail) getIntent().getSerializableExtra("_data");

        if (mItem != null && mItem.getShare() != null) {
            // After the dialog opens, the share is reported with request code 2, using the "id"
            // extra (0 if missing) in the path.
            showShareDialog(mItem.getShare(), true, true);

            // 上报服务器分享
            sendRequest(ApiUrls2.ACTIVITY_URL + "/enlists/" + getIntent().getIntExtra("id",0) + "/Share", HttpMethod.GET, 2);
        }
    }
    @Override
    protected void onShareTypeClick(int type) {
        if (getIntent().getSerializableExtra("_data") == null){
            return;
        }
        ActivityDetail mItem = (ActivityDetail) getIntent().getSerializableExtra("_data");

        if (mItem != null && mItem.getShare() != null) {
            onItemSelected(mItem.getShare(), type);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tourism_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // contentType must be set before showCommentFragment below uses it.
        contentType = ChannelType.Activity.getIndex() + "";
        TextView not_price_txt_id = findView(R.id.activity_not_price_txt_id);
        banner = findView(R.id.activity_convenientBanner_id);
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        findViewById(R.id.app_title_right_id).setVisibility(View.VISIBLE);

        AppUtils.applyStrikeThrough(not_price_txt_id);
        // Both the root and the banner start at a 300:750 ratio; on a 1080 px wide screen that is
        // 1080 × 300 / 750 = 432 px.
        AppUtils.scaleViewHeight(findViewById(R.id.banner_root_id),300,750,AppUtils.getScreenWidth());
        AppUtils.scaleViewHeight(banner,300,750,AppUtils.getScreenWidth());
        // bindDetail later calls commentFragment.attachWebHeader, which relies on
        // showCommentFragment below having created the fragment.
        requestData();
        showCommentFragment(contentType);
        super.initViews(savedInstanceState);
        setStatusBarPaddingValue(findViewById(R.id.root),getResources().getDimensionPixelOffset(R.dimen.space_80));
    }


    @Override
    public void click(View v) {
        int id = v.getId();
        // A guest is sent to login instead; a logged-in user gets the appointment form for this
        // activity's id.
        if (v.getId() == R.id.activity_yy_click_id){
            if (!UserManager.getInstance().isLogin()){
                openLoginActivity();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("id",getIntent().getIntExtra("id",0));
            startActivityWithIntent(intent,TourismAppointmentActivity.class);
        }
        super.click(v);
    }

    @Override
    public void onPermissionGranted() {
        refreshData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate so the base class sees it during creation.
        enabled  = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(int i) {
        // Relative image paths get the host prepended, and the preview opens at the tapped index
        // i.
        ArrayList<String> dataList = new ArrayList<>();
        List<AdEntry> entries = banner.getSource();
        for (int j = 0; j < entries.size(); j++) {
            dataList.add(AppHelper.prependHostIfRelative(entries.get(j).getBanner()));
        }
        openPreview(dataList,i);
    }

    @Override
    protected void requestData() {
        // GET ACTIVITY_URL/enlists/{id}, bound to this activity's lifecycle; the result is
        // delivered on the main thread to bindDetail, and any failure goes to onDetailError.
        RxHttp.get(ApiUrls2.ACTIVITY_URL + "/enlists/" + getIntent().getIntExtra("id",0))
                .toObservableResponse(ActivityDetail.class)
                .to(RxLife.toMain(this))
                .subscribe(this::bindDetail,this::onDetailError);
        super.requestData();
    }

    @Override
    protected void onCommentListLoaded(CommentCountInfo result) {
        // The count badge appears only for a positive count; null or zero leaves it as the layout
        // set it.
        if (result != null && result.getCommentCount() > 0){
            findViewById(R.id.comment_count_id).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.comment_count_id)).setText(result.getCommentCount() + "");
        }
    }
}
