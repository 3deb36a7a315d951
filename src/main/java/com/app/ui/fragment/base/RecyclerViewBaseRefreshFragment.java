/*
 * Drives a paged, pull-to-refresh list. onRefresh resets pageIndex to 1 and onLoadMore advances
 * it. Each then calls the subclass's requestData, whose answer comes back through handleResult,
 * which is onListLoaded, or through finishLoad, which is onDataLoaded. isRefresh is shared with
 * the base class and decides whether a page replaces the rows and is cached, or is added after
 * them. A refreshed first page is saved to the local database under the current type. When a
 * refresh ends without a page and the list is empty, those saved rows are shown instead. The class
 * also follows or unfollows users over HTTP and can put an image banner at the top of the list.
 */
package com.app.ui.fragment.base;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import app.article.NewsArticle;
import app.model5.AdEntry;
import app.util2.AppHelper;
import app.util2.AppUtils;

import com.app.ui.view.banner.AppImageBanner;

import com.app.ThisAppApplication;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.torvitix.base.smartrefresh.BetterSmartRefreshLayout;
import com.rxjava.rxlife.RxLife;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import app.util2.PhotoItem;
import util.StringUtils2;

import db.DbQuery;
import db.QueryBuilder;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

import app.core.KtUtilsKt;

import w2.CachedPhoto;

import api.ApiUrls2;

import app.bbs.BbsThread;

public abstract class RecyclerViewBaseRefreshFragment<T> extends BaseRefreshFragment<T> implements SuperRecyclerView.OnRefreshLoadListener, SuperBaseAdapter.OnItemClickListener<T>, OnRefreshLoadMoreListener, BetterSmartRefreshLayout.AutoCompleteRefreshListener {

    protected SuperRecyclerView recyclerView;
    protected SuperBaseAdapter<T> adapter;
    protected BetterSmartRefreshLayout refreshLayout;
    protected String type;
    /** The image banner that showBanner puts at the head of the list. */
    protected View bannerView;
    /** Whether a page request is under way. */
    protected boolean loading;

    public boolean isLoading() {
        return loading;
    }

    /**
     * Actions 1 and 3, the DELETE requests in requestFollow, report result 0, and every other
     * action reports 1. The same result goes to onLoadFinished and, with the user id, onto the
     * EventBus.
     */
    private void postFollowResult(int action, int position, int id, String responseString) throws Throwable {
        int result = 1;
        if (action == 1 || action == 3) {
            result = 0;
        }
        onLoadFinished(position, result);
        EventBus.getDefault().post(new PhotoItem().setPosition(9029).setExtra(id).setData(result));
    }

    private void onFollowError(Throwable throwable) throws Throwable {
        onError(throwable);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        onRefresh();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        onLoadMore();
    }

