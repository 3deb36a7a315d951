/*
 * Shows a forum thread list in a refreshable recycler view, with a banner strip fetched separately
 * on every refresh. requestData builds the list address from either the url given by setListUrl or
 * the channel id in the "key" argument, appends the page path, and hands each response to
 * handleResult. The first page of a refresh is kept in dataList, so a later onSecondaryAction
 * replays it through showCachedList instead of fetching again. The fragment joins the EventBus in
 * init and leaves it in onDestroy, where pending handler messages are also dropped. Tapping a
 * thread opens its detail screen and marks it read.
 */
package com.app.ui.fragment.main;

import list.adapter.ReadStateAdapter;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.bbs.BbsThread;
import app.handler.MelneFenMainBbsPageHandler;
import app.list.ColumnBbsAdapter;
import app.model5.AdEntry;
import app.ui.common.ClickGuard;
import app.util2.AppHelper;
import app.util2.PhotoItem;
import util.StringUtils2;

import com.app.ui.activity.bbs.BBsDetailActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import api.ApiUrls2;
import app.network.ApiUrls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/** 首页-论坛栏目 */
public class MelneFenMainBbsPageItemFragment
    extends RecyclerViewBaseRefreshFragment<BbsThread> {

  /**
   * Channel id appended to the forum list address; requestData sets it from the "key" argument, or
   * 1 when there are no arguments, whenever url is empty.
   */
  private int channelId;
  /** The list address that setListUrl gives; empty for the channel lists. */
  private String url;

  /**
   * First page of the latest refresh, replayed by showCachedList; later pages never replace it
   * because onDataLoaded only stores a list while isRefresh is set.
   */
  private List<BbsThread> dataList;

  private final MelneFenMainBbsPageHandler handler =
      new MelneFenMainBbsPageHandler(this);

  List<AdEntry> bannerList;

  @Override
  public void onDestroy() {
    // Pairs with the register call in init, so the subscriber is not kept after the fragment is
    // gone.
    EventBus.getDefault().unregister(this);
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    super.onDestroy();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(PhotoItem photoItem) {
    // Only events whose position is 9011 redraw the list; all others are ignored here.
    if (photoItem.position == 9011) adapter.notifyDataSetChanged();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.melnefen_main_bbs_page_item_layout;
  }

  @Override
  protected void initData() {}

  /**
   * The banner address is adsPath plus the flavor suffix plus "/BBsBanner"; RxLife.toMain delivers
   * the result on the main thread and ties the request to this fragment.
   */
  private void loadBanners() {
    String API_URL =
        ApiUrls.adsPath + AppHelper.getFlavorSuffix() + "/BBsBanner";
    RxHttp.get(API_URL)
        .toObservableResponseList(AdEntry.class)
        .to(RxLife.toMain(this))
        .subscribe(MelneFenMainBbsPageItemFragment.this::onBannersLoaded, MelneFenMainBbsPageItemFragment::onBannerError);
  }

  private void onBannersLoaded(List list) throws Throwable {
    bannerList = list;
    // The list is stored even when null or empty, so showCachedList later passes whatever the last
    // response was to showBanner; only a non-empty list is shown at once.
    if(list != null && list.size() > 0){
      showBanner(bannerList);
    }
  }

  private static void onBannerError(Throwable throwable) throws Throwable {
    // 轮播图加载失败时忽略
  }

  @Override
  protected void initView() {
    init();
  }

  @Override
  protected void loadData() {
    onSecondaryAction();
  }

  private void onDataLoaded(List list) throws Throwable {
    if(isRefresh) dataList = list;
    handleResult("",list);
  }

  private void onDataError(Throwable throwable) throws Throwable {
    finishLoad();
  }

  @Override
  protected void requestData() {


    // Example: with no url and a "key" argument of 5, the base is BBS_LIST_URL + "/5" and
    // buildPathPage's page part goes after it, while setType gets only the base address.
    String listUrl = url;
    if (StringUtils2.isEmpty(listUrl)) {
      setChannelId(
          getArguments() != null ? getArguments().getInt("key") : 1);
      listUrl = ApiUrls2.BBS_LIST_URL + "/" + channelId;
      setType(listUrl);
    } else {
      setType(url);
    }

    RxHttp.get(listUrl + buildPathPage())
        .toObservableResponseList(BbsThread.class)
        .to(RxLife.toMain(this))
        .subscribe(MelneFenMainBbsPageItemFragment.this::onDataLoaded, MelneFenMainBbsPageItemFragment.this::onDataError);
  }

  @Override
  public void onSecondaryAction() {
    // A non-empty cached first page is shown directly; otherwise onReload fetches banners and the
    // list.
    if(dataList != null && dataList.size() > 0){
      showCachedList();
    } else{
      onReload();
    }
  }

  @Override
  protected void onInitialized() {
    // The forum placeholder image shows only while no first page has been cached.
    if(dataList == null) showSkeleton(R.mipmap.no_data_image_bbs);
  }

  public void refreshList() {
    showState(0);
    recyclerView.setRefreshing(true);
  }

  @Override
  protected void init() {

    EventBus.getDefault().register(this);
    adapter = new ColumnBbsAdapter(getActivity());
    super.init();
    LinearLayoutManager layoutManager =
        new LinearLayoutManager(getActivity());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);

    // The add button appears only for instances given an explicit url through setListUrl.
    if (!StringUtils2.isEmpty(url)) {
      rootView.findViewById(R.id.bbs_item_tabtool_add_id).setVisibility(View.VISIBLE);
    }
  }

  public void showCachedList(){
    // Rebuilds the screen from memory: the content state, the last banner list and the cached
    // threads, with dataLoaded reset first.
    dataLoaded = false;
    showState(0);
    showBanner(bannerList);
    adapter.addData(dataList);
  }

  @Override
  public void onItemClick(View view, BbsThread item, int position) {
    // ClickGuard stops rapid repeat taps; the detail screen receives the thread ID as "id", then
    // the adapter records that ID under "_BBs_Read" and redraws the row.
    if (!ClickGuard.canClick()) return;
    Intent intents = new Intent();
    intents.putExtra("id", item.getID());
    startActivityTo(intents, BBsDetailActivity.class);
    ((ReadStateAdapter)adapter).markReadAndNotify(
        "_BBs_Read", item.getID(), position);

    super.onItemClick(view, item, position);
  }

  @Override
  public void onRefresh() {
    // Banners are fetched again on every refresh, before the base class refreshes the list.
    loadBanners();
    super.onRefresh();
  }

  public void refreshIfAttached() {
    // recyclerView is null until init has run, so a call before that does nothing.
    if (recyclerView != null) {
      onReload();
    }
  }

  /**
   * Must be called before init and the first requestData for the address and the add button to
   * follow it.
   */
  public void setListUrl(String url) {
    this.url = url;
  }

  public void setChannelId(int id) {
    channelId = id;
  }

  @Override
  protected void onReload() {
    // onRefresh reloads the banners and the list before the base reload runs.
    onRefresh();
    super.onReload();
  }
}
