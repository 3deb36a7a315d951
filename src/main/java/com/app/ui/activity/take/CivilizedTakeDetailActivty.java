/*
 * Shows one civic post in detail. It posts the Base64-encoded post id to the viewts endpoint and
 * fills the title, the author line and the HTML body from the first item returned. It then fetches
 * the first page of comments and renders the official reply. The loaded DetailItem is kept as the
 * content web view's tag, and the share and official-reply clicks read it from there. Like and
 * favorite taps send requests with codes 1 and 0, the same codes sendRefreshEvent branches on to
 * update the favorite icon, the like count and the liked flag.
 */
package com.app.ui.activity.take;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.finalteam.loadingviewfinal.OnLoadMoreListener;
import cn.finalteam.loadingviewfinal.PtrClassicFrameLayout;
import cn.finalteam.loadingviewfinal.ScrollViewFinal;
import cn.finalteam.loadingviewfinal.linearlistview.LinearListView;

import com.app.ui.activity.WmjxBaseActivity;
import com.app.ui.activity.comment.AllCommentActivity;
import com.app.ui.activity.user.UserLoginMainActivity;
import com.app.ui.adapter.comment.NewsCommentAdapter;
import com.app.ui.view.goodview.GoodView;
import com.app.ui.view.webview.MyAppWebView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.forum.bean.Comment;

import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.Base64Decoder;
import app.util2.PhotoItem;
import app.util2.SoftKeyboardFixer;
import app.util2.ToastHelper;

import web.WebLoadListener;

import java.util.List;

import civilized.DetailItem;
import civilized.ReplyItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import request.CommentRequest;
import request.DetailRequest;
import request.SendCommentRequest;

import app.network.ApiUrls;
import api.ApiUrls2;

import user.UserManager;

import http.HttpMethod;

import app.net.JsonUtils;

/**
 * The type argument List<DetailItem> matches the list the detail request returns; loadMore and the
 * web view callbacks are implemented here so both web views can report load status back to this
 * activity.
 */
