/*
 * Detail screen for one notice or brief, picked by the type and id intent extras. It fetches the
 * article, fills a header that depends on type, renders the HTML content in the web view and then
 * builds three tabs: comments, read and unread, with counts taken from the article. Selecting a
 * tab readies its fragment and makes it the scrollable container of the ScrollableLayout. An
 * EventBus event with position 9003 refreshes the comment tab. Comments entered on the screen are
 * posted through onCommentSent to the Comment path for the same type.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.bean.user.ArticleInfo;
import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.BaseFragment;
import com.app.ui.fragment.comment.UserNoticeCommentFragment;
import com.app.ui.fragment.volunteer.UserNoticeInfoFragment;
import com.app.ui.view.scrollableLayout.ScrollableLayout;
import com.app.ui.view.webview.MyAppWebView;
import com.flyco.tablayout.CommonTabLayout;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.forum.bean.Draft;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import app.tab.TabItem;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppUtils;
import app.util2.PhotoItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

/**
 * 通知详情
 */
public class UserNoticeDetailActivity extends BaseActivity<ArticleInfo> {
    private MyAppWebView webView;
    private CommonTabLayout tabLayout;
    /**
     * Filled by setupTabs in tab order: index 0 is the comment list, 1 the read list and 2 the
     * unread list. The tab listener and the event handler rely on this order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private ScrollableLayout scrollLayout;
    private int type;// 0:通知 1简报

    @Override
    protected int getLayoutId() {
        return R.layout.user_notice_detail_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 0);
        scrollLayout = (ScrollableLayout) findView(R.id.view_holder);
        tabLayout = (CommonTabLayout) findView(R.id.activity_detail_tl_1);
        webView = (MyAppWebView) findView(R.id.app_include_webview_id);
        ((LinearLayout.LayoutParams)webView.getLayoutParams()).leftMargin = getResources().getDimensionPixelOffset(R.dimen.space_12);
        ((LinearLayout.LayoutParams)webView.getLayoutParams()).rightMargin = getResources().getDimensionPixelOffset(R.dimen.space_12);
        ((LinearLayout.LayoutParams)webView.getLayoutParams()).bottomMargin = getResources().getDimensionPixelOffset(R.dimen.space_12);
        // Registered after the first request starts and unregistered in onDestroy.
        reload();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void reload() {
        showState(3);
        requestData();
    }

    @Override
    protected void requestData() {
        String url = ApiUrls2.NOTICE_BASE;
        // Any type other than 1 uses the notice path. For example, type 1 with id extra 42
        // requests BRIEF_BASE + "/42", and a missing id gives "/0".
        if (type == 1) {
            url = ApiUrls2.BRIEF_BASE;
        }
        RxHttp.get(url + "/" + getIntent().getIntExtra("id", 0))
                .toObservableResponse(ArticleInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(article -> onDetailLoaded(article), e -> onDetailError(e));
    }

    @Override
    public void click(View view) {
        if (view.getId() == R.id.comment_click_id) {
            showCommentDialog();
        }
        super.click(view);
    }

    @Override
    protected String getTitleText() {
        if (type == 0) {
            return "看通知";
        } else {
            return "看简报";
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photoItem) {
        // Only events with position 9003 act, refreshing the comment list kept at index 0.
        if (photoItem.position == 9003) {
            ((UserNoticeCommentFragment) fragments.get(0)).onRefresh();
        }
    }

    private void onDetailError(Throwable e) throws Throwable {
        // A failed request sets state 2 before the error is shown.
        showState(2);
        showError(e);
    }

    private void onDetailLoaded(ArticleInfo article) throws Throwable {
        // A successful response with a null article sets state 1 instead of showing content.
        if (article != null) {
            showState(0);
            // Type 1 shows the tag strip and a header with title, author and the raw release time.
            // Other types show only the title and the release time reformatted to yyyy-MM-dd
            // HH:mm.
            if (type == 1) {
                showTags(article.getTags());
                findViewById(R.id.user_notice_detail_jb_title_root_id).setVisibility(View.VISIBLE);
                findViewById(R.id.user_notice_detail_jb_root_id).setVisibility(View.VISIBLE);
                TextView qs = (TextView) findView(R.id.news_detail_jb_qs_id);
                TextView fb = (TextView) findView(R.id.news_detail_jb_fb_id);
                TextView time = (TextView) findView(R.id.news_detail_jb_time_id);
                qs.setText(article.getTitle());
                fb.setText(article.getAuthor());
                time.setText(article.getReleaseTime());
            } else {
                findViewById(R.id.user_notice_detail_title_root_id).setVisibility(View.VISIBLE);
                TextView title = (TextView) findView(R.id.news_detail_title_id);
                TextView time = (TextView) findView(R.id.news_detail_time_id);
                title.setText(article.getTitle());
                time.setText(AppUtils.formatIsoDate(article.getReleaseTime(), "yyyy-MM-dd HH:mm"));
            }
            // Images in the content are first wrapped for click handling, then the whole fragment
            // is wrapped in an HTML body and loaded.
            webView.loadHtmlContent(AppUtils.wrapHtmlBody(AppUtils.wrapImagesForClick(article.getContent())));
            // Tabs are built only after the article arrives, because their counts come from it.
            setupTabs(article.getCommentCount(), article.getRead(), article.getUnread());
            findViewById(R.id.button_root_id).setVisibility(View.VISIBLE);
        } else {
            showState(1);
        }
    }

    private void showTags(List<String> tags) {
        LinearLayout layout = (LinearLayout) findView(R.id.user_notice_detail_bs_id);
        // Null or empty tags leave the tag strip and its divider hidden.
        if (tags == null || tags.size() == 0) {
            return;
        } else {
            findViewById(R.id.user_notice_detail_bs_view_id).setVisibility(View.VISIBLE);
            layout.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            for (int i = 0; i < tags.size(); i++) {
                // One row view is inflated per tag with a null parent, so the row's own root
                // layout params are not applied, and each row is appended to the strip.
                View child = inflater.inflate(R.layout.user_notice_detail_report_item_layout, null);
                TextView title = child.findViewById(R.id.user_notice_detail_report_item_txt_id);
                title.setText(tags.get(i));
                layout.addView(child);
            }
        }

    }


    private void setupTabs(int cmTotal, int read, int unRead) {
        UserNoticeCommentFragment listFragment = new UserNoticeCommentFragment();
        UserNoticeInfoFragment readInfoFragment = new UserNoticeInfoFragment();
        // Read state 0 backs the read tab and 1 backs the unread tab.
        readInfoFragment.setReadState(0);
        UserNoticeInfoFragment unReadInfoFragment = new UserNoticeInfoFragment();
        unReadInfoFragment.setReadState(1);
        fragments.add(listFragment);
        fragments.add(readInfoFragment);
        fragments.add(unReadInfoFragment);
        // Each label joins a fixed title and a count. For example, a comment count of 5 gives "留言
        // 5".
        TabItem tabItem = new TabItem("留言 " + cmTotal, 0, 0);
        TabItem tabItem2 = new TabItem("已阅 " + read, 0, 0);
        TabItem tabItem3 = new TabItem("未读 " + unRead, 0, 0);
        tabEntities.add(tabItem);
        tabEntities.add(tabItem2);
        tabEntities.add(tabItem3);
        tabLayout.setTabData(tabEntities, getSupportFragmentManager(), R.id.activity_detail_viewpager, fragments);
        // The comment list starts as the scrollable container, matching the first tab.
        scrollLayout.getHelper().setCurrentScrollableContainer((UserNoticeCommentFragment) fragments.get(0));
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                ((BaseFragment) fragments.get(position)).onReady();
                // Position 0 is cast to the comment fragment and positions 1 and 2 to the info
                // fragment before becoming the scrollable container.
                if (position > 0) {
                    scrollLayout.getHelper().setCurrentScrollableContainer((UserNoticeInfoFragment) fragments.get(position));
                } else {
                    scrollLayout.getHelper().setCurrentScrollableContainer((UserNoticeCommentFragment) fragments.get(position));
                }
            }
        });
        // The first tab's fragment is readied after 1000 ms through a Handler on the current
        // looper, not through the selection callback.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((BaseFragment) fragments.get(0)).onReady();
            }
        }, 1000);
    }

    @Override
    protected void onCommentSent(String text) {
        // The draft is keyed by the id extra and sent to the same base path as the detail request,
        // chosen by type, with /Comment appended.
        Draft draft = new Draft();
        draft.setContent(text);
        draft.setKey(getIntent().getIntExtra("id", 0));
        String url = ApiUrls2.NOTICE_BASE;
        if (type == 1) {
            url = ApiUrls2.BRIEF_BASE;
        }
        submitComment2(draft, url + "/Comment");
    }
}
