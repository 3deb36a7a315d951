/*
 * Shows the paged comment list of one item, with an optional web header above it, and keeps that
 * list in step with comments posted elsewhere. attachWebHeader installs the header and calls
 * onReload, which resets to page 1 and calls requestData; requestData fetches a page whose URL is
 * built from the module key and the host intent's "id" extra. onDataLoaded loads the stored header
 * HTML once, puts a placeholder item first on a refresh and hands the page to handleResult.
 * EventBus events patch rows in place, and child clicks open a user page or a comment detail
 * screen.
 */
package com.app.ui.fragment.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.LinearLayoutManager;

import api.ApiUrls2;
import app.bean.activity.ActivityDetail;
import app.forum.bean.Comment;
import app.forum.bean.Draft;
import listener.Listeners;
import app.model5.ChannelType;
import share.ShareInfo;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;
import util.StringUtils2;
import app.vote2.VoteCandidateWithComments;
import web.WebLoadListener;

import com.app.ui.activity.activity.ActivityBaseActivity;
import com.app.ui.activity.comment.CommentNewsViewActivity;
import com.app.ui.activity.freely.FreelyUserMainActivity;
import com.app.ui.adapter.activity.VoteActivityCommentAdapter;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.view.webview.MyAppWebView;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import webview.JsBridge;

public class ActivityCommentFragment extends RecyclerViewBaseRefreshFragment<Comment> implements WebLoadListener, Listeners.OnChildClickListener, SuperBaseAdapter.OnChildClickCallback {

    private LinearLayoutManager linearLayoutManager;
    /**
     * Header content waiting to be loaded: set by attachWebHeader, then used and cleared by the
     * next onDataLoaded, so later pages do not reload the web view.
     */
    private String webUrl;
    private MyAppWebView webView;
    private JsBridge jsInterface;
    private boolean webLoaded;

    /**
     * The placeholder has gtype 1; gtype 0 marks an ordinary comment and gtype 2 one added locally
     * from a draft. onItemClick acts only on gtype 0, and the reply search skips gtype 1.
     */
    private Comment createPlaceholderItem() {
        Comment item = new Comment();
        item.setGtype(1);
        return item;
    }

    private void onDataLoaded(String requestUrl, List list) throws Throwable {
        // The stored string is treated as HTML: injectImageClick and prependVideoSrcHost rewrite
        // it, wrapHtmlBody wraps it, and the bridge then gets AppUtils.imageUrls as it stands
        // after those helpers ran.
        if (!StringUtils2.isEmpty(webUrl) && webView != null) {
            String html = AppHelper.injectImageClick(webUrl);
            html = AppHelper.prependVideoSrcHost(html);
            webView.loadHtmlContent(AppHelper.wrapHtmlBody(html));
            jsInterface.setImageUrls(AppUtils.imageUrls);
            // Clearing webUrl makes the header load once per attachWebHeader call, even though
            // every later page also passes through here.
            webUrl = null;
            webLoaded = true;
        }
        // A refresh drops the old rows and puts the placeholder first, even when the response list
        // is null; for example a first page of 10 comments becomes 11 items with the placeholder
        // at index 0.
        if (isRefresh) {
            adapter.clearData();
            if (list != null) {
                list.add(0, createPlaceholderItem());
            } else {
                list = new ArrayList<>();
                list.add(createPlaceholderItem());
            }
        }
        // handleResult gets the request URL along with the list, and showState(0) then switches to
        // the content state.
        handleResult(requestUrl, list);
        showState(0);
    }

    /**
     * A failed refresh leaves only the placeholder, while a failed later page keeps the rows
     * already shown; the error itself is not displayed.
     */
    private void onDataError(Throwable error) throws Throwable {
        if (isRefresh) {
            adapter.clearData();
            List<Comment> list = new ArrayList<>();
            list.add(createPlaceholderItem());
            adapter.addData(list);
        }
        showState(0);
    }


    @Override
    public View getListView() {
        return recyclerView;
    }

