/*
 * Shows a news article and its comments. requestData fetches the NewsItem and stores it as the web
 * view's tag, then loads either its HTML content or its link. Once the content is ready,
 * requestOtherNews fetches ArticleStats, and those stats fill the comment and like counters and
 * the comment list. The activity also listens on EventBus for PhotoItem events with position 9003,
 * which append a newly posted comment and increment both comment counters. It registers in
 * initViews and unregisters in finish, with a guarded second attempt in onDestroy.
 */
package com.app.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import api.ApiUrls2;
import app.article.ArticleStats;
import app.article.NewsItem;
import app.forum.bean.Comment;
import http.HttpMethod;
import app.model5.ChannelType;
import com.app.ui.activity.comment.AllCommentActivity;
import app.ui.common.ClickGuard;
import com.app.ui.view.goodview.GoodView;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.util2.ToastHelper;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class NewsDetailActivty  extends BaseNewsActivity<NewsItem> {


    /**
     * Holds the "type" extra, which defaults to 0.
     */
    private int contentType2;

    private void requestOtherNews() {


        // Failures of this stats request are passed to an empty handler, so the counters simply
        // stay as they are.
        RxHttp.get(ApiUrls2.newsUrl + getIntent().getIntExtra("id", 0) + "/other")
                .toObservableResponse(ArticleStats.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onOtherNewsLoaded,
                        NewsDetailActivty::onOtherNewsError);
    }


    private void showNewsStats(ArticleStats newsDetail) {

        if (findViewById(R.id.comment_number_click_id) != null) {

            int count = newsDetail.getCommentCount();
            if (count > 0) {
                findViewById(R.id.comment_number_click_id).setVisibility(View.VISIBLE);
                TextView commentCount = findViewById(R.id.comment_count_id);
                commentCount.setText(""  + count);
                commentCount.setVisibility(View.VISIBLE);
            }

            // More than 5 comments reveals the control that loads further comments.
            if (count > 5) {
                if (findViewById(R.id.detail_comment_more_pl_id) != null) {
                    findViewById(R.id.detail_comment_more_pl_id).setVisibility(View.VISIBLE);
                }
            }

            TextView likeCount = findViewById(R.id.like_count_id);

            if (webView.getTag() != null) {
                NewsItem newsItem = (NewsItem) webView.getTag();

                if (newsItem.getLikeCount() > 0) {
                    likeCount.setVisibility(View.VISIBLE);
                }
                // The like count text is set even when it is 0; only its visibility depends on the
                // count.
                likeCount.setText("" + newsItem.getLikeCount());
            }


            TextView historyComment = findViewById(R.id.detail_comment_number_id);
            // This counter is written whenever the badge container exists, even for a count of 0,
            // because onEventMainThread later parses it as an integer.
            historyComment.setText("" + newsDetail.getCommentCount());
        }
    }


    private void bindNewsHeader() {

        if (webView.getTag() != null&&!isFinishing()) {
            NewsItem newsItem = ((NewsItem) webView.getTag());

            TextView title = findViewById(R.id.news_detail_tth_title_id);
            TextView desc = findViewById(R.id.headling_detail_tth_name_id);
            if(title==null){
                return;
            }


            // With 120 reads and a source, the text is the formatted time, then "  |  阅读 120",
            // then a newline, the source and two spaces.
            String descStr = AppUtils.formatIsoDate(newsItem.getReleaseTime(), "yyyy-MM-dd HH:mm");
            if (newsItem.getDetailView() != 0) {
                descStr += "  |  阅读 " + newsItem.getDetailView();
            }

            if(!StringUtils2.isEmpty(newsItem.getSource())){
                descStr += "\n" + newsItem.getSource() + "  ";
            }

            title.setText(newsItem.getTitle());
            desc.setText(descStr);

            // Writes the title back into the intent so that later readers of the "title" extra see
            // it.
            getIntent().putExtra("title", newsItem.getTitle());


            sendRefreshEvent(0, hasRecord(newsItem.getID(), ChannelType.News.getIndex()));


        }
    }





    private void onOtherNewsLoaded(ArticleStats newsDetail) throws Throwable {


        showNewsStats(newsDetail);

        // The first comments arrive in the same stats response as the counts.
        showComments(newsDetail.getComments());

    }

    private static void onOtherNewsError(Throwable e) throws Throwable {


    }
    private void onNewsLoaded(NewsItem newsItem) throws Throwable {


        showState(0);
        webView.setTag(newsItem);


        // With no link, the article's HTML is loaded with image click hooks and the image list is
        // passed to the bridge. Otherwise the CDN-prefixed link is loaded directly and no image
        // list is set.
        if(StringUtils2.isEmpty(newsItem.getLink())) {
            loadHtmlContent(AppHelper.injectImageClick(newsItem.getContent()));
            jsBridge.setImageUrls(AppUtils.imageUrls);
        }else{
            webView.loadUrl(AppUtils.prependCdnUrl(newsItem.getLink()));
        }

    }

    private void onNewsError(Throwable e) throws Throwable {


        showState(2);
        showError(e);
    }
    @Override
    protected void onEmptyLayoutClick() {
        requestData();

        showState(3);
        super.onEmptyLayoutClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.news_detail_title_txt);
    }
    @Override
    protected void initViews(Bundle savedInstanceState) {
        // contentType2 is read before super.initViews.
        contentType2 = getIntent().getIntExtra("type", 0);
        // Because contentType2 is already read from the intent, the base setup can rely on it.
        super.initViews(savedInstanceState);
        // Registration here is paired with unregistering in finish or onDestroy.
        EventBus.getDefault().register(this);
    	onEmptyLayoutClick();
    }





    @Override
    public void click(View v) {

        if(!ClickGuard.check()){
            return;
        }

        int id = v.getId();
        if (id == R.id.comment_click_id) {
            showCommentDialog();

        } else if (id == R.id.comment_zan_id) {
            if (isLiked) {
                ToastHelper.getInstance().show("已赞");
                return;
            }
            {
               String url = ApiUrls2.rootUrl;

                if(contentType2==3) {
                    url = ApiUrls2.rootUrl;
                }
                // Sends a GET to the like endpoint with request code 1, while the share branch
                // uses code 2.
                sendRequest(ApiUrls2.newsUrl+getIntent().getIntExtra("id", 0) + "/like", HttpMethod.GET, 1);

                //动画
                if (goodView == null) {
                    goodView = new GoodView(this);
                }
            }
            {
                goodView.setText("+1", getResources().getColor(R.color.news_like_color), 12);
                goodView.show(v);
            }

        } else if (id == R.id.comment_fx_id) {

            if (webView.getTag() == null) {
                return;
            }

            NewsItem newsItem = ((NewsItem) webView.getTag());





            // When the item has no share block, the dialog falls back to the banner, content,
            // title and link.
            if (newsItem.getShare() != null) {

                showShareDialog(newsItem.getShare().getLogo(),
                        newsItem.getShare().getDescription(),
                        newsItem.getShare().getTitle(),
                        newsItem.getShare().getLink());
            } else {
                showShareDialog(newsItem.getBanner(), newsItem.getContent(),
                        newsItem.getTitle(), newsItem.getLink());
            }


            sendRequest(ApiUrls2.newsUrl + getIntent().getIntExtra("id", 0) + "/Share", HttpMethod.GET, 2);

        } else if (id == R.id.comment_sc_id) {
            if (webView.getTag() == null) {
                return;
            }
            boolean delete = getIntent().getBooleanExtra("delete", false);
            NewsItem newsItem = ((NewsItem) webView.getTag());
            // The release time is saved here, while the wiki screen saves the current time.
            saveRecord(newsItem.getID(),
                    newsItem.getTitle(),
                    ChannelType.News.getIndex(), newsItem.getReleaseTime(), !delete, 0);

        } else if (id == R.id.detail_comment_not_id) {

            Intent intent = new Intent();
            intent.putExtra("type", 1);
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            startActivityWithIntent(intent, AllCommentActivity.class);

        } else if (id != R.id.comment_number_click_id
                && id == R.id.detail_comment_more_pl_id) {


            loadComments("news/");

        }

        super.click(v);
    }

    @Override
    public void finish() {

        // finish always unregisters. onDestroy checks isRegistered first, so a second unregister
        // is not attempted.
        EventBus.getDefault().unregister(this);
        super.finish();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onContentReady() {
        requestOtherNews();
        super.onContentReady();
    }


    @Override
    public void onPageStart() {
        bindNewsHeader();
        super.onPageStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is set before super.onCreate so that the base class sees it during creation.
        enabled=true;
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem item) {

        // Position 9003 marks a newly posted comment, whose data is a Comment.
        if (item.position == 9003) {
            Comment commentInfo = (Comment) item.getData();

            commentAdapter.addComment(commentInfo);

            //更新评论消息计数
            TextView textView = findViewById(R.id.comment_count_id);
            // The badge text must hold only digits, otherwise Integer.valueOf throws
            // NumberFormatException.
            int count = Integer.valueOf(textView.getText().toString());
            findViewById(R.id.comment_number_click_id).setVisibility(View.VISIBLE);
            textView.setText(""+(count+1));


            textView.setVisibility(View.VISIBLE);


            TextView historyComment = findViewById(R.id.detail_comment_number_id);
            String s = historyComment.getText().toString();
            // The history counter is parsed the same way, using the number that showNewsStats
            // wrote.
            count = Integer.valueOf(s);
            historyComment.setText("" + (count + 1));
            updateCommentVisibility();



        }
    }
    @Override
    protected void requestData() {
        // For id 42 and group_id 7 the path is "42/v3?group_id=7" after newsUrl. A missing extra
        // becomes 0.
        RxHttp.get(ApiUrls2.newsUrl + getIntent().getIntExtra("id", 0) + "/v3"+"?group_id="+getIntent().getIntExtra("group_id", 0))
                .toObservableResponse(NewsItem.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onNewsLoaded,
                        this::onNewsError);
    }
    @Override
    protected void onCommentSent(String path) {
        // The prefix must be set before super.onCommentSent, which runs afterward.
        pathPrefix = "news/";
        super.onCommentSent(path);
    }





}
