package com.app.ui.fragment.tabfragment.other;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import app.core.KtUtilsKt;
import app.decoration.GridSpacingDecoration;
import app.network.ApiUrls;
import app.ui.service.FinancialMediaAdapter;
import util.StringUtils2;

import com.app.ui.activity.web.MelneFenNlWebActivity;
import com.app.ui.fragment.base.LazyLoadFragment;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.bean.ConvenientServiceItem;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class FinancialMediaFragment extends LazyLoadFragment<ConvenientServiceItem> implements SuperBaseAdapter.SpanSizeProvider, SuperBaseAdapter.OnItemClickListener<ConvenientServiceItem> {
    private SuperRecyclerView recyclerView;
    private FinancialMediaAdapter adapter;

    private void onDataResponse(List<ConvenientServiceItem> data) throws Throwable {
        // Null and empty lists both end in showState(1). Only a failed request reaches
        // showState(2).
        if (data != null && !data.isEmpty()) {
            showState(0);
            showGroupedData(data);
        } else {
            showState(1);
        }
    }

    private void onDataError(Throwable throwable) throws Throwable {
        showState(2);
    }

    private void showGroupedData(List<ConvenientServiceItem> data) {
        List<ConvenientServiceItem> list = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Only groups with a non-zero id get a header row. For example, groups {id 3, 4
            // entries} and {id 0, 1 entry} become one header plus 5 entries, 6 rows in all.
            if (data.get(i).getId() != 0) {
                ConvenientServiceItem item = new ConvenientServiceItem();
                item.setGroup(true);
                item.setTitle(data.get(i).getTitle());
                list.add(item);
            }
            list.addAll(data.get(i).getArray());
        }
        adapter.addData(list);
        // Set only after rows are added, so an empty result or an error leaves onSecondaryAction
        // able to reload.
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
        ((TextView) findViewByIdCached(R.id.melnefen_dynamic_tabbar_id)).setText("融媒");
        useStateView = true;
        recyclerView = (SuperRecyclerView) findViewByIdCached(R.id.recy_id);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        //集合设置
        adapter = new FinancialMediaAdapter(getActivity());
        adapter.setSpanSizeProvider(this);
        // Passes 2, the same column count as the GridLayoutManager below, with space_18 as the
        // spacing.
        recyclerView.addItemDecoration(new GridSpacingDecoration(2,
                 getResources().getDimensionPixelOffset(R.dimen.space_18), true));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2)); //网格
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onSecondaryAction() {
        if (dataLoaded) return;
        // Runs the state change and request through onReload on each call until one load has
        // filled the list.
        onReload();
    }

    @Override
    protected void requestData() {
        RxHttp.get(ApiUrls.helpsPath + "/blh/api/rm")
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
        // The position is shifted by one before the item lookup. Headers span both columns;
        // entries take one.
        if (adapter.getItem(position - 1).isGroup()) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onItemClick(View itemView, ConvenientServiceItem data, int position) {
        //跳转web or alipay
        if (data.isGroup()) return;

        String url = data.getUrl();
        if (StringUtils2.isEmpty(url)) return;

        if (url.startsWith("alipays://")) {
            KtUtilsKt.openAlipay(requireActivity(), url);
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent intent = new Intent();
            // The URL is passed under the key "id" and the entry title under "title".
            intent.putExtra("id", url);
            intent.putExtra("title", data.getTitle());
            startActivityTo(intent, MelneFenNlWebActivity.class);

        }
    }
}
