/*
 * Shows one topic news post (a Post) and its comments, and acts on the reader's taps.
 * requestData() fetches the post, either in preview or in normal form. onDetailLoaded() hands it
 * to bindDetail(), which stores it as the WebView's tag, and that tag is the shared state nearly
 * every handler here reads afterwards. bindDetail() renders the post as native text or as HTML,
 * then the video, the picture grid and the circle section. In normal mode the comment-count
 * callback onCommentListLoaded() fires loadComments(), whose result loadCommentList() turns into
 * header, comment, footer and load-more rows for the adapter. Follow state is kept as a Boolean
 * tag on the follow text view and is read back by toggleFollow().
 */
package com.app.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import user.UserManager;

import api.ApiUrls2;

import app.article.NewsArticle;
import app.forum.bean.Comment;
import app.model.post.AtlasPicture;
import app.model.post.Post;
import app.model4.FeedItem;
import app.model5.ChannelType;
import app.network.ApiUrls;
import app.ui.adapter.PlayPositionCache;
import app.ui.common.ClickGuard;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;

import circle2.Circle;

import com.app.ThisAppApplication;
import com.app.bean.user.UserEntity;
import com.app.ui.activity.circle.CircleUserMainActivity;
import com.app.ui.activity.comment.AllCommentActivity;
import com.app.ui.activity.comment.CommentNewsViewActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.activity.main.news.DetailBaseNewsActivity;
import com.app.ui.view.goodview.GoodView;
import com.app.ui.view.gridimageview.NineGridView;
import com.app.ui.view.oragle.OrageDetailIjkVideoView;
import com.app.ui.view.oragle.OrageStandardVideoController;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import collect.CollectItem;
import comment.CommentCountInfo;

import app.core.KtUtilsKt;

import ninegrid.ImageInfo;
import ninegrid.NineGridAdapter;

import html.HtmlTextUtils;

import http.HttpMethod;

import media.player.ProgressListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import topic.TopicTag;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Detail screen for a topic news Post. It passes itself to the video view through
 * addOnStateChangeListener in initVideo(), so player state changes arrive in onPlayStateChanged().
 */
public class HeadLineNewsDetailActivty extends DetailBaseNewsActivity<Post> implements ProgressListener {
    /**
     * Stays null unless initVideo() gets a non-empty video path; onPause, onResume, onBackPressed
     * and onDestroy check videoView for null before using the player.
     */
    private OrageStandardVideoController videoController;
    private OrageDetailIjkVideoView videoView;
    private NineGridView nineGridView;
    /**
     * Refers to the same scroll_root_id view as rootView, typed as ConsecutiveScrollerLayout for
     * scrolling and bottom detection.
     */
    private ConsecutiveScrollerLayout scrollView;

    @Override
    protected int getLayoutId() {
        return R.layout.headline_number_news_detail_layout;
    }


    @Override
    protected String getTitleText() {
        // The toolbar title is left empty; the post title is shown in the page body by
        // bindNewsInfo().
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Both fields are assigned before super.initViews(), so they already hold these values while it
        // runs. contentType is the TopicArticle index as a string.
        contentType = "" + ChannelType.TopicArticle.getIndex();
        // Set together with contentType before the base initViews() call.
        sourceType = "tnews";
        super.initViews(savedInstanceState);
        //初始化显示
        onEmptyLayoutClick();
    }

    @Override
    protected void onEmptyLayoutClick() {
        // requestData() only starts an asynchronous request, so the content is bound later in
        // onDetailLoaded(), after super.onEmptyLayoutClick() has returned.
        requestData();
        super.onEmptyLayoutClick();
    }

