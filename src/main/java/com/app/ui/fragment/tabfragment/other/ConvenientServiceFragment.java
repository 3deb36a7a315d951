package com.app.ui.fragment.tabfragment.other;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.core.KtUtilsKt;
import app.network.ApiUrls;
import app.ui.service.ConvenientServiceAdapter;
import app.util2.AppHelper;
import util.StringUtils2;

import com.app.ui.fragment.base.LazyLoadFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.bean.ConvenientServiceItem;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class ConvenientServiceFragment extends LazyLoadFragment<ConvenientServiceItem> implements SuperBaseAdapter.SpanSizeProvider, SuperBaseAdapter.OnItemClickListener<ConvenientServiceItem> {
    private SuperRecyclerView recyclerView;
    private ConvenientServiceAdapter adapter;

    private void onDataResponse(List<ConvenientServiceItem> data) throws Throwable {
        // A null list gives showState(2), the same as a request error. An empty list gives
        // showState(1). Only a non-empty list is shown.
        if (data != null) {
            if (!data.isEmpty()) {
                showState(0);
                showGroupedData(data);
            } else {
                showState(1);
            }
        } else {
            showState(2);
        }
    }

    private void onDataError(Throwable throwable) throws Throwable {
        showState(2);
    }

    private void showGroupedData(List<ConvenientServiceItem> data) {
        List<ConvenientServiceItem> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // A group with id 0 gets no header, so its entries follow the previous group's entries
            // directly. For example, groups {id 5, 3 entries} and {id 0, 2 entries} flatten to one
            // header plus 5 entries, 6 rows in all.
            if (data.get(i).getId() != 0) {
                ConvenientServiceItem item = new ConvenientServiceItem();
                item.setGroup(true);
                item.setTitle(data.get(i).getTitle());
                list.add(item);
            }
            list.addAll(data.get(i).getArray());
        }
        adapter.addData(list);
        // Set only after rows are added, so a failed or empty load leaves onSecondaryAction free
        // to retry.
        dataLoaded = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.convernient_service_fragment_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        useStateView = true;
        recyclerView = (SuperRecyclerView) findViewByIdCached(R.id.recy_id);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        //集合设置
        adapter = new ConvenientServiceAdapter(getActivity());
        adapter.setSpanSizeProvider(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4)); //网格
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle. The activity flag reveals the back button.
        if (getArguments().getBoolean("activity", false)) {
            findViewByIdCached(R.id.app_title_back_root).setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onSecondaryAction() {
        if(dataLoaded) return;
        onReload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the activity flag is set, each resume calls onSecondaryAction, which reloads only
        // until dataLoaded becomes true.
        if (getArguments().getBoolean("activity", false)) {
            onSecondaryAction();
        }
    }

    @Override
    protected void requestData() {
        String alias = AppHelper.FLAVOR;
        // Builds helpsPath plus "/flavor/api/bm/version". For example, flavor a and version 2.1
        // give helpsPath + "/a/api/bm/2.1".
        RxHttp.get(ApiUrls.helpsPath + String.format("/%s/api/bm/%s", alias, AppHelper.getVersionName()))
                .toObservableResponseList(ConvenientServiceItem.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onDataResponse, this::onDataError);
    }

    @Override
    protected void onReload() {
        showState(3);
        requestData();
    }

    @Override
    public int getSpanSize(GridLayoutManager mLayoutManager, int position) {
        // The grid position is shifted down by one before lookup, so position 1 reads item 0.
        // Header rows span all 4 columns; entries take one each.
        if (adapter.getItem(position - 1).isGroup()) {
            return 4;
        }
        return 1;
    }

    @Override
    public void onItemClick(View itemView, ConvenientServiceItem data, int position) {
        //跳转web or alipay
        if (data.isGroup()) return;

        String url = data.getUrl();
        if (StringUtils2.isEmpty(url)) return;

        // Headers and empty URLs were already ignored above. A URL with any scheme other than
        // these three is ignored as well.
        if (url.startsWith("alipays://")) {
            KtUtilsKt.openAlipay(requireActivity(), url);
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            AppHelper.openByType(1, url, requireActivity(), false);

        }
    }
}
