/*
 * Shows a paged list of wiki news in a refreshable recycler view, flattening nested sub-articles
 * and ad groups into plain rows, fetching a banner for the tab or column, and reading items aloud
 * through PlayTtsServices. requestData fetches a page, onNewsLoaded flattens it with
 * expandNewsWithAds, and on a refresh it caches the page and calls requestBanner before
 * handleResult shows it. A tap on a play control either toggles the current playback or fetches
 * broadcast text, binding the service when needed so that onServiceConnected plays it.
 * selectedPosition, broadcastContent and ttsService carry state across these asynchronous steps,
 * and EventBus events registered in init update the play markers on rows.
 */
package com.app.ui.fragment.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.ClickTracker;
import api.ApiUrls2;
import app.article.BroadcastMessage;
import app.article.NewsArticle;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.main.MelneFenWikiDetailActivity;
import com.app.ui.activity.web.MelneFenNlWebActivity;
import com.app.ui.adapter.main.MelneFenColumnAdapter;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.services.PlayTtsServices;
import com.app.ui.view.WrapContentLinearLayoutManager;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import app.ui.common.ClickGuard;

import java.util.ArrayList;
import java.util.List;

import app.model5.AdBundle;
import app.model5.AdEntry;
import app.model5.ContentItem;
import app.network.ApiUrls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import app.util2.AppHelper;
import app.util2.PhotoItem;
import util.StringUtils2;

public class MelneFenWikiItemFragment extends RecyclerViewBaseRefreshFragment<NewsArticle> implements View.OnClickListener, SuperBaseAdapter.OnChildClickCallback {
    /**
     * First page from the latest refresh, after flattening; null until a refresh has loaded, and
     * refreshNewsList rebuilds the list from it without a request.
     */
    private List<NewsArticle> newsList;


    /**
     * When empty and tabType is 0, 1 or 2, requestBanner uses a fixed banner path; otherwise it
     * names the banner path unless wzColumnId is positive.
     */
    protected String columnKey;

    protected int tabType;
    /**
     * A value above 0 makes requestBanner ask for the bundle response format.
     */
    private int wzColumnId;
    private PlayTtsServices ttsService;
    private LinearLayoutManager layoutManager;
    /**
     * Set only in onServiceConnected, so onDestroy unbinds only after a bind really connected.
     */
    private boolean serviceBound;
    /**
     * Broadcast text held until the service connects, since binding finishes asynchronously.
     */
    private String broadcastContent;
    private List<AdEntry> adList;