    @Override
    public void onProgress(int position) {

    }


    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }


    /**
     * Needs the adapter, so it must run after init. It replaces any earlier header, routes the new
     * web view's load callbacks to this fragment and exposes a JsBridge to page scripts as
     * "ttnews", then starts a fresh load; the HTML reaches the web view only when that request
     * answers.
     */
    public void attachWebHeader(String url) {
        this.webUrl = url;
        adapter.removeAllHeaderView();
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View headerView = layoutInflater.inflate(R.layout.activity_detail_web_top_layout, null);
        webView = headerView.findViewById(R.id.activity_detail_web_id);
        adapter.addHeaderView(headerView);
        webView.setWebViewLoadStatus(this);
        jsInterface = new JsBridge(getActivity());
        webView.addJavascriptInterface(jsInterface, "ttnews");
        onReload();
    }


    @Override
    public void onLoadFinish() {

    }


    /**
     * Puts adapter position 3 at the top edge of the list, with offset 0.
     */
    public void scrollToFirstComment() {
        linearLayoutManager.scrollToPositionWithOffset(3, 0);
    }


    @Override
    protected void init() {
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // The adapter is assigned before super.init() runs, and the rest of this class casts it
        // back to VoteActivityCommentAdapter.
        adapter = new VoteActivityCommentAdapter(getActivity());
        super.init();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Pull-to-refresh is off, so reloading happens only through attachWebHeader or onReload.
        recyclerView.setRefreshEnabled(false);
        adapter.setOnChildClickCallback(this);
        showState(0);
    }


    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // initData and loadData do nothing, so no request goes out until attachWebHeader or
        // onReload runs.
        init();
    }


    @Override
    protected void loadData() {
    }

    @Override
    public void onLoadStart() {

    }


    @Override
    public void onItemClick(View view, Comment item, int position) {
        // Only an ordinary comment becomes the reply target, and the host must be an
        // ActivityBaseActivity.
        if (item.getGtype() == 0) {
            ((ActivityBaseActivity) getActivity()).setReplyTarget(item);
        }
    }

    /**
     * The key becomes the path segment after commentsUrl in requestData, so it must be set before
     * the first request.
     */
    public void setModuleKey(String moduleKey) {
        this.key = moduleKey;
    }


    @Override
    public void onDestroy() {
        // The web view is taken out of its parent before it is stopped and destroyed; an exception
        // from destroy is swallowed so it does not skip super.onDestroy.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            ViewParent viewParent = webView.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(webView);
            }
            webView.stopLoading();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.clearHistory();
            webView.clearView();
            webView.removeAllViews();
            try {
                webView.destroy();
            } catch (Throwable ex) {
            }
            webView = null;
        }
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem po) {
        // The 9077 event carries a user id as an int, and each visible comment by that user is
        // redrawn. Data index i is notified at row i + header count + 1, the same offset the draft
        // branch uses.
        if (po.position == 9077) {
            if (adapter == null || adapter.data.size() == 0) {
                return;
            }
            int userId = (int) po.getData();
            int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() - adapter.getHeaderCount();
            int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            for (int i = firstPosition; i < lastPosition; i++) {
                Comment comment = ((VoteActivityCommentAdapter) adapter).getItem(i);
                if (comment != null && comment.getUser() != null && comment.getUser().getId() == userId) {
                    adapter.notifyItemChanged(i + adapter.getHeaderCount() + 1);
                }
            }
        } else if (po.position == 9003) {
            // The 9003 event carries a Draft; a null payload is ignored.
            if (po.getData() == null || adapter == null) {
                return;
            }
            Draft draft = (Draft) po.getData();
            int replyId = draft.getReply();
            // A reply id of 0 or less means a top-level comment, added only when the draft's key
            // equals this screen's "id" extra.
            if (replyId <= 0) {
                if (draft.getKey() == getActivity().getIntent().getIntExtra("id", 0)) {
                    Comment comment = new Comment();
                    comment.setContent(draft.getContentV3());
                    comment.setUser(draft.getUser());
                    // Time is stored in whole seconds.
                    comment.setLongTime(System.currentTimeMillis() / 1000);
                    comment.setGtype(2);
                    ((VoteActivityCommentAdapter) adapter).data.add(1, comment);
                    // Inserted at data index 1, right after the placeholder, and notified at
                    // header count + 2; with one header the new row is adapter position 3.
                    adapter.notifyItemInserted(adapter.getHeaderCount() + 2);
                    // When the list holds just the placeholder and this comment, the placeholder
                    // row at header count + 1 is redrawn as well.
                    if (((VoteActivityCommentAdapter) adapter).data.size() <= 2) {
                        adapter.notifyItemChanged(adapter.getHeaderCount() + 1);
                    }
                }
            } else {
                // Otherwise the parent comment is found by id; the new reply goes first in its
                // replies list, created if null, reply_count grows by one and only that row is
                // redrawn. The search stops at the first match, and nothing changes if no comment
                // has that id.
                for (int i = 0; i < ((VoteActivityCommentAdapter) adapter).getItems().size(); i++) {
                    if (((VoteActivityCommentAdapter) adapter).getItems().get(i).getGtype() == 1) {
                        continue;
                    }
                    if (((VoteActivityCommentAdapter) adapter).getItems().get(i).getId() == replyId) {
                        List<Comment> replies = ((VoteActivityCommentAdapter) adapter).getItems().get(i).getReplies();
                        int count = ((VoteActivityCommentAdapter) adapter).getItems().get(i).getReply_count() + 1;
                        if (replies == null) {
                            replies = new ArrayList<>();
                        }
                        Comment comment = new Comment();
                        comment.setUser(draft.getUser());
                        comment.setContent(draft.getContentV3());
                        replies.add(0, comment);
                        ((VoteActivityCommentAdapter) adapter).getItems().get(i).setReply_count(count);
                        ((VoteActivityCommentAdapter) adapter).getItems().get(i).setReplies(replies);
                        adapter.notifyItemChanged(i + adapter.getHeaderCount() + 1);
                        return;
                    }
                }
            }
        }
    }


    @Override
    protected void requestData() {
        // Skipped while detached, since the id comes from the host's intent.
        if (getActivity() == null) {
            return;
        }
        // Example: key "k", id 42 and pageIndex 2 give commentsUrl + "k/42/10-2"; a missing id
        // extra becomes 0.
        String URL = ApiUrls2.commentsUrl + key + "/" + getActivity().getIntent().getIntExtra("id", 0) + "/10-" + pageIndex;
        ActivityCommentFragment fragInst = this;
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // fragment's lifecycle; super is not called, so no base-class request step such as the
        // progress dialog runs.
        RxHttp.get(URL)
                .toObservableResponseList(Comment.class)
                .to(RxLife.toMain(this))
                .subscribe(list -> fragInst.onDataLoaded(URL, list), err -> fragInst.onDataError(err));
    }


    /**
     * Resets paging so onDataLoaded treats the answer as a refresh; the base class's retry button
     * and error-layout click also end up here.
     */
    @Override
    protected void onReload() {
        isRefresh = true;
        pageIndex = 1;
        requestData();
    }


    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        // The adapter parameter shadows the field of the same name.
        switch (view.getId()) {
            case R.id.comment_user_face_id:
            case R.id.comment_user_name_id:
                // Avatar and name clicks open the author's page only when the app_go_user_manager
                // resource flag is true and the comment has a user.
                if (!getResources().getBoolean(R.bool.app_go_user_manager)) {
                    return;
                }
                if (((VoteActivityCommentAdapter) adapter).getItem(position).getUser() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("id", ((VoteActivityCommentAdapter) adapter).getItem(position).getUser().getId());
                    startActivityTo(intent, FreelyUserMainActivity.class);
                }
                break;
            default:
                // Any other child click opens the comment detail screen from the "_data" object
                // the host was started with, and does nothing without it. An ActivityDetail
                // selects the enlists path; any other object is read as a
                // VoteCandidateWithComments with the votes/Item path.
                Serializable data = getActivity().getIntent().getSerializableExtra("_data");
                if (data == null) {
                    break;
                }
                String title;
                ShareInfo shareInfo;
                String postUrl;
                if (data instanceof ActivityDetail) {
                    ActivityDetail activityDetail = (ActivityDetail) data;
                    title = activityDetail.getTitle();
                    shareInfo = activityDetail.getShare();
                    postUrl = ApiUrls2.siteUrl + "/enlists/";
                } else {
                    VoteCandidateWithComments voteCandidateWithComments = (VoteCandidateWithComments) data;
                    title = voteCandidateWithComments.getTitle();
                    shareInfo = voteCandidateWithComments.getShare();
                    postUrl = ApiUrls2.siteUrl + "/votes/Item/";
                }
                if (data != null) {
                    Intent intent = new Intent();
                    // The detail screen gets the clicked comment, the host's id and delete extras,
                    // the item's title and share info, and fixed c_type, f_type and s_type values.
                    intent.putExtra("comment_data", ((VoteActivityCommentAdapter) adapter).getItem(position));
                    intent.putExtra("id", getActivity().getIntent().getIntExtra("id", 0));
                    intent.putExtra("title", title);
                    intent.putExtra("c_type", "vote_item");
                    intent.putExtra("share", shareInfo);
                    intent.putExtra("f_type", ChannelType.VoteTopic.getIndex());
                    intent.putExtra("delete", getActivity().getIntent().getBooleanExtra("delete", false));
                    intent.putExtra("s_url", postUrl);
                    intent.putExtra("s_type", -1);
                    startActivityTo(intent, CommentNewsViewActivity.class);
                }
        }
    }


}
