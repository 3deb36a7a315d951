/*
 * Loads one post by the "id" intent extra and fills the screen in two chained requests:
 * requestData fetches the Post, onDetailLoaded fills the views and then calls loadComments, whose
 * result goes through showComments into the shared recycler adapter. The loaded Post is kept as
 * titleView's tag and its topic as the follow button's tag, and the click and comment handlers
 * read them back from there. The activity's own intent also serves as shared state: onDetailLoaded
 * writes "title" and "topid", and sendRefreshEvent writes "delete". Playback positions live in
 * PlayPositionCache keyed by the controller's video URL, which is restored in onPlayStateChanged
 * and dropped in onDestroy.
 */
package com.app.ui.activity.headline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ThisAppApplication;
import com.app.bean.user.UserEntity;
import com.app.ui.activity.comment.AllCommentActivity;
import com.app.ui.activity.comment.CommentNewsViewActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.activity.main.news.DetailBaseNewsActivity;
import com.app.ui.adapter.main.NewsDetaillRecommentAdapter;
import com.app.ui.view.goodview.GoodView;
import com.app.ui.view.oragle.OrageDetailIjkVideoView;
import com.app.ui.view.oragle.OrageStandardVideoController;
import com.app.ui.view.webview.MyAppWebView;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.network.ApiUrls;

import app.article.ArticleStats;
import app.article.NewsArticle;

import app.ui.adapter.PlayPositionCache;

import app.model5.ChannelType;

import app.forum.bean.Comment;

import http.HttpMethod;

import app.model.post.Post;

import org.greenrobot.eventbus.EventBus;

import media.player.ProgressListener;

import rxhttp.wrapper.param.RxHttp;

import app.skin.theme.SkinManager;

import user.UserManager;

import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;
import app.util2.ToastHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Detail screen for a topic video post: plays the video, renders the HTML body, shows the topic
 * author with a follow toggle, and lists comments and recommendations in one recycler.
 * ProgressListener lets onPlayStateChanged restore or drop the cached play position.
 */
public class MelnefenHeadlineVedioActivity extends DetailBaseNewsActivity<Post> implements ProgressListener {

