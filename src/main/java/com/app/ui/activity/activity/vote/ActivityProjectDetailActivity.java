/*
 * Shows one vote candidate. It fetches the candidate by the "pid" and "id" intent extras, fills in
 * the name, ranking, number and vote count, builds an image banner, and gives the HTML content to
 * the comment fragment as its header. The loaded detail is stored as the banner's tag, and voting,
 * sharing, commenting and leave analytics read it back from there, so they do nothing until a load
 * has succeeded. The intent also works as shared state: "iscan" gates voting and "voteType" picks
 * the labels, and both are rewritten after each load and each vote. A successful vote posts an
 * EventBus PhotoItem with position 9012, and a received 9004 triggers a reload.
 */
package com.app.ui.activity.activity.vote;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.ui.activity.activity.ActivityBaseActivity;
import com.app.ui.fragment.activity.ActivityCommentFragment;
import com.app.ui.view.banner.AppImageBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.ui.view.circleindicator.CircleIndicator;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.model5.AdEntry;
import app.model5.ChannelType;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;
import app.vote2.VoteCandidate;
import app.vote2.VoteCandidateWithComments;

import http.HttpMethod;

import collect.CollectItem;
import comment.CommentCountInfo;

import web.WebLoadListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

// 投票 - 参赛详情
public class ActivityProjectDetailActivity extends ActivityBaseActivity<VoteCandidateWithComments> implements WebLoadListener, BaseBanner.OnItemClickListener {

    /**
     * Besides showing images, the banner carries the loaded VoteCandidateWithComments through
     * setTag, which is how the other methods reach the current detail.
     */
    private AppImageBanner banner;
    /**
     * Time in milliseconds of the last accepted vote tap, used by click for a 2-second debounce;
     * starting at 0 lets the first tap through.
     */
    private long lastClickTime = 0;

    private void submitVote() {
        // "iscan" holds the last canVote value written by updateVoteButton; any positive value
        // (voted, not started, ended, no authorization) blocks the request, while 0 or a missing
        // extra allows it.
        if ((getIntent().getIntExtra("iscan", 0)) > 0) {
           return;
        }

        // The tag stays null until onDetailLoaded has run, so a vote before the first successful
        // load is ignored.
        VoteCandidateWithComments info = (VoteCandidateWithComments) banner.getTag();
        if (info == null) return;
        // The vote endpoint comes from the loaded detail, not from the intent id; RxLife.toMain
        // ties the call to this activity and delivers onVoteSuccess or onVoteError on the main
        // thread.
        RxHttp.postJson(ApiUrls2.API_SERVER + info.getGoodApi())
                .toObservableResponse(VoteCandidate.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onVoteSuccess, this::onVoteError);
        // The dialog is shown after the request is subscribed, and onVoteSuccess dismisses it.
        showProgressDialog();
    }

    /**
     * Falls back to the single face image when the detail has no banner list, then wraps each URL
     * in an AdEntry. For example, three images turn on auto-scroll and the indicator dots, while
     * one image leaves scrolling off and the indicator in its layout visibility.
     */
    private void setupBanner(VoteCandidateWithComments detail) {
        List<String> imgs;
        if (detail.getBanner() == null || detail.getBanner().size() == 0) {
            imgs = new ArrayList<>();
            imgs.add(detail.getFace());
        } else {
            imgs = detail.getBanner();
        }

        List<AdEntry> list = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            AdEntry entry = new AdEntry();
            entry.setBanner(imgs.get(i));
            list.add(entry);
        }