    @Override
    public void click(View v) {
        // When ClickGuard refuses a click, the whole handler is skipped, including the
        // super.click() call at the end.
        if (!ClickGuard.isClickAllowed()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.comment_click_id) {  //评论
            // Resetting replyTo to 0 makes the dialog post a top-level comment; onCommentClick()
            // sets it to a comment id for replies.
            replyTo = 0;
            // A Boolean true tag on the comment button blocks commenting with a toast; a null or
            // false tag falls through to the dialog.
            if (v.getTag() != null && (boolean) v.getTag()) {
                ToastHelper.getInstance().show("本稿件不支持点评");
                return;
            }
            showCommentDialog();

        } else if (id == R.id.comment_zan_id) {  //点赞
            // The Post bindDetail() stored on the WebView; it stays null until the detail has
            // loaded, so taps before then do nothing.
            Post feedInfoModel = (Post) webView.getTag();
            if (feedInfoModel == null) {
                return;
            }
            // Praise analytics runs before the isLiked check, so it is reported on every tap once
            // the post has loaded, even when the like request is skipped.
            if (feedInfoModel.getShare() != null) {
                analyticsPraise(feedInfoModel.getShare().getNews_id(), feedInfoModel.getShare().getLink());
            }
            if (isLiked) {
                ToastHelper.getInstance().show("已赞");
                return;
            }
            // Request code 1 marks the like call; with the id extra 42 the URL is newsPath +
            // "42/like", and a missing extra gives id 0.
            sendRequest(ApiUrls2.newsPath + getIntent().getIntExtra("id", 0) + "/like", HttpMethod.GET, 1);

            // The floating "+1" view is created on the first like and reused afterwards.
            if (goodView == null) {
                goodView = new GoodView(this);
            }
            goodView.setText("+1", getResources().getColor(R.color.default_red_color), 12);
            goodView.show(v);
        } else if (id == R.id.comment_fx_id || id == R.id.detail_more_click_id

                || id == R.id.detail_center_top_shape_id) {  //分享
            if (webView.getTag() == null) {
                return;
            }
            Post feedInfoModel = (Post) webView.getTag();
            // Limited posts open no share dialog, and neither share analytics nor the share
            // request is sent for them.
            if (feedInfoModel.isLimited()) {
                return;
            }
            if (feedInfoModel.getShare() != null) {
                // Opens the dialog, reports the share and sends request code 2 to the post's
                // "/Share" endpoint, all only when the post carries share data.
                showShareDialog(feedInfoModel.getShare(), true, true);
                onShareResult(feedInfoModel.getShare().getNews_id(), feedInfoModel.getShare().getLink());
                sendRequest(ApiUrls2.newsPath + getIntent().getIntExtra("id", 0) + "/Share", HttpMethod.GET, 2);
            }
        } else if (id == R.id.shared_weixin) {
            if (webView.getTag() == null) {
                return;
            }
            Post feedInfoModel = (Post) webView.getTag();
            if (feedInfoModel.getShare() != null) {
                // This button and shared_friend pass the same share data to onItemSelected() and
                // differ only in the index, 0 here and 3 below.
                onItemSelected(feedInfoModel.getShare(), 0);
            }
        } else if (id == R.id.shared_friend) {
            if (webView.getTag() == null) {
                return;
            }
            Post feedInfoModel = (Post) webView.getTag();
            if (feedInfoModel.getShare() != null) {
                onItemSelected(feedInfoModel.getShare(), 3);
            }
        } else if (id == R.id.comment_sc_id) {// 收藏
            // Collecting needs a signed-in user; otherwise the login screen opens and nothing is
            // saved.
            if (!UserManager.getInstance().isLogin()) {
                openLoginActivity();
                return;
            }

            if (webView.getTag() == null) {
                return;
            }
            // The "delete" extra inverts the flag passed to saveRecord().
            boolean isDelete = getIntent().getBooleanExtra("delete", false);
            Post feedInfoModel = (Post) webView.getTag();
            saveRecord(feedInfoModel.getId(), feedInfoModel.getTitle(),
                    ChannelType.TopicArticle.getIndex(), feedInfoModel.getReleaseTime()+"", !isDelete, 0, feedInfoModel.getVideo());

        } else if (id == R.id.detail_comment_not_id) { //更多评论
            Intent intent = new Intent();
            // AllCommentActivity gets type 5 and this post's id extra.
            intent.putExtra("type", 5);
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            startActivityWithIntent(intent, AllCommentActivity.class);
        } else if (id == R.id.headling_detail_tth_gz_id) {  //关注

            // All three follow buttons run the same toggleFollow(), which chooses follow or
            // unfollow from the current state tag.
            toggleFollow();
        } else if (id == R.id.headline_gz_root_txt_id) {//已关注

            toggleFollow();
        } else if (id == R.id.headline_detail_gz_root_txt_id) {//已关注

            toggleFollow();
        } else if (id == R.id.comment_number_click_id) {
            // Tapping the comment count scrolls the comment list into view through scrollToTop().
            scrollToTop();
        } else if (id == R.id.headline_gz_txt_root_id || id == R.id.comment_user_face_id1
                || id == R.id.comment_user_face_id || id == R.id.headline_gz_title_id
                || id == R.id.headline_nick_title_id) {
            // The author id tag is set only by bindNewsInfo(), and only when the post has a topic
            // user; without it, tapping the avatar or names does nothing.
            if (findViewById(R.id.headline_gz_txt_root_id).getTag() != null) {
                int uId = (int) findViewById(R.id.headline_gz_txt_root_id).getTag();
                Intent intent = new Intent();
                intent.putExtra("id", uId);
                startActivityWithIntent(intent, FreelyUserMainActivity.class);
            }
        } else if (id == R.id.detail_comment_more_pl_id) {//更多评论按钮
            // Asks the base class for the next page of comments under the "topic_news" key.
            loadMoreComments("topic_news");
        } else if (id == R.id.detail_circle_root_id) {//圈子
            if (v.getTag() == null) {
                return;
            }
            // showCircle() stores the circle id as this tag, so a hidden, never-bound circle row
            // returns above.
            int uId = (int) v.getTag();
            Intent intent = new Intent();
            intent.putExtra("id", uId);
            startActivityWithIntent(intent, CircleUserMainActivity.class);
        }
        // Runs for every id that didn't return early, so the base class can handle ids this method
        // does not.
        super.click(v);
    }

    @Override
    protected void bindClickListeners() {
        // rootView and scrollView come from the same id; the WebView and grid below are looked up
        // inside it.
        rootView = findView(R.id.scroll_root_id);
        scrollView = findView(R.id.scroll_root_id);
        webView = (WebView) rootView.findViewById(R.id.app_include_webview_id);
        nineGridView = rootView.findViewById(R.id.gridview_id);
        // Views that sit outside rootView are looked up on the activity with findViewById
        // elsewhere in this class.
        rootView.findViewById(R.id.headline_gz_root_txt_id).setOnClickListener(this);
        rootView.findViewById(R.id.comment_user_face_id1).setOnClickListener(this);
        rootView.findViewById(R.id.headline_gz_title_id).setOnClickListener(this);
        rootView.findViewById(R.id.detail_circle_root_id).setOnClickListener(this);
        super.bindClickListeners();
    }

