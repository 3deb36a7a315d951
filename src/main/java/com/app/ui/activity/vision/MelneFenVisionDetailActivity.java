/*
 * Shows one vision news item whose id comes from the launching intent's "id" extra. requestData
 * fetches a NewsDetail, and onNewsLoaded hands it to showNewsDetail, which fills the comment area,
 * the title, a header with title, remark and WebView content, and the picture list. Picture
 * thumbnail URLs go into the static AppUtils.imageUrls list; openImagePreview searches it for the
 * tapped picture's index before it starts the preview screen. The favorite state lives as the
 * "delete" boolean extra on this activity's own intent: sendRefreshEvent writes it and the
 * favorite click reads it.
 */
package com.app.ui.activity.vision;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.finalteam.loadingviewfinal.linearlistview.LinearListView;

import com.app.ui.activity.WebViewBaseActivity;
import com.app.ui.activity.comment.AllCommentActivity;
import com.app.ui.activity.preview.MelnefenPreviewActivity;
import com.app.ui.adapter.comment.NewsCommentAdapter;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.forum.bean.Comment;

import app.vision.VisionDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;
import app.util2.ToastHelper;
import app.util2.ViewUtils;

import news.NewsDetail;
import news.NewsInfo;
import news.NewsPic;
import news.PicUpload;

import rxhttp.wrapper.param.RxHttp;

import app.model5.ChannelType;

import app.core.KtUtilsKt;

import api.ApiUrls2;

import app.skin.theme.SkinManager;

import share.ShareInfo;

import http.HttpMethod;

public class MelneFenVisionDetailActivity extends WebViewBaseActivity<NewsDetail> implements SuperBaseAdapter.OnItemClickListener {
    private SuperRecyclerView recyclerView;
    private VisionDetailAdapter adapter;
    /**
     * Set from the loaded detail and returned by getTitleText; it is null until a load succeeds.
     */
    private String title;
    /**
     * Share link from the loaded detail, used by all three share actions.
     */
    private String shareUrl;
    private NestedScrollView scrollView;
    /**
     * Null until showNewsInfo runs; the favorite action and every share action return early while
     * it is null.
     */
    private NewsInfo newsInfo;
    private NewsCommentAdapter commentAdapter;

    private void showNewsInfo(NewsInfo newsInfoDate) {
        if (newsInfoDate == null) return;

        newsInfo = newsInfoDate;

        // 设置收藏背景
        boolean isExist = hasRecord(Integer.parseInt(newsInfoDate.getId()), ChannelType.Vision.getIndex());
        // getId must parse as an int, or parseInt throws. The lookup result paints the favorite
        // icon and is also stored in the intent through sendRefreshEvent.
        sendRefreshEvent(0, isExist);

        // 动态加载头布局
        View infoLayout = LayoutInflater.from(this).inflate(R.layout.melnefen_vision_detail_head_layot, null);
        // The header is inflated without a parent and added to the picture adapter, so the title,
        // remark and content scroll above the pictures.
        adapter.addHeaderView(infoLayout);

        TextView title = (TextView) ViewUtils.findView(infoLayout, R.id.vision_detail_tth_title_id);
        TextView remark = (TextView) ViewUtils.findView(infoLayout, R.id.vision_detail_tth_remark_id);
        // Assigns the inherited webView field before configureWebView runs and before content is
        // loaded into it.
        webView = (WebView) ViewUtils.findView(infoLayout, R.id.vision_detail_tth_content_id);

        configureWebView();

        title.setText(newsInfoDate.getTitle()); // 标题
        String info = "";

        // Each part is appended only when it is non-empty; e.g. admin A and source B give "编辑:A
        // 来源:B", while a missing admin leaves a leading space before "来源".
        if (!StringUtils2.isEmpty(newsInfoDate.getCheck_admin())) info = "编辑:" + newsInfoDate.getCheck_admin();
        if (!StringUtils2.isEmpty(newsInfoDate.getSource())) info += " 来源:" + newsInfoDate.getSource();
        if (!StringUtils2.isEmpty(newsInfoDate.getCreate_time())) {
            // create_time holds seconds and is scaled to milliseconds; a non-numeric value makes
            // parseLong throw.
            Long timestamp = Long.parseLong(newsInfoDate.getCreate_time()) * 1000;
            String time = AppUtils.formatTimestampWith(timestamp, "yyyy-MM-dd");
            info += " " + time;
        }

        remark.setText(info); //来源时间

        // 根据条件添加数据
        if (!StringUtils2.isEmpty(newsInfoDate.getSummary_video())) {
            webView.setVisibility(View.VISIBLE);
            loadHtmlContent(KtUtilsKt.wrapHtmlContent(newsInfoDate.getSummary_video()));
        } else if (!StringUtils2.isEmpty(newsInfoDate.getSummary())) {
            webView.setVisibility(View.VISIBLE);
            loadHtmlContent(KtUtilsKt.wrapHtmlContent(newsInfoDate.getSummary()));
        }
    }

