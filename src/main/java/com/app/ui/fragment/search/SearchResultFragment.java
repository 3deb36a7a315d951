/*
 * Lists search results for one category and keyword, and opens a tapped item according to its
 * type. onTypeChanged reloads for a non-empty keyword and shows state 1 for an empty one.
 * requestData builds the URL from searchType, the encoded keyword and the page. onListLoaded posts
 * a PhotoItem event at position 9010 and then hands the page to handleResult.
 */
package com.app.ui.fragment.search;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.search.ItemFaceTitle;

import java.util.List;

import app.util2.AppHelper;
import app.util2.PhotoItem;
import util.StringUtils2;

import listadapter.ResultListAdapter;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

/**
 * Search results for the category set by setSearchType, reloaded on every non-empty keyword.
 */
public class SearchResultFragment extends RecyclerViewBaseRefreshFragment<ItemFaceTitle> {
    private String keyword;
    private String searchType;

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
        this.keyword = keyword;
        if (!StringUtils2.isEmpty(this.keyword)) {
            onReload();
        }else{
            showState(1);
        }
    }

    @Override
    public void onItemClick(View view, ItemFaceTitle itemFaceTitle, int i) {
        // The item's type and its ID, turned into a string, go to AppHelper.openByType before the
        // base click handling runs.
        AppHelper.openByType(itemFaceTitle.getType(),""+itemFaceTitle.getID(),getActivity(),false);
        super.onItemClick(view, itemFaceTitle, i);
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    @Override
    protected void init() {
        // The adapter is created before super.init() so the base setup works with this list
        // adapter.
        adapter = new ResultListAdapter(getActivity());
        super.init();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

    }

    @Override
    protected void requestData() {
        // setSearchType must be called before the first request, because searchType goes straight into the
        // path.
        String url = ApiUrls2.SEARCH_LIST_URL + "/" + searchType + "/" + AppHelper.urlEncode(keyword)+buildPathPage();
        RxHttp.get(url).toObservableResponseList(ItemFaceTitle.class).to(RxLife.toMain(this)).subscribe(this::onListLoaded,this::onListError);
    }
    private void onListLoaded(List<ItemFaceTitle>beans)throws Throwable{
        // Position 9010 is posted on every successful page, whether refresh or load-more, before
        // the list changes; failed requests post nothing.
        EventBus.getDefault().post(new PhotoItem().setPosition(9010));
        if(isRefresh&&recyclerView!=null)
            recyclerView.scrollToPosition(0);
        handleResult("",beans);
    }
    private void onListError(Throwable error)throws Throwable{
        // On failure only finishLoad runs: no event is posted and no data goes to handleResult.
        finishLoad();
    }
    @Override
    protected void onReload() {
        showState(3);
        onRefresh();
        super.onReload();
    }
}
