/*
 * Lists the comments on one notice whose id comes from the host activity's intent. An intent extra
 * type of 1 switches to the alternate address. Answers go to onLoadSuccess and failures to
 * onLoadError in ActivityRecyclerViewRefreshFragment. onReady runs the first load through onRetry
 * unless firstLoad is already set.
 */
package com.app.ui.fragment.comment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.fragment.ActivityRecyclerViewRefreshFragment;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.forum.bean.Comment;

import com.app.ui.adapter.comment.CommentListAdapter;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class UserNoticeCommentFragment extends ActivityRecyclerViewRefreshFragment<Comment> {

    public UserNoticeCommentFragment() {
        // The layout is fixed in the constructor, before any view is built.
        setLayoutId(R.layout.activity_comment_layout);
    }

    private void onNoticesLoaded(final List list) throws Throwable {
        onLoadSuccess((List<Comment>) list);
    }

    private void onNoticesError(final Throwable throwable) throws Throwable {
        onLoadError(throwable);
    }

    @Override
    protected void onRetry() {
        showErrorState(3);
        onRefresh();
        super.onRetry();
    }

    @Override
    protected void init() {
        adapter = new CommentListAdapter(getActivity());
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adjustErrorHeight();
    }

    @Override
    protected void requestData() {
        String requestUrl = ApiUrls2.NOTICE_COMMENT_URL;
        int type = getActivity().getIntent().getIntExtra("type", 0);
        if(type == 1) requestUrl = ApiUrls2.ALT_NOTICE_COMMENT_URL;
        // For example, id 9 gives the address + /9/Comment, followed by whatever buildQuery(0)
        // adds.
        requestUrl = requestUrl + "/" + getActivity().getIntent().getIntExtra("id", 0)
                + "/Comment" + buildQuery(0);
        RxHttp.get(requestUrl)
                .toObservableResponseList(Comment.class).to(RxLife.toMain(this))
                .subscribe(this::onNoticesLoaded, this::onNoticesError);
    }

    @Override
    public void onReady() {
        // Returns before super.onReady when firstLoad is set, so neither the retry nor the base
        // call runs.
        if(firstLoad)return;
        onRetry();
        super.onReady();
    }
}