    private void showComments(List<Comment> comments) {
        if (comments == null) return;

        LinearListView lv = (LinearListView) findView(R.id.detail_comment_listview_id);

        // A new adapter replaces the old one on each call; a null list returns earlier and leaves
        // the comment list without an adapter.
        commentAdapter = new NewsCommentAdapter(this);
        commentAdapter.setDisplayMode(10);

        lv.setAdapter(commentAdapter);

        commentAdapter.addData(comments);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_vision_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected void sendRefreshEvent(int eventType, boolean isLike) {
        // Only eventType 0 is handled. The icon follows the applied skin, and the state is kept as
        // the "delete" extra on this activity's intent, which the favorite click reads back.
        if (eventType == 0) {

            int drawable;
            if (SkinManager.getInstance().isSkinApplied()) {
                drawable = isLike ? R.drawable.atals_fave_yes_night : R.drawable.atals_fave_no_night;
            } else {
                drawable = isLike ? R.drawable.atals_fave_yes : R.drawable.atals_fave_no;
            }

            setBackground(drawable, "R.drawable.skin_like_bg", findViewById(R.id.comment_sc_icon_id));

            getIntent().putExtra("delete", isLike);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        recyclerView = (SuperRecyclerView) findView(R.id.recycle_list_vision_id);
        scrollView = (NestedScrollView) findView(R.id.scroll_vision_id);

        // The screen shows one fixed page, so pull-to-refresh and load-more are switched off.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        adapter = new VisionDetailAdapter(this);

        // 取消滚动冲突
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter); //设置适配器
        adapter.setOnItemClickListener(this);

        // Runs after the adapter is set, because it starts the first request, whose result is
        // added to that adapter.
        onEmptyLayoutClick();

        // 去掉赞
        findViewById(R.id.comment_zan_id).setVisibility(View.GONE);

        setStatusBarPaddingValue(scrollView, getResources().getDimensionPixelOffset(R.dimen.space_80));
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.comment_sc_id:
                if (newsInfo == null) return;

                // Passes the negation of the stored state, so a stored false saves with true and a
                // stored true saves with false.
                boolean isLike = getIntent().getBooleanExtra("delete", false);
                saveRecord(
                        Integer.valueOf(newsInfo.getId()),
                        newsInfo.getTitle(),
                        ChannelType.Vision.getIndex(),
                        newsInfo.getCreate_time(),
                        !isLike,
                        0
                );
                break;


            case R.id.comment_number_click_id:
                // 滚动到评论区
                scrollView.smoothScrollTo(
                        0,
                        findViewById(R.id.detaill_comment_root_id).getTop() + getResources().getDimensionPixelOffset(R.dimen.space_6)
                );
                break;

            case R.id.detail_comment_not_id:
                Intent intent = new Intent();
                intent.putExtra("type", 10);
                // A missing id extra is forwarded as 0.
                intent.putExtra("id", getIntent().getIntExtra("id", 0));
                startActivityWithIntent(intent, AllCommentActivity.class);
                break;


            case R.id.comment_click_id:
                showCommentDialog();
                break;


            case R.id.comment_fx_id:
                if (newsInfo == null) return;

                String summary = newsInfo.getSummary();
                // The summary serves as the description and falls back to the title when it is
                // empty; the two direct share cases below repeat this rule.
                String des = StringUtils2.isEmpty(summary) ? newsInfo.getTitle() : summary;
                createShareDialog(null, AppHelper.prependImageHost(newsInfo.getScreenshot_pic()), des, newsInfo.getTitle(), shareUrl, false, true);

                // 分享接口
                // The share request is sent as soon as the dialog opens, whether or not the user
                // completes a share.
                sendRequest(ApiUrls2.HOST_URL + "/vision/" + getIntent().getIntExtra("id", 0) + "/" + "Share", HttpMethod.GET, 2);
                break;


            case R.id.shared_weixin:
                if (newsInfo == null) return;

                String weixinSummary = newsInfo.getSummary();
                String weixinDes = StringUtils2.isEmpty(weixinSummary) ? newsInfo.getTitle() : weixinSummary;

                ShareInfo weixinShare = new ShareInfo();
                weixinShare.setLink(shareUrl);
                weixinShare.setTitle(newsInfo.getTitle());
                weixinShare.setDescription(weixinDes);
                weixinShare.setLogo(AppHelper.prependImageHost(newsInfo.getScreenshot_pic()));

                // The weixin and friend cases build the same ShareInfo and differ only in the
                // second argument, 0 or 3.
                onItemSelected(weixinShare, 0);
                break;

            case R.id.shared_friend:
                if (newsInfo == null) return;

                String friendSummary = newsInfo.getSummary();
                String friendDes = StringUtils2.isEmpty(friendSummary) ? newsInfo.getTitle() : friendSummary;
                ShareInfo friendShare = new ShareInfo();
                friendShare.setLink(shareUrl);
                friendShare.setTitle(newsInfo.getTitle());
                friendShare.setDescription(friendDes);
                friendShare.setLogo(AppHelper.prependImageHost(newsInfo.getScreenshot_pic()));

                onItemSelected(friendShare, 3);
                break;

            default:
                break;
        }
        // Reached for every id except the cases that return early when newsInfo is null; those
        // cases skip super.click.
        super.click(v);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Empties the static list that the preview screen shares; the list object itself is kept.
        if (AppUtils.imageUrls != null) {
            AppUtils.imageUrls.clear(); //清空图片缓存
        }
        super.onDestroy();
    }

