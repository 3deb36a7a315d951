/*
 * Paged list of the user's messages. reload starts the request and sets display state 3, and
 * loaded rows go to the base class through onListLoaded. Tapping a row opens content picked from
 * the item's type and parameter through AppHelper.openByType.
 */
package com.app.ui.activity.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.bean.user.MessageInfo;
import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.adapter.MessageAdapter;

import java.util.List;

import app.util2.AppHelper;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

/**
 * 我的消息
 */
public class UserMessageActivity extends RecyclerViewBaseRefreshActivity<MessageInfo> {

    @Override
    protected void reload() {
        // The request starts before the display state changes and before the base reload runs.
        requestData();
        showState(3);
        super.reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_recycler_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The adapter is assigned before super.initViews runs the base setup, and the first load
        // follows once the layout manager is set.
        adapter = new MessageAdapter(this);
        super.initViews(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        reload();
    }

    @Override
    protected void requestData() {
        // The page parameters come from the base class through getPageParams(0) and are appended
        // directly to the message path.
        RxHttp.get(ApiUrls2.USER_BASE + "/Message" + getPageParams(0))
                .toObservableResponseList(MessageInfo.class)
                .to(RxLife.toMain(this))
                .subscribe(list -> onMessagesLoaded(list), e -> onMessagesError(e));
    }

    private void onMessagesLoaded(List list) throws Throwable {
        onListLoaded(list);
    }

    private void onMessagesError(Throwable err) throws Throwable {
        showError(err);
    }

    @Override
    public void onItemClick(View view, MessageInfo item, int position) {
        // Concatenating with an empty string turns the parameter into text, so a null parameter is
        // passed as the text null.
        AppHelper.openByType(item.getType(), item.getParam() + "", this, false);
        super.onItemClick(view, item, position);
    }

    @Override
    protected String getTitleText() {
        return "我的消息";
    }
}
