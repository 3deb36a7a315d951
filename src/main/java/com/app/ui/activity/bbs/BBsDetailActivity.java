/*
 * Shows one forum thread, chosen by the "id" intent extra, as a detail screen. The thread body is
 * fetched and loaded as HTML into the web view, and the parsed ThreadDetail is kept as that view's
 * tag. When the page finishes loading, showDetail reads the tag back to fill in the title, author,
 * time, counts, related threads and favorite icon. Comments are fetched on their own from page 1.
 * The click handlers read the same tag for favoriting and sharing. The intent's "delete" extra and
 * the liked field carry favorite and like state from one click to the next.
 */
package com.app.ui.activity.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiUrls2;

import app.analytics.ClickTracker;
import app.bbs.BbsThread;
import app.bbs.SubjectDraft;
import app.bbs.ThreadDetail;
import app.core.KtUtilsKt;
import app.forum.bean.Comment;
import app.model5.ChannelType;
import app.skin.theme.SkinManager;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import app.util2.ToastHelper;
import app.util2.ViewUtils;

import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.ScrollViewFinal;
import cn.finalteam.loadingviewfinal.linearlistview.LinearListView;

import com.app.ui.activity.BasektActivity;
import com.app.ui.activity.comment.AllCommentActivity;
import com.app.ui.adapter.comment.NewsCommentAdapter;
import com.app.ui.view.goodview.GoodView;
import com.app.ui.view.webview.MyAppWebView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import http.HttpMethod;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import web.WebLoadListener;

