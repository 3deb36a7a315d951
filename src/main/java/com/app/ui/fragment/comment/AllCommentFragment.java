/*
 * Shows the comments on one item whose id comes from the host activity's intent, and builds one of
 * several request shapes chosen by commentType. setRequestParams must run before init, because
 * init reloads at once through requestData, which reads requestUrl and commentType. Every answer
 * goes to handleResult and every failure to finishLoad, so the base class's paging rollback and
 * empty-list handling apply.
 */
package com.app.ui.fragment.comment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.adapter.comment.ActivityCommentAdapter;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.rxjava.rxlife.RxLife;

import app.forum.bean.Comment;

import java.util.List;

import app.util2.Base64Decoder;
import util.StringUtils2;

import rxhttp.wrapper.param.BaseRxHttp;
import rxhttp.wrapper.param.RxHttp;

import request.CommentRequest;

import app.net.JsonUtils;

public class AllCommentFragment extends RecyclerViewBaseRefreshFragment<Comment> {

    private int commentType;
    private String requestUrl;

    private void onCommentsLoaded(final List list) throws Throwable {
        handleResult("", (List<Comment>) list);
    }

    private void onCommentsError(final Throwable throwable) throws Throwable {
        finishLoad();
    }

    @Override
    protected int getLayoutId() {
        return com.melnefen.wmjx.R.layout.include_recycler_refresh_layout;
    }

    public void setRequestParams(String requestUrl, int commentType) {
        this.requestUrl = requestUrl;
        this.commentType = commentType;
    }

    @Override
    protected void init() {
        // Created before super.init so the base class attaches it and sets its click listener.
        adapter = new ActivityCommentAdapter(getActivity());
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // onReload sets isRefresh and requests the first page straight away.
        onReload();
        ((ActivityCommentAdapter) adapter).setCommentType(commentType);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void requestData() {
        BaseRxHttp request = null;
        // Type 10 posts a form with the id and page number. Type 11 posts a CommentRequest with
        // id, page size and page, turned into a body by Base64Decoder.toRequestBody. All other
        // types use a GET.
        if(commentType == 10) {
            request = RxHttp.postForm(requestUrl).add("news_id", getActivity().getIntent().getIntExtra("id", 0))
                    .add("page", pageIndex);
        } else if(commentType == 11) {
            CommentRequest model = new CommentRequest();
            model.setTid(getActivity().getIntent().getIntExtra("id", 0));
            model.setPagesize(pageSize);
            model.setPage(pageIndex);
            request = RxHttp.postBody(requestUrl).setBody(Base64Decoder.toRequestBody(JsonUtils.toJson(model)));
        } else {
            String url;
            if(commentType == 3) {
                // For example, id 5 on page 2 gives requestUrl + 5/comment/2.
                url = requestUrl + getActivity().getIntent().getIntExtra("id", 0) + "/comment/" + pageIndex;
            } else  if(commentType == 2 || commentType == 12){
                String apptype = getActivity().getIntent().getStringExtra("apptype");
                // When the intent's apptype equals jxbktt, ignoring case, requestUrl is a format
                // string that takes the id and then the page.
                if(!StringUtils2.isEmpty(apptype) && apptype.equalsIgnoreCase("jxbktt")) {
                    url = String.format(requestUrl, getActivity().getIntent().getIntExtra("id", 0), pageIndex);
                } else {
                    url = commentType == 2 ? requestUrl + getActivity().getIntent().getIntExtra("id", 0) + "/comments/" + pageIndex :
                    commentType==12?requestUrl + getActivity().getIntent().getIntExtra("id", 0) + "/comments?type=1&pageIndex=" + pageIndex:"";
                }
            } else {
                url = requestUrl + getActivity().getIntent().getIntExtra("id", 0) + buildPageQuery(0);
            }
            request = RxHttp.get(url);
        }
        request.toObservableResponseList(Comment.class).to(RxLife.toMain(this))
                .subscribe(this::onCommentsLoaded, this::onCommentsError);
    }

    @Override
    protected void onReload() {
        showState(3);
        // isRefresh is set so the answer replaces the rows instead of being added after them.
        isRefresh = true;
        requestData();
        super.onReload();
    }
}