public class CivilizedTakeDetailActivty extends WmjxBaseActivity<List<DetailItem>> implements
        OnLoadMoreListener, WebLoadListener {
    protected ScrollViewFinal scrollView;
    private TextView titleView, timeView;
    private MyAppWebView contentWebView;
    private PtrClassicFrameLayout ptrLayout;
    private NewsCommentAdapter commentAdapter;
    private MyAppWebView replyWebView;
    /**
     * Set only in sendRefreshEvent for code 1 and never reset, so later like taps only show a
     * toast.
     */
    private boolean liked;
    private GoodView goodView;
    @Override
    protected int getLayoutId() {
        return R.layout.take_detail_layout;
    }

    @Override
    protected void onEmptyLayoutClick() {
        // Also called from initViews, so the first load and a retry from the empty layout take the
        // same path.
        requestData();
        showState(3);
        super.onEmptyLayoutClick();
    }

    @Override
    protected String getTitleText() {
        return (getResources().getString(R.string.app_name));
    }

    @Override
    protected void sendRefreshEvent(int se, boolean te) {
        if (se == 0) {
            // For code 0, te is the favorite state: it picks the filled or plain icon and is
            // stored in the "delete" extra, which the next favorite tap reads to choose DELETE or
            // GET.
            setBackground(te ? R.drawable.skin_like_yes_bg : R.drawable.skin_like_bg, "R.drawable.skin_like_bg",
                    this.findViewById(R.id.app_title_right_id));
            getIntent().putExtra("delete", te);
        } else if (se == 1) {
            liked = true;
            TextView vg = this.findView(R.id.like_count_id);
            String countText = vg.getText().toString();
            // The count is raised locally instead of being fetched again: "12" becomes "13", while
            // empty or non-numeric text becomes "1".
            if (AppHelper.isNumeric(countText)) {
                vg.setText(String.valueOf(Integer.valueOf(countText) + 1));
            } else {
                vg.setText("1");
            }
            this.findViewById(R.id.comment_zan_img_id).setBackgroundResource(R.drawable.skin_comment_zan_buttom_yes_bg);
        }
        super.sendRefreshEvent(se, te);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleView = this.findView(R.id.news_detail_title_id);
        timeView = this.findView(R.id.news_detail_time_id);
        contentWebView = this.findView(R.id.app_include_webview_id);
        contentWebView.setWebViewLoadStatus(this);
        ptrLayout = this.findView(R.id.ptr_layout);
        scrollView=this.findView(R.id.detail_scrollview_id);
        // The title's right action is hidden and disabled on this screen, and pull-to-refresh is
        // off, so the first load comes only from onEmptyLayoutClick below.
        this.findViewById(R.id.app_title_right_root).setVisibility(View.INVISIBLE);
        this.findViewById(R.id.app_title_right_root).setEnabled(false);
        ptrLayout.setEnablePullRefresh(false);
        onEmptyLayoutClick();
        // Registered here and again in onStart only when not already registered, because EventBus
        // rejects a second register of the same subscriber; onStop unregisters, so the onStart
        // check restores it when the screen returns.
        EventBus.getDefault().register(this);
    }

    @Override
    public void click(View v) {
        int ids = v.getId();
        if (ids == R.id.comment_click_id) {
            // Writing a comment needs a login; a guest is sent to the login screen and the dialog
            // is not opened.
            boolean login = UserManager.getInstance().isLogin();
            if (!login) {
                startActivityByClass(UserLoginMainActivity.class);
                return;
            }
            showCommentDialog();
        } else if (ids == R.id.detail_comment_not_id) {
            // Opens the full comment list, since this screen only requests the first page of 20
            // comments.
            Intent intent = new Intent();
            intent.putExtra("type", 11);
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            intent.putExtra("url", ApiUrls.BASE_URL + "messagelist");
            startActivityWithIntent(intent, AllCommentActivity.class);
        } else if (ids == R.id.app_title_right_root) {
            boolean login = UserManager.getInstance().isLogin();
            if (!login) {
                ToastHelper.getInstance().show("登录了才可以收藏！");
                startActivityByClass(UserLoginMainActivity.class);
                return;
            }
            // The "delete" extra is false unless the caller set it, and sendRefreshEvent with code
            // 0 keeps it in step with the icon.
            boolean delete = getIntent().getBooleanExtra("delete", false);
            if (delete) {
                sendRequest(ApiUrls2.THREAD_URL + "/" + getIntent().getIntExtra("id",
                        0) + "/Collection", HttpMethod.DELETE, 0);
            } else {
                sendRequest(ApiUrls2.THREAD_URL + "/" + getIntent().getIntExtra("id",
                        0) + "/Collection", HttpMethod.GET, 0);
            }
        } else if (ids == R.id.comment_zan_id) {
            if (liked) {
                ToastHelper.getInstance().show("已赞");
                return;
            }
            // The "+1" pop-up appears at once, before the like request finishes; the count and the
            // liked flag change only in sendRefreshEvent. The pop-up view is created on the first
            // like and reused after that.
            int id = getIntent().getIntExtra("id", 0);
            sendRequest(ApiUrls2.THREAD_URL + "/" + id + "/Like", HttpMethod.GET, 1);
            if (goodView == null) {
                goodView = new GoodView(this);
            }
            goodView.setText("+1", getResources().getColor(R.color.skin_day_app_color), 12);
            goodView.show(v);
        } else if (ids == R.id.comment_fx_id) {
            // The tag stays null until the detail loads, so sharing before then does nothing; a
            // share object from the server is used first, and otherwise one is built from the
            // text, title and link.
            if (contentWebView.getTag() == null) {
                return;
            }
            DetailItem item = (DetailItem) contentWebView.getTag();
            if (item.getShare() != null) {
                showShareDialog(item.getShare(), false, false);
            } else {
                showShareDialog("", AppUtils.toUtf8String(item.getText()), AppUtils.toUtf8String(item.getTitle()), item.getLink());
            }
        } else if (ids == R.id.wz_detail_hf_txt_id) {
            if (contentWebView.getTag() == null) {
                return;
            }
            DetailItem item = (DetailItem) contentWebView.getTag();
            Intent intent = new Intent();
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            intent.putExtra("title", item.getTitle());
            startActivityWithIntent(intent, CivilizedOfficialReplyActivity.class);
        } else if (ids == R.id.comment_number_click_id) {
            // Scrolls to the top of the comment section, offset by the space_6 dimension.
            scrollView.smoothScrollTo(0, findViewById(R.id.detaill_comment_root_id).getTop() + getResources().getDimensionPixelOffset(R.dimen.space_6));
        }
        super.click(v);
    }

    @Override
    public void onLoadFinish() {
        // Both the body and the official-reply web view report here, so each finished load sets
        // the screen state again.
        showState(0);
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void loadMore() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees the value while it creates the
        // screen.
        enabled = true;
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem e) {
        // Only events whose position is 9003 are handled; any other PhotoItem event is ignored.
        // The toast says the comment was sent and is awaiting review.
        if (e.position == 9003) {
            ToastHelper.getInstance().show("评论成功，等待审核！");
        }
    }

    @Override
    protected void onStart() {
        SoftKeyboardFixer.getInstance(this).startListening();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        SoftKeyboardFixer.getInstance(this).detach();
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    protected void requestData() {
        DetailRequest request = new DetailRequest();
        request.setTid(getIntent().getIntExtra("id", 0));
        // The request is turned into JSON and passed through Base64Decoder.encode before posting;
        // the reply is parsed as a DetailItem list and delivered on the main thread, bound to this
        // activity's lifecycle by RxLife.
        RxHttp.postBody(ApiUrls.BASE_URL + "viewts").setBody(Base64Decoder.encode(JsonUtils.toJson(request))).toObservableResponseList(DetailItem.class)
                .to(RxLife.toMain(this)).subscribe(this::onDetailLoaded, this::onDetailError);

    }

    private void onDetailLoaded(List<DetailItem> items) throws Throwable {
        // An empty list leaves the content blank and switches to state 1; otherwise only the first
        // item is used.
        if (!items.isEmpty()) {
            DetailItem item = items.get(0);
            titleView.setText(AppUtils.toUtf8String(item.getTitle()));
            timeView.setText(item.getDateLine() + "  发帖人：" + AppUtils.toUtf8String(item.getAuthor()));
            // The body text goes through toUtf8String, its images are wrapped for clicks, and the
            // result is put in an HTML body before loading.
            contentWebView.loadHtmlContent(AppUtils.wrapHtmlBody(AppUtils.wrapImagesForClick(AppUtils.toUtf8String(item.getText()))));
            contentWebView.setTag(item);
            // Comments are requested only after the detail succeeds, so a failed detail load never
            // fetches them.
            requestComments();
            TextView comment_number_click_id = this.findView(R.id.detail_comment_number_id);
            comment_number_click_id.setText("" + item.getReplies());

            showOfficialReply(item.getAnswer());
            //更新评论数目
            showCommentCount(item.getReplies());

        } else {
            showState(1);
        }

    }

    private void onDetailError(Throwable e) throws Throwable {
        showError(e);
    }

    private void showCommentCount(String reple) {
        // When the count is "0" nothing is changed, so the counter views keep the visibility set
        // in the layout.
        if (!reple.equals("0")) {
            findViewById(R.id.comment_number_click_id).setVisibility(View.VISIBLE);
            TextView comment_count_id = this.findView(R.id.comment_count_id);
            comment_count_id.setText("" + reple);
            comment_count_id.setVisibility(View.VISIBLE);
        }
    }

    private void showOfficialReply(List<ReplyItem> hm) {
        // The official-reply button is shown in either case; the reply web view is filled only
        // when there is at least one reply, and otherwise the no-reply view is shown.
        this.findViewById(R.id.wz_detail_hf_txt_id).setVisibility(View.VISIBLE);
        if (hm != null && hm.size() != 0) {
            LinearLayout ll = this.findView(R.id.wz_hf_webview_root_id);
            replyWebView = (MyAppWebView) findViewById(R.id.wz_hf_webview_id);
            replyWebView.setWebViewLoadStatus(this);
            //官方回复得html;
            replyWebView.loadHtmlContent(AppUtils.buildReplyHtml(hm));
            ll.setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.wz_hf_not_id).setVisibility(View.VISIBLE);
        }
    }

    protected void requestComments() {
        CommentRequest request = new CommentRequest();
        request.setTid(getIntent().getIntExtra("id", 0));
        // Fixed at page 1 with 20 items; loadMore is empty, so more comments are reachable only
        // through the full-list screen.
        request.setPagesize(20);
        request.setPage(1);
        RxHttp.postBody(ApiUrls.BASE_URL + "messagelist").setBody(Base64Decoder.encode(JsonUtils.toJson(request))).toObservableResponseList(Comment.class)
                .to(RxLife.toMain(this)).subscribe(list -> {
                    onCommentsLoaded(list);
                }, e -> onCommentsError(e));

    }

    private void onCommentsLoaded(List<Comment> list) throws Throwable {
        showComments(list);
    }

    // Comment list failures are ignored; the empty state stays hidden
    private static void onCommentsError(Throwable e) throws Throwable {

    }

    private void showComments(List<Comment> comments) {
        // A null list keeps the current adapter, which is still null on the first load, so
        // updateCommentViews then shows the empty state; a non-null list gets a new adapter each
        // time.
        if (comments != null) {
            LinearListView listView3 = this.findView(R.id.detail_comment_listview_id);
            commentAdapter = new NewsCommentAdapter(this);
            commentAdapter.setDisplayMode(11);
            listView3.setAdapter(commentAdapter);
            commentAdapter.addData(comments);
        }
        updateCommentViews();
    }

    private void updateCommentViews() {
        // The comment section is always shown, with either its empty-state view or its link to all
        // comments, depending on whether the adapter has rows.
        this.findViewById(R.id.detaill_comment_root_id).setVisibility(View.VISIBLE);
        if (commentAdapter != null && commentAdapter.getCount() > 0) {
            this.findViewById(R.id.detail_comment_not_root_id).setVisibility(View.GONE);
            this.findViewById(R.id.detail_comment_not_id).setVisibility(View.VISIBLE);
        } else {
            this.findViewById(R.id.detail_comment_not_root_id).setVisibility(View.VISIBLE);
            this.findViewById(R.id.detail_comment_not_id).setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    protected void onCommentSent(String s) {
        SendCommentRequest request = new SendCommentRequest();
        // Content, nickname and title are each encoded with Base64Decoder.encode; the title is
        // read from the on-screen title text set in onDetailLoaded.
        request.setContentV3(Base64Decoder.encode(s));
        request.setNickname(Base64Decoder.encode(UserManager.getInstance().getNickname()));
        request.setTitle(Base64Decoder.encode(titleView.getText().toString()));
        request.setId(getIntent().getIntExtra("id", 0));
        submitCommentBody(request, ApiUrls.BASE_URL + "sendmessage");
        super.onCommentSent(s);
    }
}
