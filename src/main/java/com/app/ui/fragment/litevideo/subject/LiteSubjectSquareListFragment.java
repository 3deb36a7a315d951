/*
 * Shows a vertical list of subjects fetched page by page from the subject-square endpoint and
 * opens the user-subject screen for a tapped item. initView sets up the adapter and layout
 * manager. onReload, onSecondaryAction and loadData (only after setLoadOnShow(true)) lead into
 * requestData. Its results go through onListLoaded into the inherited handleResult, and failures
 * go through onListError to finishLoad.
 */
package com.app.ui.fragment.litevideo.subject;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.common.ClickGuard;

import com.app.ui.activity.litevideo.subject.LiteUserSubjectActivity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import app.topical.TopicalDetail;

import app.adapter2.SubjectSquareAdapter;

import api.ApiUrls2;

public class LiteSubjectSquareListFragment extends RecyclerViewBaseRefreshFragment<TopicalDetail> {


    private boolean loadOnShow;

    /**
     * Hands the fetched page to the inherited handleResult with an empty string as its first
     * argument.
     */
    private void onListLoaded(List list) throws Throwable {
        handleResult("", list);
    }

    private void onListError(Throwable e) throws Throwable {
        finishLoad();
    }

    @Override
    public void onItemClick(View view, TopicalDetail subject, int i) {

        // When ClickGuard rejects the tap, the method returns before building the intent, so
        // neither the new screen nor the base click handling runs.
        if (!ClickGuard.isClickAllowed()) return;

        Intent intent = new Intent();
        // LiteUserSubjectFragment reads this value back with getIntExtra("id", 0) from its host
        // activity's intent.
        intent.putExtra("id", subject.getId());

        startActivityTo(intent, LiteUserSubjectActivity.class);
        super.onItemClick(view, subject, i);
    }

    public void setLoadOnShow(boolean loadOnShow) {
        this.loadOnShow = loadOnShow;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_subject_square_list_layout;
    }

    @Override
    public void onSecondaryAction() {
         // Refetches only while the list is empty, so items already shown are not reloaded.
         if (adapter != null && adapter.getItemCount() == 0) {
            onReload();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        adapter = new SubjectSquareAdapter(getActivity());
        init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    protected void loadData() {
        // loadOnShow defaults to false, so this fragment fetches nothing on its own unless
        // setLoadOnShow(true) ran before loadData.
        if (loadOnShow) {
            onReload();
        }
    }

    @Override
    protected void requestData() {
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle.
        RxHttp.get(ApiUrls2.SUBJECT_SQUARE_URL + buildPathPage())
                .toObservableResponseList(TopicalDetail.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onListLoaded, this::onListError);
    }

    @Override
    protected void onReload() {
        requestData();
        showState(3);
    }
}
