/*
 * Shows one wiki entry as HTML in a web view, with a short comment list under it. initViews sets
 * contentType and calls onEmptyLayoutClick, which calls requestData. On success the WikiDetailInfo
 * becomes the web view's tag, its HTML is prepared and loaded, and loadCommentList is called. When
 * onCommentListLoaded receives counts, it copies the total into the tag, shows the badge and
 * fetches the first comment page. showComments and bindCommentList then rebuild the adapter rows.
 * The web view tag is the state shared by the title, share, save and comment-item handlers, and
 * each of them returns early while it is still null.
 */
package com.app.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import api.ApiUrls2;
import app.article.ArticleStats;
import app.article.NewsArticle;
import collect.CollectItem;
import comment.CommentCountInfo;
import app.core.KtUtilsKt;
import app.forum.bean.Comment;
import http.HttpMethod;
import app.model5.ChannelType;
import com.app.ui.activity.comment.AllCommentActivity;
import com.app.ui.activity.comment.CommentNewsViewActivity;
import com.app.ui.activity.main.news.DetailBaseNewsActivity;
import app.ui.common.ClickGuard;
import com.app.ui.view.goodview.GoodView;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.ToastHelper;
import wiki.WikiDetailInfo;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class MelneFenWikiDetailActivity  extends DetailBaseNewsActivity<WikiDetailInfo> {


  
    /**
     * The badge is made visible only for a positive count and only when the layout contains it, so
     * a count of 0 leaves it unchanged. The updateLikeCount call reaches this class's empty
     * override.
     */
    private void showCommentCount(int count) {
    	 
        if (findViewById(R.id.comment_number_click_id) != null) {
            if (count > 0) {
                findViewById(R.id.comment_number_click_id).setVisibility(View.VISIBLE);
                TextView commentCount = findViewById(R.id.comment_count_id);
                commentCount.setText(""  + count);
                commentCount.setVisibility(View.VISIBLE);
            }
            updateLikeCount();
           
        }
    }
    
   
    @Override
    protected void onEmptyLayoutClick() {
        // Acts as both the first load (from initViews) and the retry (from onPermissionGranted and
        // empty-layout taps).
        requestData();
        super.onEmptyLayoutClick();
    }
   

    @Override
    protected int getLayoutId() {

        return R.layout.news_detail_app_new_layout;
    }

    @Override
    protected String getTitleText() {
        // No fixed title is given here; bindTitle writes the entry's own title into the layout
        // once data arrives.
        return null;
    }

    protected void requestComments() {
       
        // The path is contentType, then the id, then "5-" and pageIndex. For id 42 on page 1 it
        // ends in "/42/5-1", and a missing id extra becomes 0. The page size of 5 matches the
        // threshold in bindCommentList.
        RxHttp.get(ApiUrls2.commentUrl + contentType + "/" + getIntent().getIntExtra("id", 0) + "/" + 5+"-"+pageIndex)
        
                .toObservableResponseList(Comment.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onCommentsLoaded,
                        this::onCommentsError);
    }
    private void onCommentsLoaded(List data) throws Throwable {

        showComments(data);
     }

     
       
     /**
      * A failed request still rebuilds the list, so the header and footer rows appear with the
      * count taken from the tag.
      */
     private void onCommentsError(Throwable e) throws Throwable {
            showComments(null);
     }

     protected void showComments(List<Comment> comments) {
            ArticleStats stats = new ArticleStats();

            if (webView != null && webView.getTag() != null) {

                // The total comes from the tag that onCommentListLoaded updated, not from this
                // page's response.
                stats.setCommentCount(((WikiDetailInfo)webView.getTag()).getCommentCount());
            }
            stats.setComments(comments);
         
            bindCommentList(stats);
            onLoadMore();

      }

    /**
     * Row order is a gtype 1 header carrying the total, then the converted comments, then an
     * optional gtype 3 "more" row, then a gtype 4 footer. For a total of 12, if remainingComments
     * is 7 after updateRemaining(5), the more row's title ends in "(7)".
     */
    protected void bindCommentList(ArticleStats stats) {

         // header item of the comment list
         NewsArticle newsItem = new NewsArticle();
         newsItem.setGtype(1);


         List<NewsArticle> listarray;
         if (stats != null) {
             newsItem.setCommentCount(stats.getCommentCount());

             listarray = convertToComments(stats.getComments());

             if (stats.getCommentCount() > 5) {

                 updateRemaining(5);

                 if (remainingComments > 0) {

                     NewsArticle moreCommentsItem = new NewsArticle();
                     moreCommentsItem.setGtype(3);
                     moreCommentsItem.setTitle(String.format("点击查看更多评论(%d)", remainingComments));

                     listarray.add(moreCommentsItem);
                 } else {
                     noMoreComments = true;
                 }

             } else {
                 // In this branch the count is already at most 5, so only a count of 0 leaves
                 // noMoreComments untouched.
                 if (stats.getCommentCount() <= 5 && stats.getCommentCount() > 0) {
                     noMoreComments = true;
                 }
             }
         } else {
             // With no stats at all, only the header and footer rows are added.
             listarray = new ArrayList<>();
         }


        
         // The header is inserted after conversion so that it stays ahead of the comment rows.
         listarray.add(0, newsItem);
         // footer item of the comment list
         NewsArticle item = new NewsArticle();
         item.setGtype(4);
         listarray.add(item);
         // firstLoad makes a reload replace the adapter's rows instead of appending to them. It is
         // cleared after the first bind and set again in onPermissionGranted.
         if(firstLoad){
             adapter.clearData();
         }
         adapter.addData(listarray);


         firstLoad = false;

     }

    protected void bindTitle() {

        // Skips the work while the activity is closing or before the detail has loaded, and
        // returns if the layout has no title view.
        if (webView.getTag() != null&&!isFinishing()) {
            WikiDetailInfo info= ((WikiDetailInfo)webView.getTag());
            TextView title = (TextView) rootView.findViewById(R.id.news_detail_tth_title_id);
            if(title==null){
                return;
            }

            title.setText(info.getTitle());

          
            // Passes along whether a saved record already exists for this entry under the wiki
            // channel index.
            sendRefreshEvent(0, hasRecord(info.getId(), ChannelType.wiki.getIndex()));


        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // contentType must be set before super.initViews and the first request, because the
        // comment URLs and Intents use it.
        contentType=ChannelType.wiki.getIndex()+"";
    	super.initViews(savedInstanceState);
    	// Starts the first detail request once the views exist.
    	onEmptyLayoutClick();
    }


    @Override
    public void click(View v) {

        // Taps rejected by ClickGuard skip every branch and also the super.click call.
        if(!ClickGuard.check()){
            return;
        }

        int id = v.getId();
        if (id == R.id.comment_click_id) {
            // A replyTo of 0 marks a top-level comment, while onCommentClick sets it to a
            // comment's id.
            replyTo = 0;
            showCommentDialog();

        } else if (id == R.id.comment_zan_id) {
            if (isLiked) {
                ToastHelper.getInstance().show("已赞");
                return;
            }
            {
                // Sends a GET to the like endpoint with request code 1. The +1 animation runs
                // right away, without waiting for the response.
                sendRequest(ApiUrls2.wikiUrl +getIntent().getIntExtra("id", 0) + "/like", HttpMethod.GET, 1);

                //动画
                if (goodView == null) {
                    goodView = new GoodView(this);
                }
            }
            {
                goodView.setText("+1", getResources().getColor(R.color.news_like_color), 12);
                goodView.show(v);
            }

        } else if (id == R.id.comment_fx_id
                || id == R.id.detail_more_click_id
                || id == R.id.detail_center_top_shape_id) {

            if (webView.getTag() == null) {
                return;
            }


            showShareDialog(((WikiDetailInfo)webView.getTag()).getShare(), true, true);

        } else if (id == R.id.comment_sc_id) {
            if (webView.getTag() == null) {
                return;
            }
            // The "delete" extra is inverted and passed to saveRecord, together with the current
            // time.
            boolean delete = getIntent().getBooleanExtra("delete", false);
            WikiDetailInfo info= ((WikiDetailInfo)webView.getTag());
            saveRecord(info.getId(),
                    info.getTitle(),
                    ChannelType.wiki.getIndex(), AppUtils.getCurrentDateTime(), !delete, 0);

        } else if (id == R.id.detail_comment_not_id) {

            // open the full comment list
            Intent intent = new Intent();
            intent.putExtra("type", 1);
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            startActivityWithIntent(intent, AllCommentActivity.class);

        } else if (id == R.id.comment_number_click_id) {
            scrollToTop();
        }


        // Reached for every id unless a branch returned early.
        super.click(v);
    }

   
    @Override
    public void onPermissionGranted() {
        firstLoad = true;
        // pageNumber is reset here, while pageIndex is reset separately in onCommentListLoaded.
        pageNumber = 1;
        onEmptyLayoutClick();
        recyclerView.scrollToPosition(0);
    }


    @Override
    protected void bindClickListeners() {
        // These assignments set the webView field that every handler in this class reads, and they
        // happen before the base class binds its listeners.
        rootView = findView(R.id.detail_top_root);


        webView =  rootView.findViewById(R.id.app_include_webview_id);
        rootView.findViewById(R.id.center_root_id).setVisibility(View.GONE);
        rootView.findViewById(R.id.detail_center_top_shape_id).setOnClickListener(this);
        super.bindClickListeners();
    }


    @Override
    public void onContentReady() {

        super.onContentReady();
    }


    @Override
    public void onPageStart() {
        // The tag has already been set in onDetailLoaded before the HTML loads, so bindTitle finds
        // it here.
        bindTitle();
    }

  

    @Override
    protected void onCommentClick(Object v) {
        NewsArticle item= (NewsArticle) v;
        // A reply needs the author's nick, so comments without a user are ignored.
        if(item.getUser()==null){
            return;
        }

        replyTo = item.getId();


        showCommentDialog("回复 " +item.getUser().getNick());
    }

  

    @Override
    protected void onCommentItemClick(Object v) {

        WikiDetailInfo info=(WikiDetailInfo) webView.getTag();

        if(info==null){
            return;
        }

        Intent intent = new Intent();
        // The clicked item is cast to Serializable, so a non-serializable item throws
        // ClassCastException here.
        intent.putExtra("_data", (Serializable) v);

        intent.putExtra("id", getIntent().getIntExtra("id", 0));
        intent.putExtra("title", getIntent().getStringExtra("title"));

        intent.putExtra("c_type", contentType);


        intent.putExtra("share", info.getShare());
        intent.putExtra("time", AppUtils.getCurrentDateTime());
        intent.putExtra("f_type", ChannelType.wiki.getIndex());
        intent.putExtra("delete",  getIntent().getBooleanExtra("delete", false));

        intent.putExtra("s_url", ApiUrls2.wikiUrl);
        intent.putExtra("s_type",2);
        startActivityWithIntent(intent, CommentNewsViewActivity.class);

    }
    @Override
    protected void requestData() {
        RxHttp.get(ApiUrls2.wikiUrl + getIntent().getIntExtra("id", 0))
                .toObservableResponse(WikiDetailInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onDetailLoaded, this::onDetailError);
    }

    private void onDetailLoaded(WikiDetailInfo detailInfo) throws Throwable {

        // The tag is set before loading so that onPageStart and the click handlers can read it.
        webView.setTag(detailInfo);


        // The editor CSS is injected into the head first, then image click hooks are added, then
        // the image src attributes are rewritten, working from the innermost call outward.
        loadHtmlContent(AppHelper.replaceImgSrcWithDataOriginal(AppHelper.injectImageClick(AppHelper.injectHeadContent(detailInfo.getContent(), KtUtilsKt.getEditorCss()))));

        jsBridge.setImageUrls(AppUtils.imageUrls);

        CollectItem collectItem = new CollectItem();
        collectItem.setId(detailInfo.getId());
        collectItem.setTitle(detailInfo.getTitle());
        collectItem.setType(ChannelType.wiki.getIndex());

        // Passes the entry's id, title and wiki channel index so that the comment counts for this
        // entry can be loaded.
        loadCommentList(collectItem);


    }

    private void onDetailError(Throwable e) throws Throwable {

        showState(2);

    }
    
    @Override
    protected void updateLikeCount() {


    }

    @Override
    protected void onCommentSent(String path) {
        // The prefix must be set before super.onCommentSent, which runs afterward.
        cacheKeyPrefix = ChannelType.wiki.getIndex()+"/";
        super.onCommentSent(path);
    }



    @Override
    protected void onCommentListLoaded(CommentCountInfo commentListInfo) {
        super.onCommentListLoaded(commentListInfo);
        if(commentListInfo!=null) {


            if (webView != null && webView.getTag() != null) {

                ((WikiDetailInfo)webView.getTag()).setCommentCount(commentListInfo.getCommentCount());
            }
            showCommentCount(commentListInfo.getCommentCount());

            // The page is reset to 1 so that requestComments fetches the first page after each
            // count refresh.
            pageIndex = 1;
            requestComments();
        }
    }
}