    /**
     * On connect it stores the service, marks it bound and plays the pending text for the item at
     * selectedPosition; on disconnect only ttsService is cleared, so the next broadcast binds
     * again.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayTtsServices.LocalBinder localBinder = (PlayTtsServices.LocalBinder) service;
            ttsService = localBinder.getService();
            serviceBound = true;
            playBroadcast(broadcastContent);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            ttsService = null;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    public void onSecondaryAction() {
        if (newsList == null || newsList.size() == 0){
            onReload();
        }else {
            if (newsList != null && newsList.size() > 0){
                refreshNewsList();
            }
        }
    }

    @Override
    protected boolean shouldDeduplicate() {
        return true;
    }

    @Override
    protected void onInitialized() {
        // The skeleton appears only before any page has been cached.
        if (newsList == null) {
            showSkeleton(R.mipmap.no_data_image_newslist);
        }
    }

    @Override
    protected void init() {
        adapter = new MelneFenColumnAdapter(getActivity());
        super.init();
        layoutManager = new WrapContentLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // With no item animator, the payload rebinds in onEventMainThread update rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        adapter.setOnChildClickCallback(MelneFenWikiItemFragment.this);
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
        // Loading reuses onSecondaryAction, so it hits the network only when nothing is cached.
        onSecondaryAction();
    }


    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        ClickTracker.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        // Unregistration pairs with the registration in init; the service is unbound only if it
        // was bound and the activity is still attached.
        EventBus.getDefault().unregister(this);
        if (serviceBound) {
            if (getActivity() != null) {
                getActivity().unbindService(serviceConnection);
            }
            serviceBound = false;
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photoItem) {
        int arg = photoItem.position;
        // The value 9011 in position only forces a full redraw.
        if (arg == 9011) {
            adapter.notifyDataSetChanged();
        }
        // play state of an oral seeding item changed
        if (arg == 9046) {
            // The event carries the item id as data and the new flag as extra.
            final int id = (int) photoItem.getData();
            final boolean rear = (boolean) photoItem.getExtra();
            int position = -1;
            int rearPos = -1;
            final ArrayList<NewsArticle> list = ((MelneFenColumnAdapter) adapter).getItems();
            if (list != null && list.size() > 0) {
                final int size = list.size();
                // The matching item gets the new flag and every other item is cleared, keeping in
                // rearPos the last index that was set before. For ids [5,7,9] with 7 marked and an
                // event for id 9 set to true, position is 2 and rearPos is 1.
                for (int i = 0; i < size; i++) {
                    final boolean playRear = list.get(i).isPlayRear();
                    if (list.get(i).getId() == id) {
                        list.get(i).setPlayRear(rear);
                        position = i;
                    } else {
                        if (playRear) {
                            rearPos = i;
                        }
                        list.get(i).setPlayRear(false);
                    }
                }
                ((MelneFenColumnAdapter) adapter).setPlayPositions(rearPos, position);
                // List indexes are shifted by adapter.getHeaderCount() + 1 before notifying. The "melnefen"
                // payload asks for a partial rebind.
                adapter.notifyItemChanged(rearPos + adapter.getHeaderCount() + 1, "melnefen");
                adapter.notifyItemChanged(position + adapter.getHeaderCount() + 1, "melnefen");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void requestData() {
        // The literal 20 and buildPathPage() are appended to the wiki path; RxLife delivers the
        // result on the main thread and disposes it with this fragment.
        String url = ApiUrls.wikiPath + 20 + buildPathPage();
        RxHttp.get(url)
                .toObservableResponseList(NewsArticle.class)
                .to(RxLife.toMain(this))
                .subscribe(news -> onNewsLoaded(url, news),
                        e -> onNewsError(e)
                );
    }

    @Override
    protected void onReload() {
        // The request starts before the base reload runs.
        requestData();
        super.onReload();
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View childView, int position) {
        int id = childView.getId();
        Intent intent = new Intent();
        if (id == R.id.text_ad_item_txt1 || id == R.id.text_ad_item_txt2 || id == R.id.text_ad_item_txt3) {
            ContentItem item = (ContentItem) childView.getTag();
            if (item != null) AppHelper.openItem(item, getActivity());
        } else {
            if (id == R.id.oral_seeding_click_id) {
                selectedPosition = position;
                final int id_tts = ((MelneFenColumnAdapter) this.adapter).getItem(position).getId();
                if (ttsService != null && ttsService.getId() == id_tts) {
                    toggleMusic();
                    return;
                } else {
                    requestBroadcast(((MelneFenColumnAdapter) this.adapter).getItem(selectedPosition).getType(), ((MelneFenColumnAdapter) this.adapter).getItem(selectedPosition).getId());
                }
                return;
            }
            if (id == R.id.fmy_news_item_click_root_1) {
                intent.putExtra("isswipe", false);
                intent.putExtra("title", "老赖地图");
                intent.putExtra("id", "http://credit.example/jd/deadbeatmap.html");
            } else if (id == R.id.fmy_news_item_click_root_2) {
                intent.putExtra("title", "举报老赖");
                intent.putExtra("id", "http://report.example/mobile/jb.html");
            } else if (id == R.id.fmy_news_item_click_root_3) {
                intent.putExtra("title", "失信人曝光台");
                intent.putExtra("id", "http://credit.example/pindex.html");
            }
            startActivityTo(intent, MelneFenNlWebActivity.class);
        }
    }


    @Override
    protected void onListChanged(List<NewsArticle> newsList) {
        // For a URL ending in "Fmyanjiankb", a placeholder article of type -8 goes in at index 1,
        // which needs the list to hold at least one item.
        if (!StringUtils2.isEmpty(getUrl()) && getUrl().endsWith("Fmyanjiankb")) {
            NewsArticle news = new NewsArticle();
            news.setType(-8);
            newsList.add(1, news);
        }
    }

    private void handleBannerAds(List list) throws Throwable {
        // Only the first bundle's ads are used; a null or empty result removes the banner header.
        if (list != null && list.size() > 0) {
            final AdBundle pan = (AdBundle) list.get(0);
            showAds(pan.getAds());
        } else {
            if (adapter != null && bannerView != null) adapter.removeHeaderView(bannerView);
        }
    }

    private void handleBannerList(List banners) throws Throwable {
        // A null result removes the banner; an empty one is handled in showAds.
        if (banners != null) showAds(banners);
        else {
            if (adapter != null && bannerView != null) adapter.removeHeaderView(bannerView);
        }
    }

    private void onNewsLoaded(String moduleUrl, List news) throws Throwable {
        // Flattening happens before caching, so newsList holds the same rows the adapter shows,
        // and the banner is fetched only on a refresh.
        expandNewsWithAds(news);
        if (isRefresh) {
            this.newsList = news;
            requestBanner();
        }
        handleResult(moduleUrl, news);
    }

    private void onNewsError(Throwable e) throws Throwable {
        // A failed page load only ends the loading state.
        finishLoad();
    }

    private void onBroadcastLoaded(BroadcastMessage msg) throws Throwable {
        // Once a service is bound, new broadcast text is played right away. Otherwise it is played
        // through playMusic after a fresh bind.
        broadcastContent = msg.getContent();
        if (ttsService == null) {
            bindTtsService();
        } else {
            playBroadcast(broadcastContent);
        }
    }

    /**
     * If the adapter's first row has the same id as the cached first row, the list is taken as
     * current and left alone; otherwise it is rebuilt from cache with the banner and paging reset
     * to 1.
     */
    public void refreshNewsList() {
        dataLoaded = false;
        if (adapter != null) {
            showState(0);
            final NewsArticle skipNews = ((MelneFenColumnAdapter)adapter).getItem(0);
            if (skipNews != null && skipNews.getId() == newsList.get(0).getId())
                return;
            else {
                adapter.clearData();
                showBanner(adList);
                adapter.addData(newsList);
                pageIndex = 1;
           }
        }
    }