    @Override
    public void finish() {
        super.finish();
        // The leave event is sent with flag true, while bindDetail() sends the enter event with
        // false; it is skipped when the post never loaded or has no share data.
        if (webView != null && webView.getTag() != null) {
            Post feedItemEntity = (Post) webView.getTag();
            if (feedItemEntity != null && feedItemEntity.getShare() != null) {
                analyticsEnterLeave(feedItemEntity.getShare().getNews_id(), feedItemEntity.getShare().getLink(), true);
            }
        }
    }

    @Override
    public void onContentReady() {
        super.onContentReady();
        // The remark is fetched only once the base class reports the content ready.
        loadRelief();
    }

    @Override
    public void onRefresh() {
        // Refreshes the header from the cached Post before the base refresh runs.
        bindNewsInfo();
        super.onRefresh();
    }

    /**
     * 更新头部信息
     */
    private void bindNewsInfo() {
        // Needs a loaded post, and does nothing while the activity is finishing, so no views are
        // touched during teardown.
        if (webView.getTag() == null || isFinishing()) {
            return;
        }
        Post tthNewsInfo = (Post) webView.getTag();
        // These extras are written into this activity's own intent, so later getIntent() reads in
        // this class hierarchy see them; release time is in seconds and is multiplied by 1000 to
        // get milliseconds.
        getIntent().putExtra("type", 70);
        getIntent().putExtra("time", AppUtils.formatTimestampWith(tthNewsInfo.getReleaseTime() * 1000l, "yyyy年MM月dd日"));
        int commentNum = tthNewsInfo.getCommentCount();
        // The second argument tells whether a collect record already exists for this post id under
        // the TopicArticle type.
        sendRefreshEvent(0, hasRecord(tthNewsInfo.getId(), ChannelType.TopicArticle.getIndex()));

        TextView title = rootView.findViewById(R.id.news_detail_tth_title_id);
        TextView contentTitle = rootView.findViewById(R.id.headling_detail_tth_name_id);

        TextView tthGzTitle = rootView.findViewById(R.id.headline_gz_title_id);

        TextView  md_type_tth_gz_title = findViewById(R.id.headline_nick_title_id);


        UserEntity user = tthNewsInfo.getTopic();
        // The subtitle starts as the release time; with 0 views the reading count is left out,
        // otherwise "  |  阅读 " and the formatted count are appended.
        String userInfo = AppUtils.formatTimestampWith(tthNewsInfo.getReleaseTime() * 1000l, "yyyy-MM-dd HH:mm");

        if (tthNewsInfo.getView() != 0) {
            userInfo = userInfo + "  |  " + "阅读 " + AppHelper.formatLargeNumber(tthNewsInfo.getView() + "", false);
        }

        // With an empty title the title view keeps its layout visibility, and the space1 gap above
        // the content is removed.
        if (!StringUtils2.isEmpty(tthNewsInfo.getTitle())) {
            title.setText(tthNewsInfo.getTitle());
            title.setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.space1).setVisibility(View.GONE);
        }

        // Location text from appendCity() goes last, after the time and the reading count.
        userInfo = userInfo + AppHelper.appendCity(null, tthNewsInfo.getLocation());

