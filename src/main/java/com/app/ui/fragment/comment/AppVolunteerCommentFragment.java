/*
 * Shows the volunteer comments for the id in the host activity's intent, paged by the base class.
 * loadData goes through onSecondaryAction, which reloads only when the fragment was not recreated.
 * onReload then starts from page 1 through onRefresh. Answers go to handleResult and failures to
 * finishLoad, which takes pageIndex back one step.
 */
package com.app.ui.fragment.comment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.rxjava.rxlife.RxLife;

import app.ui.content.CommentAdapter;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import app.bean.volunteer.VolunteerComment;

import api.ApiUrls2;

public class AppVolunteerCommentFragment extends RecyclerViewBaseRefreshFragment<VolunteerComment> {

    private void onCommentsLoaded(final List list) throws Throwable {
        handleResult("", (List<VolunteerComment>) list);
    }

    private void onCommentsError(final Throwable throwable) throws Throwable {
        finishLoad();
    }

    @Override
    protected int getLayoutId() {
        return com.melnefen.wmjx.R.layout.include_recycler_refresh_layout;
    }

    @Override
    public void onSecondaryAction() {
        if (!recreated) onReload();
        super.onSecondaryAction();
    }

    @Override
    protected void init() {
        // Created before super.init so the base class attaches it and sets its click listener.
        adapter = new CommentAdapter(getActivity());
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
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
        onSecondaryAction();
    }

    @Override
    protected void requestData() {
        String requestUrl = ApiUrls2.VOLUNTEER_COMMENT_URL + "&pid=" + getActivity().getIntent().getIntExtra("id", 0)
                + buildSizeQuery(1);
        RxHttp.get(requestUrl)
                .toObservableResponseList(VolunteerComment.class).to(RxLife.toMain(this))
                .subscribe(this::onCommentsLoaded, this::onCommentsError);
        super.requestData();
    }

    @Override
    protected void onReload() {
        showState(3);
        onRefresh();
    }

}
