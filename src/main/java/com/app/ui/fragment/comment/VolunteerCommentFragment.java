/*
 * Shows the volunteer replies for the id in the host activity's intent, paged by the base class.
 * loadData reloads through onSecondaryAction unless the fragment was recreated. Page size and
 * index go straight into the query string. After each answer the adapter is told the position of
 * the last row.
 */
package com.app.ui.fragment.comment;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.rxjava.rxlife.RxLife;

import g6.VolunteerAdapter;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import app.bean.volunteer.VolunteerReply;

import app.network.ApiUrls;

public class VolunteerCommentFragment extends RecyclerViewBaseRefreshFragment<VolunteerReply> {

    private void onCommentsLoaded(final List list) throws Throwable {
        hideLoading();
        handleResult("", (List<VolunteerReply>) list);
        // Runs after handleResult, so the count includes the new page. For example, 25 rows set
        // position 24. It is skipped for an empty list, where the position would be -1.
        if(adapter.getItemCount()>0)((VolunteerAdapter)adapter).setLastPosition(adapter.getItemCount()-1);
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
        // A recreated fragment does not reload here.
        if(!recreated)onReload();
        super.onSecondaryAction();
    }

    @Override
    protected void init() {
        adapter = new VolunteerAdapter(getActivity());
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
        RxHttp.get(ApiUrls.VOLUNTEER_REPLY_URL + "&pid=" + getActivity().getIntent().getIntExtra("id", 0)
                + "&pagesize=" + pageSize + "&page=" + pageIndex)
                .toObservableResponseList(VolunteerReply.class).to(RxLife.toMain(this))
                .subscribe(this::onCommentsLoaded, this::onCommentsError);
        super.requestData();
    }

    @Override
    protected void onReload() {
        showState(3);
        onRefresh();
    }

}
