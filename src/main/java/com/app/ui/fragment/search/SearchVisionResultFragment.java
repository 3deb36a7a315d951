/*
 * Searches a vision listing by keyword and shows the results in a refreshable list. Tapping an
 * item opens it through AppHelper.openByType with type 62 and the item's id. requestData sends a
 * form POST to VISION_URL + "search" with the page and keyword as fields, not in the URL path.
 */
package com.app.ui.fragment.search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.vision.VisionListAdapter;

import java.util.List;

import app.util2.AppHelper;
import util.StringUtils2;

import news.NewsListItem;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class SearchVisionResultFragment extends RecyclerViewBaseRefreshFragment<NewsListItem> {
    private String keyword;
    @Override
    protected void initView() {
        init();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }
    @Override
    protected void initData() {

    }
    @Override
    protected void loadData() {}

    @Override
    public void onTypeChanged(String keyword) {
        // An empty keyword shows state 1 and sends no request; any other keyword reloads from the
        // first page.
        this.keyword = keyword;
        if (!StringUtils2.isEmpty(this.keyword)) {
            onReload();
        }else{
            showState(1);
        }
    }

    @Override
    public void onItemClick(View view, NewsListItem itemFaceTitle, int i) {
        AppHelper.openByType(62,""+itemFaceTitle.getId(),getActivity(),false);
        super.onItemClick(view, itemFaceTitle, i);
    }
    @Override
    protected void init() {
        adapter = new VisionListAdapter(getActivity());
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
    @Override
    protected void requestData() {
        // The fields are pageIndex and the raw keyword; the keyword is not passed through
        // AppHelper.urlEncode here because it goes in the form body, not the path.
        RxHttp.postForm(ApiUrls2.VISION_URL + "search")
                .add("page",pageIndex)
                .add("keyword",keyword)
                .toObservableResponseList(NewsListItem.class)
                .to(RxLife.toMain(this)).subscribe(this::onListLoaded,this::onListError);
    }

    /**
     * On a refresh the list is scrolled to the top before the page goes to handleResult; on a
     * load-more the position is kept.
     */
    private void onListLoaded(List<NewsListItem>beans)throws Throwable{
        if(isRefresh&&recyclerView!=null)
            recyclerView.scrollToPosition(0);
        handleResult("",beans);
    }
    private void onListError(Throwable error)throws Throwable{
        finishLoad();
    }
    @Override
    protected void onReload() {
        showState(3);
        onRefresh();
        super.onReload();
    }
}
