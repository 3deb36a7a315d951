/*
 * Builds a home page section of banners, a recommended column, two tabbed pairs of article lists,
 * an embedded child list fragment and a horizontal video strip, all filled from HTTP requests.
 * Loading starts in loadData, which runs from initView when the "id" argument is -1, on every
 * resume, on the secondary action and on a swipe check. The inherited initialized flag makes
 * repeat calls return early. Each request delivers its result on the main thread, bound to the
 * fragment's lifecycle, to a handler that builds an adapter or view. The handlers share state
 * through the adapter fields and mainColumn, which tab selections and clicks read later.
 */
package com.app.ui.fragment.main.wz;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.article.NewsArticle;

import com.app.ThisAppApplication;
import com.app.ui.activity.column.NewColumnListActivity;
import com.app.ui.activity.column.NewColumnWzListActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.adapter.advert.AdvertVideoItemGroupAdapter;
import com.app.ui.adapter.main.MelneFenColumnAdapter;
import com.app.ui.fragment.base.LazyLoadFragment;
import com.app.ui.fragment.main.MelneFenMainWzItemFragment;
import com.app.ui.view.banner.AppImageBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.app.ui.view.circleindicator.CircleIndicator;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;

import app.model5.AdEntry;
import app.model5.ContentItem;
import app.tab.TabItem;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.decoration.ListSpacingDecoration;
import app.network.ApiUrls;
import app.analytics.ClickTracker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

/**
 * Fragment whose arguments carry a path key under "param" and an int under "id". It handles row
 * clicks from every article list and clicks on the "more" links.
 */