public class BBsDetailActivity extends BasektActivity<ThreadDetail> implements WebLoadListener {
    private PtrClassicFrameLayout refreshLayout;
    private MyAppWebView webView;
    private GoodView goodView;
    private boolean liked;
    private ScrollViewFinal scrollView;
    private NewsCommentAdapter commentAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.bbs_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "帖子详情";
    }

    @Override
    protected void sendRefreshEvent(int pos, boolean success) {
        // Branch 0 refreshes the favorite icon, where success picks the "yes" drawable and
        // otherwise the "no" one. Night variants are used whenever a skin is applied.
        if (pos == 0) {
            int resId;
            if (SkinManager.getInstance().isSkinApplied()) {
                resId = (!success) ? R.drawable.atals_fave_no_night : R.drawable.atals_fave_yes_night;
            } else {
                resId = (!success) ? R.drawable.atals_fave_no : R.drawable.atals_fave_yes;
            }
            setBackground(resId, "R.drawable.skin_like_bg", findViewById(R.id.comment_sc_icon_id));
            // The favorite state is written into this activity's own intent. The comment_sc_id
            // click reads it back from there to decide what to send next.
            getIntent().putExtra("delete", success);
        } else if (pos == 1) {//赞
            int resId = SkinManager.getInstance().isSkinApplied() ? R.drawable.skin_comment_zan_buttom_yes_bg_night :
                    R.drawable.skin_comment_zan_buttom_yes_bg;
            // Setting liked makes later taps on the like button only show a toast instead of
            // sending again.
            liked = true;
            TextView tv = (TextView) findView(R.id.like_count_id);
            tv.setVisibility(View.VISIBLE);
            String likeCount = tv.getText().toString();
            // The displayed count goes up by one; for example "12" becomes "13". Text that is not
            // numeric, such as an empty label, is replaced with "1".
            if (AppHelper.isNumeric(likeCount)) {
                int count = Integer.valueOf(likeCount);
                tv.setText(String.valueOf(count + 1));
            } else {
                tv.setText("1");
            }
            findViewById(R.id.comment_zan_img_id).setBackgroundResource(resId);


        }
        super.sendRefreshEvent(pos, success);

    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        refreshLayout = (PtrClassicFrameLayout) findView(R.id.ptr_layout);
        scrollView = (ScrollViewFinal) findView(R.id.detail_scrollview_id);
        // Pull-to-refresh is turned off, so the only way to reload is onEmptyLayoutClick, which
        // also runs here as the first load.
        refreshLayout.setEnablePullRefresh(false);
        onEmptyLayoutClick();
        setupErrorImage();
    }

    @Override
    public void click(View v) {
        int id = v.getId();
        if (id == R.id.comment_click_id) {
            showCommentDialog();
        } else if (id == R.id.detail_comment_not_id) {
            Intent intent = new Intent();
            intent.putExtra("type", 3);
            // A missing "id" extra falls back to 0 here and in every URL built below.
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            startActivityWithIntent(intent, AllCommentActivity.class);
        } else if (id == R.id.comment_sc_id) {
            boolean deleted = getIntent().getBooleanExtra("delete", false);
            // The tag is null until the thread body has loaded, so a tap before then does nothing.
            ThreadDetail detail = webView == null ? null : (ThreadDetail) webView.getTag();
            if (null == detail) {
                return;
            }
            // Passes the negation of the stored favorite flag, so each tap asks for the opposite
            // of the state currently shown.
            saveRecord(detail.getID(), detail.getTitle(), ChannelType.BBS.getIndex(), detail.getCreatedAt(), !deleted, 0);
        } else if (id == R.id.comment_zan_id) {
            if (liked) {
                ToastHelper.getInstance().show("已赞");
                return;
            }
            // The request index 1 matches the like branch of sendRefreshEvent. The +1 animation
            // below plays right away, without waiting for the response.
            sendRequest(ApiUrls2.BBS_URL + "/" + getIntent().getIntExtra("id", 0) + "/like", HttpMethod.POST, 1);
            if (goodView == null) {
                goodView = new GoodView(this);
            }
            goodView.setText("+1", getResources()
                    .getColor(R.color.news_like_color), 12);
            goodView.show(v);
        } else if (id == R.id.comment_fx_id) {
            if (webView != null && webView.getTag() != null) {
                ThreadDetail detail = (ThreadDetail) webView.getTag();
                if (detail == null || detail.getShare() == null) {
                    return;
                }
                showShareDialog(detail.getShare(), true, true);
                // Share-count request sent after the dialog opens, using request index 2.
                sendRequest(ApiUrls2.BBS_URL + "/" + getIntent().getIntExtra("id", 0) + "/Share", HttpMethod.GET, 2);
            }
        } else if (id == R.id.shared_weixin) {
            if (webView == null || null == webView.getTag()) {
                return;
            }
            ThreadDetail share = (ThreadDetail) webView.getTag();
            if (share != null) {
                onItemSelected(share.getShare(), 0);
            }
        } else if (id == R.id.shared_friend) {
            if (webView == null || null == webView.getTag()) {
                return;
            }
            ThreadDetail share = (ThreadDetail) webView.getTag();
            if (share != null) {
                onItemSelected(share.getShare(), 3);
            }
        } else if (id == R.id.comment_number_click_id) {
            // Scrolls so the comment section's top sits just inside the view, offset by the
            // space_6 dimension.
            scrollView.smoothScrollTo(0, findViewById(R.id.detaill_comment_root_id).getTop() + getResources()
                    .getDimensionPixelOffset(R.dimen.space_6));
        }
        super.click(v);
    }


    @Override
    public void onPermissionGranted() {
        onEmptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // Any failure in the fetch goes to onDetailError, which switches the screen to state 2.
        RxHttp.get(ApiUrls2.BBS_URL + "/" + getIntent().getIntExtra("id", 0))
                .toObservableResponse(ThreadDetail.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onDetailLoaded, ex -> this.onDetailError(ex));
    }

    private void onDetailLoaded(ThreadDetail detail) throws Throwable {
        webView = (MyAppWebView) findView(R.id.app_include_webview_id);
        webView.setWebViewLoadStatus(this);
        webView.setIsBlockImg(false);
        // The body text is given image-click hooks and the font style, then wrapped in an HTML
        // body before loading.
        webView.loadHtmlContent(AppHelper.wrapHtmlBody(AppUtils.injectFontStyle(AppHelper.injectImageClick(detail.getText()))));
        // The tag is the only place the loaded detail is kept; showDetail and the click handlers
        // all read it from here.
        webView.setTag(detail);
    }

    private void onDetailError(Throwable ex) throws Throwable {
        showState(2);
    }

    private void loadComments() {
        // Only the first page of comments is requested.
        RxHttp.get(ApiUrls2.BBS_URL + "/" + getIntent().getIntExtra("id", 0) + "/Comment/1")
                .toObservableResponseList(Comment.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onCommentsLoaded, ex -> BBsDetailActivity.onCommentsError(ex));
    }

    /**
     * Comment load failures are dropped, so the comment area keeps whatever it showed before.
     */
    private static void onCommentsError(Throwable ex) throws Throwable {

    }

    private void onCommentsLoaded(List result) throws Throwable {
        showComments(result);
    }

    @Override
    public void onProgress(int index) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means the subscriber is already listening while the
        // base class sets up the screen. onDestroy removes the registration.
        EventBus.getDefault().register(this);
        enabled = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photo) {
        // Only events whose position equals 9003 show the pending-review toast; all others are
        // ignored.
        if (photo.position == 9003) {
            ToastHelper.getInstance().show("评论成功，等待审核！");
        }
    }

    private void showDetail() {
        // This leaves without doing anything while no detail has been stored yet or the activity
        // is closing.
        if (webView.getTag() == null
                || isFinishing()) {
            return;
        }
        ThreadDetail detail = (ThreadDetail) webView.getTag();
        showState(0);
        int replyCount = detail.getReplies();
        // The comment-count shortcut is shown only when there is at least one reply. A count of 0
        // leaves it in its layout default.
        if (replyCount > 0) {
            findViewById(R.id.comment_number_click_id).setVisibility(View.VISIBLE);
            TextView tv = (TextView) findView(R.id.comment_count_id);
            tv.setText(replyCount + "");
            tv.setVisibility(View.VISIBLE);
        }
        TextView titleTxt = (TextView) findView(R.id.news_detail_title_id);
        TextView timeTxt = (TextView) findView(R.id.news_detail_time_id);
        TextView replycount = ((TextView) findView(R.id.column_item_noimg_pl_id));
        titleTxt.setText(detail.getTitle());
        replycount.setText(replyCount + "");
        timeTxt.setText("发帖人：" + detail.getAuthor() + "   " + AppUtils.reformatDate(detail.getCreatedAt(),
                "yyyy-MM-dd HH:mm"));
        showRecommend(detail.getRelative());
        TextView likeTxt = (TextView) findView(R.id.like_count_id);
        TextView shareTxt = (TextView) findView(R.id.shared_count_id);
        int favorCount = detail.getLikeCount();
        // The like label is made visible only for a positive count but always gets its text, so 0
        // stays hidden as "0". The like branch of sendRefreshEvent makes it visible when it
        // increments.
        if (favorCount > 0) {
            likeTxt.setVisibility(View.VISIBLE);
        }
        likeTxt.setText(favorCount + "");
        shareTxt.setText(detail.getShareCount() + "");

        TextView tv = (TextView) findView(R.id.detail_comment_number_id);
        tv.setText(replyCount + "");
        // The favorite icon follows the locally saved record for this thread, routed through
        // branch 0 of sendRefreshEvent.
        boolean exists = (hasRecord(detail.getID(), ChannelType.BBS.getIndex()));
        sendRefreshEvent(0, exists);
    }


    private void showComments(List<Comment> dataList) {
        LinearListView view = (LinearListView) findView(R.id.detail_comment_listview_id);
        // The adapter is created and attached once, and later calls reuse it. Each call clears it
        // before adding, so a reload replaces the comments instead of appending them.
        if (this.commentAdapter == null) {
            this.commentAdapter = new NewsCommentAdapter(this);
            commentAdapter.setDisplayMode(2);
            view.setAdapter(commentAdapter);
        }
        commentAdapter.clearAll();
        commentAdapter.addData(dataList);
        updateCommentVisibility();
    }

    private void showRecommend(List<BbsThread> recommends) {
        ViewGroup layout = (LinearLayout) findView(R.id.news_detail_recommed_root_id);
        // Child 0 is kept and the rest are removed from the end backwards, so the indices still to
        // be removed stay valid.
        if (layout.getChildCount() > 1) {
            for (int i = layout.getChildCount() - 1; i >= 1; --i) {
                layout.removeViewAt(i);
            }
        }
        TextView conTxt = (TextView) findView(R.id.news_detail_recommed_txt_id);
        conTxt.setText("热帖推荐");
        // A null or empty list adds no items and leaves the recommendation container's visibility
        // as it was.
        if (null != recommends && recommends.size() > 0) {
            findViewById(R.id.news_detail_recommed_rootparent_id).setVisibility(View.VISIBLE);
            for (int i = 0; i < recommends.size(); i++) {
                View item = LayoutInflater.from(this).inflate(R.layout.news_details_recommend_item_layout, layout, false);
                item.findViewById(R.id.news_detail_recommend_txt_click_id).setTag(recommends.get(i).getID());
                item.findViewById(R.id.news_detail_recommend_txt_click_id).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @QtDataInstrumented
                    public void onClick(View v) {
                        // Each item's tag is the thread ID set above. Opening it starts a new
                        // detail screen and finishes this one, so related threads replace the
                        // current screen instead of stacking up.
                        int id = (Integer) v.getTag();
                        Intent intent = new Intent();
                        intent.putExtra("id", id);
                        startActivityWithIntent(intent, BBsDetailActivity.class);
                        finish();
                        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                        ClickTracker.trackViewOnClick(v);
                    }
                });
                TextView textView = (TextView) ViewUtils.findView(item, R.id.news_detail_recommend_txt_id);
                textView.setText(recommends.get(i).getTitle());
                layout.addView(item);
            }
        }

    }

    private void updateCommentVisibility() {
        findViewById(R.id.detaill_comment_root_id).setVisibility(View.VISIBLE);
        // With no comments, the empty placeholder is shown and the "see all" entry is hidden; with
        // comments, the reverse.
        if (commentAdapter == null || commentAdapter.getCount() <= 0) {
            findViewById(R.id.detail_comment_not_root_id).setVisibility(View.VISIBLE);
            findViewById(R.id.detail_comment_not_id).setVisibility(View.GONE);
        } else {
            findViewById(R.id.detail_comment_not_root_id).setVisibility(View.GONE);
            findViewById(R.id.detail_comment_not_id).setVisibility(View.VISIBLE);
        }
    }

    private void setupErrorImage() {
        ImageView imageView = (ImageView) findView(R.id.error_layout_img_id);
        // The error image gets the night color filter built with parameter -200. Its height is
        // capped at five times the screen width.
        imageView.setColorFilter(KtUtilsKt.getNightFilterWithParam(-200));
        imageView.setMaxWidth(AppUtils.getScreenWidth());
        imageView.setMaxHeight(AppUtils.getScreenWidth() * 5);
    }

    @Override
    protected void onEmptyLayoutClick() {
        // This also serves as the first load, called from initViews and onPermissionGranted; it
        // sets status 3 and then fetches the detail and the comments separately.
        showState(3);
        requestData();
        loadComments();
        // The base handler runs only after both requests have been started.
        super.onEmptyLayoutClick();
    }

    @Override
    protected void onCommentSent(String text) {
        // The reply draft carries the text and this thread's ID and is posted to the thread's
        // reply endpoint. The dialog is dismissed after the base handler runs.
        SubjectDraft draft = new SubjectDraft();
        draft.setContentV3(text);
        draft.setSubjectID(getIntent().getIntExtra("id", 0));
        submitComment2(draft, ApiUrls2.BBS_URL + "/" + getIntent().getIntExtra("id", 0) + "/reply");
        super.onCommentSent(text);
        dismissCommentDialog();
    }

    @Override
    public void onLoadStart() {
        // The error image is hidden as soon as the web view starts loading the body.
        findViewById(R.id.error_layout_img_id).setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinish() {
        // Fills the page only when the web view reports its load is finished, which is after the
        // tag has been set.
        showDetail();
    }
}
