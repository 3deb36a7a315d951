/*
 * Search screen that shows history, hot searches and hot topics as headers of one list, and hands
 * the typed keyword to tabbed result fragments. initViews builds the main list and the history
 * header, fills the box from the "keyworld" extra, and starts two independent requests. One loads
 * hot searches and then topics; the other loads the search types that become tabs. Searching hides
 * the main list, shows the result area, passes the keyword to the current tab's onTypeChanged, and
 * stores it in the history table. EventBus events can mark channel data for refresh, which finish
 * then broadcasts, or close the screen.
 */
package com.app.ui.activity.search;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.camera.CaptureActivity;
import com.app.ui.activity.channel.entity.ChannelChangeInfo;
import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.fragment.search.SearchHeadlineFragment;
import com.app.ui.fragment.search.SearchResultFragment;
import com.app.ui.fragment.search.SearchV3ResultFragment;
import com.app.ui.fragment.search.SearchVisionResultFragment;
import com.app.ui.view.layoutmanager.FlowLayoutManager;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.flyco.tablayout.SlidingTabLayout;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import api.ApiUrls2;
import app.analytics.ClickTracker;
import app.decoration.ListSpacingDecoration;
import app.model5.AdEntry;
import app.model5.ContentItem;
import app.network.ApiUrls;
import pager.TabPagerAdapter;
import app.search.HistoryRecord;
import app.searchadapter.SearchHistoryAdapter;
import app.searchadapter.SearchHotAdapter;
import app.searchadapter.SearchListAdapter;
import app.searchadapter.SearchTopicAdapter;
import app.util2.AppHelper;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import db.DbQuery;