    /**
     * Replaces adList; a non-empty list shows the banner and an empty one removes it.
     */
    private void showAds(List<AdEntry> banners) {
        if (adList != null) {
            adList.clear();
            adList = null;
        }
        adList = banners;
        if (adList != null) {
            if(adList.size() == 0){
                if(bannerView != null) adapter.removeHeaderView(bannerView);
            }else {
                showBanner(adList);
            }

        }
    }

    /**
     * Adapter position of the last tapped play control, read later by playBroadcast after the
     * network or bind completes.
     */
    private int selectedPosition = -1;

    @Override
    public void onItemClick(View childView, NewsArticle item, int pos) {
        // ClickGuard drops taps that come too fast; the detail screen receives the article id.
        if (!ClickGuard.isClickAllowed()) return;
        final Intent intent = new Intent();
        intent.putExtra("id", item.getId());
        startActivityTo(intent, MelneFenWikiDetailActivity.class);
    }

    /**
     * Banner and broadcast failures are dropped with no visible effect.
     */
    private static void ignoreError(Throwable e) throws Throwable {
    }


    // Moves each item's nested news into the list itself; ad groups become a single banner item.
    private void expandNewsWithAds(List<NewsArticle> newsList) {
        if (newsList != null && newsList.size() > 0) {
            final MelneFenColumnAdapter ad = (MelneFenColumnAdapter) adapter;
            // If the adapter already has rows and the last one is marked haveDouble, the first
            // group of the new page also gets a division.
            if (ad.getDataSize() > 0 && newsList.get(0).getNews() != null && newsList.get(0).getNews().size() > 0) {
                if (ad.getItem(ad.getDataSize() - 1).isHaveDouble())
                    newsList.get(0).setHaveDivision(true);
            }
            for (int i = 0; i < newsList.size(); i++) {
                final List<NewsArticle> news = newsList.get(i).getNews();
                if (news != null && news.size() > 0) {
                    NewsArticle newsArticle = null;
                    boolean haveDivision = false;
                    // When the next item has no nested news, a spacer article marked haveDouble is
                    // added after this group.
                    if (i + 1 < newsList.size() && (newsList.get(i + 1).getNews() == null || newsList.get(i + 1).getNews().size() == 0)) {
                        haveDivision = true;
                        newsArticle = new NewsArticle();
                        newsArticle.setHaveDouble(true);
                    }
                    // Every nested row except the last gets a division, or all of them when a
                    // spacer follows. With 3 nested rows and a spacer, limit is 4 and j marks rows
                    // 0 to 2; without one, only rows 0 and 1.
                    int limit = news.size();
                    if (haveDivision) limit++;
                    for (int j = 0; j < limit - 1; j++) {
                        news.get(j).setHaveDivision(true);
                    }
                    if (!newsList.get(i).isAd()) {
                        if (newsArticle != null) {
                            news.add(newsArticle);
                        }
                        // Nested rows go right after their parent, and i skips past them so they
                        // are not expanded again.
                        newsList.addAll(i + 1, news);
                        i += news.size();
                    } else {
                        // An ad group stays one row: its flag moves to a new banner article built
                        // from the nested items, inserted after the parent and followed by the
                        // spacer if any, with i moved past both.
                        newsList.get(i).setAd(false);
                        NewsArticle newsArticleBanner = new NewsArticle();
                        newsArticleBanner.setAd(true);
                        newsArticleBanner.setHaveDivision(haveDivision);
                        newsArticleBanner.setType(newsList.get(i).getType());
                        List<ContentItem> banners = new ArrayList<>();
                        for (NewsArticle article : news) {
                            ContentItem banner = new ContentItem();
                            banner.setBanner(article.getBanner());
                            banner.setParam(article.getParam());
                            banner.setId(article.getId());
                            banner.setTitle(article.getTitle());
                            banners.add(banner);
                        }
                        newsArticleBanner.setAds(banners);
                        newsList.add(i + 1, newsArticleBanner);
                        if (newsArticle != null) {
                            newsList.add(i + 1 + 1, newsArticle);
                            i++;
                        }
                        i++;
                    }
                }


            }
        }
    }

