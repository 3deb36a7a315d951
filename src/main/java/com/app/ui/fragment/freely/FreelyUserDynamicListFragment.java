/*
 * Lists one user's Feed items, fetched from the "/dynamic" endpoint of the user named by the
 * intent's "id" extra and shown through DynamicAdapter with colored dividers. loadData calls
 * onReload, which starts onRefresh and then shows state 3. requestData fetches the current page
 * and passes the result to handleResult, or only ends loading on error. Tapping a feed opens its
 * source by type and id.
 */
package com.app.ui.fragment.freely;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import bean.Feed;

import app.ui.adapter2.DynamicAdapter;

import app.util2.AppHelper;

import api.ApiUrls2;

import rxhttp.wrapper.param.RxHttp;

public class FreelyUserDynamicListFragment extends RecyclerViewBaseRefreshFragment<Feed> {

    @Override
    protected int getLayoutId() {
        return R.layout.freely_user_center_list_page_layout;
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void init() {
        // Set before super.init() so the base setup already has this adapter.
        adapter = new DynamicAdapter(getActivity());
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setRefreshEnabled(false);
        // Rows are separated by a vertical divider drawn in skin_list_fg_color.
        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(new ColorDrawable(getResources().getColor(R.color.skin_list_fg_color)));
        recyclerView.addItemDecoration(divider);
        // Half of the second value from AppHelper.getScreenSize(), for example 1920 gives 960.
        errorLayout.getLayoutParams().height = AppHelper.getScreenSize()[1] / 2;
    }

    @Override
    protected void initData() {
    }


    @Override
    protected void loadData() {
        onReload();
    }

    @Override
    protected void onReload() {
        // The refresh starts first, then state 3 is shown.
        onRefresh();
        showState(3);
    }

    @Override
    protected void requestData() {
        // buildPathPage() from the base adds the page suffix. For example, id 5 requests usersUrl
        // + "/5/dynamic" + that suffix.
        RxHttp
                .get(ApiUrls2.usersUrl + "/" + getActivity().getIntent().getIntExtra("id", 0) + "/dynamic" + buildPathPage())
                .toObservableResponseList(Feed.class)
                .to(RxLife.toMain(this))
                .subscribe(p -> {
                    onListLoaded(p);
                }, p -> {
                    // The error is not shown here. onLoadError only ends the loading state.
                    onLoadError(p);
                });

    }

    @Override
    public void onItemClick(View itemView, Feed item, int position) {
        // The source id becomes a string, and false is passed as the last argument of openByType.
        AppHelper.openByType(item.getSource().getType(), item.getSource().getId() + "", getActivity(), false);
    }

    private void onLoadError(Throwable exception) throws Throwable {
        finishLoad();
    }

    private void onListLoaded(List<Feed> result) throws Throwable {
        // The loaded list goes to the base handleResult with an empty string as its first
        // argument.
        handleResult("", result);
    }
}