    @Override
    protected void onCommentSent(String comment) {
        // The request starts before super.onCommentSent runs and before the dialog closes; its
        // result arrives later in onCommentSubmitted or onCommentSubmitError2.
        submitComment(comment);
        super.onCommentSent(comment);
        dismissCommentDialog();

    }

    private void submitComment(String comment) {
        // Posts news_id and review as a form. RxLife.toMain delivers the result on the main thread
        // and binds the subscription to this activity's lifecycle.
        RxHttp
                .postForm(ApiUrls2.NEWS_URL + "comment")
                .add("news_id", getIntent().getIntExtra("id", 0))
                .add("review", comment)
                .toObservableResponse(PicUpload.class).to(RxLife.toMain(this)).subscribe(this::onCommentSubmitted, this::onCommentSubmitError2);
        showProgressDialog();
    }

    private void onNewsLoaded(NewsDetail newsDetailDate) throws Throwable {
        // showState(0) runs before the content is filled in.
        showState(0);
        showNewsDetail(newsDetailDate);
    }

    private void onCommentSubmitted(PicUpload picUpload) throws Throwable {
        dismissProgressDialog();
        // Only status 1 counts as success and closes the comment dialog if it is still open; any
        // other status shows the failure toast.
        if (picUpload.getStatus() == 1) {
            if (commentDialog != null) commentDialog.dismiss();
            ToastHelper.getInstance().show("评论成功,等待审核！");
        } else {
            ToastHelper.getInstance().show("评论失败！");
        }
    }

    private void onCommentSubmitError2(Throwable throwable) throws Throwable {
        ToastHelper.getInstance().show("评论失败！");
        showError(throwable);
    }