        if (user != null) {
            findViewById(R.id.headline_gz_txt_root_id).setVisibility(View.VISIBLE);

            // The author id is saved as a tag here for the profile navigation in click().
            findViewById(R.id.headline_gz_txt_root_id).setTag(tthNewsInfo.getTopic().getId());
            tthGzTitle.setText(user.getName());
            md_type_tth_gz_title.setText(user.getName());

            ImageView userFace = (ImageView) rootView.findViewById(R.id.comment_user_face_id1);
            ThisAppApplication.showImageWithPlaceholder(user.getLogo(), userFace, R.drawable.skin_user_center_face);





            ImageView userFace2 = (ImageView) findViewById(R.id.comment_user_face_id);
            ThisAppApplication.showImageWithPlaceholder(user.getLogo(), userFace2, R.drawable.skin_user_center_face);



            // The follow button state is updated only for other authors; on the reader's own posts
            // bindDetail() hides the follow buttons.
            if (user.getId() != UserManager.getInstance().getUserId()) {
                updateFollowState(user.isHasFollow());
            }
        }
        // Both branches put userInfo into the same headling_detail_tth_name_id view
        // (contentTitle); only text posts (type 1) also hide the title.
        if (tthNewsInfo.getType() == 1) {
            title.setVisibility(View.GONE);
            rootView.findViewById(R.id.headling_detail_tth_name_id).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.headling_detail_tth_name_id)).setText(userInfo);
        } else {
            contentTitle.setVisibility(View.VISIBLE);
            contentTitle.setText(userInfo);
        }

        // The audio section follows the post's readable value.
        showMp3Root(tthNewsInfo.getReadable());

    }

    /**
     * 展示封面
     *
     * @param face      表面图
     * @param videoPath 视频播放文件
     */
    private void initVideo(String face, String videoPath) {
        // With no video path, videoView and videoController stay null, and the null checks
        // elsewhere rely on that.
        if (StringUtils2.isEmpty(videoPath)) {
            return;
        }
        // The path is first upgraded to https and then, in the calls below, prefixed with the host
        // when it is relative.
        String url =AppHelper.upgradeToHttps(videoPath);
        videoView = findView(R.id.headline_vedio_detail_video);
        videoController = new OrageStandardVideoController(this);
        videoController.setVidoeType("tvideo");
        videoController.setAddIntegral(false);
        videoView.setAutoRotate(false);
        videoView.setVideoController(videoController);
        videoView.addOnStateChangeListener(this);
        //开启精确 seek
        videoView.setCustomMediaPlayer(new com.dueeeke.videoplayer.player.IjkPlayer(this) {
            @Override
            public void setOptions() {
                mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
            }
        });
        AppUtils.scaleViewHeight(videoView, 9, 16, AppUtils.getScreenWidth());
        videoView.setVisibility(View.VISIBLE);
        // The controller keeps the same URL the player plays, and that URL is the key for
        // PlayPositionCache in onPlayStateChanged() and onDestroy().
        videoController.setV_url(AppHelper.prependHostIfRelative(url));
        videoView.setUrl(AppHelper.prependHostIfRelative(url));
        ThisAppApplication.showImageCover(AppHelper.prependHostIfRelative(face), videoController.getThumb());
        // Playback starts right away once the video is bound.
        videoView.start();
    }


    //滚动事件
    private void bindScrollListener() {
        //滚动监听
        scrollView.setOnVerticalScrollChangeListener((v, l, t, oldl) -> onScrollChanged(v, l, t, oldl));
    }

    private void onScrollChanged(View view, int l, int t, int oldl) {
        //如果数据没有加载，加载数据
        if (scrollView.isScrollBottom() && !isLoading) {
            isLoading = true;
            onLoadMore();
        }
    }

    private void handleCommentIntent() {
        //获取需求跳转 方式 1.跳到评论区 2.求点评
        int jumpType = getIntent().getIntExtra("comment_type", 0);
        if (jumpType == 1) {
            // The jump to the comments is posted to the main looper with a 1000 ms delay instead
            // of running at once.
            new Handler(getMainLooper()).postDelayed(this::scrollToComments, 1000);
        } else if (jumpType == 2) {
            showCommentDialog();
        }
    }

    //去评论区
    private void scrollToComments() {
        // Delegates to scrollToTop(), which brings the comment RecyclerView into view.
        scrollToTop();
    }

    //点评
    private void loadRelief() {
        // The subscription is tied to this activity through RxLife and delivers on the main
        // thread; errors are swallowed, so the remark section just stays hidden.
        RxHttp.get(ApiUrls.helpsPath + AppHelper.getFlavorSuffix() + "/topicsRelief")
                .toObservableResponse(FeedItem.class)
                .to(RxLife.toMain(this))
                .subscribe(this::showMzRemark, throwable -> {
                });
    }


    //显示图集
    private void showPictures(List<AtlasPicture> pictures) {
        // A null or empty list leaves the grid in its layout visibility.
        if (pictures != null && pictures.size() > 0) {
            nineGridView.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (AtlasPicture atlasPicture : pictures) {
                ImageInfo info = new ImageInfo();
                // The same host-prefixed URL serves as both the thumbnail and the large image.
                info.setThumbnailUrl(AppHelper.prependHostIfRelative(atlasPicture.getPicture()));
                info.setBigImageUrl(AppHelper.prependHostIfRelative(atlasPicture.getPicture()));
                imageInfo.add(info);
            }
            nineGridView.setAdapter(new NineGridAdapter(this, imageInfo));
        }
    }


    /**
     * 显示点评
     *
     * @param feedInfoModel 点评
     * @throws Throwable
     */
    private void showMzRemark(FeedItem feedInfoModel) throws Throwable {
        // The remark block is shown only for non-empty content and is never hidden again here.
        if (!StringUtils2.isEmpty(feedInfoModel.getContent())) {
            ((TextView) rootView.findViewById(R.id.mz_remark_id)).setText(feedInfoModel.getContent());
            rootView.findViewById(R.id.mz_root_remark_id).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示圈子
     */
    private void showCircle(Circle circle) {
        // A null circle leaves the section hidden; the id tag set here is what click() reads for
        // detail_circle_root_id.
        if (circle != null) {
            ((TextView) rootView.findViewById(R.id.detail_circle_txt_id)).setText(circle.getTitle());
            rootView.findViewById(R.id.detail_circle_root_id).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.detail_circle_root_id).setTag(circle.getId());
        }
    }

    protected void loadComments() {
        // For contentType T and id 42 the URL is commentsPath + T + "/42/5-1"; the result goes to
        // loadCommentList() either way.
        RxHttp.get(ApiUrls2.commentsPath + contentType + "/" + getIntent().getIntExtra("id", 0) + "/5-1")
                .toObservableResponseList(Comment.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onCommentsLoaded, this::onCommentsError);
    }

    /**
     * The raw list is passed through unchanged.
     */
    private void onCommentsLoaded(List commentsList) throws Throwable {
        loadCommentList(commentsList);
    }

    private void onCommentsError(Throwable throwable) throws Throwable {
        // A failed request is mapped to a null list, which loadCommentList() treats as having no
        // comments while still adding its extra rows.
        loadCommentList((List<Comment>) null);
    }

    private void showCommentCount(int commentCount) {
        // The clickable count container is always shown; only the number inside hides when the
        // count is 0 or less.
        findViewById(R.id.comment_number_click_id).setVisibility(View.VISIBLE);
        TextView commentCountText = findView(R.id.comment_count_id);
        if (commentCount > 0) {
            commentCountText.setText(commentCount + "");
            commentCountText.setVisibility(View.VISIBLE);
        } else {
            commentCountText.setVisibility(View.GONE);
        }
    }

    protected void loadCommentList(List<Comment> commentsList) {

        // Header row (gtype 1) that carries the comment count; it is inserted at index 0 below
        // unless comments are disabled.
        NewsArticle ruber = new NewsArticle();
        ruber.setGtype(1);
        List<NewsArticle> cmLists;

        if (commentsList != null) {
            int commentCount = 0;
            // For text posts (type 1), the page asks for more content on every comment load, in
            // both the success and the null branch.
            if (webView != null && webView.getTag() != null) {
                Post feedItem = (Post) webView.getTag();
                commentCount = feedItem.getCommentCount();
                if (feedItem.getType() == 1) {
                    onLoadMore();
                }
            }
            showCommentCount(commentCount);
            // The post's own count wins unless it is 0 while comments came back; for example, a
            // count of 0 with 3 comments returned gives the header 3.
            if (commentsList.size() > 0 && commentCount == 0) {
                ruber.setCommentCount(commentsList.size());
            } else {
                ruber.setCommentCount(commentCount);
            }

            cmLists = convertToComments(commentsList);

            // The footer is considered only when the post reports more than 5 comments; it shows
            // remainingComments as worked out by updateRemaining(5), or marks the end when none
            // remain.
            if (commentCount > 5) {
                updateRemaining(5);
                if (remainingComments > 0) {
                    NewsArticle commentFooter = new NewsArticle();
                    commentFooter.setGtype(3);
                    commentFooter.setTitle(String.format("点击查看更多评论(%d)", remainingComments));
                    cmLists.add(commentFooter);
                } else {
                    noMoreComments = true;
                }
            }
        } else {
            cmLists = new ArrayList<>();
            if (webView != null) {
                if (webView.getTag() != null) {
                    Post feedItem = (Post) webView.getTag();
                    if (feedItem.getType() == 1) {
                        onLoadMore();
                    }
                }
            }
        }

        if (!commentDisabled) {
            cmLists.add(0, ruber);
        }
        // Load-more row (gtype 4) appended last, after any comment footer, unless recommendations
        // are disabled.
        if (!recommendDisabled) {
            NewsArticle mLoadMore = new NewsArticle();
            mLoadMore.setGtype(4);
            cmLists.add(mLoadMore);
        }
        // Only the first load replaces the existing rows; later loads append.
        // onPermissionGranted() sets firstLoad back to true to force a reload from scratch.
        if (firstLoad) {
            adapter.clearData();
        }
        // The header flag is set on every load.
        adapter.setHasHeader(true);
        adapter.addData(cmLists);
        firstLoad = false;
        //获取需求跳转 方式 1.跳到评论区 2.求点评
        handleCommentIntent();
        bindScrollListener();
    }

    private void updateNickTitle() {
        // Without a loaded post, or a post with no topic user, the nickname is left as it was.
        if (webView.getTag() == null) {
            return;
        }
        Post feedInfoEntity = (Post) webView.getTag();
        if (feedInfoEntity.getTopic() == null) {
            return;
        }
        TextView nickTitle = findViewById(R.id.headline_nick_title_id);
        nickTitle.setText(feedInfoEntity.getTopic().getName());
    }

    private void bindDetail(Post info) {

        // Author ident 1 shows both badge views, the one in rootView and the one on the activity.
        if (info.getTopic() != null) {
            if (info.getTopic().getIdent() == 1) {
                rootView.findViewById(R.id.freely_user_v_id1).setVisibility(View.VISIBLE);
                findViewById(R.id.freely_user_v_id).setVisibility(View.VISIBLE);
            }
        }
        //应用服务端配置
        applyDetailConfig(info.getExtend());
        //将详情设置保存为全局 所有地方都可使用
        webView.setTag(info);

        // The news_type extra 1 marks preview mode; in preview mode no comment data is requested
        // and the refresh timer is skipped.
        int newsType = getIntent().getIntExtra("news_type", 0);
        if (newsType != 1) {
            CollectItem feed = new CollectItem();
            feed.setId(info.getId());
            feed.setTitle(info.getTitle());
            feed.setType(ChannelType.TopicArticle.getIndex());
            // This calls the base class's CollectItem overload, not the List<Comment> method in
            // this class.
            loadCommentList(feed);
        }
        //预览
        if (newsType == 1) {

            // A preview has the signed-in user filled in as its author, so the own-post checks
            // below apply to it.
            UserEntity user = new UserEntity();
            user.setName(UserManager.getInstance().getNickname());
            user.setLogo(UserManager.getInstance().getAvatar());
            user.setId(UserManager.getInstance().getUserId());
            info.setTopic(user);
        }

        if (info.getTopic() != null) {
            // On the reader's own post both follow buttons are hidden, and in preview the center
            // block, the more button and the comment bar go too, with the scroll view's bottom
            // margin and status bar padding set to 0.
            if (info.getTopic().getId() == UserManager.getInstance().getUserId()) {
                rootView.findViewById(R.id.headline_gz_root_txt_id).setVisibility(View.GONE);
                findViewById(R.id.headline_detail_gz_root_txt_id).setVisibility(View.GONE);

                if (newsType == 1) {
                    rootView.findViewById(R.id.center_root_id).setVisibility(View.GONE);
                    findViewById(R.id.detail_more_click_id).setVisibility(View.GONE);
                    findViewById(R.id.headline_comment_root_id).setVisibility(View.GONE);
                    ((RelativeLayout.LayoutParams) findViewById(R.id.scroll_root_id).getLayoutParams()).bottomMargin = 0;
                    setStatusBarPaddingValue(findViewById(R.id.scroll_root_id), 0);
                }

            }
            // The adapter gets the author id whenever the post has a topic user.
            adapter.setAuthorId(info.getTopic().getId());
        }

        if (info.getType() == 1) {  //文字贴

            rootView.findViewById(R.id.space1).setVisibility(View.GONE);
            TextView contentText = rootView.findViewById(R.id.wtt_txt_id);
            float fontScale = UserManager.getInstance().getFontScale();
            // The font scale multiplies the current pixel size, for example 42 px at scale 1.2
            // gives 50.4 px.
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentText.getTextSize() * fontScale);

            String txt = info.getContent();
            contentText.setVisibility(View.VISIBLE);
            contentText.setMovementMethod(LinkMovementMethod.getInstance());

            if (info.getTopicials() != null && info.getTopicials().size() > 0) {
                // Each topic tag is removed from the text as "#title " and as "#title" before the
                // span is built; "hi #Cats there" with tag Cats becomes "hi there".
                for (int j = 0; j < info.getTopicials().size(); j++) {
                    String aa = "#" + ((TopicTag) info.getTopicials().get(j)).getTitle() + " ";
                    txt = txt.replace(aa, "").replace("#" + ((TopicTag) info.getTopicials().get(j)).getTitle(), "");
                }

                SpannableString stringBuilder = AppHelper.buildTopicSpan(this, txt, info.getTopicials());
                // If nothing is left once the tags are removed, the text view is hidden.
                if (StringUtils2.isEmpty(stringBuilder.toString())) {
                    contentText.setVisibility(View.GONE);
                } else {
                    contentText.setText(stringBuilder);
                }
            } else {

                if (StringUtils2.isEmpty(txt)) {
                    contentText.setVisibility(View.GONE);
                } else {
                    // Plain text has its newlines turned into <br /> so Html.fromHtml keeps the
                    // line breaks, and applyLinks then processes the links in it.
                    txt = txt.replaceAll("\n", "<br />");
                    contentText.setText(Html.fromHtml(txt));
                    HtmlTextUtils.applyLinks(contentText);
                }


            }

            // Only the text branch binds the header and calls onContentReady() directly from here;
            // the HTML branch hands its content to loadHtmlContent() instead.
            bindNewsInfo();
            onContentReady();

        } else {
            // Only the first "height:100vh" is rewritten to "height:auto"; a null content becomes
            // an empty string.
            String html = info.getContent() == null ? "" : info.getContent().replaceFirst("height:100vh", "height:auto");
            webView.setVisibility(View.VISIBLE);
            // Empty content becomes "<p></p>"; text without tags gets its newlines turned into <br
            // />, and any content without a literal "<html>" is wrapped by wrapEditorHtml.
            if (StringUtils2.isEmpty(html)) {
                html = "<p></p>";
            } else {
                if (!AppHelper.containsHtmlTag(html)) {
                    html = html.replaceAll("\n", "<br />");
                }
                if (!html.contains("<html>")) {
                    html = AppHelper.wrapEditorHtml(html);
                }
            }
            // The steps run in this order: editor CSS into the head, image click hooks, the host
            // prefix on video sources, then img src swapped for data-original.
            html = AppHelper.injectHeadContent(html, KtUtilsKt.getEditorCss());
            html = AppHelper.injectImageClick(html);
            html = AppHelper.prependVideoSrcHost(html);
            html = AppHelper.replaceImgSrcWithDataOriginal(html);
            loadHtmlContent(html);
            // The JS bridge gets the image URL list held in AppUtils.imageUrls.
            jsBridge.setImageUrls(AppUtils.imageUrls);
        }

        // Stored here so onCommentItemClick() can pass the title on through getIntent().
        getIntent().putExtra("title", info.getTitle());

        if (info.getShare() != null) {
            // The enter event is sent with flag false, the counterpart of the leave event sent in
            // finish().
            analyticsEnterLeave(info.getShare().getNews_id(), info.getShare().getLink(), false);
        }
        //加载视频和图片
        initVideo(info.getFace(), info.getVideo());
        showPictures(info.getPictures());
        //展示圈子
        showCircle(info.getCircle());
        // The duration is set only when initVideo() built a controller, meaning the post has a
        // video path.
        if (videoController != null) {
            videoController.setVideo_duration(info.getVideo_duration());
        }

    }

    private void onDetailLoaded(Post info) throws Throwable {
        // A missing post, or a WebView that isn't bound, shows state 1 instead of binding
        // anything.
        if (webView == null || info == null) {
            showState(1);
            return;
        }
        bindDetail(info);
    }

    @Override
    protected void startRefreshTimer() {
        int newsType = getIntent().getIntExtra("news_type", 0);
        // Preview mode (news_type 1) never starts the base refresh timer.
        if (newsType == 1) {
            return;
        }
        super.startRefreshTimer();
    }

    private void onDetailError(Throwable throwable) throws Throwable {
        showError(throwable);
    }

    @Override
    protected void scrollToTop() {
        // Brings the RecyclerView child of the ConsecutiveScrollerLayout into view; it does
        // nothing until both views exist.
        if (scrollView != null && recyclerView != null) {
            scrollView.scrollToChild(recyclerView);
        }
    }

    @Override
    protected void requestData() {
        int newsId = getIntent().getIntExtra("id", 0);
        String detailUrl = ApiUrls.topicsNewsPath;
        int newsType = getIntent().getIntExtra("news_type", 0);
        // With id 42, preview mode requests topicsManagePath + "/news/42/preview", and normal mode
        // requests topicsNewsPath + "42".
        String url = newsType == 1 ? ApiUrls.topicsManagePath + "/news/" + newsId + "/preview" : detailUrl + getIntent().getIntExtra("id", 0);
        RxHttp.get(url)
                .toObservableResponse(Post.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onDetailLoaded, this::onDetailError);
    }


    /**
     * 展示点赞数
     */
    private void showLikeCount(int like) {
        TextView likeCountText = rootView.findViewById(R.id.like_count_id);
        // A positive count shows the number; otherwise the label reads "点赞" and the view's
        // visibility is left as it was.
        if (like > 0) {
            likeCountText.setVisibility(View.VISIBLE);
            likeCountText.setText(like + "");
        } else {
            likeCountText.setText("点赞");
        }

    }

    @Override
    protected void onCommentListLoaded(CommentCountInfo commentCountInfo) {
        super.onCommentListLoaded(commentCountInfo);

        if (webView != null && webView.getTag() != null) {
            Post info = (Post) webView.getTag();
            // The cached Post gets the fresh counts before loadComments() runs, so
            // loadCommentList() later reads the updated comment count.
            info.setCommentCount(commentCountInfo.getCommentCount());
            info.setView(commentCountInfo.getView());
            info.setLikeCount(commentCountInfo.getHots());

            showLikeCount(commentCountInfo.getHots());

            // The subtitle is rebuilt the same way as in bindNewsInfo(), but it is written to the
            // name view without the text-post check.
            String userInfo = AppUtils.formatTimestampWith(info.getReleaseTime() * 1000l, "yyyy-MM-dd HH:mm");

            if (info.getView() != 0) {
                userInfo = userInfo + "  |  " + "阅读 " + AppHelper.formatLargeNumber(info.getView() + "", false);
            }
            userInfo = userInfo + AppHelper.appendCity(null, info.getLocation());
            TextView subtitle = (TextView) rootView.findViewById(R.id.headling_detail_tth_name_id);
            subtitle.setText(userInfo);
        }
        loadComments();

    }

    @Override
    public void onPlayStateChanged(int progress) {
        // In state 3, a positive "seek" extra is applied once and then reset to 0; a cached
        // position above 0 is applied after it, so that seek is issued last.
        if (progress == 3) {
            //拖动进度
            long seekTo = getIntent().getLongExtra("seek", 0);
            if (seekTo > 0) {
                videoView.seekTo(seekTo);
                getIntent().putExtra("seek", 0L);
            }
        }
        if (progress == 3) {
            //恢复上次播放位置
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            long position = PlayPositionCache.getInstance().getPosition(videoController.getV_url());
            if (position > 0) {
                videoView.seekTo(position);
            }
        } else if (progress == 5) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            PlayPositionCache.getInstance().removePosition(videoController.getV_url());
        }
    }

    @Override
    public void onBufferChanged(int state) {}

    @Override
    public void onBackPressed() {
        // The player handles back first, and the activity closes only when
        // videoView.onBackPressed() returns false.
        if (videoView != null) {
            if (!videoView.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // The cached play position for this URL is dropped before the player is released.
            PlayPositionCache.getInstance().removePosition(videoController.getV_url());
            videoView.release();
        }
    }


    @Override
    public void onPermissionGranted() {
        // Resetting firstLoad and pageNumber makes the next loadCommentList() clear the adapter
        // instead of appending, and the page then reloads and scrolls back to the top.
        firstLoad = true;
        pageNumber = 1;
        onEmptyLayoutClick();
        scrollView.scrollTo(0, 0);
    }


    /**
     * 当前类被创建
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate(), so it already holds true while the base onCreate runs.
        enabled = true;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            // Pausing and resuming follow the activity only when a video was set up.
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        // Position 9020 refreshes the follow state from the cached post and returns without
        // calling the base handler; 9077 updates the nickname and still reaches
        // super.onEventMainThread(), as every other position does.
        if (event.position == 9020) {
            if (webView != null && webView.getTag() != null) {
                Post feedInfoEntity = (Post) webView.getTag();
                updateFollowState(feedInfoEntity.getTopic().isHasFollow());
            }
            return;
        } else if (event.position == 9077) {
            updateNickTitle();
        }
        super.onEventMainThread(event);
    }

    /**
     * 关注
     */
    private void toggleFollow() {
        TextView gzTxt = rootView.findViewById(R.id.headline_gz_txt_id);

        // A signed-out user is sent to login, and nothing happens while the post isn't loaded.
        if (UserManager.getInstance().isLogin()) {
            if (webView.getTag() == null) {
                return;
            }
            Post feedInfoEntity = (Post) webView.getTag();
            // The Boolean tag is set only by updateFollowState(); when it is still null, the tap
            // sends no request.
            if (gzTxt.getTag() != null) {
                if ((boolean) (gzTxt.getTag())) { // 取消
                    // A true tag means the author is already followed, so DELETE unfollows; false
                    // sends POST to follow.
                    toggleFollow(feedInfoEntity.getTopic().getId(), HttpMethod.DELETE);
                } else { //关注
                    toggleFollow(feedInfoEntity.getTopic().getId(), HttpMethod.POST);
                }
            }

        } else {
            openLoginActivity();
        }
    }

    /**
     * 更新关注状态
     *
     * @param has 有没有关注
     */
    private void updateFollowState(boolean has) {
        TextView gzTxt = rootView.findViewById(R.id.headline_gz_txt_id);
        ImageView addGz = rootView.findViewById(R.id.follow_add_img_id);
        ImageView addGzV2 = findViewById(R.id.follow_detail_add_img_id);
        LinearLayout root = rootView.findViewById(R.id.headline_gz_root_txt_id);
        LinearLayout rootV2 = findViewById(R.id.headline_detail_gz_root_txt_id);
        // Not following shows "关注" with the add icon and the add-follow backgrounds; following
        // hides the icon and shows "已关注" with the followed backgrounds.
        if (!has) {
            rootView.findViewById(R.id.follow_add_img_id).setVisibility(View.VISIBLE);
            gzTxt.setText("关注");
            addGz.setVisibility(View.VISIBLE);
            addGzV2.setBackgroundResource(R.mipmap.headline_add_follow);
            root.setBackgroundResource(R.drawable.headline_detail_add_follow_bg);
            rootV2.setBackgroundResource(R.drawable.headline_detail_add_follow_bg);
        } else {
            addGz.setVisibility(View.GONE);
            gzTxt.setText("已关注");
            addGzV2.setBackgroundResource(R.mipmap.headline_add_follow_yes);
            rootView.findViewById(R.id.follow_add_img_id).setVisibility(View.GONE);
            root.setBackgroundResource(R.drawable.headline_detail_center_add_follow_yes_bg);
            rootV2.setBackgroundResource(R.drawable.headline_detail_center_add_follow_yes_bg);
        }
        // Stores the state that toggleFollow() reads to choose between DELETE and POST.
        gzTxt.setTag(has);
    }

    @Override
    protected void onFollowChanged(HttpMethod method) {
        // Any method other than DELETE counts as now following.
        boolean follow = true;
        if (method == HttpMethod.DELETE) {
            follow = false;
        }
        if (webView == null) {
            return;
        }
        // The cached author's follow flag is updated so the 9020 event in onEventMainThread()
        // restores the right state.
        if (webView.getTag() != null) {
            ((Post) webView.getTag()).getTopic().setHasFollow(follow);
        }
        updateFollowState(follow);
        super.onFollowChanged(method);
    }

    @Override
    protected void onCommentClick(Object mode2) {
        NewsArticle dema = (NewsArticle) mode2;
        // Rows without a user are ignored; otherwise replyTo becomes the comment id and the dialog
        // hint names the user.
        if (dema.getUser() == null) {
            return;
        }
        replyTo = dema.getId();
        showCommentDialog("回复 " + dema.getUser().getNick());
    }

    @Override
    protected void onCommentItemClick(Object mode) {
        Post info = (Post) webView.getTag();
        Intent intent = new Intent();
        // The row itself goes over as Serializable "_data", along with the post's ids, share data,
        // release time, author id (0 when there is none) and the type values
        // CommentNewsViewActivity needs.
        intent.putExtra("_data", (Serializable) mode);
        intent.putExtra("id", getIntent().getIntExtra("id", 0));
        intent.putExtra("title", getIntent().getStringExtra("title"));
        intent.putExtra("c_type", contentType);
        intent.putExtra("share", info.getShare());

        intent.putExtra("time", info.getReleaseTime() + "");
        intent.putExtra("u_id", info.getTopic() != null ? info.getTopic().getId() : 0);

        intent.putExtra("f_type", ChannelType.TopicArticle.getIndex());
        intent.putExtra("delete", getIntent().getBooleanExtra("delete", false));
        intent.putExtra("s_url", ApiUrls2.newsPath);
        intent.putExtra("s_type", 2);
        startActivityWithIntent(intent, CommentNewsViewActivity.class);
    }

    @Override
    protected void onCommentSent(String content) {
        // The cache key prefix is set from contentType before the base class sends the comment.
        cacheKeyPrefix = contentType + "/";
        super.onCommentSent(content);

        if (webView != null) {
            // Comment analytics are reported only when the cached post has share data.
            Post feedInfoEntity = (Post) webView.getTag();
            if (feedInfoEntity.getShare() != null) {
                analyticsComment(feedInfoEntity.getShare().getNews_id(), feedInfoEntity.getShare().getLink(), content);
            }
        }

    }


}
