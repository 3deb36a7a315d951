/*
 * Shows the candidates of one vote and lets the user vote on them. Rows are either fetched page by
 * page from the server or paged locally from a list handed in through setDataList. The host
 * activity's intent extras pick the adapter and the endpoint: type 1 builds the translate-style
 * linear list, and any other type builds a VoteItemAdapter list, which is a two-column grid unless
 * listType is 1. A throttled child click posts a vote, and the result goes out on EventBus as an
 * event tagged 9012. onEventMainThread receives it and patches the matching row by ID. setListType
 * has to be called before init, since init and initListView read listType.
 */
package com.app.ui.fragment.vote;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.vote.VoteItemAdapter;
import app.vote.VoteTranslateAdapter;
import app.vote2.VoteCandidate;
import app.core.KtUtilsKt;
import app.util2.AppHelper;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import com.app.ui.activity.activity.vote.ActivityProjectDetailActivity;
import com.app.ui.activity.activity.vote.ActivityVoteActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.layoutmanager.ScrollGridLayoutManager;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.torvitix.base.smartrefresh.BetterSmartRefreshLayout;
import com.torvitix.base.smartrefresh.FocusForbidLinearLayoutManager;
import com.rxjava.rxlife.RxLife;

import listener.ChildClickSupport;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class VoteActivityFragment extends RecyclerViewBaseRefreshFragment<VoteCandidate> implements SuperBaseAdapter.SpanSizeProvider, ChildClickSupport.OnChildClickListener {
    /**
     * Null or empty makes requestData use the items path; otherwise the URL-encoded keyword goes
     * into the search path.
     */
    private String keyword;
    ScrollGridLayoutManager layoutManager;
    /**
     * Position of the last vote click that passed the throttle, kept for retryVote; it stays -1
     * until the first one.
     */
    private int lastClickPosition = -1;
    /**
     * Time in milliseconds of the last accepted vote click; starting at 0 lets the first click
     * through.
     */
    private long lastClickTime = 0;
    /**
     * 1 selects local paging over dataList in a linear list and skips the automatic load in init;
     * any other value fetches from the server into a two-column grid.
     */
    private int listType;
    /**
     * Full list given to setDataList, which loadPage slices into pages.
     */
    List<VoteCandidate> dataList;

    private void voteItem(int position) {
        VoteCandidate item = ((VoteItemAdapter) adapter).getItem(position);
        // An item whose getCanVote() is above zero is skipped without a request.
        if (item.getCanVote() > 0) {
            return;
        }
        // Posts to the site URL joined with the item's own vote path; RxLife ties the subscription
        // to this fragment and delivers the result on the main thread.
        RxHttp
                .postJson(ApiUrls2.siteUrl + item.getGoodApi())
                .toObservableResponse(VoteCandidate.class)
                .to(RxLife.toMain(this))
                .subscribe(data -> onVoteSuccess(position, data), this::onVoteError);
        showLoading();
    }

    private void updateVoteItem(int position, VoteCandidate data) {
        List<VoteCandidate> datas = ((VoteItemAdapter) adapter).getData();
        for (int i = 0; i < datas.size(); i++) {
            // The row is found by ID, not by the position argument, so the update lands on
            // whichever row now holds that candidate.
            if (datas.get(i).getID() == data.getID()) {
                datas.get(i).setCanVote(data.getCanVote());
                datas.get(i).setVotes(data.getVotes());
                datas.get(i).setView(data.getView());
                datas.get(i).setProportion(data.getProportion());
                datas.get(i).setVoteType(data.getVoteType());
                // The adapter position is the data index plus one, and the "vote" payload asks for
                // a partial rebind of that row.
                adapter.notifyItemChanged(i + 1, "vote");
                break;
            }
        }
    }

    private void onVoteSuccess(int position, VoteCandidate data) throws Throwable {
        hideLoading();
        // A missing response or an empty success prompt falls back to a fixed message.
        if (data == null || StringUtils2.isEmpty(data.getPrompt_success())) {
            ToastHelper.getInstance().show("提交成功!");
        } else {
            ToastHelper.getInstance().show(data.getPrompt_success());
        }
        // The result is broadcast rather than applied here, so every registered instance of this
        // fragment receives it in onEventMainThread.
        EventBus.getDefault().post(new PhotoItem().setPosition(9012).setData(position).setExtra(data));
    }

    private void onVoteError(Throwable throwable) throws Throwable {
        onError(throwable);
    }

    private void onListLoaded(List<VoteCandidate> data) throws Throwable {
        handleResult("", data);
    }

    private void onListError(Throwable throwable) throws Throwable {
        // Clears the loading flag and calls finishLoad without showing an error.
        loading = false;
        finishLoad();
    }

    private void refreshLater() {
        onRefresh();
    }

    private void onItemClick(SuperBaseAdapter adapter, View view, int pos) {
        // ignore repeated vote clicks within two seconds
        long curTime = Calendar.getInstance().getTimeInMillis();
        // One timer covers all items. After a click accepted at 9,000 ms, a click at 10,000 ms is
        // dropped because 1,000 is not over 2,000, and a click at 11,001 ms goes through.
        if (curTime - lastClickTime > 2 * 1000) {
            lastClickTime = curTime;
            voteItem(pos);
            lastClickPosition = pos;
        }
    }

    private void initTranslateView() {
        if (getActivity() == null) return;
        // Shows the header row of the translate layout before the base init runs with this
        // adapter.
        rootView.findViewById(R.id.vote_translate_title_root_id).setVisibility(View.VISIBLE);
        adapter = new VoteTranslateAdapter(getActivity());
        int voteType = getActivity().getIntent().getIntExtra("voteType", 0);
        // voteType 2 and 1 change the column title; any other value keeps the text from the
        // layout.
        if (voteType == 2) {
            ((TextView) rootView.findViewById(R.id.dp_title_id)).setText("支持");
        } else if (voteType == 1) {
            ((TextView) rootView.findViewById(R.id.dp_title_id)).setText("获赞");
        }
        super.init();

        // Pull-to-refresh is turned off, and change animations are disabled so a payload update
        // does not crossfade the row; a linear layout manager is then installed.
        this.refreshLayout.setEnableRefresh(false);
        ((DefaultItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new FocusForbidLinearLayoutManager(getActivity()));

    }


    @Override
    protected int getLayoutId() {
        return R.layout.vote_translate_layout;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {

        // Every item takes one span, so the two-column grid shows two candidates per row.
        return 1;
    }

    @Override
    public View getRefreshView() {
        return refreshLayout;
    }

    @Override
    protected void init() {
        if (getActivity() == null) return;
        // type 1 builds the translate view; every other type, including the default 0, builds the
        // vote list.
        int type = getActivity().getIntent().getIntExtra("type", 0);
        if (type == 1) {
            initTranslateView();
        } else {
            initListView();
        }
        // With listType 1 the rows come from setDataList, so no load starts here.
        if (this.listType != 1) {
            onReload();
        }
        // Registers on each init and is removed in onDestroy; vote results and reload requests
        // arrive through this subscription.
        EventBus.getDefault().register(this);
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
    }

    /**
     * Restarts local paging at page 1 and empties the adapter, so the next loadPage adds the first
     * slice.
     */
    public void resetPaging() {
        pageIndex = 1;
        isRefresh = true;
        adapter.clearData();
    }

    public void loadPage() {

        if (dataList == null || getActivity() == null) {
            return;
        }
        try {
            // Paging stops once the list is shorter than the start of the requested page. With
            // pageSize 10 and 25 items, page 2 adds indexes 10 to 19 and page 3 adds 20 to 24.
            // Page 4 would start at 30, so load-more is turned off. When the size equals the
            // start, an empty slice is added and paging moves on.
            if (dataList.size() < pageSize * (pageIndex - 1)) {
                this.recyclerView.setLoadMoreEnabled(false);
                this.recyclerView.loadMoreComplete();
                return;
            }
            this.recyclerView.loadMoreComplete();
            this.recyclerView.setNoMore(false);
            this.recyclerView.setLoadMoreEnabled(true);
            // The end index is capped at the list size, so the last page may be short.
            int end = pageIndex * pageSize > dataList.size() ? dataList.size() : pageIndex * pageSize;
            adapter.addData(dataList.subList(pageSize * (pageIndex - 1), end));
            pageIndex++;
            isRefresh = false;
        } catch (Exception e) {
        }
        // Exceptions from slicing are dropped. The state view then follows the adapter: 0 when it
        // holds rows, 1 when it is empty.
        if (adapter.getItemCount() > 0) {
            showState(0);
        } else {
            showState(1);
        }
    }

    @Override
    public void onDestroy() {
        // Clears the rows and drops the views and the adapter before unregistering from EventBus.
        if (adapter != null) {
            adapter.clearData();
        }
        recyclerView = null;
        adapter = null;
        rootView = null;
        System.gc();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        // 9012 carries a vote result from onVoteSuccess, and 9004 starts a fresh server request.
        if (event.position == 9012) {
            int positon = (int) event.getData();
            VoteCandidate data = (VoteCandidate) event.getExtra();
            if (data != null) {
                updateVoteItem(positon, data);
            }
        } else if (event.position == 9004) {
            requestData();
        }
    }


    @Override
    protected void requestData() {
        if (getActivity() == null) return;
        int type = getActivity().getIntent().getIntExtra("type", 0);
        int id = getActivity().getIntent().getIntExtra("id", 0);
        // The vote ID and type both come from the host's intent. type 1 or 4 uses the rank path
        // and 2 or 5 the hot path. Others use the items path, or the search path when keyword is
        // set; buildPathPage appends the paging part.
        String url = ApiUrls2.siteUrl + "/votes/" + id;
        if (type == 1 || type == 4) {
            url += "/rank" + buildPathPage();
        } else if (type == 2 || type == 5) {
            url += "/hot" + buildPathPage();
        } else {
            if (StringUtils2.isEmpty(keyword))
                url += "/items" + buildPathPage();
            else
                url += "/search/" + AppHelper.urlEncode(keyword) + buildPathPage();
        }
        RxHttp
                .get(url)
                .toObservableResponseList(VoteCandidate.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onListLoaded, this::onListError);
        // The server request above is sent whenever an activity is attached; the base requestData
        // runs only when recreated is false and type is not -1.
        boolean isUseCache = !recreated;
        if (!isUseCache || type == -1) return;

        super.requestData();
    }


    @Override
    public void onReload() {
        if (getActivity() == null) return;
        isRefresh = true;
        pageIndex = 1;
        // Only an "ischild" host requests directly here. Other hosts leave loading to
        // super.onReload.
        if (getActivity().getIntent().getBooleanExtra("ischild", false)) {
            requestData();
        }
        // State 3 is shown before the base reload runs.
        showState(3);
        super.onReload();
    }

    @Override
    public void onChildClick(View view, VoteCandidate data, int groupPosition) {
        if (getActivity() == null) return;
        Intent intent = new Intent();
        // The new screen gets the candidate's ID and, as pid, the ID of the vote this list belongs
        // to.
        intent.putExtra("id", data.getID());
        intent.putExtra("pid", getActivity().getIntent().getIntExtra("id", 0));
        // A candidate with isChild 1 opens a nested vote screen. Others open the detail screen,
        // with the list position and the host's face, title, subtitle and share link copied over.
        if (data.getIsChild() == 1) {
            startActivityTo(intent, ActivityVoteActivity.class);
        } else {
            intent.putExtra("pos", groupPosition);
            intent.putExtra("face", getActivity().getIntent().getStringExtra("face"));
            intent.putExtra("title", getActivity().getIntent().getStringExtra("title"));
            intent.putExtra("subtitle", getActivity().getIntent().getStringExtra("subtitle"));
            intent.putExtra("sharelink", getActivity().getIntent().getStringExtra("sharelink"));
            startActivityTo(intent, ActivityProjectDetailActivity.class);
        }
        super.onChildClick(view, data, groupPosition);
    }

    public void retryVote() {
        // Repeats the last accepted vote, bypassing the two-second throttle; does nothing before
        // the first vote click.
        if (lastClickPosition >= 0) {
            voteItem(lastClickPosition);
        }
    }


    public void initListView() {
        if (getActivity() == null) return;
        // The adapter, layout manager and listeners are built only once; later calls only page
        // again when listType is 1.
        if (adapter == null) {
            // With type 1 no list adapter is made here.
            if (getActivity().getIntent().getIntExtra("type", 0) != 1) {
                adapter = new VoteItemAdapter(getActivity(), getActivity().getIntent().getIntExtra("voteType", 0));
                recyclerView = (SuperRecyclerView) rootView.findViewById(R.id.view_holder);
                ((DefaultItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                // listType 1 gets a linear list; otherwise a two-column grid takes its span sizes
                // from getSpanSize.
                if (listType == 1) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                } else {
                    adapter.setSpanSizeProvider(this);
                    int GRID_COUNT = 2;
                    layoutManager = new ScrollGridLayoutManager(getActivity(), GRID_COUNT);
                    recyclerView.setLayoutManager(layoutManager);
                }
            }
            // Runs only when the layout has the refresh view. Pull-down is disabled, and auto
            // load-more, the footer and the refresh/load-more listener are set up.
            if ((this.refreshLayout = (BetterSmartRefreshLayout) rootView.findViewById(R.id.fg_refresh)) != null) {
                refreshLayout.setEnableRefresh(false);
                this.refreshLayout.setEnableAutoLoadMore(true);
                KtUtilsKt.initFooter(refreshLayout);
                refreshLayout.setOnRefreshLoadMoreListener(this);
                this.refreshLayout.setAutoCompleteRefresh(this);
            }
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
            // Child clicks go through the throttled onItemClick and so start a vote.
            adapter.setOnChildClickCallback((baseAdapter, view, pos) -> onItemClick(baseAdapter, view, pos));
        }
        if (listType == 1) {
            loadPage();
        }
    }


    public void setDataList(List<VoteCandidate> dataL) {
        // With listType 1 the list is stored. If the view is already built, the next page is added
        // at once; otherwise initListView pages it later.
        if (listType == 1) {
            this.dataList = dataL;
            if (adapter != null) {
                initListView();
            }
        } else {
            // For other list types the argument is not stored; a refresh runs 500 ms later on a
            // Handler for the calling thread's looper.
            new Handler().postDelayed(() -> refreshLater(), 500);
        }
    }

    public void setKeyword(String keyword) {
        // A new keyword restarts from page 1, and requestData switches between the search and
        // items paths.
        this.keyword = keyword;
        onReload();
    }


    public void setListType(int listType) {
        // init and initListView read this value, so set it before the view is built.
        this.listType = listType;
    }
}