public class WzNewMainFragment extends LazyLoadFragment<String> implements
        SuperBaseAdapter.OnItemClickListener<NewsArticle>,
        View.OnClickListener {
    /**
     * Container that addGroupItem empties and refills with the recommended column block.
     */
    private LinearLayout groupRoot;
    /**
     * Two-tab switchers. The first toggles between the child fragment frame and the WZJB list; the
     * second toggles between the wzdc and wjym lists. onClick also reads their current tab to
     * choose a target screen.
     */
    private CommonTabLayout handlingTabLayout, consultTabLayout;
    /**
     * A null adapter means that list has not been filled yet, so the tab listeners use these as
     * markers to retry loading.
     */
    private MelneFenColumnAdapter wzjbAdapter, wzdcAdapter, wjymAdapter;
    private AppImageBanner banner;
    private CircleIndicator bannerIndicator;
    private TextView bannerTitle;
    /**
     * First entry of the recommended columns response. It supplies the request key for the column
     * items, the block title and the extras for the more_id click.
     */
    private AdEntry mainColumn;
    /**
     * Created only once, so later calls of loadWzSection do not replace the child fragment again.
     */
    private MelneFenMainWzItemFragment wzItemFragment;
    /**
     * Stores the path key that builds the banner and recommendation URLs, and the int that
     * initView compares with -1 to decide whether to load at once.
     */
    public static WzNewMainFragment newInstance(String url, int themeColor) {
        WzNewMainFragment fragment = new WzNewMainFragment();
        Bundle args = new Bundle();
        args.putString("param", url);
        args.putInt("id", themeColor);
        fragment.setArguments(args);
        return fragment;
    }

    // Replaces the group root content with the recommended column and its articles
    private void addGroupItem(List<NewsArticle> dataArticles) {
        if (dataArticles == null) return;
        groupRoot.removeAllViews();
        View item = LayoutInflater.from(getActivity()).inflate(R.layout.wz_new_column_page_main_group_item_layout, null);
        item.findViewById(R.id.more_id).setOnClickListener(this);
        SuperRecyclerView groupItemRecyView = (SuperRecyclerView) item.findViewById(R.id.dt_recy_id);
        groupItemRecyView.setLayoutManager(new LinearLayoutManager(getActivity()));
        SuperBaseAdapter<NewsArticle> itemAdapter = new MelneFenColumnAdapter(getActivity());
        itemAdapter.setOnItemClickListener(this);
        groupItemRecyView.setRefreshEnabled(false);
        groupItemRecyView.setLoadMoreEnabled(false);
        itemAdapter.addData(dataArticles);
        groupItemRecyView.setAdapter(itemAdapter);
        TextView dtTitleT = (TextView) item.findViewById(R.id.dt_title_id);
        dtTitleT.setText(mainColumn.getTitle());
        groupRoot.addView(item);
    }

    /**
     * An empty or null list keeps the video container at its layout default visibility. A
     * non-empty list reveals it and swaps in a new horizontal RecyclerView.
     */
    private void addVideoAdvert(List<ContentItem> dataArticles) {
        if (dataArticles == null || dataArticles.isEmpty()) return;
        ViewGroup workLayout = (LinearLayout) rootView.findViewById(R.id.advert_item_header_recy1_id);
        rootView.findViewById(R.id.video_root_id).setVisibility(View.VISIBLE);
        AdvertVideoItemGroupAdapter decorationAdapter = new AdvertVideoItemGroupAdapter(getActivity());
        RecyclerView rv = new RecyclerView(getActivity());
        // The RecyclerView is new here, so this check always passes and the spacing decoration is
        // added exactly once per strip.
        if(rv.getItemDecorationCount()==0){
            rv.addItemDecoration(new ListSpacingDecoration(ThisAppApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.space_8)));
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(decorationAdapter);
        decorationAdapter.addData(dataArticles);
        // Old children are removed first, so a reload leaves one strip in the layout, not a stack
        // of strips.
        workLayout.removeAllViews();
        workLayout.addView(rv);
    }

    private void loadRecommendColumns() {
        // With a "param" of "abc" the path is adsPath, then the flavor suffix, then "/abc-recom".
        // Errors are swallowed, which leaves the column block as it was.
        RxHttp.get(ApiUrls.adsPath + AppHelper.getFlavorSuffix() + String.format("/%s-recom", getArguments().getString("param")))
                .toObservableResponseList(AdEntry.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onColumnsLoaded, error -> { });
    }

    //加载栏目下面的数据,显示到ui上
    private void loadColumnItems() {

        // Skipped until onColumnsLoaded has picked mainColumn. For a param of "xyz" the path ends
        // in "-xyz/3-1".
        if (mainColumn != null) {
            String getUrl = ApiUrls.channelsPath + AppHelper.getFlavorSuffix() + "-" + mainColumn.getParam() + "/3-1";
            RxHttp.get(getUrl).toObservableResponseList(NewsArticle.class).to(RxLife.toMain(this))
                    .subscribe(this::onColumnItemsLoaded, error -> { });
        }
    }

    private void loadBanners() {
        // With no path key, neither the banner nor the recommended column request is made. Only
        // the hook runs.
        if (StringUtils2.isEmpty(getArguments().getString("param"))) {
            onDestroyHook();
            return;
        }
        // With a "param" of "abc" the path is bannerAdsPath, then the flavor suffix, then
        // "/abcBanner". The recommendation request starts right after this one without waiting for
        // it.
        RxHttp.get(ApiUrls2.bannerAdsPath + AppHelper.getFlavorSuffix() + String.format("/%sBanner", getArguments().getString("param")))
                .toObservableResponseList(AdEntry.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onBannersLoaded, this::onBannersError);

        loadRecommendColumns();
    }

    private void loadWenzhenVideos() {
        // Failures go to an empty handler, so the video strip simply stays absent.
        RxHttp.get("/ads" + AppHelper.getFlavorSuffix() + "/wenzhen-svideos")
                .toObservableResponseList(ContentItem.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onVideosLoaded, WzNewMainFragment::onVideosError);
    }

    private void loadWzjbList() {
        // Fetched eagerly by loadWzSection and again from the first tab switcher if wzjbAdapter is
        // still null. The same holds for the two similar loaders below.
        RxHttp.get(ApiUrls.channelsPath + AppHelper.getFlavorSuffix() + "-" + "WZJB/8-1")
                .toObservableResponseList(NewsArticle.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onWzjbLoaded, error -> { });
    }

    private void loadWzjzlxList() {
        RxHttp.get(ApiUrls.channelsPath + AppHelper.getFlavorSuffix() + "-" + "wzjzlx/8-1")
                .toObservableResponseList(NewsArticle.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onWzjzlxLoaded, error -> { });
    }

    private void loadWzcdList() {
        RxHttp.get(ApiUrls.channelsPath + AppHelper.getFlavorSuffix() + "-" + "wzcd/8-1")
                .toObservableResponseList(NewsArticle.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onWzcdLoaded, error -> { });
    }

    private void initTabs() {
        // Index 0 pairs with the yzb_id frame and index 1 with the wzjb list. Both onTabSelect and
        // onClick depend on this order.
        String[] mTitles = {"已经转办", "问政简报"};
        ArrayList<CustomTabEntity> tabEntries = new ArrayList<>();
        for (String title : mTitles) {
            tabEntries.add(new TabItem(title, 0, 0));
        }
        handlingTabLayout.setTabData(tabEntries, null,
                R.id.fg_id, null);

        // Index 0 pairs with the wzdc list (loaded from the wzjzlx channel) and index 1 with the
        // wjym list (loaded from wzcd).
        String[] mTitles2 = {"问政调查", "问政辞典"};
        ArrayList<CustomTabEntity> tabEntries2 = new ArrayList<>();
        for (String title : mTitles2) {
            tabEntries2.add(new TabItem(title, 0, 0));
        }
        consultTabLayout.setTabData(tabEntries2, null, 0, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.wz_new_column_page_main_layout;
    }

    @Override
    protected void initView() {
        groupRoot = (LinearLayout) findViewByIdCached(R.id.group_item_root_id);
        handlingTabLayout = (CommonTabLayout) findViewByIdCached(R.id.ctl_id);
        consultTabLayout = (CommonTabLayout) findViewByIdCached(R.id.wzdc_id);
        banner = (AppImageBanner) findViewByIdCached(R.id.convenientBanner_id);
        bannerIndicator = (CircleIndicator) findViewByIdCached(R.id.news_banner_circle_indicator);
        bannerTitle = (TextView) findViewByIdCached(R.id.news_banner_title_id);

        findViewByIdCached(R.id.ckgd1_click).setOnClickListener(this);
        findViewByIdCached(R.id.ckgd2_click).setOnClickListener(this);
        findViewByIdCached(R.id.more_click_id).setOnClickListener(this);
        setTabListeners();
        initTabs();
        // Only a -1 "id" loads while the view is being built. Other values wait for onResume or a
        // secondary action.
        if (getArguments().getInt("id") == -1) {
            loadData();
        }
        // Checking first avoids registering twice when the view is created again for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViewByIdCached(R.id.space).setVisibility(AppHelper.hideSpace?View.GONE:View.VISIBLE);
    }

    @Override
    protected void loadData() {
        // initialized is set only at the end of loadWzSection. If the host is missing there, later
        // calls run every request again.
        if (initialized) {
            return;
        }
        loadBanners();
        loadWzSection();
        loadWenzhenVideos();
    }

    @Override
    public void onSecondaryAction() {
        loadData();
    }

    /**
     * Shows the banner entries with their title and indicator.
     *
     * @param tList banner entries
     */

    protected void showBanners(List<AdEntry> tList) {
        // An empty list or a detached fragment leaves the banner untouched.
        if (tList == null || tList.size() == 0 || getActivity() == null) {
            return;
        }
        AppUtils.scaleViewHeight(findViewByIdCached(R.id.convenientBanner_id), 400, 750, AppUtils.getScreenWidth());
        AppUtils.scaleViewHeight(findViewByIdCached(R.id.conver_id), 150, 750, AppUtils.getScreenWidth());
        banner.setOnItemClickL(new BaseBanner.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AdEntry entity = banner.getItem(position);
                AppHelper.openByType(entity.getType(), entity.getParam(), getActivity(), false);
            }
        });
        // A play time of 0 falls back to 3. Otherwise the first entry's play time sets the delay
        // for the whole carousel.
        if (tList.get(0).getPlayTime() == 0) {
            banner.setDelay(3L);
        } else {
            banner.setDelay(tList.get(0).getPlayTime());
        }
        banner.setSource(tList);

        banner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Keeps the caption and its click target in step with the visible page. A failure
                // to read the item leaves the previous caption.
                try {
                    AdEntry adEntry = banner.getItem(position);
                    bannerTitle.setText(adEntry.getTitle());
                    bannerTitle.setTag(adEntry);
                } catch (Exception ignored) {

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });

        bannerTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View v) {
                // The tag holds the AdEntry of the page last selected. Without one, the click is
                // only tracked.
                if (v.getTag() != null) {
                    AdEntry entry = (AdEntry) v.getTag();
                    AppHelper.openEntry(entry, getActivity());
                }
                ClickTracker.trackClick(v);
            }
        });
        // The caption starts with the first entry because onPageSelected does not report the page
        // shown at start.
        bannerTitle.setTag(banner.getItem(0));
        bannerTitle.setText(banner.getItem(0).getTitle());
        if (banner != null) {
            // A single entry gets no auto scroll and no indicator, and the overlay view is hidden.
            if (tList.size() <= 1) {
                banner.setAutoScrollEnable(false);
                banner.setIndicatorShow(false);
            }
            findViewByIdCached(R.id.conver_id).setVisibility(tList.size() > 1 ? View.VISIBLE : View.GONE);
            banner.startScroll();
        }
        // The circle indicator stays in its default visibility unless there are at least two
        // pages.
        if (tList.size() > 1) {
            bannerIndicator.setVisibility(View.VISIBLE);
            bannerIndicator.setViewPager(banner.getViewPager());
        }
    }

    @Override
    public void onItemClick(View view, NewsArticle model, int pos) {

        // Opens the article by its type, passing the numeric id as a string.
        AppHelper.openByType(model.getType(),
                String.valueOf(model.getId()),
                getActivity(), false);
    }

    @Override
    public boolean isSwipeEnabled() {
        // Clears the guard before loading, so each call of this check reloads every section and
        // then allows swiping.
        initialized = false;
        loadData();
        return true;
    }

    @Override
    protected void initData() {
        // No-op
    }

    /**
     * Only the first column is used, and an empty result starts no item request.
     */
    private void onColumnsLoaded(List columns) throws Throwable {
        if (columns != null && columns.size() > 0) {
            mainColumn = (AdEntry) columns.get(0);
            loadColumnItems();
        }
    }

    private void onColumnItemsLoaded(List articles) throws Throwable {
        if (articles != null) {
            addGroupItem(articles);
        }
    }

    private void onBannersLoaded(List banners) throws Throwable {
        // The hook runs before the result is checked, whether the list is empty or not. The error
        // path below does the same.
        onDestroyHook();
        if (banners != null && !banners.isEmpty()) {
            showBanners(banners);
        }
    }

    private void onBannersError(Throwable error) throws Throwable {
        onDestroyHook();
    }

    private void onVideosLoaded(List videos) throws Throwable {
        addVideoAdvert(videos);
    }

    private static void onVideosError(Throwable error) throws Throwable {
    }

    private void onWzjbLoaded(java.util.List list) throws Throwable {
        // Returning before the adapter is made leaves wzjbAdapter null, so choosing the WZJB tab
        // later requests the list again.
        if (list == null) return;
        if (getActivity() == null) return;
        wzjbAdapter = new MelneFenColumnAdapter(getActivity());
        SuperRecyclerView jsRecyc = (SuperRecyclerView) findViewByIdCached(R.id.wzjb);
        jsRecyc.setRefreshEnabled(false);
        jsRecyc.setLoadMoreEnabled(false);
        jsRecyc.setLayoutManager(new LinearLayoutManager(getActivity()));
        wzjbAdapter.addData(list);
        jsRecyc.setAdapter(wzjbAdapter);
        wzjbAdapter.setOnItemClickListener(this);
    }

    private void onWzjzlxLoaded(java.util.List list) throws Throwable {
        if (list == null) return;
        // Unlike onWzjbLoaded, there is no check for a detached activity here.
        wzdcAdapter = new MelneFenColumnAdapter(getActivity());
        SuperRecyclerView jsRecyc = (SuperRecyclerView) findViewByIdCached(R.id.wzdc);
        jsRecyc.setLayoutManager(new LinearLayoutManager(getActivity()));
        jsRecyc.setRefreshEnabled(false);
        jsRecyc.setLoadMoreEnabled(false);
        wzdcAdapter.addData(list);
        jsRecyc.setAdapter(wzdcAdapter);
        wzdcAdapter.setOnItemClickListener(this);
    }

    private void onWzcdLoaded(java.util.List list) throws Throwable {
        if (list == null) return;
        wjymAdapter = new MelneFenColumnAdapter(getActivity());
        SuperRecyclerView jsRecyc = (SuperRecyclerView) findViewByIdCached(R.id.wjym);
        jsRecyc.setLayoutManager(new LinearLayoutManager(getActivity()));
        jsRecyc.setRefreshEnabled(false);
        jsRecyc.setLoadMoreEnabled(false);
        wjymAdapter.addData(list);
        jsRecyc.setAdapter(wjymAdapter);
        wjymAdapter.setOnItemClickListener(this);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // Every branch ends in the trackClick call below, including ids that match no case.
        switch (v.getId()) {
            case R.id.more_id:
                // Does nothing until the recommended column has loaded.
                if (mainColumn != null) {
                    Intent intent = new Intent();
                    intent.putExtra("title", mainColumn.getTitle());
                    intent.putExtra("id", mainColumn.getParam());
                    this.startActivityTo(intent, NewColumnListActivity.class);
                }
                break;
            case R.id.ckgd1_click:
                // Tab 1 opens the WZJB column list. Tab 0 opens a separate list screen for "wzzb",
                // the same key the child fragment uses.
                if (handlingTabLayout.getCurrentTab() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("title", "问政简报");
                    intent.putExtra("id", "WZJB");
                    this.startActivityTo(intent, NewColumnListActivity.class);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("id", "wzzb");
                    this.startActivityTo(intent, NewColumnWzListActivity.class);
                }
                break;
            case R.id.ckgd2_click:
                // Tab 1 opens the wzcd list and tab 0 the wzjzlx list, matching the channels that
                // fill wjym and wzdc.
                if (consultTabLayout.getCurrentTab() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("title", "问政辞典");
                    intent.putExtra("id", "wzcd");
                    this.startActivityTo(intent, NewColumnListActivity.class);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("title", "问政调查");
                    intent.putExtra("id", "wzjzlx");
                    this.startActivityTo(intent, NewColumnListActivity.class);
                }
                break;
            case R.id.more_click_id:
                Intent intent = new Intent();
                intent.putExtra("id", 1008566);
                this.startActivityTo(intent, FreelyUserMainActivity.class);
                break;
        }
        ClickTracker.trackClick(v);
    }

    private void setTabListeners() {
        handlingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // Requests the list only if nothing has loaded into it yet, then switches which of
                // the two views is shown.
                if (position == 1 && wzjbAdapter == null) {
                    loadWzjbList();
                }
                findViewByIdCached(R.id.yzb_id).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                findViewByIdCached(R.id.wzjb).setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });
        consultTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {

            }

            @Override
            public void onTabSelect(int position) {
                // This switcher retries only the wjym list. The wzdc list is not requested again
                // from here.
                if (position == 1 && wjymAdapter == null) {
                    loadWzcdList();
                }
                findViewByIdCached(R.id.wzdc).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                findViewByIdCached(R.id.wjym).setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void loadWzSection() {
        // Without a host, getChildFragmentManager cannot be used, so nothing runs and initialized
        // stays false.
        if (getHost() == null) return;
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        FrameLayout yzbZh = (FrameLayout) findViewByIdCached(R.id.yzb_id);
        if (wzItemFragment == null) {
            yzbZh.removeAllViews();
            // The fragment is given the "all" flag and the "wzzb" column key before the
            // transaction puts it in the yzb_id frame.
            wzItemFragment = MelneFenMainWzItemFragment.newInstance(":'", true);
            wzItemFragment.getArguments().putBoolean("all", true);
            wzItemFragment.setColumnKey("wzzb");
            transaction.replace(R.id.yzb_id, wzItemFragment, "wzzb");
            // commitAllowingStateLoss lets the commit go through even after the state has been
            // saved, where commit would throw.
            transaction.commitAllowingStateLoss();
        }
        loadWzjzlxList();
        loadWzjbList();
        loadWzcdList();
        initialized = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so the bus holds no reference to a destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    // Event 9091 toggles the top space: 1 hides it, 2 shows it
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {
        // Events with other positions are ignored. For 9091, data must be an Integer for the cast
        // to work, and values other than 1 or 2 change nothing.
        if (item.position == 9091) {
            if (item.data != null) {
                int matchId = (int) item.data;
                if(matchId==1){
                    findViewByIdCached(R.id.space).setVisibility(View.GONE);
                }else if(matchId==2){
                    findViewByIdCached(R.id.space).setVisibility(View.VISIBLE);
                }
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // On resumes after the first load, the initialized guard makes this return at once.
        loadData();
    }
}