    /**
     * Subclasses assign adapter before calling this. The adapter only gets attached and given the
     * click listener when it is already set. Either view may be missing from the layout, so both
     * are null-checked.
     */
    protected void init() {
        recyclerView = rootView.findViewById(R.id.view_holder);
        refreshLayout = (BetterSmartRefreshLayout) rootView.findViewById(R.id.fg_refresh);
        if (refreshLayout != null) {
            KtUtilsKt.initHeader(refreshLayout);
            KtUtilsKt.initFooter(refreshLayout);
            refreshLayout.setOnRefreshLoadMoreListener(this);
        }
        if (adapter != null && recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        if (recyclerView != null && adapter != null) {
            adapter.setOnItemClickListener(this);
        }
        onInitialized();
    }

    @Override
    public void onLoadMore() {
        // Clearing isRefresh makes onListLoaded add the page after the rows instead of clearing
        // them and caching it.
        isRefresh = false;
        pageIndex += 1;
        requestData();
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        pageIndex = 1;
        requestData();
    }

    @Override
    public void onItemClick(View view, T t, int vt) {
        onChildClick(view, t, vt);
    }

    /** The search screens hand a new keyword on; a list that searches loads it. */
    public void onTypeChanged(String keyword) {
    }

    /** A tap on the row of data, unless a subclass takes it in onItemClick. */
    public void onChildClick(View view, T data, int position) {
    }

    @Override
    public void onAutoCompleteRefresh() {
        onDestroyHook();
    }

    protected void requestFollow(final int position, final int action, final int id) {
        BaseRxHttp request;
        // The user id fills %d. For example, id 42 gives /selfies/users/42/follow after the base
        // address.
        String url = ApiUrls2.SELFIES_BASE_URL + String.format("/selfies/users/%d/follow", id);
        // Actions 1 and 3 remove the follow with DELETE. Every other action adds it with POST.
        if (action != 1 && action != 3) {
            request = RxHttp.postJson(url);
        } else {
            request = RxHttp.deleteJson(url);
        }
        // RxLife.toMain delivers the answer on the main thread and ties the subscription to this
        // fragment's lifecycle.
        request.toObservableResponse(String.class).to(RxLife.toMain(this)).subscribe(s -> {
            postFollowResult(action, position, id, s);
        }, throwable -> {
            onFollowError(throwable);
        });
    }

    /**
     * Ends a load that brought no page. Without an adapter it shows state 2 and leaves pageIndex
     * and the spinners untouched.
     */
    protected void onDataLoaded() {
        if (adapter == null) {
            showState(2);
            return;
        }
        // Only a refresh over an empty list falls back to the database copy for this type. If that
        // copy is also empty, state 2 is shown.
        if (isRefresh && adapter != null && adapter.getItemCount() == 0) {
            List<T> cachedData = loadCachedList(type);
            if (cachedData == null || cachedData.size() == 0) {
                showState(2);
            } else {
                adapter.addData(cachedData);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                showState(0);
            }
        } else if (adapter.getItemCount() == 0) {
            showState(2);
        } else {
            showState(0);
        }
        // Takes back the step made by onLoadMore, so the same page is requested next time. Page 1
        // stays 1. For example, a failed load of page 3 leaves pageIndex at 2.
        pageIndex = pageIndex == 1 ? 1 : pageIndex - 1;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    protected void onLoadFinished(int position, int result) {

    }

    /** Subclasses hand a loaded page on under this name; it is onListLoaded. */
    protected void handleResult(String url, List<T> result) {
        onListLoaded(url, result);
    }

    /** Subclasses end a load that brought no page under this name; it is onDataLoaded. */
    protected void finishLoad() {
        onDataLoaded();
    }

    /** The list address that cached rows are stamped with. */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    protected boolean isLazyLoad() {
        return false;
    }

    /** Runs at the end of init(), once the list is set up. */
    protected void onInitialized() {
    }

    /** Whether loaded pages go through filterDuplicates before they are shown. */
    protected boolean shouldDeduplicate() {
        return false;
    }

    /** The page without the rows that the list already shows. */
    protected List<T> filterDuplicates(List<T> list) {
        // Uses equals through List.contains against every row, so a page of n items over m rows
        // makes up to n×m comparisons. An item that appears twice within the page itself is kept
        // twice.
        List<T> fresh = new ArrayList<>();
        for (T item : list) {
            if (!adapter.getData().contains(item)) {
                fresh.add(item);
            }
        }
        return fresh;
    }

    /** A refreshed first page, after it was cached and before it is shown. */
    protected void onListChanged(List<T> list) {
    }

    /** A later page was added. */
    protected void onMoreLoaded() {
    }

    /** Runs after a page was shown; lists that show recommendations load them here. */
    protected void requestRecommend() {
    }

    /** Shows the placeholder image over the list until the first page arrives. */
    protected void showSkeleton(int imageRes) {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
            errorLayout.errorImage.setVisibility(View.VISIBLE);
            errorLayout.setErrorImag(imageRes);
        }
    }

    protected void removeSkeleton() {
        setEmptyImage(0);
    }

    /** The image that the empty and error states show. */
    protected void setEmptyImage(int imageRes) {
        if (errorLayout != null) {
            errorLayout.setErrorImag(imageRes);
        }
    }

    /**
     * Puts an image banner of the entries at the head of the list, replacing an earlier one; a
     * tap opens the entry.
     */
    protected void showBanner(List<AdEntry> entries) {
        // Returns without change when there are no entries, no host activity or no adapter,
        // leaving any earlier banner in place.
        if (entries == null || entries.isEmpty() || getActivity() == null || adapter == null) {
            return;
        }
        // Removing the old header first keeps at most one banner at the top.
        if (bannerView != null) {
            adapter.removeHeaderView(bannerView);
        }
        bannerView = LayoutInflater.from(getActivity()).inflate(R.layout.include_notbar_banner_layout, null);
        AppImageBanner banner = bannerView.findViewById(R.id.notbar_convenientBanner_id);
        AppUtils.scaleViewHeight(banner, 150, 750, AppUtils.getScreenWidth());
        banner.setOnItemClickL(position -> {
            AdEntry entry = banner.getItem(position);
            AppHelper.openByType(entry.getType(), entry.getParam(), getActivity(), false);
        });
        adapter.addHeaderView(bannerView);
        banner.setSource(entries).startScroll();
    }

    /**
     * Chooses the cached table by which list address url contains (news, photo or forum). It
     * returns the rows stamped with the field type, so url only chooses the table. Returns null
     * for an empty url or one that matches none of the three.
     */
    protected List<T> loadCachedList(String url) {
        if (StringUtils2.isEmpty(url)) {
            return null;
        }
        if (url.contains(ApiUrls2.NEWS_LIST_URL)) {
            return ThisAppApplication.getDatabase().query(new DbQuery(NewsArticle.class).whereEquals("mType", type));
        } else if (url.contains(ApiUrls2.PHOTO_LIST_URL)) {
            return ThisAppApplication.getDatabase().query(new DbQuery(CachedPhoto.class).whereEquals("mType", type));
        } else if (url.contains(ApiUrls2.BBS_LIST_URL)) {
            return ThisAppApplication.getDatabase().query(new DbQuery(BbsThread.class).whereEquals("mType", type));
        }
        return null;
    }

    /**
     * Replaces the stored copy for this type: each row is stamped with type, the old rows of that
     * type are deleted, then the page is saved. Only the first item's class is checked, so the
     * page is taken to hold that one class. A null or empty page leaves the cache as it was.
     */
    protected void cacheList(String url, ArrayList<T> result) {
        if (result == null || result.size() == 0) {
            return;
        }
        // The first matching address wins. A news address returns here even when the rows are not
        // NewsArticle, so the later branches are never tried.
        if (url.contains(ApiUrls2.NEWS_LIST_URL)) {
            if (result.get(0) instanceof NewsArticle) {
                for (int i = 0; i < result.size(); i++) {
                    ((NewsArticle) result.get(i)).setmType(type);
                }
                // Deleting before saving means the cache holds only the latest first page, not an
                // accumulation of earlier ones.
                ThisAppApplication.getDatabase().delete(new QueryBuilder(NewsArticle.class).whereEquals("mType", type));
                ThisAppApplication.getDatabase().saveAll(result);
            }
            return;
        } else if (url.contains(ApiUrls2.PHOTO_LIST_URL) && result.get(0) instanceof CachedPhoto) {
            for (int i = 0; i < result.size(); i++) {
                ((CachedPhoto) result.get(i)).setmType(type);
            }
            ThisAppApplication.getDatabase().delete(new QueryBuilder(CachedPhoto.class).whereEquals("mType", type));
            ThisAppApplication.getDatabase().saveAll(result);
            return;
        } else if (url.contains(ApiUrls2.BBS_LIST_URL) && result.get(0) instanceof BbsThread) {
            for (int i = 0; i < result.size(); i++) {
                ((BbsThread) result.get(i)).setmType(type);
            }
            ThisAppApplication.getDatabase().delete(new QueryBuilder(BbsThread.class).whereEquals("mType", type));
            ThisAppApplication.getDatabase().saveAll(result);
        }

    }

    /**
     * On a refresh, a non-empty page is cached, passed to onListChanged and replaces the rows. An
     * empty page shows state 1 and keeps the old rows. A later page is filtered when
     * shouldDeduplicate says so, then added.
     */
    protected void onListLoaded(String url, List<T> result) {
        if (recyclerView == null) {
            return;
        }
        // Read before isRefresh is cleared below, so onMoreLoaded still fires only for pages that
        // came from onLoadMore.
        boolean loadedMore = !isRefresh;
        // Only a page added to the list is filtered; a refreshed first page replaces the rows.
        if (result != null && loadedMore && shouldDeduplicate()) {
            result = filterDuplicates(result);
        }

        // A subclass whose init() skips this one's (its SuperRecyclerView pages itself) has none.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }

        if (isRefresh) {
            if (result != null && result.size() > 0) {
                showState(0);
                cacheList(url, (ArrayList) result);
                onListChanged(result);
            } else {
                showState(1);
            }
        }
        // A null result stops the spinners but leaves the rows and the paging flags as they were.
        if (result != null) {
            if (result.size() > 0) {
                if (isRefresh) {
                    adapter.clearData();
                }
                isRefresh = false;
                if (refreshLayout == null) {
                    // no refresh layout to update
                } else if (result.size() < pageSize) {
                    refreshLayout.setNoMoreData(true);

                    if (adapter.getItemCount() < 10) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                } else {
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.setEnableLoadMore(true);
                }
                adapter.addData(result);
            } else if (refreshLayout != null) {
                refreshLayout.setNoMoreData(true);
                if (adapter.getItemCount() < 10) {
                    refreshLayout.setEnableLoadMore(false);
                }
            }
        }
        if (loadedMore) {
            onMoreLoaded();
        }
    }
}