import me.jingbin.library.ByRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class SearchNewsActivity extends BaseActivity<List<Object>> implements
        SuperBaseAdapter.SpanSizeProvider, ViewPager.OnPageChangeListener {

    /**
     * Set by onPageSelected and used to pick the fragment that receives a new keyword.
     */
    private int currentTabIndex;
    /**
     * Set only by the 9031 event; notifyChanged reads it when the screen finishes.
     */
    private boolean needRefresh;
    private SearchHotAdapter hotAdapter;
    private EditText searchEdit;
    private SearchHistoryAdapter historyAdapter;
    private SearchTopicAdapter topicAdapter;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;
    private ByRecyclerView hotRecycler;
    private ByRecyclerView historyRecycler;
    private ByRecyclerView topicRecycler;
    /**
     * Cleared whenever the search box gains focus, and reset by the clear button.
     */
    private String keyword;
    private SearchListAdapter mainAdapter;
    private SuperRecyclerView mainRecycler;
    /**
     * Null until the search types response builds the tabs; clicks and history taps check it
     * before use.
     */
    private ArrayList<BaseFragment> fragments;

    @Override
    protected String getTitleText() {
        return "搜索";
    }

    @Override
    public int getSpanSize(GridLayoutManager layoutManager, int position) {
        // Every item spans a single column.
        return 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and removed in onDestroy, so the subscription spans the
        // activity's lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.search_main_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Must run first because the history header and both network callbacks add headers to
        // mainAdapter.
        initMainList();
        keyword = getIntent().getStringExtra("keyworld");
        searchEdit = findView(R.id.search_select_edit_id);
        searchEdit.setText(keyword);
        // The hot-search and search-type requests run independently, so the tabs and the hot
        // headers may appear in either order.
        requestData();
        searchEdit.setOnFocusChangeListener((v, hasFocus) -> onSearchFocusChange(v, hasFocus));
        searchEdit.setOnKeyListener((v, keyCode, event) -> onSearchKey(v, keyCode, event));
        requestSearchTypes();
        // Built during initViews, before any main-thread network callback can run, so the history
        // header is added before the hot and topic headers.
        initHistoryHeader();
    }

    @Override
    @QtDataInstrumented
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.search_click_id) {
            if (StringUtils2.isEmpty(searchEdit.getText().toString())) {
                ToastHelper.getInstance().show("请填写关键字");
                ClickTracker.trackViewOnClick(v);
                return;
            }
            // Until the tabs are built there is nowhere to show results, so the click is only
            // tracked.
            if (viewPager == null) {
                ClickTracker.trackViewOnClick(v);
                return;
            }
            hideKeyboard(v);
            viewPager.setVisibility(View.VISIBLE);
            keyword = searchEdit.getText().toString();
            if (this.fragments != null) {
                ((RecyclerViewBaseRefreshFragment) fragments.get(currentTabIndex)).onTypeChanged(keyword);
            }
            mainRecycler.setVisibility(View.GONE);
            findViewById(R.id.search_result_root_id).setVisibility(View.VISIBLE);
            // The search is recorded only after the fragment has been given the keyword.
            saveSearchHistory(keyword);
        } else if (id == R.id.del_search_id) {
            // Clearing returns to the history list but leaves the tabs and their results
            // untouched.
            searchEdit.setText("");
            keyword = "";
            mainRecycler.setVisibility(View.VISIBLE);
            findViewById(R.id.search_result_root_id).setVisibility(View.GONE);
        } else if (id == R.id.app_title_back_root) {
            back();
        } else if (id == R.id.history_grouptxt_clear_id) {
            // The count is read before clearing so the removal notice covers the old range; the
            // stored rows are deleted as well.
            int count = historyAdapter.getItemCount();
            historyAdapter.getData().clear();
            historyAdapter.notifyItemRangeRemoved(0, count);
            ThisAppApplication.getDatabase().deleteAll(HistoryRecord.class);
            historyRecycler.setVisibility(View.GONE);
        } else if (id == R.id.scanid) {
            Intent intent = new Intent();
            intent.putExtra("isApp", true);
            startActivityWithIntent(intent, CaptureActivity.class);
        }
        ClickTracker.trackViewOnClick(v);
    }

    @Override
    public void finish() {
        // Called before super.finish so the refresh event is posted on every exit path, including
        // back() and the 9074 event.
        notifyChanged();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // Routed through back() so the first press leaves the results before a later one closes
        // the screen.
        back();
    }

    private void initTabs(List<AdEntry> result) {
        // A "type" extra of -1 opens the headline tab, -2 the video tab, and any other value hands
        // the keyword to the first tab.
        int type = getIntent().getIntExtra("type", 0);
        viewPager = findView(R.id.search_viewpager_id);
        tabLayout = findView(R.id.searcg_tabtool_id);
        viewPager.addOnPageChangeListener(this);
        fragments = new ArrayList<>();
        // Both default to 0 when no matching type exists, and a later match overwrites an earlier
        // one. For types [3, 5, 7, -2], videoIndex is 1 and hotIndex is 2.
        int videoIndex = 0;
        int hotIndex = 0;
        for (int i = 0; i < result.size(); i++) {
            AdEntry adEntry = result.get(i);
            BaseFragment fragment = null;
            if (adEntry.getType() == 3 || adEntry.getType() == 5) {
                fragment = new SearchResultFragment();
                ((SearchResultFragment) fragment).setSearchType("" + adEntry.getType());
                if (adEntry.getType() == 5) {
                    videoIndex = i;
                }
            } else if (adEntry.getType() == 7) {
                hotIndex = i;
                fragment = new SearchHeadlineFragment();
            } else {
                // -2 is the "视觉" entry appended in onSearchTypesLoaded.
                if (adEntry.getType() == -2) {
                    fragment = new SearchVisionResultFragment();
                } else {
                    fragment = new SearchV3ResultFragment();
                    ((SearchV3ResultFragment) fragment).setSearchType("" + adEntry.getType());
                }
            }
            fragment.setTitle(adEntry.getTitle());
            fragments.add(fragment);
        }
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        if (type == -1) {
            tabLayout.setCurrentTab(hotIndex);
            ((RecyclerViewBaseRefreshFragment) fragments.get(hotIndex)).onTypeChanged(keyword);
        } else if (type == -2) {
            tabLayout.setCurrentTab(videoIndex);
            ((RecyclerViewBaseRefreshFragment) fragments.get(videoIndex)).onTypeChanged(keyword);
        } else {
            if (!StringUtils2.isEmpty(keyword)) {
                ((SearchV3ResultFragment) fragments.get(0)).setKeyword(keyword);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photoItem) {
        // 9031 marks the channel data for broadcast at finish, and 9074 closes the screen.
        if (photoItem.position == 9031) {
            needRefresh = true;
        } else if (photoItem.position == 9074) {
            finish();
        }
    }

    private void notifyChanged() {
        if (needRefresh) {
            // The event sent under code 9013 carries every stored MyItemEntity row plus this info
            // object, marked changed and clicked at position 0.
            ChannelChangeInfo info = new ChannelChangeInfo();
            info.setChange(needRefresh);
            info.setClick(true);
            info.setmClickPosition(0);
            EventBus.getDefault().post(new PhotoItem().setPosition(9013).setData(ThisAppApplication.getDatabase().
                    queryAll(MyItemEntity.class)).setExtra(info));
        }
    }

    /**
     * 历史记录
     */
    private void initHistoryHeader() {
        // From initViews historyAdapter is still null, so headers are removed only when this runs
        // again.
        if (historyAdapter != null) mainAdapter.removeAllHeaderView();
        View layout = View.inflate(this, R.layout.search_history_group_layout, null);
        layout.findViewById(R.id.history_grouptxt_clear_id).setVisibility(View.VISIBLE);
        // The clear button goes through click(), which recognises it by its id.
        layout.findViewById(R.id.history_grouptxt_clear_id).setOnClickListener(this::click);
        historyRecycler = ViewUtils.findView(layout, R.id.search_history_recycleview_id);
        historyAdapter = new SearchHistoryAdapter(R.layout.search_history_item_layout);
        historyRecycler.setLayoutManager(new FlowLayoutManager());
        historyRecycler.setAdapter(historyAdapter);
        mainAdapter.addHeaderView(layout);
        historyRecycler.setOnItemClickListener((v, p) -> onHistoryItemClick(v, p));
        // The history list stays in its layout's default visibility unless stored records exist.
        loadHistory();
    }

    /**
     * 热门推荐
     */
    private void initHotHeader(List<ContentItem> result) {
        if (result == null || result.isEmpty()) return;
        List<ContentItem> tempList = result;
        // At most ten hot items are shown; a list of 15 becomes a subList view of its first ten.
        if (tempList.size() > 10) {
            int len = 10;
            tempList = tempList.subList(0, len);
        }
        View layout = View.inflate(this, R.layout.search_history_group_layout, null);
        ((TextView) layout.findViewById(R.id.history_grouptxt_id)).setText("热门推荐");
        ((TextView) layout.findViewById(R.id.history_grouptxt_id)).setTextColor(Color.parseColor("#ca141d"));
        hotRecycler = ViewUtils.findView(layout, R.id.search_history_recycleview_id);
        hotRecycler.setLayoutManager(new LinearLayoutManager(this));
        hotAdapter = new SearchHotAdapter(R.layout.search_hot_item_layout);
        hotRecycler.setAdapter(hotAdapter);
        hotAdapter.addData(tempList);
        hotRecycler.setOnItemClickListener((v, p) -> onHotItemClick(v, p));
        mainAdapter.addHeaderView(layout);
    }

    /**
     * 热门话题
     */
    private void initTopics(List<ContentItem> result) {
        if (result == null || result.isEmpty()) return;
        View layout = View.inflate(this, R.layout.search_history_group_layout, null);
        ((TextView) layout.findViewById(R.id.history_grouptxt_id)).setText("热门话题");
        ((TextView) layout.findViewById(R.id.history_grouptxt_id)).setTextColor(Color.parseColor("#2E72CF"));
        topicRecycler = ViewUtils.findView(layout, R.id.search_history_recycleview_id);
        ((ConstraintLayout.LayoutParams) topicRecycler.getLayoutParams()).leftMargin = getResources().getDimensionPixelOffset(R.dimen.space_18);
        ((ConstraintLayout.LayoutParams) topicRecycler.getLayoutParams()).rightMargin = getResources().getDimensionPixelOffset(R.dimen.space_18);
        topicAdapter = new SearchTopicAdapter(R.layout.search_hot_topic_item_layout);
        topicRecycler.setOnItemClickListener((v, p) -> onTopicItemClick(v, p));
        topicRecycler.addItemDecoration(new ListSpacingDecoration(getResources().getDimensionPixelOffset(R.dimen.space_12)));
        topicRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        topicRecycler.setAdapter(topicAdapter);
        mainAdapter.addHeaderView(layout);
        // The data is added after the header has been attached to the main adapter.
        topicAdapter.addData(result);
    }

    private void initMainList() {
        mainRecycler = findView(R.id.history_recycle_id);
        // Pull-to-refresh is off because the main list only holds headers.
        mainRecycler.setRefreshEnabled(false);
        mainAdapter = new SearchListAdapter(this);
        mainAdapter.setSpanSizeProvider(this);
        mainRecycler.setLayoutManager(new LinearLayoutManager(this));
        mainRecycler.setAdapter(mainAdapter);
    }

    @Override
    protected void requestData() {
        // Endpoint is adsPath plus the flavor suffix plus "/searchhot"; requestSearchTypes and
        // requestTopics build theirs the same way.
        RxHttp.get(ApiUrls.adsPath + AppHelper.getFlavorSuffix() + "/searchhot").toObservableResponseList(ContentItem.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onHotSearchLoaded, this::onHotSearchError);
    }

    private void onHotSearchLoaded(List<ContentItem> result) throws Throwable {
        // An empty hot result also means topics are never requested, so neither header appears.
        if (result == null || result.isEmpty()) return;
        initHotHeader(result);
        requestTopics();
    }

    private void onHotSearchError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    private void requestTopics() {
        RxHttp.get(ApiUrls.adsPath + AppHelper.getFlavorSuffix() + "/searchtopic").toObservableResponseList(ContentItem.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onTopicsLoaded, this::onTopicsError);
    }

    private void onTopicsLoaded(List<ContentItem> result) throws Throwable {
        if (result == null || result.isEmpty()) return;
        initTopics(result);
    }

    private void onTopicsError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    private void requestSearchTypes() {
        RxHttp.get(ApiUrls.adsPath + AppHelper.getFlavorSuffix() + "/SearchType").toObservableResponseList(AdEntry.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onSearchTypesLoaded, this::onSearchTypeError);
    }

    private void onSearchTypesLoaded(List<AdEntry> result) throws Throwable {
        // An empty result builds no tabs. Otherwise a "视觉" entry of type -2 is appended as the
        // last tab.
        if (result.size() > 0) {
            AdEntry adEntry = new AdEntry();
            adEntry.setType(-2);
            adEntry.setTitle("视觉");
            result.add(adEntry);
            initTabs(result);
        }
    }

    /**
     * Errors are shown; without tabs the search button does nothing.
     */
    private void onSearchTypeError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    private void back() {
        // The first back from the results shows the main list again; back from the main list
        // finishes the screen.
        if (mainRecycler.getVisibility() != View.VISIBLE) {
            mainRecycler.setVisibility(View.VISIBLE);
            findViewById(R.id.search_result_root_id).setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    private void loadHistory() {
        // At most ten stored records are read, in the order the database returns them.
        DbQuery historyQuery = new DbQuery<>(HistoryRecord.class).limit(0, 10);
        List<HistoryRecord> records = ThisAppApplication.getDatabase().query(historyQuery);
        if (!records.isEmpty()) {
            List<String> historyInputs = new ArrayList<>();
            for (int i = 0; i < records.size(); i++) {
                historyInputs.add(records.get(i).getKey());
            }
            historyAdapter.getData().clear();
            historyAdapter.addData(historyInputs);
            historyRecycler.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stored keys [b, a, c] plus a search for "a" become [a, b, c]. With ten records and a new
     * key, eleven are saved, and records beyond the first ten read are dropped by deleteAll.
     */
    private void saveSearchHistory(String keyword) {
        HistoryRecord searchHistory = new HistoryRecord();
        searchHistory.setKey(keyword);
        DbQuery historyQuery = new DbQuery<>(HistoryRecord.class).limit(0, 10);
        List<HistoryRecord> records = ThisAppApplication.getDatabase().query(historyQuery);
        Iterator<HistoryRecord> it = records.iterator();
        while (it.hasNext()) {
            HistoryRecord record = it.next();
            // Each kept record has its pid reset to 0 before the table is emptied and everything
            // is saved again.
            record.setPid(0);
            if (!StringUtils2.isEmpty(record.getKey()) && record.getKey().equals(keyword)) {
                it.remove();
            }
        }
        records.add(0, searchHistory);
        ThisAppApplication.getDatabase().deleteAll(HistoryRecord.class);
        ThisAppApplication.getDatabase().saveAll(records);
        loadHistory();
    }

    private void onHistoryItemClick(View v, int position) {
        mainRecycler.setVisibility(View.GONE);
        findViewById(R.id.search_result_root_id).setVisibility(View.VISIBLE);
        // The results area is shown even when the tabs are not loaded yet; the fragment update is
        // then skipped.
        keyword = historyAdapter.getItemData(position);
        searchEdit.setText(keyword);
        if (this.fragments != null && fragments.size() > 0) {
            ((RecyclerViewBaseRefreshFragment) fragments.get(currentTabIndex)).onTypeChanged(keyword);
        }
        saveSearchHistory(keyword);
    }

    private void onHotItemClick(View v, int position) {
        if (isFinishing()) return;
        // Hot items are ignored until the search tabs exist.
        if (this.fragments == null || fragments.size() == 0) return;
        AppHelper.openItem(hotAdapter.getItemData(position), this);
    }

    private void onTopicItemClick(View v, int position) {
        AppHelper.openItem(topicAdapter.getItemData(position), this);
    }

    private void onSearchFocusChange(View v, boolean hasFocus) {
        // Focusing the box clears both the text and the stored keyword, including the one from the
        // intent.
        if (hasFocus) {
            keyword = "";
            searchEdit.setText("");
        }
    }

    private boolean onSearchKey(View v, int keyCode, KeyEvent event) {
        // Only the release of ENTER triggers a search, and false is returned in every case, so the
        // key event is never consumed.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            if (!StringUtils2.isEmpty(searchEdit.getText().toString())) {
                hideKeyboard(searchEdit);
                // The search button's click path is reused so validation, history saving and
                // tracking stay in one place.
                findViewById(R.id.search_click_id).performClick();
            } else {
                ToastHelper.getInstance().show("请输入关键字。");
            }
            return false;
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentTabIndex = position;
        ((RecyclerViewBaseRefreshFragment) fragments.get(position)).onTypeChanged(keyword);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