    private void showNewsDetail(NewsDetail newsDetailDate) {
        if (newsDetailDate == null) return;

        //显示评论
        View view = findViewById(R.id.detaill_comment_root_id);
        view.setVisibility(View.VISIBLE);

        // A missing, empty or "0" count shows the no-comment block. Otherwise the count text
        // appears in two places and the links to all comments become visible.
        if (StringUtils2.isEmpty(newsDetailDate.getReviews_num()) || newsDetailDate.getReviews_num().equals("0")) {
            findViewById(R.id.detail_comment_not_root_id).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.detail_comment_not_id).setVisibility(View.VISIBLE);
            findViewById(R.id.comment_number_click_id).setVisibility(View.VISIBLE);
            TextView cmmentNumber = (TextView) findView(R.id.detail_comment_number_id);
            TextView sCommentNumber = (TextView) findView(R.id.comment_count_id);
            cmmentNumber.setText(newsDetailDate.getReviews_num());
            sCommentNumber.setText(newsDetailDate.getReviews_num());
            sCommentNumber.setVisibility(View.VISIBLE);
        }

        // 默认显示评论
        showComments(newsDetailDate.getReviews_first_page());

        shareUrl = newsDetailDate.getShare_url();

        // 初始化图片
        if (AppUtils.imageUrls == null) AppUtils.imageUrls = new ArrayList<>(); // 初始化
        // The list is cleared before refilling, so positions in it line up with the picture order
        // of this load.
        AppUtils.imageUrls.clear(); //清空图片缓存

        title = newsDetailDate.getTitle();
        setTitleText(title);

        // 显示新闻内容
        showNewsInfo(newsDetailDate.getNews_info());

        // 显示图集
        adapter.addData(newsDetailDate.getPiclist());


        // 保存图片地址以便点击预览
        if (newsDetailDate.getPiclist() == null) return;
        // Index i in imageUrls holds picture i's thumbnail with the image host prepended. A null
        // piclist returns earlier and leaves the list empty.
        for (int i = 0; i < newsDetailDate.getPiclist().size(); i++) {
            AppUtils.imageUrls.add(AppHelper.prependImageHost(newsDetailDate.getPiclist().get(i).getPic_thumb()));
        }
    }

    @Override
    public void onItemClick(View view, Object o, int i) {
        // The clicked item is cast to NewsPic, and its thumbnail path is used to find the start
        // position.
        openImagePreview(((NewsPic) o).getPic_thumb());
    }

    /**
     * 打开图片预览界面
     *
     * @param posi 被点击图片的地址，用来在imageUrls中找到开始预览的位置
     */
    private void openImagePreview(String posi) {
        int pos = 0;
        // Linear search for the first equal URL; with no match the preview starts at 0, and e.g. a
        // match on the third entry gives pos 2.
        for (int i = 0; i < AppUtils.imageUrls.size(); i++) {
            if (AppUtils.imageUrls.get(i).equals(ApiUrls2.IMAGE_URL + posi)) {
                pos = i;
                break;
            }
        }
        Intent intent = new Intent();   //要传到下一个Activity的参数信息
        intent.putExtra("pos", pos);
        startActivityOf(intent, MelnefenPreviewActivity.class);
    }

    @Override
    protected void requestData() {
        // The news id comes from the "id" intent extra, 0 if it is missing.
        RxHttp.get(ApiUrls2.visionBaseUrl + "news/id/" + getIntent().getIntExtra("id", 0))
                .toObservableResponse(NewsDetail.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onNewsLoaded, this::onNewsLoadError);
    }

    private void onNewsLoadError(Throwable throwable) throws Throwable {
        // Only the state changes here; the throwable is not shown, unlike on the comment-submit
        // error path.
        showState(2);
    }

    @Override
    protected void onEmptyLayoutClick() {
        // The request starts before showState(3); the response handlers later switch the screen to
        // state 0 or state 2.
        requestData();
        showState(3);
        super.onEmptyLayoutClick();
    }
}
