/*
 * Base for detail screens with a related-recommendations list inside a ScrollViewFinal. A handler
 * holding only a weak reference drives setup. A message with what -1 sets isReady and calls the
 * onPostedUpdate hook; any other message builds the list once and loads a page. Pages come
 * pageSize at a time, loadMore advances the page, and a failed load steps back. An item click
 * routes by link or type and then closes the screen, unless it was opened from a push.
 */
package com.app.ui.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.ScrollViewFinal;

import com.app.ui.activity.BasektActivity;
import com.app.ui.activity.orage.OrageDetailVedioActivity;
import com.app.ui.activity.web.MelneFenNlWebActivity;
import com.app.ui.adapter.main.MelneFenColumnAdapter;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.article.NewsArticle;
import app.model5.ChannelType;
import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;

import java.lang.ref.WeakReference;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public abstract class BaseRecommendActivity<T> extends BasektActivity<T> implements OnLoadMoreListener {

    private MelneFenColumnAdapter adapter;
    private SuperRecyclerView recyclerView;
    protected ScrollViewFinal scrollView;
    /**
     * pageIndex starts at 1; loadMore raises it before a request, and a failed request lowers it
     * again.
     */
    protected int pageIndex = 1, pageSize = 10;
    /**
     * The weak reference lets the activity be collected while messages wait, and finish clears any
     * pending ones.
     */
    protected Handler handler = new RecommendHandler(this);
    /**
     * isFirstPage stays true until the first successful page, and that page clears the adapter
     * before adding items.
     */
    protected boolean isReady, isFirstPage = true;

    private static class RecommendHandler extends Handler {
        private WeakReference<BaseRecommendActivity> activityRef;

        public RecommendHandler(BaseRecommendActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            BaseRecommendActivity activity = activityRef.get();
            // Messages that arrive after the activity is gone or finishing are dropped.
            if (activity == null || activity.isFinishing()) return;
            if (msg.what == -1) {
                activity.isReady = true;
                activity.onPostedUpdate();
            } else {
                activity.initRecommendList();
                activity.loadRecommendPage();
            }
        }
    }

    protected void onPostedUpdate() {

    }

    private void initRecommendList() {
        // This guard means repeated messages never rebuild the list or its click handling.
        if (adapter != null) return;
        recyclerView = findViewById(R.id.news_detail_recommed_list_id);
        recyclerView.setHasFixedSize(true);
        recyclerView.setRefreshEnabled(false);
        // Paging is driven by the outer scroll view, not by the recycler.
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the list moves with the enclosing scroll view.
        recyclerView.setNestedScrollingEnabled(false);
        adapter = new MelneFenColumnAdapter(BaseRecommendActivity.this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<NewsArticle>() {
            @Override
            public void onItemClick(View v, NewsArticle news, int position) {
                String link = news.getLink();
                if (!StringUtils2.isEmpty(link)) {
                    if (link.contains("link://")) {
                        String[] links = link.split("/");
                        // An unknown channel returns here, before the screen-closing step below.
                        if (!ChannelType.contains(links[2])) return;
                        ChannelType ct = ChannelType.valueOf(links[2]);
                        if (ct != null) {
                            String slug = "";
                            if (links.length >= 4) {
                                slug = links[3];
                            }
                            AppHelper.openByType(ct.getIndex(), slug, BaseRecommendActivity.this, false);
                        }
                    } else if (link.contains("#new")) {// 直接打开浏览器
                        AppUtils.openUrlInBrowser(link.replace("#new", ""), BaseRecommendActivity.this);
                    } else {
                        // Any other link is passed as the "id" extra to the web screen.
                        Intent intent = new Intent();
                        intent.putExtra("id", link);
                        startActivityWithIntent(intent, MelneFenNlWebActivity.class);
                    }
                } else {
                    // Types 2 and -1 open the article detail, 24 opens the video detail with type
                    // 1, and any other type goes to openByType with the id as text.
                    if (news.getType() == 2 || news.getType() == -1) {
                        Intent intent = new Intent();
                        intent.putExtra("id", news.getId());
                        startActivityWithIntent(intent, MelneFenDetailActivity.class);
                    } else if (news.getType() == 24) {
                        Intent intent = new Intent();
                        intent.putExtra("id", news.getId());
                        intent.putExtra("type", 1);
                        startActivityWithIntent(intent, OrageDetailVedioActivity.class);
                    } else {
                        AppHelper.openByType(news.getType(), news.getId() + "", BaseRecommendActivity.this, false);
                    }
                    // Only items without a link are marked as read.
                    adapter.markReadAndNotify("_News_Read", news.getId(), position);
                }
                // Reached after every branch that opens something; the screen closes unless the
                // "push" extra is true.
                if (!BaseRecommendActivity.this.getIntent().getBooleanExtra("push", false)) {// 非推送进入时关闭当前页
                    finish();
                    overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                }
            }
        });

    }

    private void showRecommendList(List<NewsArticle> matchs) {
        if (adapter == null) return;
        if (isFirstPage) {
            adapter.clearData();
        }
        removeDuplicateItems(adapter, matchs);
        adapter.appendAllData(matchs);
        // The container becomes visible once the adapter has any item; nothing here hides it
        // again.
        if (adapter.getItemCount() > 0 && findViewById(R.id.news_detail_recommed_rootparent_id) != null) {
            findViewById(R.id.news_detail_recommed_rootparent_id).setVisibility(View.VISIBLE);
        }
    }

    private void loadRecommendPage() {
        // For example, pageSize 10 and pageIndex 1 request columnBaseUrl + suffix + "-xgtj/10-1".
        // A failed load-more steps the page number back so the same page can be requested again.
        RxHttp.get(ApiUrls2.columnBaseUrl + AppHelper.getFlavorSuffix() + "-xgtj/" + pageSize + "-" + pageIndex).toObservableResponseList(NewsArticle.class).to(RxLife.toMain(this)).subscribe(list -> {
            // A short page ends paging. For example, with pageSize 10 and 7 items, load-more is
            // turned off and its view is hidden.
            if (list.size() < pageSize) {
                scrollView.setHasLoadMore(false);
                scrollView.setNoLoadMoreHideView(true);
            } else {
                scrollView.setHasLoadMore(true);
                scrollView.setNoLoadMoreHideView(false);
            }
            showRecommendList(list);
            // After the first success, later pages append rather than replace.
            isFirstPage = false;
        }, (error) -> {
            // A failed first page changes nothing, so isFirstPage stays true.
            if (pageIndex > 1) {
                pageIndex--;
                if (scrollView != null) {
                    scrollView.setHasLoadMore(true);
                    scrollView.onLoadMoreComplete();
                }
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        scrollView = findViewById(R.id.detail_scrollview_id);
        if (scrollView != null) {
            // Load-more stays off until a full first page turns it on.
            scrollView.setNoLoadMoreHideView(true);
            scrollView.setHasLoadMore(false);
            scrollView.setOnLoadMoreListener(this);
        }
    }

    protected void scheduleMessage() {
        // Message.obtain() has what 0, so after 500 ms the handler takes the list-building branch.
        handler.sendMessageDelayed(Message.obtain(), 500L);
    }

    @Override
    public void finish() {
        if (handler != null) {
            // Clearing pending messages keeps the handler from building or loading the list after
            // finish.
            handler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    @Override
    public void loadMore() {
        // The page number is raised before the request.
        pageIndex++;
        loadRecommendPage();
    }
}
