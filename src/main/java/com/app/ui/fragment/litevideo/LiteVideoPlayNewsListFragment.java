/*
 * Shows a vertically paged feed of video posts, one per screen, and plays the video of the row the
 * user settles on. Data comes from the host activity's intent in one of three ways: a ready list,
 * a single post fetched by type, or a news URL whose article list is resolved into posts through a
 * selfies search. loadMore picks the endpoint from urlType and isSingleItem, and a scroll listener
 * drives paging. onDataReceived merges each page into the adapter, and playItem moves the one
 * shared TikTokVideoView into the current row. The fields position, page, loading, needsRefresh
 * and autoScrolling coordinate these paths, and EventBus events keep follow and like state in step
 * across rows.
 */
package com.app.ui.fragment.litevideo;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import user.UserManager;

import app.analytics.ClickTracker;
import app.article.NewsArticle;
import app.core.KtUtilsKt;
import app.model5.ChannelType;
import app.net.JsonUtils;
import app.network.ApiUrls;
import app.ui.common.ClickGuard;
import app.util2.AppHelper;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.video.list.ImagePagerAdapter;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.circle.CircleUserMainActivity;
import com.app.ui.activity.litevideo.buttomcomment.LiteVideoButtomPopu;
import com.app.ui.activity.main.HeadLineNewsDetailActivty;
import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.view.litePage.TikTokController;
import com.app.ui.view.litePage.TikTokVideoView;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.dueeeke.videoplayer.player.BaseIjkVideoView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import api.ApiUrls2;

import loading.LoadingDialogHelper;

import http.HttpMethod;

import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import popup.PopupStateListener;

import post.Post;
import post.SelfiesSearchRequest;

import collect.CollectItem;
import comment.CommentCountInfo;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

import share.ShareInfo;

/**
 * Fragment that owns the adapter, the single player and its controller, and it handles the
 * controller's click callbacks itself.
 */
public class LiteVideoPlayNewsListFragment extends BaseFragment<List<Post>> implements SwipeRefreshLayout.OnRefreshListener, SuperBaseAdapter.OnChildClickCallback, ImagePagerAdapter.ItemListener,View.OnClickListener {
    /**
     * paused is set by pausePlayback and resumePlayback and is read by playItem and the timer.
     * canLoadMore gates loadNextPage. isSingleItem selects the search URL and keeps posts without
     * video. loading and needsRefresh stop scroll-driven paging while a request is pending.
     */
    private boolean paused = false, canLoadMore = true,isSingleItem = false , loading = false, needsRefresh;
    /**
     * position is the adapter index of the row being played, page is the last page requested, and
     * urlType selects the endpoint in loadMore.
     */
    private int position, page, urlType;
    private LinearLayoutManager layoutManager;
    private ImagePagerAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    protected TikTokVideoView videoView;
    private TikTokController videoController;
    /**
     * Scroll states recorded since the last playItem or playNext; the scroll listener checks its
     * first two entries to detect an automatic page turn.
     */
    final List<Integer> scrollStates = new ArrayList();
    /**
     * autoScrolling is true from playNext until the next playItem. followPending is true while a
     * follow request is in flight and suppresses the controller refresh in the follow event
     * handler.
     */
    private boolean autoScrolling,followPending;
    /**
     * Id of the post to land on. Its matching index becomes position once a list arrives.
     */
    private int targetId;
    private long playStartMillis;
    /**
     * Updated once per second by playTimer while playback is not paused.
     */
    private long lastTickMillis;
    private Timer playTimer;
    private String newsUrl;
    private boolean isVideoSpecial;
    private boolean reloaded;
    private boolean popupShowing;//评论面板是否显示
    /**
     * Post most recently handed to playItem; used to report leaving it when playback moves on or
     * the view is destroyed.
     */
    private Post currentItem;


    @Override
    protected int getLayoutId() {
        return R.layout.lite_video_include_recycler_refresh_layout_play;
    }

    /**
     * If items are loaded, re-binds the controller to the current user id and the current item.
     * Otherwise it requests a fresh first page through onRefresh.
     */
    @Override
    public void onSecondaryAction() {
        if (videoController != null && adapter.getItemCount() > 0) {
            videoController.setUid(UserManager.getInstance().getUserId());
            videoController.setCurrentData(adapter.getItem(position));
        } else {
            onRefresh();
        }
    }