    private void requestBanner() {
        // A path is chosen by tab and column. For tabType 1 with an empty columnKey it ends in
        // "/HotBanner" and expects plain ads; for wzColumnId 12 it ends in "/wz-12-banner" and
        // expects bundles; otherwise it is "/" + columnKey + "Banner".
        String url_path = ApiUrls.adsPath + AppHelper.getFlavorSuffix();
        // wz columns answer with ad bundles, all others with the ads themselves
        boolean isBundle = true;

        if(tabType == 0 && StringUtils2.isEmpty(columnKey)){
            String data = "/TopBanner";
            url_path = url_path + data;
            isBundle = false;
        }else if(tabType ==1 && StringUtils2.isEmpty(columnKey)){
            String data = "/HotBanner";
            url_path = url_path + data;
            isBundle = false;
        }else if(tabType ==2 && StringUtils2.isEmpty(columnKey)){
            url_path = url_path + "/SharpBanner";
            isBundle = false;
        }else {
            if (0 < wzColumnId) {
                url_path = ApiUrls.adsPath + AppHelper.getFlavorSuffix() + String.format("/wz-%d-banner", wzColumnId);
            } else {
                isBundle = false;
                url_path = url_path + "/" + columnKey + "Banner";
            }
        }

        if (isBundle) {
            String finalUrl_path1 = url_path;
            RxHttp.get(finalUrl_path1)
                    .toObservableResponseList(AdBundle.class)
                    .to(RxLife.toMain(this))
                    .subscribe(this::handleBannerAds, MelneFenWikiItemFragment::ignoreError);
        } else {
            String finalUrl_path = url_path;
            RxHttp.get(finalUrl_path)
                    .toObservableResponseList(AdEntry.class)
                    .to(RxLife.toMain(this))
                    .subscribe(this::handleBannerList, MelneFenWikiItemFragment::ignoreError);
        }
    }

    protected void playBroadcast(String broadcastContent) {
        // Type, id and title come from the row at selectedPosition; the host activity must be a
        // BaseActivity, which then sends its play broadcast.
        if (ttsService != null) {
            ttsService.playMusic(((MelneFenColumnAdapter) this.adapter).getItem(selectedPosition).getType(), broadcastContent, ((MelneFenColumnAdapter) this.adapter).getItem(selectedPosition).getId(),
                    ((MelneFenColumnAdapter) this.adapter).getItem(selectedPosition).getTitle());
            ((BaseActivity) getActivity()).sendPlayTtsBroadcast();
        }
    }

    private void bindTtsService() {
        // The service is started, as a foreground service from Android O on, and then bound; the
        // text plays once onServiceConnected fires.
        final Intent intent = new Intent(getActivity(), PlayTtsServices.class);
        intent.putExtra("operation", PlayTtsServices.PLAY_MUSIC);
        intent.putExtra("isUpdate", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            getActivity().startForegroundService(intent);
        else
            getActivity().startService(intent);
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void toggleMusic() {
        // Needs a bound service; the only caller checks ttsService first.
        if (ttsService.isPlay()) {
            ttsService.pauseMusic();
        } else {
            ttsService.resumeMusic();
        }
    }

    private void requestBroadcast(int infoType, int infoId) {
        // Type 3 and id 42 give "/channels/3/42/broadcast" under the base URL.
        final String path = ApiUrls2.baseUrl + String.format("/channels/%d/%d/broadcast", infoType, infoId);
        RxHttp.get(path)
                .toObservableResponse(BroadcastMessage.class)
                .to(RxLife.toMain(this))
                .subscribe(msg -> onBroadcastLoaded(msg)
                        ,MelneFenWikiItemFragment::ignoreError
                );
    }

}
