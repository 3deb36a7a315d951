/*
 * Lists comments in a pull-to-refresh list loaded from BASE_URL + "/comments", and lets each one
 * be deleted after a confirm dialog. A tap on a row's delete view opens the dialog. Confirming
 * reads the comment id at that position, shows a progress dialog and sends a DELETE to COMMENT_URL
 * + id. On success the row is removed locally without reloading the list. Tapping a row opens its
 * source through AppHelper.openByType when the comment has one.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.adapter.CommentAdapter;
import app.core.KtUtilsKt;
import app.forum.bean.Notice;
import app.util2.AppHelper;

import kotlin.Unit;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class UserCommentActivity extends RecyclerViewBaseRefreshActivity<Notice> implements SuperBaseAdapter.OnChildClickCallback {

    private void onDeleteSuccess(int position, String result) throws Throwable {
        dismissProgressDialog();
        ((CommentAdapter) adapter).getDataList().remove(position);
        // Adapter positions sit one past the data index, so removing data index 2 is notified as
        // adapter position 3.
        adapter.notifyItemRemoved(1 + position);
    }

    private void onDeleteError(Throwable exception) throws Throwable {
        dismissProgressDialog();
        showError(exception);
    }

    private void deleteComment(int id, int pos) {
        showProgressDialog();
        RxHttp.deleteJson(ApiUrls2.COMMENT_URL + id)
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(t -> onDeleteSuccess(pos, t), this::onDeleteError);
    }

    /**
     * Returns null as the Unit value the Kotlin dialog callback is typed to return.
     */
    private Unit onDeleteConfirmed(int pos) {
        deleteComment(((CommentAdapter) adapter).getItem(pos).getId(), pos);
        return null;
    }

    private static Unit onDeleteCancelled() {
        return null;
    }

    private void onCommentsLoaded(List list) throws Throwable {
        onListLoaded(list);
    }

    private void onCommentsError(Throwable exception) throws Throwable {
        // Load failures switch the view to state 2 before the error is shown.
        this.showState(2);
        showError(exception);
    }

    @Override
    protected void onEmptyLayoutClick() {
        // Starts the load, then switches the view state; initViews calls this once to trigger the
        // first load.
        requestData();
        this.showState(3);
        super.onEmptyLayoutClick();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_recycler_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的评论";
    }

    @Override
    public void onItemClick(View view, Notice freely, int pos) {
        // A comment without a source only gets the base click handling; the source id is passed to
        // openByType as a string.
        if (freely.getSource() != null)
            AppHelper.openByType(freely.getSource().getType(), freely.getSource().getID() + "", this, false);
        super.onItemClick(view, freely, pos);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The adapter is assigned before super.initViews so the base setup already sees it.
        adapter = new CommentAdapter(this);
        super.initViews(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnChildClickCallback(this);
        onEmptyLayoutClick();
    }

    @Override
    protected void requestData() {
        // This request always asks for page 0 via getPageParams(0), and its results are handed to
        // the base class's onListLoaded.
        RxHttp.get(ApiUrls2.BASE_URL + "/comments" + getPageParams(0))
                .toObservableResponseList(Notice.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onCommentsLoaded, this::onCommentsError);
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter superBaseAdapter, View view, int pos) {
        if (view.getId() == R.id.comment_delete_id) {
            // Only the first callback starts a delete; the second just returns null, so dismissing
            // the dialog changes nothing.
            KtUtilsKt.showAlertDialog(this, "", "确定删除吗？", () -> onDeleteConfirmed(pos), () -> onDeleteCancelled(), "确定", "取消");
        }
    }
}
