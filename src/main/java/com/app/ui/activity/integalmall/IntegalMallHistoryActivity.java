/*
 * Lists the user's exchange records and links out from them: tapping a row opens that record's
 * goods in the detail screen, tapping a child view opens the coupon screen, and the title bar
 * button opens address management. Loading follows the shared refresh base class: requestData
 * fetches the records, success goes to onListLoaded and failure to state 2 with the error.
 */
package com.app.ui.activity.integalmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.model3.CouponRecord;

import exchange.ExchangeRecordAdapter;

import list.adapter.ReadStateAdapter;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

/**
 * 兑换记录
 */

public class IntegalMallHistoryActivity extends RecyclerViewBaseRefreshActivity<CouponRecord> implements SuperBaseAdapter.OnChildClickCallback {

    @Override
    protected int getLayoutId() {
        return R.layout.integal_mall_history_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "兑换记录";
    }


    @Override
    public void onItemClick(View v, CouponRecord data, int position) {


        Intent f = new Intent();
        // The detail screen fetches the goods by this "id" extra.
        f.putExtra("id", data.getCommodity().getId());
        startActivityWithIntent(f, IntegalMallDetailActivity.class);
        super.onItemClick(v, data, position);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        TextView head_right = (TextView) findView(R.id.app_title_right_id);
        // The right title button leads to address management, handled in click.
        head_right.setText("地址管理");

        adapter = new ExchangeRecordAdapter(IntegalMallHistoryActivity.this);

        super.initViews(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnChildClickCallback(this);

        onEmptyLayoutClick();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.app_title_right_root:
                startActivityByClass(IntegalMallAddressActivity.class);
                break;
            default:
                break;
        }
        super.click(v);
    }


    @Override
    protected void requestData() {
        RxHttp.get(ApiUrls2.COMMODITY_URL + "/exchange" + getPageQuery(0))
                .toObservableResponseList(CouponRecord.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onHistoryLoaded, this::onHistoryError);
    }


    private void onHistoryLoaded(List data) throws Throwable {

        onListLoaded(data);
    }

    private void onHistoryError(Throwable err) throws Throwable {

        showState(2);
        showError(err);

    }


    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View childView, int childPosition) {

        // The item is read through a ReadStateAdapter cast, which the ExchangeRecordAdapter set in
        // initViews must satisfy.
        CouponRecord data = (CouponRecord) ((ReadStateAdapter) this.adapter).getItem(childPosition);

        Intent f = new Intent();
        // IntegalCouponDetailActivity reads "id" with getStringExtra and hands it to loadUrl, so
        // this value is what the coupon web page loads.
        f.putExtra("id", data.getCoupon());

        startActivityWithIntent(f, IntegalCouponDetailActivity.class);

    }


    @Override
    protected void onEmptyLayoutClick() {
        // Request first, then state 3 while waiting; this is also the initial load path from
        // initViews.
        requestData();
        showState(3);
        super.onEmptyLayoutClick();
    }
}
