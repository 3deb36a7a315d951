/*
 * Shows a refreshable list of CachedPhoto entries, with an optional ad banner, fetched from one of
 * four endpoints chosen by pageUrl and the "action", "apptype", "key" and "all" arguments.
 * loadData goes through onSecondaryAction, which either restores cachedItems or calls onReload;
 * onReload runs requestData and loadBanner together. Their results come back on the main thread in
 * onItemsLoaded and onBannerLoaded. The list from a refresh is kept as cachedItems and the banner
 * ads as ads, so a later onSecondaryAction can redraw both without a request. setPageUrl,
 * setAddToolVisible and setTabListener must be called before init, which reads those fields once;
 * the EventBus registration made in init is undone in onDestroy.
 */
package com.app.ui.fragment.main;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.complaint.ComplaintReleaseActivity;
import com.app.ui.activity.wz.WzDetailActivty;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import list.adapter.ReadStateAdapter;
import app.handler.MelneFenMainWzPageHandler;

import app.util2.AppHelper;
import app.util2.Base64Decoder;
import app.util2.PhotoItem;
import util.StringUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

import app.model5.AdBundle;
import app.model5.AdEntry;

import w2.CachedPhoto;
import w2.WzRequestParam;

import api.ApiUrls2;
import app.network.ApiUrls;

import app.net.JsonUtils;

import app.list.WzListAdapter;

import app.analytics.ClickTracker;

public class MelneFenMainWzPageItemFragment extends RecyclerViewBaseRefreshFragment<CachedPhoto> {
    /**
     * Ads of the first AdBundle from the last banner load; showCachedItems shows them again when
     * it restores the list.
     */
    List<AdEntry> ads;
    /**
     * Read only in init, so setAddToolVisible has effect only before init; a non-empty pageUrl
     * also sets it to true there.
     */
    private boolean addToolVisible;
    /**
     * Banner ad slot number; zero or negative means loadBanner sends no request.
     */
    private int bannerId;
    /**
     * The list from the latest refresh (not from load-more), used by onSecondaryAction to redraw
     * without a network call.
     */
    private List<CachedPhoto> cachedItems;
    /**
     * Its pending messages are removed in onDestroy so that no delayed message reaches a destroyed
     * fragment.
     */
    private final MelneFenMainWzPageHandler handler = new MelneFenMainWzPageHandler(this);
    private TabListener tabListener;
    private int typeId;
    /** The list address that setPageUrl gives; "wz" for the complaint lists. */
    private String pageUrl;

    /**
     * Called once at the end of init with the root view and the "position" argument, if a listener
     * was set before then.
     */
    interface TabListener {
        void onTabSelected(View view, int i);
    }

