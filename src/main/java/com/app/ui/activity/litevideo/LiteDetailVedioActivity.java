/*
 * Shows one video article with its text and comments. requestData fetches the article named by the
 * "id" extra, and onDetailLoaded fills the header web view, starts the video and stores the
 * article as the tag of titleView. The click handlers, count updates and comment paging all read
 * that tag, so most of them do nothing until the detail has loaded. Loading comment counts leads
 * to onCommentListLoaded, which either fetches a page of comments through loadComments or builds
 * an empty list; showComments then adds the rows to the adapter. Intent extras such as "seek",
 * "title" and "delete" carry state between methods.
 */
package com.app.ui.activity.litevideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.request.RequestOptions;

import com.app.ui.activity.comment.CommentNewsViewActivity;
import com.app.ui.activity.main.news.DetailBaseNewsActivity;
import com.app.ui.adapter.main.NewsDetaillRecommentAdapter;
import com.app.ui.view.controller.LiteDedailController;
import com.app.ui.view.controller.LiteDetailIjkVideoView;
import com.app.ui.view.goodview.GoodView;
import com.bumptech.glide.Glide;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import jp.wasabeef.glide.transformations.BlurTransformation;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import app.skin.theme.SkinManager;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;
import app.article.NewsArticle;
import app.article.ArticleStats;
import app.forum.bean.Comment;
import app.model5.ChannelType;
import collect.CollectItem;
import comment.CommentCountInfo;
import http.HttpMethod;
import media.player.ProgressListener;
import api.ApiUrls2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class LiteDetailVedioActivity extends DetailBaseNewsActivity<NewsArticle> implements LiteDedailController.OnStartFullListener, ProgressListener {

    /**
     * Its tag holds the loaded NewsArticle and stays null until onDetailLoaded; share, like,
     * comment and count code check or cast this tag.
     */
    private TextView titleView;
    private LiteDetailIjkVideoView videoView;
    LiteDedailController controller;
    private GoodView goodView3;
    /**
     * Set to true only by sendRefreshEvent(1, ...); after that, like taps show a toast and send no
     * further request.
     */
    private boolean liked;

    /**
     * Created in initHeaderView and added as the adapter's header; it holds the web view, the
     * title and the time/source line.
     */
    private View headerView;
    @Override
    public void onBufferChanged(int progress) {

    }

    @Override
    public void onPlayStateChanged(int what) {
        // apply a pending seek position once the player reaches state 3
        if (what == 3) {
            // The extra is reset to 0 after seeking, so a later change back to state 3 does not
            // jump to that position again.
            long seek = getIntent().getLongExtra("seek", 0L);
            if (seek > 0L) {
                videoView.seekTo(seek);
                getIntent().putExtra("seek", 0L);
            }
        }
    }

    @Override
    protected void onEmptyLayoutClick() {
        // Hides the bottom bar while the request runs; onDetailLoaded makes it visible again on
        // success.
        showState(3);
        findViewById(R.id.headline_vedio_detail_buttom_root_id).setVisibility(View.GONE);
        requestData();//加载数据
    }

    @Override
    public void onPermissionGranted() {
        // Stops the current playback and resets paging, so the reload below starts from comment
        // page 1, and showComments clears the old rows because firstLoad is true.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        firstLoad = true;
        pageIndex = 1;
        onEmptyLayoutClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.litedetail_video_detail_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // contentType becomes part of the comment URL in loadComments and of cacheKeyPrefix in
        // onCommentSent.
        pageIndex = 1;
        contentType = ChannelType.TopicArticle.getIndex() + "";
        // Unregistered in finish(), or in onDestroy when finish() was not called.
        EventBus.getDefault().register(this);
        // The player gets this activity's LiteDedailController and receives state changes through
        // onPlayStateChanged.
        videoView = findView(R.id.headline_vedio_detail_video);
        controller = new LiteDedailController(this);
        videoView.setAutoRotate(false);
        videoView.setVideoController(controller);
        videoView.addOnStateChangeListener(this);
        //将详情页搞成16:9
        AppUtils.scaleViewHeight(findViewById(R.id.headline_vedio_detail_video_root_id), 9, 16, AppUtils.getScreenWidth());
        videoView.setScreenScale(0);
        videoView.setCustomMediaPlayer(new IjkPlayer(this) {
            @Override
            public void setOptions() {
                // Accurate seeking matters for the position taken from the "seek" extra in
                // onPlayStateChanged.
                mediaPlayer.setOption(4, "enable-accurate-seek", 1L);
                mediaPlayer.setOption(1, "dns_cache_clear", 1L);
            }
        });
        // Must run before headerView is used on the next lines, because initHeaderView inside it
        // inflates headerView and assigns webView.
        initRecyclerView();
        controller.setdoStartFull(this);
        titleView = headerView.findViewById(R.id.headline_vedio_detail_title_id);

        findViewById(R.id.comment_zan_id).setVisibility(View.VISIBLE);
        findViewById(R.id.comment_sc_id).setVisibility(View.GONE);
        // Starts the first detail request; configureWebView after it works on the webView assigned
        // during initRecyclerView.
        onEmptyLayoutClick();//刷新数据
        configureWebView();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.detail_more_click_id:
                // The tag is null until the detail has loaded, so this share button does nothing
                // before then.
                NewsArticle article = (NewsArticle) titleView.getTag();
                if (article != null && article.getShare() != null) {
                    showShareDialog(article.getShare(), true, true);
                    sendRequest(ApiUrls2.ARTICLE_URL + getIntent().getIntExtra("id", 0) + "/Share", HttpMethod.GET, 2);
                }
                break;
            case R.id.comment_fx_id:
                article = (NewsArticle) titleView.getTag();
                if (article.getShare() != null) {
                    showShareDialog(article.getShare(), true, true);
                    sendRequest(ApiUrls2.ARTICLE_URL + getIntent().getIntExtra("id", 0) + "/Share", HttpMethod.GET, 2);
                    // Unlike the "more" button, the bottom share button also reports the share
                    // through onShareResult.
                    onShareResult(article.getShare().getNews_id(), article.getShare().getLink());

                }
                break;
            case R.id.comment_zan_id:
                if (titleView != null && titleView.getTag() != null) {
                    article = (NewsArticle) titleView.getTag();
                    if (article.getShare() != null) {
                        // The praise analytics event is recorded on every tap, even one that the
                        // liked check below then rejects.
                        analyticsPraise(article.getShare().getNews_id(), article.getShare().getLink());
                    }
                }
                // Returning here also skips super.click(v) for this tap.
                if (liked) {
                    ToastHelper.getInstance().show("已赞");
                    return;
                }
                // The +1 animation below runs right away; liked only becomes true later, when
                // sendRefreshEvent(1, ...) marks the like as done.
                sendRequest(ApiUrls2.ARTICLE_URL + getIntent().getIntExtra("id", 0) + "/like", HttpMethod.GET, 1);
                if (goodView3 == null) {
                    goodView3 = new GoodView(this);
                }
                goodView3.setText("+1", getResources().getColor(R.color.news_like_color), 12);
                goodView3.show(v);
                break;
            case R.id.comment_number_click_id://评论数滑动到第一条
                layoutManager.scrollToPositionWithOffset(2, 0);
                break;
            case R.id.atlas_title_topic_click_id://参与话题列表入口
                Intent intent = new Intent();
                intent.putExtra("id", getIntent().getIntExtra("topid", 0));
                openFreelyMain(intent);
                break;
            case R.id.comment_click_id:
                // A reply target of 0 makes the dialog write a top-level comment; onCommentClick
                // sets the target to a comment's id instead.
                replyTo = 0;
                showCommentDialog();
                break;
        }
        // Reached for every id except a like tap on an article that is already liked.
        super.click(v);
    }


    @Override
    public void onBackPressed() {
        // The player handles the back press first; the activity only closes when
        // videoView.onBackPressed() returns false.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finish() has usually unregistered already, so this check avoids unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        videoView.release();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem action) {
        // Only position 9048 does anything: it pauses playback. 9003 is received and ignored.
        switch (action.position) {
            case 9003:
                break;
            case 9048:
                if (videoView != null) {
                    videoView.pause();
                }
                break;
        }
    }

    @Override
    public void onLoadMore() {

    }


    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onCommentClick(Object obj) {
        NewsArticle commentNews = (NewsArticle) obj;
        // Makes the next sent comment a reply to the clicked comment.
        replyTo = commentNews.getId();
        showCommentDialog("回复 " + commentNews.getUser().getNick());
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onCommentItemClick(Object obj) {
        NewsArticle comment = (NewsArticle) obj;
        // The comment screen opens only after the article has loaded, because the share data and
        // release time come from the tagged article.
        NewsArticle tagName = (NewsArticle) titleView.getTag();
        if (tagName != null) {
            Intent intent = new Intent();
            intent.putExtra("_data", comment);
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            intent.putExtra("title", getIntent().getStringExtra("title"));
            intent.putExtra("c_type", contentType);
            intent.putExtra("share", tagName.getShare());
            intent.putExtra("time", tagName.getReleaseTime() + "");
            intent.putExtra("f_type", ChannelType.TopicArticle.getIndex());
            intent.putExtra("delete", getIntent().getBooleanExtra("delete", false));
            intent.putExtra("s_url", "");
            intent.putExtra("s_type", -1);
            startActivityWithIntent(intent, CommentNewsViewActivity.class);
        }
    }

    @Override
    protected void sendRefreshEvent(int type, boolean canel) {
        // Type 0 updates the favourite icon and the "delete" extra; type 1 marks the like as done.
        // canel picks the "yes" or "no" drawable, and an applied skin picks the night versions.
        if (type == 0) {
            int drawableId;
            if (SkinManager.getInstance().isSkinApplied()) {
                drawableId = canel ? R.drawable.atals_fave_yes_night : R.drawable.atals_fave_no_night;
            } else {
                drawableId = canel ? R.drawable.atals_fave_yes : R.drawable.atals_fave_no;
            }
            setBackground(drawableId, "R.drawable.skin_like_bg", findViewById(R.id.comment_sc_icon_id));
            getIntent().putExtra("delete", canel);
        } else if (type == 1) {
            int resID = SkinManager.getInstance().isSkinApplied() ? R.drawable.skin_comment_zan_buttom_yes_bg_night : R.drawable.skin_comment_zan_buttom_yes_bg;
            if (titleView.getTag() != null && !isFinishing()) {
                NewsArticle myPageBean = (NewsArticle) titleView.getTag();
                int previous = myPageBean.getLikeCount();
                TextView goodNum = findView(R.id.like_count_id);
                // Shows the stored count plus one, so 12 becomes 13; the tagged article keeps its
                // old likeCount.
                goodNum.setText((previous + 1) + "");
                goodNum.setVisibility(View.VISIBLE);
            }
            findViewById(R.id.comment_zan_img_id).setBackgroundResource(resID);
            // From now on, like taps in click() only show the toast.
            liked = true;
        }
    }

    /**
     * Runs on the main thread through RxLife. The order matters: the article is stored as
     * titleView's tag before loadCommentList, so onCommentListLoaded and onCommentsLoaded can find
     * it.
     */
    private void onDetailLoaded(NewsArticle data) throws Throwable {
        if (data.getShare() != null) {
            analyticsEnterLeave(data.getShare().getNews_id(), data.getShare().getLink(), false);
        }
        // Comes from the HTML with image-click hooks added, wrapped in a body, then loaded into
        // the header web view; the JS bridge gets the image URL list afterwards.
        loadHtmlContent(AppUtils.wrapHtmlBody(AppHelper.injectImageClick(data.getContent())));
        jsBridge.setImageUrls(AppUtils.imageUrls);
        // Saves the title so onCommentItemClick can forward it to the comment screen.
        getIntent().putExtra("title", data.getTitle());
        findViewById(R.id.headline_vedio_detail_buttom_root_id).setVisibility(View.VISIBLE);
        // Despite its name, this variable holds the video URL; relative paths get the host
        // prefixed, and an empty value is passed to setUrl unchanged.
        String thumb = data.getVideo();
        if (!StringUtils2.isEmpty(thumb)) {
            thumb = AppHelper.prependHostIfRelative(thumb);
        }
        videoView.setUrl(thumb);
        // Shows a blurred copy of the face_2 image in thumb_id.
        Glide.with(this).load(AppHelper.prependHostIfRelative(data.getFace_2()))
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                .into((ImageView) findView(R.id.thumb_id));

        videoView.start();
        ((TextView) headerView.findViewById(R.id.headline_vedio_detail_title_id)).setText(data.getTitle());
        titleView.setTag(data);
        CollectItem collectItem = new CollectItem();
        collectItem.setId(data.getId());
        collectItem.setTitle(data.getTitle());
        collectItem.setType(ChannelType.TopicArticle.getIndex());
        loadCommentList(collectItem);
        // When the topic reports isHasFollow, the like button switches to its liked state and
        // further like taps are blocked.
        if (data.getTopic().isHasFollow()) {
            sendRefreshEvent(1, false);
        }
        showState(0);
    }


    private void onDetailError(Throwable err) throws Throwable {
        // Shows the error, then switches the page to state 2.
        showError(err);
        showState(2);
    }

    @Override
    protected void onCommentListLoaded(CommentCountInfo bean) {
        if (bean != null) {
            if (titleView != null && titleView.getTag() != null) {
                NewsArticle article = (NewsArticle) titleView.getTag();
                // Copies the server counts into the tagged article, so the view count in the time
                // line and the like count used by sendRefreshEvent reflect these values.
                article.setCommentCount(bean.getCommentCount());
                article.setLikeCount(bean.getHots());
                article.setView(bean.getView());
            }
            showCounts(bean.getCommentCount(), bean.getHots());
            // With no comments, no request is made; showComments(null) still adds the header row.
            if (bean.getCommentCount() > 0) {
                loadComments();
            } else {
                showComments(null);
            }
        }
    }


    @Override
    protected void onFollowChanged(HttpMethod method) {
        TextView textView = (TextView) findView(R.id.headling_detail_tth_gz_id);
        if (method == HttpMethod.DELETE) {
            // The tag records the follow state as a Boolean next to the button text.
            textView.setText("+ 关注");
            textView.setTag(false);
        } else {
            textView.setText("已关注");
            textView.setTag(true);
        }
        super.onFollowChanged(method);
    }

    @Override
    protected void onCommentSent(String id) {
        // Set before super.onCommentSent, so the prefix is already in place when the base class
        // runs.
        cacheKeyPrefix = contentType + "/";
        super.onCommentSent(id);
        if (titleView != null && titleView.getTag() != null) {
            NewsArticle article = (NewsArticle) titleView.getTag();
            if (article.getShare() != null) {
                analyticsComment(article.getShare().getNews_id(), article.getShare().getLink(), id);
            }
        }
    }

    private void showCounts(int replyCount, int goodNum) {
        // The comment count row is shown only when the count is above zero and is never hidden
        // here.
        if (findViewById(R.id.comment_number_click_id) != null && replyCount > 0) {
            findViewById(R.id.comment_number_click_id).setVisibility(View.VISIBLE);
            TextView textView = findViewById(R.id.comment_count_id);
            textView.setText(replyCount + "");
            textView.setVisibility(View.VISIBLE);
        }
        // The like text is always updated but only made visible when the count is above zero.
        TextView goodnumview = findView(R.id.like_count_id);
        goodnumview.setText(goodNum + "");
        if (goodNum > 0) {
            goodnumview.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Each call moves pageIndex forward, even on an empty or failed load, and loadComments uses it
     * in the next URL. Starting at 1, the first request asks for page 1 and leaves pageIndex at 2.
     */
    protected void showComments(ArticleStats comments) {
        pageIndex += 1;
        NewsArticle headItem = new NewsArticle();
        // The header row gets the number of comments actually received, not the server total.
        headItem.setGtype(1);//空的评论头，避免空布局情况
        List<NewsArticle> collection;
        if (comments != null) {
            headItem.setCommentCount(comments.getComments().size());
            collection = convertToComments(comments.getComments());
            // With more than 5 comments in total, updateRemaining(5) sets remainingComments; a
            // positive value adds a "see more" row and zero marks the list as finished. A total
            // from 1 to 5 also marks it finished.
            if (comments.getCommentCount() > 5) {
                updateRemaining(5);
                if (remainingComments > 0) {
                    NewsArticle moreTip = new NewsArticle();
                    moreTip.setGtype(3);
                    moreTip.setTitle(String.format("点击查看更多评论(%d)", remainingComments));
                    collection.add(moreTip);
                } else {
                    noMoreComments = true;
                }
            } else if (comments.getCommentCount() <= 5 && comments.getCommentCount() > 0) {
                noMoreComments = true;
            }
        } else {
            collection = new ArrayList<>();
        }
        // The header row goes first unless comments are disabled.
        if (!commentDisabled) {
            collection.add(0, headItem);
        }
        // The first load after start or reload replaces the adapter rows; later calls append to
        // them.
        if (firstLoad) {
            adapter.clearData();
        }
        adapter.setHasHeader(true);
        adapter.addData(collection);
        firstLoad = false;

    }

    private void initHeaderView() {
        // The view is inflated without a parent and then added as the adapter's header; webView
        // comes from it.
        headerView = LayoutInflater.from(this).inflate(R.layout.orage_video_detail_root_layout, null);
        webView = headerView.findViewById(R.id.web_context_id);
        adapter.addHeaderView(headerView);
    }

    private void loadComments() {
        // Requests 5 comments for page pageIndex; for article 42 on the first page the path ends
        // in "/42/5-1". RxLife delivers the results on the main thread, tied to this activity's
        // lifecycle.
        RxHttp.get(ApiUrls2.COMMENT_URL + contentType + "/" + getIntent().getIntExtra("id", 0) + "/5-" + pageIndex)
                .toObservableResponseList(Comment.class).to(RxLife.toMain(this)).subscribe(new Consumer<List>() {
            @Override
            public void accept(List list) throws Throwable {
                onCommentsLoaded(list);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                // A failed load still builds the header row through showComments(null).
                onCommentsError(throwable);
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = (SuperRecyclerView) findView(R.id.view_holder);
        adapter = new NewsDetaillRecommentAdapter(this);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(this);
        // Pull-to-refresh and load-more are turned off, so more comments come only from the "see
        // more" row.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(0);
        adapter.setOnItemClickListener(this);
        adapter.setOnChildClickCallback(this);
        recyclerView.setScrollSpeed(this);
        // Needs the adapter created above, because the header view is added to it.
        initHeaderView();
    }

    private void onCommentsError(Throwable err) throws Throwable {
        showComments(null);
    }

    /**
     * The comments are wrapped with the article's stored comment total, so showComments can decide
     * whether to add the "see more" row.
     */
    private void onCommentsLoaded(List list) throws Throwable {
        if (titleView != null && titleView.getTag() != null) {
            if (titleView != null && titleView.getTag() != null) {
                NewsArticle article = (NewsArticle) titleView.getTag();
                ArticleStats stats = new ArticleStats();
                stats.setCommentCount(article.getCommentCount());
                stats.setComments(list);
                showComments(stats);
                TextView timeView = headerView.findViewById(R.id.headline_vedio_detail_time_id);
                if (!StringUtils2.isEmpty(article.getSource())) {
                    // releaseTime is in seconds and is multiplied by 1000 for the formatter; the
                    // source goes on a second line only when it is not empty.
                    timeView.setText(AppUtils.formatTimestampWith(article.getReleaseTime() * 1000L, "yyyy-MM-dd HH:mm") +
                            " | 阅读：" + article.getView() + "次" + "\n" + article.getSource());
                } else {
                    timeView.setText(AppUtils.formatTimestampWith(article.getReleaseTime() * 1000L, "yyyy-MM-dd HH:mm") +
                            " | 阅读：" + article.getView() + "次");
                }
            }
        }
    }

    @Override
    protected void requestData() {
        // Fetches the article by the "id" extra; success goes to onDetailLoaded and failure to
        // onDetailError.
        RxHttp.get(ApiUrls2.ARTICLE_URL + getIntent().getIntExtra("id", 0)).toObservableResponse(NewsArticle.class)
                .to(RxLife.toMain(this)).subscribe(new Consumer<NewsArticle>() {
            @Override
            public void accept(NewsArticle newsArticle) throws Throwable {
                onDetailLoaded(newsArticle);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Throwable {
                onDetailError(throwable);
            }
        });
    }

    @Override
    public void finish() {
        // Unregisters before finishing, then sends the leave analytics event (flag true) that
        // matches the enter event (flag false) sent in onDetailLoaded.
        EventBus.getDefault().unregister(this);
        super.finish();
        if (titleView != null && titleView.getTag() != null) {
            NewsArticle tagName = (NewsArticle) titleView.getTag();
            if (tagName != null && tagName.getShare() != null) {
                analyticsEnterLeave(tagName.getShare().getNews_id(), tagName.getShare().getLink(), true);
            }
        }
    }

}
