/*
 * Shows a vote event's home page. It loads the event by the "id" intent extra and shows its title,
 * time range, image banner and ad banner, plus a tab bar. The tab bar always has a project list
 * tab, and when the event type is not 1 it also has an introduction web tab and a rules text tab.
 * The loaded VoteDetail is kept as the tab layout's tag, and sharing, the player-list and post
 * entry points, and leave analytics read it from there. For type 1 the list shows the children,
 * each flagged with setIsChild(1), and the tool row is hidden. Other types show the items and the
 * search and sort entries.
 */
package com.app.ui.activity.activity.vote;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.ui.activity.activity.ActivityBaseActivity;
import com.app.ui.fragment.activity.ActivityTextViewFragment;
import com.app.ui.fragment.activity.ActivityWebViewFragment;
import com.app.ui.fragment.vote.VoteActivityFragment;
import com.app.ui.view.banner.AppImageBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.ui.view.circleindicator.CircleIndicator;
import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.model5.AdEntry;
import app.model5.ChannelType;
import app.skin.theme.SkinManager;
import app.tab.TabItem;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.vote2.VoteDetail;

import com.flyco.tablayout.listener.CustomTabEntity;

import collect.CollectItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

// 投票主页
public class ActivityVoteActivity extends ActivityBaseActivity<VoteDetail> implements BaseBanner.OnItemClickListener
{

    private AppImageBanner banner;
    /**
     * Its tag holds the loaded VoteDetail; every reader checks instanceof before casting.
     */
    private CommonTabLayout tabLayout;
    private AppBarLayout appBar;

    /**
     * Index 0 is always the VoteActivityFragment list; when the type is not 1, index 1 is the web
     * fragment and index 2 is the text fragment, and fillDetail casts by these positions.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabTitles = new ArrayList<>();

    /**
     * Unlike the candidate page, each entry also carries the event title, and the banner's own
     * indicator is always off, so the dots come only from the CircleIndicator, which is shown when
     * there is more than one image.
     */
    private void setupBanner(VoteDetail detail) {
        List<String> imgs;
        if (detail.getBanners() == null || detail.getBanners().size() == 0) {
            imgs = new ArrayList<>();
            imgs.add(detail.getFace());
        } else {
            imgs = detail.getBanners();
        }

        List<AdEntry> list = new ArrayList<>();
        for (int i = 0; i < imgs.size(); i++) {
            AdEntry entry = new AdEntry();
            entry.setBanner(imgs.get(i));
            entry.setTitle(detail.getTitle());
            list.add(entry);
        }

        boolean canAutoPlay = false;
        CircleIndicator indicator = (CircleIndicator) findView(R.id.detail_news_banner_circle_indicator);
        if (list.size() > 1) {
            canAutoPlay = true;
            indicator.setVisibility(View.VISIBLE);
        }
        banner.setVisibility(View.VISIBLE);
        banner.setOnItemClickL(this);

        banner.setSource(list).setAutoScrollEnable(canAutoPlay).setIndicatorShow(false).startScroll();
        indicator.setViewPager(banner.getViewPager());
    }

    /**
     * Builds the tabs only on the first load: type 1 gives the single "项目" tab, and any other type
     * adds "介绍" and "规则". Later loads only reselect the first tab, so the tab set fixed by the
     * first type is kept.
     */
    private void setupTabs(int type) {
        if(fragments == null || fragments.size() == 0) {
            VoteActivityFragment vote1 = new VoteActivityFragment();

            TabItem item;
            item = new TabItem("项目", 0, 0);
            tabTitles.add(item);
            fragments.add(vote1);

            if (type != 1) {
                ActivityWebViewFragment fragment1 = new ActivityWebViewFragment();
                fragment1.setWebViewType(0);
                ActivityTextViewFragment fragment2 = new ActivityTextViewFragment();
                fragment1.setWebViewType(1);
                fragments.add(fragment1);
                fragments.add(fragment2);

                item = new TabItem("介绍", 0, 0);
                tabTitles.add(item);
                item = new TabItem("规则", 0, 0);
                tabTitles.add(item);
            }

            tabLayout.setTabData(tabTitles, getSupportFragmentManager(), R.id.activity_detail_viewpager, fragments);
        } else {
            tabLayout.setCurrentTab(0);
        }
    }