    /**
     * Chooses one of three entry paths from intent extras. A non-empty news_url pages from that
     * URL, an item_data post shows a single item, and a _data list shows the given list. If none
     * of these is present, nothing is loaded.
     */
    protected void loadInitialData() {
        newsUrl = getActivity().getIntent().getStringExtra("news_url");
        isVideoSpecial = getActivity().getIntent().getBooleanExtra("video_special",false);
        if (!StringUtils2.isEmpty(newsUrl)) {
            // Clearing initialized makes the first response in this mode locate targetId and
            // scroll to it, instead of only appending.
            initialized = false;

                urlType = -1001;

            adapter.clearData();
            // Paging starts at the news_pos extra (default 1). The first loadMore requests that
            // page directly.
            page = getActivity().getIntent().getIntExtra("news_pos",1);
            targetId = getActivity().getIntent().getIntExtra("id",1);
            // Pull-to-refresh is turned off in this mode.
            refreshLayout.setEnabled(false);
            loadMore();
        } else {

            page = getActivity().getIntent().getIntExtra("page",1);
            Post bean = (Post) getActivity().getIntent().getSerializableExtra("item_data");
            if (bean != null) {
                isSingleItem = true;
                loadSingleItem(bean);

            } else {
                // A missing list leaves the page empty: the adapter is untouched and no request is
                // made.
                ArrayList<Post> result = (ArrayList<Post>) getActivity().getIntent().getSerializableExtra("_data");
                //没有数据页面不加载
                if (result == null) return;
                initItems(result);
            }
        }
    }

    /**
     * Advances the page counter and marks loading, so onScrolled stops asking until the response
     * arrives. If the request fails, onPageLoadError steps page back, for example from 4 back to
     * 3.
     */
    public void loadNextPage() {
        if (!canLoadMore) {
            return;
        }
        page ++;
        loading = true;
        loadMore();
    }

    /**
     * Clears the list and repeats the intent-driven load, then adds another scroll listener and
     * another first-play layout listener.
     */
    public void reloadData() {
        adapter.clearData();
        loadInitialData();
        setupScrollListener();
    }

    /**
     * needsRefresh makes onDataReceived clear the adapter and release the player before it adds
     * page 1. Until that response arrives, it also blocks paging in onScrolled.
     */
    @Override
    public void onRefresh() {
        needsRefresh = true;
        page = 1;
        loadMore();
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {

    }

    /**
     * Pushes the received like counts into the controller, if the player has been set up.
     */
    @Override
    protected void onSuccess(CommentCountInfo bean) {
        if (videoController != null) {
            videoController.updateLikeCounts(bean);
        }

    }

    /**
     * The paused flag outlives the call: playItem will not auto-start the next video, and the
     * timer stops updating, until resumePlayback clears it.
     */
    protected void pausePlayback() {
        if (videoView != null) {
            videoView.pause();
        }

        paused = true;
    }

    /**
     * 设置播放进度
     * @param seek 进度位置
     */
    public void seekVideo(long seek) {
        if (videoView != null) {
            videoView.seekTo(seek);
        }
    }

    /**
     * Creates the adapter and binds the views. It must run before loadInitialData, which uses
     * adapter, refreshLayout and layoutManager.
     */
    protected void init() {
        EventBus.getDefault().register(this);

        adapter = new ImagePagerAdapter(getActivity());
        adapter.setItemListener(this);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.view_holder);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_id);
        refreshLayout.setOnRefreshListener(this);
        // canLoadMore is still true here, so refresh starts enabled; initItems later applies the
        // isLoad extra.
        refreshLayout.setEnabled(canLoadMore);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Keeps three off-screen rows cached, so neighbouring pages need not rebind when swiped
        // back.
        recyclerView.setItemViewCacheSize(3);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // The snap helper makes the list page one item at a time. findSnapView runs when a scroll
        // needs snapping, and it is used here as the hook that reports the first visible row to
        // changePosition.
        new PagerSnapHelper() {
            @Nullable
            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                changePosition(LiteVideoPlayNewsListFragment.this.layoutManager.findFirstVisibleItemPosition());
                return super.findSnapView(layoutManager);
            }