    private OrageDetailIjkVideoView videoView;
    private TextView                titleView;
    private NestedScrollView        scrollView2;
    private GoodView                goodView2;
    /**
     * Holds the current video URL through setV_url, which doubles as the PlayPositionCache key in
     * onPlayStateChanged and onDestroy.
     */
    OrageStandardVideoController videoController;

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_headline_vedio_detail_layout;
    }

    @Override
    protected String getTitleText() {
        // The screen sets no title through this hook; the post title is written into the views by
        // onDetailLoaded.
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        videoView = findView(R.id.headline_vedio_detail_video);
        videoController = new OrageStandardVideoController(this);
        videoController.setVidoeType("tvideo");
        // contentType is the TopicVideo index as a string and feeds the comment URL in
        // loadComments, the cache prefix in onCommentSent and the "c_type" extra in
        // onCommentItemClick.
        contentType = ChannelType.TopicVideo.getIndex() + "";
        videoView.setAutoRotate(false);
        videoView.setVideoController(videoController);
        // Registering this activity is what routes player state codes to onPlayStateChanged.
        videoView.addOnStateChangeListener(this);
        videoView.setCustomMediaPlayer(new com.dueeeke.videoplayer.player.IjkPlayer(this) {
            @Override
            public void setOptions() {
                mediaPlayer.setOption(4 /* PLAYER */, "enable-accurate-seek", 1L);
                mediaPlayer.setOption(1 /* FORMAT */, "dns_cache_clear", 1L);
            }
        });


        AppUtils.scaleViewHeight(videoView, 9, 16, AppUtils.getScreenWidth());
        titleView = findView(R.id.headline_vedio_detail_title_id);
        scrollView2 = findView(R.id.view_holder);
        // recyclerView, adapter and layoutManager are not declared here, so they are fields
        // inherited from the base activity.
        recyclerView = findView(R.id.headline_vedio_detail_recommend_id);
        adapter = new NewsDetaillRecommentAdapter(this);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLoadingListener(this);
        // Pull-to-refresh is off, so this activity as loading listener only receives load-more
        // callbacks.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadingMoreProgressStyle(0);
        adapter.setOnItemClickListener(this);
        adapter.setOnChildClickCallback(this);
        recyclerView.setScrollSpeed(this);
        // The first load takes the same path as a retry from the empty layout.
        onEmptyLayoutClick();
        // Paired with the unregister in finish() or onDestroy().
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onEmptyLayoutClick() {
        showState(3);
        // The bottom bar stays hidden until onDetailLoaded makes it visible, so its buttons are
        // not shown before a Post has been loaded.
        findViewById(R.id.headline_vedio_detail_buttom_root_id).setVisibility(View.GONE);
        // A reload starts scrolled to the top.
        scrollView2.fullScroll(View.FOCUS_UP);
        requestData();
        super.onEmptyLayoutClick();
    }

    @Override
    public void click(View view) {
        switch (view.getId()) {
            //分享
            case R.id.detail_more_click_id:
            case R.id.comment_fx_id:
                // The Post read here is the one onDetailLoaded stored as titleView's tag; the
                // share request is only sent when the post has share data.
                Post news = (Post) titleView.getTag();
                if (news.getShare() != null) {
                    showShareDialog(news.getShare(), false, true);
                    sendRequest(ApiUrls.HTTPS_S + getIntent().getIntExtra("id", 0) + "/Share", HttpMethod.GET, 2);
                }
                break;
            case R.id.comment_click_id:
                // Clearing replyTo makes the dialog send a comment that answers no item, unlike
                // onCommentClick, which sets replyTo to the tapped item's id.
                replyTo = 0;
                showCommentDialog();
                break;
            case R.id.comment_number_click_id:
                // Target offset is the top of the comment block plus the space_6 dimension,
                // scrolled smoothly inside the outer NestedScrollView.
                int scrolltoy = findViewById(R.id.detaill_comment_root_id).getTop() + getResources().getDimensionPixelOffset(R.dimen.space_6);
                scrollView2.smoothScrollTo(0, scrolltoy);
                break;
            case R.id.detail_comment_not_id: {
                Intent intent = new Intent();
                intent.putExtra("type", 7);
                intent.putExtra("id", getIntent().getIntExtra("id", 0));
                startActivityWithIntent(intent, AllCommentActivity.class);
            }
            break;
            case R.id.comment_sc_id: {
                // The "delete" extra holds the last hasRecord result written by
                // sendRefreshEvent(0, ...), and its negation is what gets passed to saveRecord.
                boolean deleteDetail = getIntent().getBooleanExtra("delete", false);
                Post lin = (Post) titleView.getTag();
                if (lin == null) {
                    return;
                }
                saveRecord(lin.getId(), lin.getTitle(), ChannelType.TopicVideo.getIndex(), lin.getIntime() + "", !deleteDetail, 0);
            }
            break;
            case R.id.comment_zan_id:
                // liked only becomes true in sendRefreshEvent(1, ...), so once that has run,
                // further taps show a toast and send nothing.
                if (liked) {
                    ToastHelper.getInstance().show("已赞");
                    return;
                }
                sendRequest(ApiUrls.HTTPS_S + getIntent().getIntExtra("id", 0) + "/like", HttpMethod.GET, 1);
                // The +1 animation view is created on the first like tap and reused afterwards.
                if (goodView2 == null) goodView2 = new GoodView(this);
                goodView2.setText("+1", getResources().getColor(R.color.news_like_color), 12);
                goodView2.show(view);

                break;
            case R.id.headling_detail_tth_gz_id: {
               toggleFollow();
            }
            break;
            case R.id.atlas_title_topic_click_id: {
                Intent intent = new Intent();
                // "topid" is written by onDetailLoaded only when the post has a topic, so it falls
                // back to 0 otherwise.
                intent.putExtra("id", getIntent().getIntExtra("topid", 0));
                startActivityWithIntent(intent, FreelyUserMainActivity.class);
            }
            break;
            case R.id.shared_friend: {
                Post ls = (Post) titleView.getTag();
                if (ls.getShare() != null) {
                    onItemSelected(ls.getShare(), 3);
                }
                break;

            }
            case R.id.shared_weixin: {
                Post ll = (Post) titleView.getTag();
                if (ll.getShare() != null) {
                    onItemSelected(ll.getShare(), 0);
                }
                break;
            }
        }
        // Every case except the early returns in the favourite and like branches reaches this
        // line, so the base class also sees clicks handled above.
        super.click(view);
    }

    @Override
    protected void requestData() {
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // activity's lifecycle; the result goes to onDetailLoaded or onDetailFailed.
        RxHttp.get(ApiUrls.HTTPS_S + getIntent().getIntExtra("id", 0))
                .toObservableResponse(Post.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onDetailLoaded, this::onDetailFailed);
    }


    @Override
    public void onPlayStateChanged(int msg) {

        switch (msg) {
            case 3:
                // resume from the cached position
                long progress = PlayPositionCache.getInstance().getPosition(videoController.getV_url());
                // Only a positive cached position triggers a seek, so a missing or zero entry
                // leaves playback where it starts.
                if (progress > 0) {
                    videoView.seekTo(progress);
                }
                break;
            case 5:
                // drop the cached position
                PlayPositionCache.getInstance().removePosition(videoController.getV_url());
                break;
        }

    }

    @Override
    public void onBufferChanged(int progress) {

    }

    @Override
    public void finish() {
        // onDestroy still checks isRegistered, because this unregister may already have run.
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Override
    protected void onCommentClick(Object item) {
        // The item must be a NewsArticle; its id becomes replyTo for the next sent comment, and
        // the author's nick goes into the dialog hint.
        NewsArticle art = (NewsArticle) item;
        replyTo = art.getId();
        showCommentDialog("回复 " + art.getUser().getNick());
    }

    private void toggleFollow() {

        LinearLayout linearLayout = findView(R.id.headling_detail_tth_gz_id);
        // Logged-out users are sent to login and no request is made.
        if (!UserManager.getInstance().isLogin()) {
            openLoginActivity();
            return;
        }
        // The tag is only set when the loaded post has a topic, so without one a tap does nothing;
        // otherwise DELETE is used when the topic is already followed and POST when it is not,
        // through the inherited two-argument toggleFollow.
        if (linearLayout.getTag() != null) {
            if (((UserEntity) linearLayout.getTag()).isHasFollow()) {
                toggleFollow(getIntent().getIntExtra("topid", 0), HttpMethod.DELETE);
            } else {
                toggleFollow(getIntent().getIntExtra("topid", 0), HttpMethod.POST);
            }
        }
    }

    @Override
    protected void onFollowChanged(HttpMethod method) {
        // The flag ends true after a POST and false after a DELETE, and writing it back into the
        // tagged UserEntity makes the next toggleFollow pick the opposite method.
        boolean deletedFollow;
        ImageView img = (ImageView) findViewById(R.id.follow_detail_add_img_id);
        LinearLayout linearLayout = findViewById(R.id.headling_detail_tth_gz_id);
        if (method == HttpMethod.DELETE) {// 删除关注
            img.setBackgroundResource(R.mipmap.headline_add_follow);
            linearLayout.setBackgroundResource(R.drawable.headline_detail_add_follow_bg);
            deletedFollow = false;
        } else {
            img.setBackgroundResource(R.mipmap.headline_add_follow_yes);
            linearLayout.setBackgroundResource(R.drawable.headline_detail_top_add_follow_yes_bg);
            deletedFollow = true;
        }
        if (linearLayout.getTag() != null) {
            UserEntity topic = (UserEntity) linearLayout.getTag();
            topic.setHasFollow(deletedFollow);
        }
        super.onFollowChanged(method);
    }


    @Override
    public void onBackPressed() {
        // The activity only handles back itself when the player's onBackPressed returns false.
        if (!videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Dropping this URL's entry means a later screen for the same URL finds no positive
        // position to seek to; release comes after the cache is cleared.
        PlayPositionCache.getInstance().removePosition(videoController.getV_url());
        videoView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player pauses and resumes together with the activity.
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoView.resume();
    }

    @Override
    protected void onCommentSent(String reason) {
        // The prefix is set right before the base handler runs, so the base class sees contentType
        // followed by a slash.
        cacheKeyPrefix = contentType + "/";
        super.onCommentSent(reason);
    }


    private void onDetailLoaded(Post response) throws Throwable {
        ((MyAppWebView) findView(R.id.web_context_id)).loadDataWithBaseURL("file:///android_asset/", AppUtils.injectFontStyle(response.getContent()), "text/html", "utf-8", null);
        findViewById(R.id.headline_vedio_detail_buttom_root_id).setVisibility(View.VISIBLE);
        String v_url = response.getVideo();
        // Only a non-empty URL is upgraded; an empty or null one reaches the controller and player
        // unchanged.
        if (!StringUtils2.isEmpty(v_url)) {
            v_url= AppHelper.upgradeToHttps(v_url);
        }
        int comment = response.getCommentCount();
        // A count of zero or less hides the comment-count button; updateCommentCounts never hides
        // it again.
        if (comment > 0) {
            findViewById(R.id.comment_number_click_id).setVisibility(View.VISIBLE);
            TextView textView = findView(R.id.comment_count_id);
            textView.setText(comment + "");
            textView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.comment_number_click_id).setVisibility(View.GONE);
        }
        // Writing into this activity's own intent lets toggleFollow, the topic click and
        // onCommentItemClick read these values later.
        getIntent().putExtra("title", response.getTitle());
        if (response.getTopic() != null) {
            getIntent().putExtra("topid", response.getTopic().getId());
        }
        videoController.setV_url(v_url);
        videoView.setUrl(v_url);
        ThisAppApplication.showImageCover(response.getFace(), videoController.getThumb());
        // Playback starts automatically; the cached position is applied later, when the player
        // reports code 3 to onPlayStateChanged.
        videoView.start();
        TextView newTitleView = (TextView) findView(R.id.headline_vedio_detail_title_id);
        TextView timexeView = (TextView) findView(R.id.headline_vedio_detail_time_id);
        newTitleView.setText(response.getTitle());
        // intime is in seconds and is scaled to milliseconds before formatting, e.g. 60 becomes
        // 60000; the second line holds the topic name, or stays empty without a topic.
        timexeView.setText(AppUtils.formatTimestampWith(response.getIntime() * 1000L, "yyyy-MM-dd HH:mm") + " | 阅读：" + response.getView() + "次" + '\n' + (response.getTopic() != null ? response.getTopic().getName() : ""));

        ImageView ah_face = findView(R.id.headling_detail_tth_face_id);
        UserEntity topic = response.getTopic();
        if (topic != null) {
            ThisAppApplication.showImagePreview(topic.getLogo(), ah_face);
            TextView hl_name = findView(R.id.headling_detail_tth_time_id);
            ImageView ah_zg = findViewById(R.id.follow_detail_add_img_id);
            LinearLayout hl_gx = findViewById(R.id.headling_detail_tth_gz_id);
            hl_name.setText(topic.getName());
            if (topic.isHasFollow()) {
                ah_zg.setBackgroundResource(R.mipmap.headline_add_follow_yes);
                hl_gx.setBackgroundResource(R.drawable.headline_detail_top_add_follow_yes_bg);
            } else {
                ah_zg.setBackgroundResource(R.mipmap.headline_add_follow);
                hl_gx.setBackgroundResource(R.drawable.headline_detail_add_follow_bg);
            }
            // toggleFollow and onFollowChanged read this UserEntity back from the tag.
            hl_gx.setTag(topic);
        }
        // Stored last, after the views are filled; the click, comment and load handlers cast this
        // tag back to Post.
        titleView.setTag(response);
        // Sets the favourite icon and the "delete" extra from whether a saved record exists for
        // this post.
        sendRefreshEvent(0, hasRecord(response.getId(), ChannelType.TopicVideo.getIndex()));
        // Comments are requested only after the detail, because onCommentsLoaded takes the like
        // and comment counts from the tagged Post.
        loadComments();
        showState(0);
    }

    private void onDetailFailed(Throwable ex) throws Throwable {
        showState(2);
    }

    @Override
    protected void onCommentItemClick(Object item) {
        Post ls = (Post) titleView.getTag();
        Intent intent = new Intent();
        // The tapped item must be Serializable for this extra; the rest of the extras come from
        // the tagged Post and this activity's intent.
        intent.putExtra("_data", (Serializable) item);
        intent.putExtra("id", getIntent().getIntExtra("id", 0));
        intent.putExtra("title", getIntent().getStringExtra("title"));
        intent.putExtra("c_type", contentType);
        intent.putExtra("share", ls.getShare());
        intent.putExtra("time", ls.getIntime() + "");
        intent.putExtra("f_type", ChannelType.TopicVideo.getIndex());
        intent.putExtra("delete", getIntent().getBooleanExtra("delete", false));
        intent.putExtra("s_url", ApiUrls.HTTPS_S);
        intent.putExtra("s_type", 2);
        startActivityWithIntent(intent, CommentNewsViewActivity.class);
    }


    /**
     * Builds the rows in order: a header with gtype 1 and the total count, the converted comments,
     * an optional more-comments row with gtype 3, and a recommendation row with gtype 4. For
     * example, with 8 comments updateRemaining(5) runs, and the more row appears only if
     * remainingComments is then positive; with 1 to 5 comments noMoreComments is set right away;
     * with 0 comments the flag is left unchanged.
     */
    protected void showComments(ArticleStats stats) {
        List<NewsArticle> articles;
        NewsArticle moreArticle;
        NewsArticle ga = new NewsArticle();
        ga.setGtype(1);
        if (stats != null) {
            ga.setCommentCount(stats.getCommentCount());
            articles = convertToComments(stats.getComments());
            if (stats.getCommentCount() > 5) {
                updateRemaining(5);
                if (remainingComments > 0) {
                    moreArticle = new NewsArticle();
                    moreArticle.setGtype(3);
                    moreArticle.setTitle(String.format("点击查看更多评论(%d)", remainingComments));
                    articles.add(moreArticle);
                } else {
                    noMoreComments = true;
                }
            } else if (stats.getCommentCount() <= 5 && stats.getCommentCount() > 0) {
                noMoreComments = true;
            }
        } else {
            articles = new ArrayList<>();

        }
        if (!commentDisabled) {
            // The header goes in at index 0, so it sits above the comments unless commenting is
            // disabled.
            articles.add(0, ga);
        }
        if (!recommendDisabled) {
            moreArticle = new NewsArticle();
            moreArticle.setGtype(4);
            articles.add(moreArticle);
        }
        // Only the first call replaces the adapter contents; later calls append, which is how
        // load-more pages stack up.
        if (firstLoad) adapter.clearData();
        adapter.addData(articles);
        if (stats != null) {
            updateCommentCounts(stats);
        }
        firstLoad = false;
    }


    /**
     * 加载评论
     */
    private void loadComments() {
        RxHttp.get(ApiUrls.COMMENT_URL + contentType + "/" + getIntent().getIntExtra("id", 0))
                .toObservableResponseList(Comment.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onCommentsLoaded, this::onCommentsFailed);
    }

    private void onCommentsLoaded(List<Comment> response) throws Throwable {
        // Without a tagged Post nothing is shown, not even the recommendation row.
        if (titleView != null && titleView.getTag() != null) {
            Post ls = (Post) titleView.getTag();
            ArticleStats stats = new ArticleStats();
            stats.setLikeCount(ls.getLikeCount());
            stats.setCommentCount(ls.getCommentCount());
            stats.setComments(response);
            showComments(stats);
        }
    }

    private void onCommentsFailed(Throwable ex) throws Throwable {
        // On failure the list still gets the header and recommendation rows, but no comments.
        showComments(null);
    }

    private void updateCommentCounts(ArticleStats response) {

        // Does nothing unless the comment-count button exists in the layout.
        if (findViewById(R.id.comment_number_click_id) != null) {
            int comment = response.getCommentCount();
            if (comment > 0) {
                findViewById(R.id.comment_number_click_id).setVisibility(View.VISIBLE);
                TextView textView = (TextView) findViewById(R.id.comment_count_id);
                textView.setText(comment + "");
                textView.setVisibility(View.VISIBLE);
            }
            TextView like_count = findView(R.id.like_count_id);
            // The like text is always written, but it is only visible when the count is positive.
            like_count.setText(response.getLikeCount() + "");
            if (response.getLikeCount() > 0) {
                like_count.setVisibility(View.VISIBLE);
            } else {
                like_count.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void sendRefreshEvent(int currentIndex, boolean deleted) {
        if (currentIndex == 0) {
            // Four icons are chosen from two flags, skin applied and deleted, and the deleted
            // value is stored in the "delete" extra that the favourite click reads.
            setBackground(SkinManager.getInstance().isSkinApplied() ? !deleted ? R.drawable.atals_fave_no_night : R.drawable.atals_fave_yes_night : !deleted ? R.drawable.atals_fave_no : R.drawable.atals_fave_yes, "R.drawable.skin_like_bg", findViewById(R.id.comment_sc_icon_id));
            getIntent().putExtra("delete", deleted);
        } else if (currentIndex == 1) {
            int drawable_r = SkinManager.getInstance().isSkinApplied() ? R.drawable.skin_comment_zan_buttom_yes_bg_night : R.drawable.skin_comment_zan_buttom_yes_bg;
            TextView like_count = findView(R.id.like_count_id);
            String likeCount = like_count.getText().toString();
            // The displayed like count goes up by one, e.g. "4" becomes "5"; text that is not
            // numeric, such as an empty label, is replaced with "1".
            if (AppHelper.isNumeric(likeCount)) {
                like_count.setText(String.valueOf(Integer.valueOf(likeCount) + 1));
            } else {
                like_count.setText("1");
            }
            findViewById(R.id.comment_zan_img_id).setBackgroundResource(drawable_r);
            liked = true;
        }
        super.sendRefreshEvent(currentIndex, deleted);
    }


    /**
     * Set only after a like refresh and read by the like click to block repeats.
     */
    private boolean liked;

}