    private void onDataLoaded(VoteDetail data) throws Throwable {

        // Non-null data is rendered and the enter event is recorded; null data shows state 1.
        if (data != null) {
            fillDetail(data);
            if (data.getShare() != null && !StringUtils2.isEmpty(data.getShare().getNews_id())) {
                // 做访问统计
                analyticsEnterLeave(data.getShare().getNews_id(), data.getShare().getLink(), false);
            }
        } else {
            showState(1);
        }
    }

    private void onLoadError(Throwable error) throws Throwable {
        showError(error);
    }

    private void fillDetail(VoteDetail detail) {
        //收藏用

        CollectItem item = new CollectItem();
        // The comment and collect item uses the intent id with a fixed type of 32, while the
        // collected-state check further down uses detail.getID() with the Vote channel index.
        item.setId(getIntent().getIntExtra("id", 0));
        item.setType(32);
        item.setTitle(detail.getTitle());

        loadCommentList(item);

        TextView time = (TextView) findView(R.id.activity_detail_bm_jz_id);

        TextView tile_id = (TextView) findView(R.id.activity_detail_title_id);
        tile_id.setText(detail.getTitle());

        time.setText(AppUtils.formatIsoDate(detail.getStartTime(), "yyyy-MM-dd HH:mm") + " - " + AppUtils.formatIsoDate(detail.getEndTime(), "yyyy-MM-dd HH:mm"));
        tabLayout.setTag(detail);

        // Stores the event's vote type in the intent; openPlayerList reads it from the detail and
        // passes it on to the list screens.
        getIntent().putExtra("voteType", detail.getVoteType());

        // The tabs must exist before the fragment casts below, which index into fragments.
        setupTabs(detail.getType());

        // Type 1 lists the children; any other type lists the items and also fills the
        // introduction URL and the rules text.
        if (detail.getType() == 1) {
            if (detail.getChildren() != null) {
                for (int i = 0; i < detail.getChildren().size(); i++) {
                    detail.getChildren().get(i).setIsChild(1);
                }
            }
            ((VoteActivityFragment) fragments.get(0)).setListType(detail.getType());
            ((VoteActivityFragment) fragments.get(0)).setDataList(detail.getChildren());
            findViewById(R.id.tool_root_id).setVisibility(View.GONE);
        } else {
            findViewById(R.id.search_root_id).setVisibility(View.VISIBLE);
            findViewById(R.id.vote_detail_click_22).setVisibility(View.VISIBLE);

            ((VoteActivityFragment) fragments.get(0)).setListType(detail.getType());
            ((VoteActivityFragment) fragments.get(0)).setDataList(detail.getItems());
            ((ActivityWebViewFragment) fragments.get(1)).setUrl(detail.getContent());
            ((ActivityTextViewFragment) fragments.get(2)).setRemarkText(detail.getRemark());
        }

        // 收藏.
        sendRefreshEvent(0, hasRecord(detail.getID(), ChannelType.Vote.getIndex()));

        setupBanner(detail);

        // 广告
        showAdvertBanner(detail.getAds());

        // The post entry is only ever made visible here; a later reload with isUserCanIn false
        // does not hide it again.
        if (detail.isUserCanIn()) {
            findViewById(R.id.vote_detail_click_44).setVisibility(View.VISIBLE);
        }

        showState(0);
    }

    /**
     * Type 0 opens the player list; any other value opens the sorted list with the share data and
     * a forced "type" of 1. Both get the event id, "ischild" true and the vote type.
     */
    private void openPlayerList(int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        // Nothing opens before a detail has loaded.
        if (tabLayout.getTag() == null || (!(tabLayout.getTag() instanceof VoteDetail))) return;
        VoteDetail detail = (VoteDetail) tabLayout.getTag();
        if (type == 0) {
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            intent.putExtra("ischild", true);
            intent.putExtra("voteType", detail.getVoteType());
            startActivityWithIntent(intent, ActivityVotePlayerActivity.class);
        } else {
            intent.putExtra("_data", detail.getShare());
            intent.putExtra("voteType", detail.getVoteType());
            intent.putExtra("type", 1);
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            intent.putExtra("ischild", true);
            startActivityWithIntent(intent, ActivityVotePlayerSortActivity.class);
        }
    }

    @Override
    protected void refreshData() {
        // Expands the app bar and resets the list fragment's paging, once the tabs exist, before
        // the base refresh reloads.
        showState(3);
        appBar.setExpanded(true);
        if (fragments != null && fragments.size() > 0) {
            ((VoteActivityFragment) fragments.get(0)).resetPaging();
        }
        super.refreshData();
    }