            // Delegates unchanged; the fling target comes from the default pager logic.
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX,
                                              int velocityY) {
                return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            }
        }.attachToRecyclerView(recyclerView);

        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Row child clicks go to onItemChildClick.
        adapter.setOnChildClickCallback(this);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // init must come first. loadInitialData then fills the adapter, and setupScrollListener
        // runs after initVideoPlayer, so the first-play layout callback finds videoView and
        // videoController set.
        init();
        loadInitialData();
        showState(0);
        initVideoPlayer();
        setupScrollListener();

    }

    /**
     * Builds the single player that playItem moves from row to row, along with its controller,
     * whose clicks come back to onClick.
     */
    private void initVideoPlayer() {
        videoView = new TikTokVideoView(getActivity());
        // This is a static field, so the setting applies to every BaseIjkVideoView in the process,
        // not only this one.
        BaseIjkVideoView.IS_PLAY_ON_MOBILE_NETWORK = true;
        // Looping is off, so the controller's completion callback fires and can advance the feed.
        videoView.setLooping(false);
        videoController = new TikTokController(getActivity());
        videoController.setOnClickListener(this);
        videoView.setVideoController(videoController);
        videoView.setCustomMediaPlayer(new com.dueeeke.videoplayer.player.IjkPlayer(getActivity()) {

            @Override
            public void setOptions() {
                mediaPlayer.setOption(1, "dns_cache_clear", 1L);
            }
        });

        // When a video finishes, playNext either advances to the next row or replays the current
        // one.
        videoController.setCompleteListener(() -> {
            playNext();
        });
    }

    /**
     * If the player's current state is 4, it calls resume; otherwise it calls start. In both cases
     * the paused flag is then cleared.
     */
    protected void resumePlayback() {
        if (videoView != null) {
            if (videoView.getCurrentPlayState() != 4) {
                videoView.start();
            } else {
                videoView.resume();
            }
        }

        paused = false;
    }

    /**
     * 数据返回
     * @param requestType
     * @param code
     * @param items
     */
    private void onDataReceived(int requestType, int code, List<Post> items) {
        refreshLayout.setRefreshing(false);
        // A pending refresh replaces the list: the old rows are cleared and the player is released
        // before the new items are added.
        if (needsRefresh) {
            videoController.setUid(UserManager.getInstance().getUserId());
            needsRefresh = false;
            adapter.clearData();
            videoView.release();
        }

        loading = false;
        // For a non-200 code or an empty list, the else branch sets loading to true, which stops
        // onScrolled from paging. A later successful response clears it at the top of this method.
        if (code == 200 && items != null && items.size() > 0) {

            // Finds the row whose id equals targetId. If none matches, position keeps its earlier
            // value and is clamped below.
            if (urlType == -1001 && !initialized) {
                for (int i = 0; i < items.size(); i++) {
                    if (targetId == items.get(i).getId()) {
                        position = i;
                        break;
                    }
                }
            }

            if (urlType == -1001 && !initialized) {
                initialized = true;
                // Clamps position into range; for example, with 20 items a position of 25 becomes
                // 19 and -1 becomes 0.
                if (position >= items.size()) {
                    position = items.size() - 1;
                }

                if (position < 0) {
                    position = 0;
                }
                putItemExtras(items.get(position));
                adapter.addData(items);
                recyclerView.scrollToPosition(position);

                // When the target is the last row, the next page is fetched at once, so there is a
                // row to swipe to.
                if (position == items.size() - 1) {
                    loadNextPage();
                }
            } else if (urlType == -1001) {
                // Later URL-mode pages may repeat posts already shown; only posts with unseen ids
                // are added.
                adapter.addData(filterNewItems(items));
            } else {

                // Outside single-item mode, posts with an empty video are removed before they
                // reach the adapter.
                if (!isSingleItem) {
                    Iterator<Post> iterator = items.iterator();
                    while (iterator.hasNext()) {
                        Post item = iterator.next();
                        if (StringUtils2.isEmpty(item.getVideo())) {
                            iterator.remove();
                        }
                    }
                }

                adapter.addData(items);
                if (!isSingleItem) {
                    // Only page 1 resets to the top and schedules playback once the rows are laid
                    // out; later pages are appended silently.
                    if (page == 1 && !items.isEmpty()) {
                        putItemExtras(items.get(0));
                        recyclerView.scrollToPosition(0);
                        position = 0;
                        scheduleInitialPlay();
                    }
                }
            }

        } else {
            loading = true;
        }

    }

    /**
     * Undoes the page increment, so the same page is retried next time. It also clears the refresh
     * and loading flags so scrolling can trigger paging again, and lets the activity show the
     * error.
     */
    private void onPageLoadError(Throwable error) {
        loading = false;
        needsRefresh = false;
        page--;
        refreshLayout.setRefreshing(false);
        ((BaseActivity)getActivity()).showError(error);
    }

    /**
     * 添加数据成功
     *
     * @param items 数据
     */
    private void onLoadSuccess(List<Post> items) {
        onDataReceived(1, 200, items);
    }

    private void onLoadError(Throwable error) {
        onPageLoadError(error);
    }
    /**
     * Builds the page URL from the mode. For example, with urlType 1002, urlid 7 and page 3 it
     * requests topicsNewsPath + "selfies/users/7/selfies/20-3", while 1001 appends the bare page
     * number. URL mode without video_special goes through loadFromUrl instead.
     */
    private void loadMore() {
        // A detached fragment has no intent to read, so the request is skipped.
        if (getActivity() == null) {
            return;
        }

        String url;

        if (isSingleItem) {
            url = "/search/6/_/20-" + page;
        } else if (urlType == 1001) {
            url = ApiUrls.topicsNewsPath
                    + String.format("selfies/users/%d/selfies/likes/",
                    getActivity().getIntent().getIntExtra("urlid", 0))
                    + page;
        } else if (urlType == 1002) {

            url = ApiUrls.topicsNewsPath
                    + String.format("selfies/users/%d/selfies/",
                    getActivity().getIntent().getIntExtra("urlid", 0))
                    + "20-" + page;

        } else if (urlType == -1001) {
            if (!isVideoSpecial) {
                loadFromUrl();
                return;
            } else {
                // The special's id comes from the intent's id extra, for example
                // "specials/12/news/20-2".
                url = String.format(ApiUrls.newsPath +"specials/%s/news/20-%d",
                        getActivity().getIntent().getExtras().get("id"), page);
            }
        } else {
            url = ApiUrls.topicsNewsPath + "selfies/20-" +page;

        }
        // Each successful list goes to onDataReceived through onLoadSuccess; a failure rolls the
        // page back through onLoadError.
        RxHttp.get(url).toObservableResponseList(Post.class).to(RxLife.toMain(this)).subscribe(list -> {
            onLoadSuccess(list);
        }, error -> onLoadError(error));
    }

    /**
     * On API 24 and above, drops incoming posts whose id already appears in the adapter. On older
     * versions the list is returned unchanged.
     */
    private List<Post> filterNewItems(List<Post> items) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            List<Post> datas = adapter.getData();
            items = items.stream().filter(item -> notInList(datas, item)).collect(Collectors.toList());
        }
        return items;
    }

    /**
     * True when no adapter post shares the given post's id.
     */
    private static boolean notInList(List<Post> datas, Post post) {
        return datas.stream().noneMatch(item -> isSameId(post, item));
    }

    /**
     * Extends news_url with the page number in one of three forms. With isuserto it appends
     * "&page=2". For a topics/circles URL it appends "20-2". Otherwise it appends "/20-2", plus
     * "?keyword=" and the encoded search_key when one is given. The article list then flows
     * through onItemsPageLoaded and fetchSelfies into onDataReceived.
     */
    private void loadFromUrl() {
        String url = newsUrl;
        if (getActivity().getIntent().getBooleanExtra("isuserto",false)) {
            url += "&page=" + page;
        } else {
            if (url.contains("topics/circles")) {
                url += "20-" + page;
            } else {
                url += "/20-" + page;
                String searchKey = getActivity().getIntent().getStringExtra("search_key");
                if (!StringUtils2.isEmpty(searchKey)) {
                    url += "?keyword=" + Uri.encode(searchKey);
                }
            }
        }
        RxHttp.get(url).toObservableResponseList(NewsArticle.class).to(RxLife.toMain(this)).subscribe(list->{
            onItemsPageLoaded(list);}, error -> onLoadError(error));
    }


    /**
     * 初始化列表数据并定位到目标条目
     * @param items
     */
    private void initItems(ArrayList<Post> items) {
        position = getActivity().getIntent().getIntExtra("pos",0);
        // The s_id extra defaults to 1, so the id search below runs unless the extra is set to
        // zero or below.
        targetId = getActivity().getIntent().getIntExtra("s_id",1);
        urlType = getActivity().getIntent().getIntExtra("urlType",0);
        canLoadMore = getActivity().getIntent().getBooleanExtra("isLoad",true);
        refreshLayout.setEnabled(canLoadMore);
        adapter.addData(items);
        if (targetId > 0) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getId() == targetId) {
                    position = i;
                    layoutManager.scrollToPositionWithOffset(position,0);
                    return;
                }
            }
        }
        recyclerView.scrollToPosition(position);
    }
    /**
     * 获取附加数据成功
     *
     * @param items
     */
    private void onSelfiesLoaded(List<Post> items) {
        onDataReceived(5006, 200, items);
    }
    /**
     * 拉取附加数据
     *
     * @param items 数据
     */
    private void fetchSelfies(List<NewsArticle> items) {

        SelfiesSearchRequest request = new SelfiesSearchRequest();
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; i < items.size(); i++) {

            if ( items.get(i).getType() == ChannelType.Selfie.getIndex() || items.get(i).getType() == ChannelType.SelfieNews.getIndex()) {
                ids.add(items.get(i).getId());
            }

        }

        // 添加要定位到的ID
        if (targetId > 0 && position < 0 && !ids.contains(targetId)) {
            ids.add(0, targetId);
        }

        request.setIds(ids);
        // The ids go as a JSON body; the returned posts take the same path as a normal page.
        RxHttp.postJson(ApiUrls.topicsNewsPath + "selfies/search").addAll(JsonUtils.toJson(request))
                .toObservableResponseList(Post.class).to(RxLife.toMain(this)).subscribe(list->{
            onSelfiesLoaded(list);}, error -> onLoadError(error));
    }

    /**
     * 一个页面多个数据 分页
     *
     * @param items 数据
     */
    private void onItemsPageLoaded(List<NewsArticle> items) {
        if (items != null && items.size() > 0) {
            fetchSelfies(items);
        }
    }

    /**
     * 单个数据
     *
     * @param bean
     */
    private void loadSingleItem(Post bean) {
        String url;
        if (bean.getType() == 73) {
            url = ApiUrls.topicsNewsPath + bean.getId();
        } else if (bean.getType() == 2) {
            url = ApiUrls.newsPath + bean.getId();
        } else {
            ArrayList<Post> items = new ArrayList<Post>();
            items.add(bean);
            initItems(items);
            return;
        }
        RxHttp.get(url).toObservableResponse(NewsArticle.class).to(RxLife.toMain(this)).subscribe(
                article ->{ onSingleItemLoaded(bean, article);}, error -> ignoreError(error));
    }

    /**
     * 忽略请求错误
     *
     * @param error
     */
    private static void ignoreError(Throwable error) {

    }

    /**
     *单个数据 数据获取
     *
     * @param bean
     * @param articleItem
     */
    private void onSingleItemLoaded(Post bean, NewsArticle articleItem) {
        Post videoItem = AppHelper.toVideoItem(articleItem);
        videoItem.setType(bean.getType());
        videoItem.setEnable_content(articleItem.getEnable_content());
        ArrayList<Post> items = new ArrayList<Post>();
        items.add(videoItem);
        initItems(items);
    }

    private static boolean isSameId(Post bean1, Post bean2) {
        return bean1.getId() ==
                bean2.getId();
    }

    /**
     * 热度点赞  喜欢
     * @param method HttpMethod
     * @param position int
     */
    private void requestLike(int id, HttpMethod method, int position) {
        String url = String.format("/%d/%d/like",  adapter.getItem(position).getType(), id);
        BaseRxHttp httpType;
        if (method == HttpMethod.DELETE) {
            httpType= RxHttp.deleteJson(url);
        } else {
            httpType= RxHttp.get(url);
        }

        //设置 网络请求的生命周期 与 AppCompatActivity或 Fragment的生命周期保持一致，避免内存泄漏
        httpType.toObservableResponse(String.class).to(RxLife.toMain(this)).subscribe(string -> {
            onLikeSuccess(method, position, string);
        }, error -> {
            onLikeError(error);
        });
    }

    /**
     * 点赞接口请求成功
     * @param method HttpMethod
     * @param position 点赞item position
     * @param response String
     */
    private void onLikeSuccess(HttpMethod method, int position, String response) throws Throwable {
        Post item = adapter.getItem(position);
        if(null ==item){
            return;
        }
        //点赞成功
        int count = item.getLikes();
        if (method==HttpMethod.DELETE) {
            count--;
        } else {
            count++;
        }
        adapter.getItem(position).setLiked(1);
        EventBus.getDefault().post(new PhotoItem()
                .setPosition(9026)
                .setExtra(position)
                .setData(adapter.getItem(position).getLiked()));
        adapter.getItem(position).setLikes(count);
        refreshVideoData();
    }

    /**
     * 点赞请求失败
     * @param error Throwable
     */
    private void onLikeError(Throwable error) throws Throwable {
        onError(error);
    }

    /**
     * Only an unliked row sends a request, so repeated taps on a liked row do nothing. The praise
     * analytics call runs only when the row has share info.
     */
    private void likeItem(int position) {
        if(adapter.getItem(position).getLiked()!=0){
            return;
        }
        requestLike(adapter.getItem(position).getId(), HttpMethod.GET, position);
        if(adapter.getItem(position).getShare()!=null){
            ((BaseActivity) getActivity()).analyticsPraise(adapter.getItem(position).getShare().getNews_id(), adapter.getItem(position).getShare().getLink());
        }
    }

    /**
     * 发起关注／取消网络请求
     *
     * @param position 关注item position
     */
    private void followUser(int position) {
        followPending = true;
        int pos = position;
        int follow = this.adapter.getItem(pos).getUser().getFollow();
        String url = ApiUrls2.usersPath + "/" + this.adapter.getItem(pos).getUser().getId() + "/follows";
        BaseRxHttp httpType;
        if (follow==1) {
            httpType= RxHttp.deleteJson(url);
        } else {
            httpType= RxHttp.postJson(url);
        }
        httpType.toObservableResponse(String.class).to(RxLife.toMain(this)).subscribe(string -> {
            onFollowSuccess(follow, pos, string);
        }, error -> {
            onFollowError(error);
        });
    }

    /**
     * 关注／取消关注 成功
     * @param follow 关注状态
     * @param index 点击关注position
     * @throws Throwable Throwable
     */
    private void onFollowSuccess(int follow, int index, String tips) throws Throwable{
        // Posts event 9020 with the user id and the method that was sent. This fragment is
        // subscribed too, and its handler updates the rows. Since EventBus delivers a MAIN event
        // at once when posted on the main thread, the handler still sees followPending as true.
        if(follow==1){
            EventBus.getDefault().post(
                    new PhotoItem()
                            .setPosition(9020)
                            .setData(this.adapter.getItem(index).getUser().getId())
                            .setExtra(HttpMethod.DELETE));
        }else{
            EventBus.getDefault().post(
                    new PhotoItem()
                            .setPosition(9020)
                            .setData(this.adapter.getItem(index).getUser().getId())
                            .setExtra(HttpMethod.POST));
        }
        followPending = false;

    }

    /**
     * 关注／取消关注 失败
     * @param error Throwable
     * @throws Throwable Throwable
     */
    private void onFollowError(Throwable error) throws Throwable{
        followPending = false;
        onError(error);

    }

    /**
     * 更新当前item和相同用户的其他item关注状态
     * @param newestfollow 最新关注状态
     * @param index 点击关注position
     */
    private void updateFollowState(int index, int newestfollow) {
        int id = adapter.getItem(index).getUser().getId();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (id == adapter.getItem(i).getUser().getId()) {
                adapter.getItem(i).getUser().setFollow(newestfollow);
                if (position == i) {
                    refreshVideoData();
                }
            }
        }
    }

    /**
     * 把当前条目的id与评论数写入Intent
     */
    private void putItemExtras(Post bean) {
        if(getActivity() == null){
            return;
        }
        getActivity().getIntent().putExtra("id", bean.getId());
        getActivity().getIntent().putExtra("commentCount", bean.getCommentCount());
    }

    //改变视频播放位置
    private void changePosition(int newPosition) {
        if (position != newPosition && adapter.getItemCount() > 0 && newPosition < adapter.getItemCount()) {
            playItem(newPosition);
        }
        position = newPosition;
    }

    //播放当前数据
    private void playItem(int position) {
        // Cleared first, so the scroll listener's automatic-advance check fires at most once per
        // playNext.
        autoScrolling = false;

        if (getActivity() == null) {
            return;
        }

        View item = layoutManager.findViewByPosition(position);

        // A row that is not laid out cannot host the player; the call ends with the current video
        // untouched.
        if (item == null) {
            return;
        }
        // The timer is created once, on the first successful play, and is cancelled in onDestroy.
        if(playTimer == null) {
            playTimer = new Timer();
            startPlayTimer();
        }
        videoView.stopPlayback();
        // This runs before currentItem is replaced, so the leave report is for the item that was
        // playing.
        openCurrentComments();
        Post bean = adapter.getItem(position);
        currentItem = bean;
        openItemDetail(bean);

        //重新获取id与评论数
        putItemExtras(bean);
        videoController.setThumbSize(bean.getFace());
        ThisAppApplication.showImageFallback(adapter.getItem(position).getFace(), videoController.getThumb());
        String mUrl = ThisAppApplication.getImageCache(getActivity()).getProxyUrl(AppHelper.prependBaseUrl(adapter.getItem(position).getVideo()));
        videoView.setUrl(mUrl);

        // While paused or hidden, the URL is set but playback waits for resumePlayback.
        if (!paused && getUserVisibleHint()) {
            videoView.start();
        }
        playStartMillis = System.currentTimeMillis();
        paused = false;

        videoController.setCurrentData(adapter.getItem(position));
        videoController.setId(adapter.getItem(position).getId());
        // A comment_type extra of 1 opens the comment panel on the first played row. The extra is
        // then reset to 0, so it opens only once.
        if (getActivity().getIntent().getIntExtra("comment_type",0)==1) {
            showCommentPopup(adapter.getItem(position).getTitle(),adapter.getItem(position).getUser()!=null?adapter.getItem(position).getUser().getNick():"");
            getActivity().getIntent().putExtra("comment_type",0);
        }
        FrameLayout videoContainer = (FrameLayout) item.findViewById(R.id.video_view);
        // A view can have only one parent, so the player is removed from its previous row before
        // it is added to this one.
        ViewParent parent = videoView.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).removeView(videoView);
        }
        //把视频添加到指定位置
        videoContainer.addView(videoView);
        //上报浏览记录
        CollectItem browseItem = new CollectItem();
        browseItem.setId(bean.getId());
        browseItem.setTitle(bean.getTitle());
        browseItem.setType(bean.getType());
        requestPostData(browseItem);

        // Starts a fresh scroll-state record for the next automatic advance.
        scrollStates.clear();
    }

    /**
     * Re-binds the controller to the row at position, so counts and follow state on screen match
     * the adapter.
     */
    private void refreshVideoData() {
        if(videoController!=null){
            videoController.setCurrentData(adapter.getItem(position));
        }
    }

    /**
     * Unregisters from EventBus, frees the player and stops the per-second timer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        videoView.release();
        if(playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        openCurrentComments();
    }

    /**
     * 监听事件
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        if (event.position == 9020) {
            if (event.getExtra() != null) {
                HttpMethod method = (HttpMethod) event.getExtra();
                // DELETE means the user was unfollowed, so 0; any other method gives 1.
                int newestfollow = method == HttpMethod.DELETE ? 0 : 1;
                // Applies the new state to every item whose user matches the user in the event.
                Object userId = event.getData();
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (userId != null && userId.equals(adapter.getItem(i).getUser().getId())) {
                        updateFollowState(i, newestfollow);
                        // One match is enough, since updateFollowState updates every row by that
                        // user.
                        break;
                    }
                }
            }
            // While this fragment's own follow request is pending, the refresh is left to
            // updateFollowState.
            if (!followPending) {
                refreshVideoData();
            }
            //取消关注或者关注其他用户，底部播放栏按钮状态也改变
        } else if (event.position == 9004 || event.position == 9005) {
            int myId = UserManager.getInstance().getUserId();
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (myId == adapter.getData().get(i).getUser().getId()) {
                    adapter.getData().get(i).getUser().setFollow(1);
                }
            }
            // 刷新自己
            adapter.reloadDisplayMode();
            videoController.setUid(myId);
            videoController.setCurrentData(adapter.getItem(position));
        } else if (event.position == 9051) {
            Post bean = adapter.getItem(position);
            if (bean != null && bean.getShare() != null) {
                String comment = (String)event.getData();
                ((BaseActivity) getActivity()).analyticsComment(bean.getShare().getNews_id(), bean.getShare().getLink(), comment);
            }
        } else if (event.position == 9048) {
            // 暂停当前视频播放
            if(videoView != null) {
                videoView.pause();
            }
        }

    }

    /**
     * Repeats the intent-driven load and adds a new scroll listener; reloaded records that this
     * has run.
     */
    public void reloadContent() {
        loadInitialData();
        setupScrollListener();
       reloaded = true;
    }


    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        if (!ClickGuard.isValidClick()) {
            ClickTracker.trackViewOnClick(v);
            return;
        }
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.click_more_id:
                intent.putExtra("id", adapter.getItem(position).getId());
                // The detail screen receives the current playback position, so it can continue
                // from the same point.
                intent.putExtra("seek", videoView.getCurrentPosition());
                startActivityTo(intent, HeadLineNewsDetailActivty.class);
                break;
            case R.id.detail_circle_root_id:
                if (adapter.getItem(position).getCircle() == null) {
                    break;
                }
                intent.putExtra("id", adapter.getItem(position).getCircle().getId());
                startActivityTo(intent, CircleUserMainActivity.class);
                break;
            case R.id.item_view_pager_add_id:
                if (UserManager.getInstance().isLogin()) {
                    followUser(position);
                } else {
                    ((BaseActivity) getActivity()).openLoginActivity();
                }
                break;
            case R.id.item_view_pager_user_id:
                followPending = false;
                intent.putExtra("id", adapter.getItem(position).getUser().getId());
                ((BaseActivity) getActivity()).openFreelyMain(intent);
                break;
            case R.id.play_item_user_name_id:
                followPending = false;
                // With the isuser extra set, tapping the name does not open the user page.
                if (getActivity().getIntent().getBooleanExtra("isuser",false)) {
                    break;
                }
                intent.putExtra("id", adapter.getItem(position).getUser().getId());
                ((BaseActivity) getActivity()).openFreelyMain(intent);
                break;
            case R.id.play_like_click_comment_root_id:
                // With the isDrarts extra set, comment, like and share taps are ignored.
                if(getActivity().getIntent().getBooleanExtra("isDrarts",false)){
                    break;
                }

                showCommentPopup(adapter.getItem(position).getTitle(),adapter.getItem(position).getUser()!=null?adapter.getItem(position).getUser().getNick():"");

                break;
            case R.id.play_like_click_root_id:
                if(getActivity().getIntent().getBooleanExtra("isDrarts",false)){
                    break;
                }
                likeItem(position);
                break;
            case R.id.play_like_click_shared_num_root_id:
                if(getActivity().getIntent().getBooleanExtra("isDrarts",false)){
                    break;
                }
                Post item = adapter.getItem(position);
                if (item != null) {
                    ShareInfo shareInfo = item.getShare();
                    if (shareInfo == null) {
                        // Posts without share info get one built from the title, description,
                        // type, id and user.
                        shareInfo = KtUtilsKt.buildShareBeanByNick(requireActivity(), item.getTitle(), item.getShare_desc(),
                                item.getType(), item.getId(), item.getUser());
                    }
                    if (shareInfo != null) {
                        ((BaseActivity) getActivity()).showShareDialog(shareInfo, false, false);
                        ((BaseActivity) getActivity()).onShareResult(shareInfo.getNews_id(), shareInfo.getLink());
                    }
                }
                break;
        }
        ClickTracker.trackViewOnClick(v);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here also sets paused, so a row that becomes current while paused is loaded but
        // not started.
        pausePlayback();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumePlayback();
    }


    /**
     * Waits for a layout pass with at least one item, then plays the row at position and sends
     * enter analytics for its share info. The listener removes itself only once items exist, so it
     * keeps waiting through empty layouts. Exceptions during this first play are swallowed.
     */
    private void scheduleInitialPlay() {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //如果没有数据 返回
                if (adapter.getItemCount() == 0) {
                    return;
                }
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                //播放当前数据
                try {
                    playItem(position);
                    if(adapter.getData()!=null&&adapter.getData().size()>0){
                        ShareInfo share = adapter.getData().get(position).getShare();
                        if (share != null) {
                            ((BaseActivity) getActivity()).analyticsEnterLeave(share.getNews_id(), share.getLink(), false);
                        }
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Sends the enter/leave analytics call with flag false for the post being started.
     */
    private void openItemDetail(Post bean) {
        //进入监听
        if(bean != null) {
            ((BaseActivity) getActivity()).analyticsEnterLeave(String.valueOf(bean.getId()), KtUtilsKt.getShareLink(bean.getId(), bean.getType()), false);
        }
    }

    /**
     * Sends the enter/leave analytics call with flag true for the post that was playing, if any.
     */
    private void openCurrentComments() {
        if (currentItem != null) {
            ((BaseActivity) getActivity()).analyticsEnterLeave(String.valueOf(currentItem.getId()), KtUtilsKt.getShareLink(currentItem.getId(), currentItem.getType()), true);
        }
    }

    /**
     * Arms the first-play layout listener and adds a scroll listener that handles automatic
     * advances and paging. Each call adds another listener of each kind.
     */
    private void setupScrollListener() {
        //播放当前页面数据
        scheduleInitialPlay();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Paging starts when the last fully visible row is this many rows from the end.
            private int threshold = 5;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollStates.add(newState);
                // Programmatic page turns are detected here. playNext clears scrollStates and sets
                // autoScrolling, and smoothScrollToPosition then reports SETTLING followed by a
                // second state. The snap helper's changePosition sees position already advanced
                // by playNext, so it never starts playback itself; this call does. playItem resets
                // autoScrolling, so it fires once per auto-advance.
                if (autoScrolling&&scrollStates.size()==2&&scrollStates.get(0)==RecyclerView.SCROLL_STATE_SETTLING){
                    playItem(position);
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = layoutManager.getItemCount();
                // No new page is requested while one is in flight or a refresh is pending.
                if (loading || needsRefresh) {
                    return;
                }
                if (lastVisibleItem == layoutManager.getItemCount() - 1) {
                    loadNextPage();
                } else {
                    // With more than 5 items, a page is requested when the last fully visible row
                    // is exactly 5 from the end; for example, with 20 items that is row 15. With 5
                    // or fewer items, any scroll requests one.
                    if (totalItemCount > threshold) {
                        if (lastVisibleItem == totalItemCount - threshold) {
                            loadNextPage();
                        }
                    } else {
                        loadNextPage();
                    }
                }
            }
        });
    }

    private void showCommentPopup(String title,String userNick) {
        LiteVideoButtomPopu videoButtomDialog = new LiteVideoButtomPopu(getActivity());
       String comment = StringUtils2.isEmpty(title) ?  "@" + userNick : title;
         videoButtomDialog.setVideoBean(adapter.getItem(position));
         videoButtomDialog.setTitleSts(comment);
        LoadingDialogHelper.with(getActivity())
                .setContent(videoButtomDialog)
                .setCancelable(false)
                .setPopupListener(new PopupStateListener() {
                    @Override
                    public void onShow() {
                        popupShowing = true;
                    }

                    @Override
                    public void onDismiss() {
                        popupShowing = false;
                    }
                }).show();

    }

    /**
     * Runs on the Timer's own thread every 1000 ms from now on, updating lastTickMillis only while
     * playback is not paused.
     */
    private void startPlayTimer() {
        playTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!paused) {
                    lastTickMillis = System.currentTimeMillis();
                }
            }
        }, 0, 1000);
    }

    /**
     * Called when a video completes. At the last row, or while the comment panel is open, it
     * replays the current video. Otherwise it advances position and smooth-scrolls there, and the
     * scroll listener starts the new row.
     */
    private void playNext() {
        scrollStates.clear();
        autoScrolling = true;
        if (position >= adapter.getItemCount() - 1) {
            restartVideo();
        } else if(!popupShowing) {
            int newPosition = ++position;
            recyclerView.smoothScrollToPosition(newPosition);
        } else {
            restartVideo();

        }
    }

    /**
     * Replays the loaded video from the start without changing rows.
     */
    private void restartVideo() {
        videoView.stopPlayback();
        videoView.seekTo(0);
        videoView.start();
    }
}