    /**
     * Wired in init only when apptype is "jxbktt" (any case); it passes the same apptype on to the
     * complaint screen.
     */
    @QtDataInstrumented
    private void onComplaintClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("apptype", getArguments().getString("apptype", ""));
        this.startActivityTo(intent, ComplaintReleaseActivity.class);
        ClickTracker.trackClick(view);
    }

    /**
     * The path is adsPath + flavor suffix + "/wz-<bannerId>-banner", so bannerId 5 requests
     * ".../wz-5-banner"; of the returned bundles only the first is used.
     */
    private void loadBanner() {
        int i = this.bannerId;
        if (i <= 0) {
            return;
        }
        RxHttp.get(ApiUrls.adsPath + AppHelper.getFlavorSuffix() + String.format("/wz-%d-banner", i))
                .toObservableResponseList(AdBundle.class).to(RxLife.toMain(this))
                .subscribe(list -> onBannerLoaded(list), e -> onBannerError(e));
    }

    private void onBannerLoaded(List<AdBundle> it) throws Throwable {
        if (it.size() > 0) {
            this.ads = it.get(0).getAds();
            showBanner(this.ads);
        }
    }

    /**
     * Errors are dropped, so a failed banner request leaves the list and any earlier ads as they
     * were.
     */
    private static void onBannerError(Throwable th) throws Throwable {
    }

    /**
     * Keeps the list only on a refresh, so load-more pages never replace cachedItems. In "all"
     * mode load-more is switched off again after every result, since requestData fetches that
     * whole set in one request of 9.
     */
    private void onItemsLoaded(List<CachedPhoto> it) throws Throwable {
        this.initialized = true;
        if (this.isRefresh) {
            this.cachedItems = it;
        }
        handleResult("", it);
        if (getArguments().getBoolean("all") && this.recyclerView != null) {
            this.recyclerView.setLoadMoreEnabled(false);
        }
    }

    /**
     * Ends the loading state on failure; cachedItems and the shown list stay unchanged.
     */
    private void onItemsError(Throwable th) throws Throwable {
        finishLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_main_wz_page_item_layout;
    }

    /**
     * A non-empty cache is redrawn without a request; a null or empty cache triggers a full reload
     * of list and banner.
     */
    @Override
    public void onSecondaryAction() {
        List<CachedPhoto> list = this.cachedItems;
        if (list != null && list.size() > 0) {
            showCachedItems();
        } else {
            onReload();
        }
    }

    /**
     * The placeholder image appears only when no refresh has filled cachedItems yet.
     */
    @Override
    protected void onInitialized() {
        if (this.cachedItems == null) {
            showSkeleton(R.mipmap.no_data_image_bbs);
        }
    }

    @Override
    protected void init() {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.adapter = new WzListAdapter(getActivity());
        super.init();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        // A non-empty pageUrl forces the add button visible, whatever setAddToolVisible was given.
        if (!StringUtils2.isEmpty(this.pageUrl)) {
            this.addToolVisible = true;
        }
        if (this.addToolVisible) {
            this.rootView.findViewById(R.id.wz_item_tabtool_add_id).setVisibility(View.VISIBLE);
        }
        if (getArguments().getString("apptype", "").equalsIgnoreCase("jxbktt")) {
            this.rootView.findViewById(R.id.wz_item_tabtool_add_id).setOnClickListener(view -> onComplaintClick(view));
        }
        // "all" mode shows one fixed set: no pull-to-refresh and no paging; requestData asks for 9
        // items.
        if (getArguments().getBoolean("all")) {
            this.recyclerView.setRefreshEnabled(false);
            this.recyclerView.setLoadMoreEnabled(false);
        }
        // Action "wzzb" puts the adapter in mode 2 and "wzhy" in mode 1; any other action keeps
        // the adapter's default mode.
        String string = getArguments().getString("action");
        if (!StringUtils2.isEmpty(string)) {
            if (string.equals("wzzb")) {
                ((WzListAdapter) this.adapter).setMode(2);
            }
            if (string.equals("wzhy")) {
                ((WzListAdapter) this.adapter).setMode(1);
            }
        }
        TabListener tabListener = this.tabListener;
        if (tabListener != null) {
            tabListener.onTabSelected(this.rootView, getArguments().getInt("position"));
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void loadData() {
        onSecondaryAction();
    }

    /**
     * cachedItems must be non-empty, as onSecondaryAction checks. If the adapter's first item has
     * the same ID as the first cached item, the list is left as is; otherwise the adapter is
     * cleared and refilled with the banner and the cached items.
     */
    public void showCachedItems() {
        this.dataLoaded = false;
        if (this.adapter != null) {
            showState(0);
            CachedPhoto item = ((WzListAdapter) this.adapter).getItem(0);
            // The first cached item is already shown, nothing to restore
            if (item != null && item.getID() == this.cachedItems.get(0).getID()) {
                return;
            }
            this.adapter.clearData();
            showBanner(this.ads);
            this.adapter.addData(this.cachedItems);
        }
    }

    /**
     * Unregisters from EventBus and removes queued handler messages before the base class tears
     * down.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        MelneFenMainWzPageHandler melneFenMainWzPageHandler = this.handler;
        if (melneFenMainWzPageHandler != null) {
            melneFenMainWzPageHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * An event with position 9007 starts the refresh spinner and 9011 redraws the list; events
     * with any other position are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photoItem) {
        if (photoItem.position == 9007) {
            this.recyclerView.setRefreshing(true);
        } else if (photoItem.position != 9011) {
        } else {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Pull-to-refresh reloads the banner as well as the list.
     */
    @Override
    public void onRefresh() {
        loadBanner();
        super.onRefresh();
    }

    /**
     * Opens the detail screen with the item ID, type 1 when pageUrl is "wz", and the apptype. It
     * then marks the item read under the "_WZ_Read" key at its position so that the row is
     * redrawn.
     */
    @Override
    public void onItemClick(View view, CachedPhoto news, int position) {
        Intent intent = new Intent();
        intent.putExtra("id", news.getID());
        if (!StringUtils2.isEmpty(this.pageUrl) && this.pageUrl.equals("wz")) {
            intent.putExtra("type", 1);
        }
        intent.putExtra("apptype", getArguments().getString("apptype", ""));
        startActivityTo(intent, WzDetailActivty.class);
        ((ReadStateAdapter) this.adapter).markReadAndNotify("_WZ_Read", news.getID(), position);
        super.onItemClick(view, news, position);
    }

    /**
     * Reloads at once if the list view exists; otherwise it posts an empty message (a fresh
     * Message's what, 0) to the handler with a one-second delay.
     */
    public void refreshWhenReady() {
        if (this.recyclerView != null) {
            onReload();
        } else {
            this.handler.sendEmptyMessageDelayed(Message.obtain().what, 1000);
        }
    }

    public void setTabListener(TabListener tabListener) {
        this.tabListener = tabListener;
    }

    /**
     * Picks the request by these rules, in order. pageUrl "wz": JSON POST of key and page to the
     * twlist URL. A non-empty action: Base64-encoded JSON body POSTed to wzBodyUrl + action, with
     * page size 9 in "all" mode, otherwise pageSize. Empty pageUrl or an apptype other than
     * "jxbktt": GET of a path with the page appended. Otherwise: GET pageUrl?page=N.
     */
    @Override
    protected void requestData() {
        String str;
        String str2;
        BaseRxHttp get;
        if (!StringUtils2.isEmpty(this.pageUrl) && this.pageUrl.equals("wz")) {
            WzRequestParam requestParam = new WzRequestParam();
            requestParam.setId(getArguments().getInt("key"));
            requestParam.setPage(this.pageIndex);
            get = RxHttp.postJson(ApiUrls2.wzTwListUrl + "?action=twlist").addAll(JsonUtils.toJson(requestParam));
        } else if (!StringUtils2.isEmpty(getArguments().getString("action"))) {
            WzRequestParam requestParam = new WzRequestParam();
            requestParam.setId(getArguments().getInt("key"));
            requestParam.setPage(this.pageIndex);
            if (getArguments().getBoolean("all")) {
                requestParam.setPagesize(9);
            } else {
                requestParam.setPagesize(this.pageSize);
            }
            get = RxHttp.postBody(ApiUrls2.wzBodyUrl + getArguments().getString("action")).setBody(Base64Decoder.encode(JsonUtils.toJson(requestParam)));
        } else if (StringUtils2.isEmpty(this.pageUrl) || !getArguments().getString("apptype", "").equalsIgnoreCase("jxbktt")) {
            // Without arguments typeId falls back to 1; the type given to setType is the URL
            // without the page part.
            setTypeId(getArguments() != null ? getArguments().getInt("key") : 1);
            if (StringUtils2.isEmpty(this.pageUrl)) {
                // For example, key 4 with an empty pageUrl requests wzsBaseUrl + "/wzs/4" followed
                // by buildPathPage().
                str2 = ApiUrls2.wzsBaseUrl + "/wzs/" + this.typeId + buildPathPage();
                setType(ApiUrls2.wzsBaseUrl + "/wzs/" + this.typeId);
                str = str2;
            } else {
                str = this.pageUrl + buildPathPage();
                setType(str);
            }
            get = RxHttp.get(str);
        } else {
            str = this.pageUrl + "?page=" + this.pageIndex;
            get = RxHttp.get(str);
        }
        get.toObservableResponseList(CachedPhoto.class).to(RxLife.toMain(this))
                .subscribe(list -> onItemsLoaded(list), e -> onItemsError(e));
    }

    /**
     * List and banner are requested together, so a reload also refreshes the ads.
     */
    @Override
    protected void onReload() {
        requestData();
        loadBanner();
        super.onReload();
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setAddToolVisible(boolean visible) {
        this.addToolVisible = visible;
    }

    public void setTypeId(int id) {
        this.typeId = id;
    }

    public void setBannerId(int id) {
        this.bannerId = id;
    }
}