    @Override
    protected void onShareClick() {
        // Unlike the candidate page, sharing here sends no server share request; it only shows the
        // dialog and records the share result when there is a news id.
        if (tabLayout.getTag() == null || (!(tabLayout.getTag() instanceof VoteDetail))) return;
        VoteDetail detail = (VoteDetail) tabLayout.getTag();
        if (detail == null || detail.getShare() == null) {
            return;
        }
        showShareDialog(detail.getShare(), true, true, "1-1", detail.getFace());

        if (!StringUtils2.isEmpty(detail.getShare().getNews_id())) {
            onShareResult(detail.getShare().getNews_id(), detail.getShare().getLink());
        }
    }

    @Override
    protected void onEmptyLayoutClick() {
        requestData();
        showState(3);
        super.onEmptyLayoutClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void sendRefreshEvent(int type, boolean value) {
        // Only type 0 is handled: it resets the skin manager and stores the collected state in the
        // intent as "delete".
        if (type == 0) {
            SkinManager.getInstance().reset();
            getIntent().putExtra("delete", value);
        }
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Registering needs the @Subscribe method below to exist; EventBus refuses a subscriber
        // without one.
        EventBus.getDefault().register(this);
        // Puts "type" -1 into this activity's intent.
        getIntent().putExtra("type", -1);

        tabLayout = (CommonTabLayout) findView(R.id.activity_detail_tl_1);
        appBar = (AppBarLayout) this.findViewById(R.id.appbar);
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);

        banner = (AppImageBanner) findView(R.id.activity_convenientBanner_id);
        // The banner container and the banner use the 300 and 750 pair against the screen width,
        // shorter than the candidate page's 500.
        AppUtils.scaleViewHeight(findViewById(R.id.banner_root_id), 300, 750, AppUtils.getScreenWidth());
        AppUtils.scaleViewHeight(banner, 300, 750, AppUtils.getScreenWidth());
        // Runs the first load and sets state 3 before any response arrives.
        onEmptyLayoutClick();
    }

    @Override
    public void click(View v) {

        switch (v.getId()) {

            case R.id.search_root_id:
                openPlayerList(0);
                break;
            case R.id.vote_detail_click_22:
                openPlayerList(1);
                break;
            case R.id.vote_detail_click_44:
                // Without a loaded detail this returns early, skipping super.click as well.
                if (tabLayout.getTag() == null || (!(tabLayout.getTag() instanceof VoteDetail))) return;
                VoteDetail detail = (VoteDetail) tabLayout.getTag();
                Intent intent = new Intent();
                if (detail.getType() == 1) {
                    // For type 1 the children list is passed as "_data" to the post screen, which
                    // is why it is cast to Serializable.
                    intent.putExtra("_data", (Serializable) detail.getChildren());
                }
                intent.putExtra("id", getIntent().getIntExtra("id", 0));
                startActivityWithIntent(intent, ActivityVotePostActivity.class);
                break;
        }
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
    protected void onCreate(Bundle savedInstanceState) {
        enabled = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Matches the registration in initViews.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {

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
        // Records the leave event after super.finish, only for a loaded detail that has a share
        // news id.
        super.finish();
        // 离开事件
        if (tabLayout.getTag() == null || (!(tabLayout.getTag() instanceof VoteDetail))) return;
        VoteDetail detail = (VoteDetail) tabLayout.getTag();
        if (detail != null && detail.getShare() != null && !StringUtils2.isEmpty(detail.getShare().getNews_id())) {
            analyticsEnterLeave(detail.getShare().getNews_id(), detail.getShare().getLink(), true);
        }
    }

    @Override
    protected void requestData() {

        // Loads the event, for example "/votes/12" for id 12, and delivers the result on the main
        // thread tied to this activity.
        RxHttp.get(ApiUrls2.API_SERVER + "/votes/" + getIntent().getIntExtra("id", 0))
                .toObservableResponse(VoteDetail.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onDataLoaded, this::onLoadError);
    }

    @Override
    public void onShareCallback(String platform, String replyId, String title) {
        ((VoteActivityFragment) fragments.get(0)).retryVote();
        // Calls retryVote on the project list fragment at index 0, then the base share handling.
        super.onShareCallback(platform, replyId, title);
    }

}