        boolean canAutoPlay = false;
        CircleIndicator indicator = (CircleIndicator) findView(R.id.detail_news_banner_circle_indicator);
        if (list.size() > 1) {
            canAutoPlay = true;
            indicator.setVisibility(View.VISIBLE);
        }
        banner.setOnItemClickL(this);
        banner.setSource(list).setAutoScrollEnable(canAutoPlay).setIndicatorShow(canAutoPlay).startScroll();
        // The indicator is bound only after setSource, so it reads the pages that were just set.
        indicator.setViewPager(banner.getViewPager());
    }

    /**
     * Updates the screen from the candidate returned by the vote post: a toast with the server
     * prompt or a default text, then a refreshed count label and button.
     */
    private void onVoteSuccess(VoteCandidate data) throws Throwable {
        dismissProgressDialog();
        if (data != null) {
            if (!(StringUtils2.isEmpty(data.getPrompt_success()))){
                ToastHelper.getInstance().show(data.getPrompt_success());
            } else{
                ToastHelper.getInstance().show("提交成功!");
            }

            TextView votes = (TextView) findView(R.id.vote_item_tps_id);

            // "voteType" was written into the intent by onDetailLoaded: 2 gives the "support"
            // label, 1 gives the "likes" label, and anything else, including a missing extra,
            // gives the "votes" label.
            int voteType = getIntent().getIntExtra("voteType", 0);
            String vote_title = "";
            if (voteType == 2){
                vote_title = "支持：";
            }else if (voteType == 1){
                vote_title = "获赞：";
            }else {
                vote_title = "得票：";
            }

            // A non-empty proportion from the server replaces the raw vote count in the label.
            if (StringUtils2.isEmpty(data.getProportion())) {
                votes.setText("" + vote_title + "" + data.getVotes());
            } else {
                votes.setText(""+ vote_title + "" + data.getProportion());
            }

            // Passing the new canVote value rewrites "iscan", so a vote answered with 1 disables
            // any further submitVote.
            updateVoteButton(data.getCanVote());
            // Sends the caller's list position from "pos" (default 0) and the updated candidate to
            // EventBus subscribers under position 9012.
            EventBus.getDefault().post(new PhotoItem().setPosition(9012)
                    .setData(getIntent().getIntExtra("pos", 0)).setExtra(data));
        }
    }

    private void onVoteError(Throwable error) throws Throwable {
        showError(error);
    }

    /**
     * Handles the detail response. Non-null data fills the screen and shows content state 0; null
     * data shows state 1.
     */
    private void onDetailLoaded(VoteCandidateWithComments detail) throws Throwable {

        if (detail != null) {
            CollectItem item = new CollectItem();
            // The comment list is keyed by the candidate ID with the VoteItem channel type.
            item.setId(detail.getID());
            item.setTitle(detail.getTitle());
            item.setType(ChannelType.VoteItem.getIndex());
            loadCommentList(item);

            // From here on, submitVote, onShareClick, onShareTypeClick, onCommentSent and finish
            // can find the detail.
            banner.setTag(detail);

            // Writes the detail and its title into this activity's intent under "_data" and
            // "title".
            getIntent().putExtra("_data", detail);
            getIntent().putExtra("title", detail.getTitle());

            TextView name = (TextView) findView(R.id.vote_project_detail_name_id);
            TextView ranking = (TextView) findView(R.id.vote_project_detail_pm_id);
            TextView bh = (TextView) findView(R.id.vote_project_detail_bh_id);

            String vote_title = "";
            name.setText(detail.getTitle());
            ranking.setText("排名：" + detail.getRanking());
            bh.setText("编号：" + detail.getNumber());

            // tps
            TextView votes = (TextView) findView(R.id.vote_item_tps_id);
            if (detail.getVoteType() == 2){
                vote_title = "支持：";
            }else if (detail.getVoteType() == 1){
                vote_title = "获赞：";
            }else {
                vote_title = "得票：";
            }
            if (StringUtils2.isEmpty(detail.getProportion())) {
                votes.setText("" + vote_title + "" + detail.getVotes());
            } else {
                votes.setText("" + vote_title + "" + detail.getProportion());
            }
            // Must be stored before updateVoteButton runs on the next line, because that method
            // reads "voteType" from the intent to choose its label.
            getIntent().putExtra("voteType", detail.getVoteType());

            updateVoteButton(detail.getCanVote());
            showState(0);
            setupBanner(detail);

            // The comment fragment may not exist yet, in which case the HTML content is not
            // attached.
            ActivityCommentFragment fragment=this.commentFragment;
            if(fragment!=null)
                fragment.attachWebHeader(detail.getContent());

            // The enter event is recorded only when the share info carries a news id; finish uses
            // the same check for the matching leave event.
            if (detail.getShare() != null && !StringUtils2.isEmpty(detail.getShare().getNews_id())) {
                analyticsEnterLeave(detail.getShare().getNews_id(), detail.getShare().getLink(), false);
            }
        } else {
            showState(1);
        }
    }

    private void onDetailError(Throwable error) throws Throwable {
        showError(error);
    }

    /**
     * Maps the server's canVote code onto the button and stores it in "iscan". 0 enables the
     * button with a label that depends on voteType; 1 to 4 set their own text; other positive
     * values keep the previous text but are still greyed and disabled; negative values change only
     * "iscan".
     */
    private void updateVoteButton(int canVoteType) {
        // 0是可投票
        getIntent().putExtra("iscan", canVoteType);

        TextView tp = (TextView) findView(R.id.vote_project_detail_tp_id);
        int voteType = getIntent().getIntExtra("voteType", 0);


        if (canVoteType > 0) {
            if (canVoteType == 1) {
                //已投票
                if (voteType == 2){
                    tp.setText("已支持");
                }else if (voteType == 1){
                    tp.setText("已点赞");
                }else {
                    tp.setText("已投票");
                }

            } else if (canVoteType == 2) {
                //未开始
                tp.setText("未开始");
            } else if (canVoteType == 3) {
                //按钮灰色显示
                tp.setText("已结束");
            } else if (canVoteType == 4) {
                //按钮灰色显示
                tp.setText("无授权");
            }

            tp.setBackgroundResource(R.drawable.skin_shape_vote_item_ypl_bg);
            tp.setEnabled(false);
        } else if (canVoteType == 0){
            if (voteType == 2){
                tp.setText(getResources().getString(R.string.activity_zc));
            }else if (voteType == 1){
                tp.setText(getResources().getString(R.string.activity_dz));
            }else {
                tp.setText(getResources().getString(R.string.activity_dp));
            }
            tp.setBackgroundResource(R.drawable.activity_vote_bt_bg);
            tp.setEnabled(true);

        }
    }

    @Override
    protected void onShareClick() {
        // Sharing needs a loaded detail that has share info.
        if (banner.getTag() == null) return;

        VoteCandidateWithComments info = (VoteCandidateWithComments) banner.getTag();
        if (info == null || info.getShare() == null) {
            return;
        }
        showShareDialog(info.getShare(), true, true, "1-1", info.getFace());

        // Reports the share to the server with the intent's "id", for example
        // "/votes/Item/12/Share" for id 12; the trailing 2 is the request code passed to
        // sendRequest.
        sendRequest(ApiUrls2.API_SERVER+"/votes/Item/" + getIntent().getIntExtra("id", 0) + "/Share", HttpMethod.GET,2);
        if (!StringUtils2.isEmpty(info.getShare().getNews_id())) {
            onShareResult(info.getShare().getNews_id(), info.getShare().getLink());
        }
    }

    @Override
    protected void onShareTypeClick(int type) {
        if (banner.getTag() == null) return;
        VoteCandidateWithComments info = (VoteCandidateWithComments) banner.getTag();
        if (info != null && info.getShare() != null) {
            // Hands the loaded share info and the chosen share type to onItemSelected.
            onItemSelected(info.getShare(), type);
        }
    }

    @Override
    protected void onEmptyLayoutClick() {
        // Also serves as the first load from initViews. The request is async, so status 3 is set
        // before any result arrives.
        requestData();
        showState(3);
        super.onEmptyLayoutClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_project_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The VoteItem channel index, as a string, is also the content type given to the comment
        // fragment a few lines later.
        contentType = ChannelType.VoteItem.getIndex() + "";

        banner = (AppImageBanner) findView(R.id.activity_convenientBanner_id);

        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        findViewById(R.id.app_title_right_id).setVisibility(View.VISIBLE);

        // The banner container and the banner are both scaled against the full screen width using
        // the 500 and 750 pair.
        AppUtils.scaleViewHeight(findViewById(R.id.banner_root_id), 500, 750, AppUtils.getScreenWidth());
        AppUtils.scaleViewHeight(banner, 500, 750, AppUtils.getScreenWidth());
        onEmptyLayoutClick();

        // Registered here and unregistered in finish() or onDestroy.
        EventBus.getDefault().register(this);

        showCommentFragment(contentType);
        super.initViews(savedInstanceState);
        // Pads the root view with the space_80 dimension through setStatusBarPaddingValue.
        setStatusBarPaddingValue(findViewById(R.id.root), getResources().getDimensionPixelOffset(R.dimen.space_80));
    }

    @Override
    public void click(View v) {

        switch (v.getId()) {
            case R.id.vote_project_detail_tp_id:
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // Debounces the vote button. Taps at 0 ms and 1500 ms send one vote; a third tap
                // at 2500 ms sends another.
                if ((currentTime - lastClickTime) > 2000) {
                    lastClickTime = currentTime;
                    submitVote();
                }
                break;
        }
        // Base click handling runs for every view, including the vote button.
        super.click(v);
    }

    @Override
    public void onPermissionGranted() {
        refreshData();
    }

    @Override
    public void onThemeChanged(boolean changed) {
        super.onThemeChanged(changed);
    }

    @Override
    public void onLoadFinish() {

    }

    @Override
    public void onLoadStart() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base-class flag is set before super.onCreate so that the base creation code already
        // sees it.
        enabled = true;
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        int position = item.position;
        // Position 9003 is received but ignored; 9004 reloads the detail.
        if (position == 9003) {

        } else if (position == 9004) {
                requestData();
        }
    }

    @Override
    public void onItemClick(int pos) {
        if (banner == null) return;
        ArrayList<String> photos = new ArrayList<>();
        List<AdEntry> list = banner.getSource();
        for (int i = 0; i < list.size(); i++) {
            photos.add(AppHelper.prependHostIfRelative(list.get(i).getBanner()));
        }
        openPreview(photos, pos);
    }

    @Override
    public void finish() {
        // Unregistering here, before the activity is destroyed, is why onDestroy checks
        // isRegistered first.
        EventBus.getDefault().unregister(this);
        super.finish();

        // 离开事件
        if (banner.getTag() != null) {
            VoteCandidateWithComments info = (VoteCandidateWithComments) banner.getTag();
            if (info != null && info.getShare() != null && !StringUtils2.isEmpty(info.getShare().getNews_id()))  {
                analyticsEnterLeave(info.getShare().getNews_id(), info.getShare().getLink(), true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void requestData() {

        // Builds the URL from two intent ints, for example pid 5 and id 12 give "/votes/5/12";
        // missing extras become 0.
        RxHttp.get(String.format(ApiUrls2.API_SERVER + "/votes/%d/%d", getIntent().getIntExtra("pid", 0), getIntent().getIntExtra("id", 0)))
                .toObservableResponse(VoteCandidateWithComments.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onDetailLoaded, this::onDetailError);
    }

    @Override
    protected void onCommentSent(String newsId) {
        // The base handling runs first, then comment analytics are recorded only when the detail
        // has a share news id.
        super.onCommentSent(newsId);

        if (banner.getTag() == null) return;
        VoteCandidateWithComments info = (VoteCandidateWithComments) banner.getTag();
        if (info != null && info.getShare() != null && !StringUtils2.isEmpty(info.getShare().getNews_id())) {
            analyticsComment(info.getShare().getNews_id(), info.getShare().getLink(), newsId);
        }
    }

    @Override
    public void onShareCallback(String platform, String replyId, String title) {
        // A completed share also attempts a vote. This still goes through the "iscan" and
        // loaded-detail checks in submitVote, but not through the click debounce.
        submitVote();
        super.onShareCallback(platform, replyId, title);
    }

    @Override
    public void onProgress(int pos) {

    }

    @Override
    protected void onCommentListLoaded(CommentCountInfo data) {
        if(data==null) return ;
        // A count of zero leaves the badge in its previous visibility and text.
        if(data.getCommentCount()>0){
            ((TextView) findViewById(R.id.comment_count_id)).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.comment_count_id)).setText(""+data.getCommentCount());
        }
    }
}
