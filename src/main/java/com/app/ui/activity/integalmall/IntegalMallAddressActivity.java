/*
 * Lists the user's shipping addresses and handles delete, edit, add and, when opened with "type"
 * 1, picking an address for the exchange screen. Each load goes through requestData, whose success
 * hands the list to onListLoaded; the list is reloaded whenever any PhotoItem event arrives, which
 * is what the add and edit screens post after saving. Delete and default-setting call the server
 * directly and update the screen in their own callbacks.
 */
package com.app.ui.activity.integalmall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.app.ui.adapter.intealmall.IntegalMallAddressAdapter;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.util2.PhotoItem;
import app.util2.ToastHelper;

import app.model3.ShippingAddress;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

/**
 * 收货地址管理
 */

public class IntegalMallAddressActivity extends RecyclerViewBaseRefreshActivity<ShippingAddress>
        implements SuperBaseAdapter.OnChildClickCallback {

    @Override
    protected int getLayoutId() {
        return R.layout.integal_mall_history_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "管理收货地址";
    }


    @Override
    public void onItemClick(View v, ShippingAddress data, int position) {

        // In pick mode the tapped address is posted with tag 9028 for the exchange screen and this
        // list closes; super.onItemClick still runs afterwards.
        if (getIntent().getIntExtra("type", 0) == 1) {
            EventBus.getDefault().post(
                    new PhotoItem().setPosition(9028).setData(data)
            );
            this.finish();
        }
        super.onItemClick(v, data, position);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        TextView head_right = (TextView) findView(R.id.app_title_right_id);
        head_right.setText("添加");

        adapter = new IntegalMallAddressAdapter(IntegalMallAddressActivity.this);

        super.initViews(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnChildClickCallback(this);
        // Starts the first load through the same path as a tap on the empty layout.
        onEmptyLayoutClick();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.app_title_right_root:

                startActivityByClass(IntegalMallAddressAddActivity.class);

                break;
            default:
                break;
        }
        super.click(v);
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PhotoItem msg) {
        // Any PhotoItem triggers a full reload, including the 9026 and 9027 events posted by the
        // add and edit screens and the 9028 event this screen posts itself in pick mode.
        onRefresh();
    }

    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View childView, int childPosition) {
        ShippingAddress data = ((IntegalMallAddressAdapter) this.adapter).getItem(childPosition);

        if (data == null) {
            return;
        }

        switch (childView.getId()) {

            case R.id.intetal_mall_address_item_del_root_id://删除
                // The position is passed along so the row can be removed locally once the server
                // confirms the delete.
                deleteAddress(data.getId(), childPosition);
                break;

            case R.id.intetal_mall_address_item_edit_root_id://编辑
                Intent f = new Intent();
                // The edit screen reads these extras to prefill its fields; "id" and "def" are
                // sent back unchanged with the update and "pos" is returned in its result event.
                f.putExtra("id", data.getId());
                f.putExtra("pos", childPosition);
                f.putExtra("name", data.getContacts());
                f.putExtra("tel", data.getTel());
                f.putExtra("address", data.getAddress());
                f.putExtra("def", data.getDefaultX());

                startActivityWithIntent(f, IntegalMallAddressEditActivity.class);
                break;
            default:
                break;
        }
    }


    @Override
    protected void requestData() {


        RxHttp.get(ApiUrls2.USER_MALL_URL + "address" + getPageQuery(0))
                .toObservableResponseList(ShippingAddress.class)
                .to(RxLife.toMain(this))
                .subscribe(IntegalMallAddressActivity.this::onAddressLoaded, IntegalMallAddressActivity.this::onLoadError);
    }


    private void onAddressLoaded(List data) throws Throwable {
        onListLoaded(data);
    }

    private void onLoadError(Throwable err) throws Throwable {
        // State 2 is what every failed load in these screens shows.
        showState(2);
        showError(err);
    }

    public void setDefaultAddress(int aid, int pos) {
        // The server is asked to make aid the default with a GET; on success only a toast is shown
        // and the list is not reloaded, so default marks on screen change only at the next
        // refresh.
        RxHttp.get(ApiUrls2.USER_MALL_URL + "address/" + aid + "/default")
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(IntegalMallAddressActivity.this::onUpdateSuccess, IntegalMallAddressActivity.this::onUpdateError);

        showProgressDialog();
    }

    private void deleteAddress(int id, int pos) {
        RxHttp.deleteJson(ApiUrls2.USER_MALL_URL + "address/" + id)
                .toObservableResponse(String.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        rtnData -> IntegalMallAddressActivity.this.onDeleteSuccess(pos, rtnData)
                        , IntegalMallAddressActivity.this::onDeleteError);

        showProgressDialog();
    }

    private void onUpdateSuccess(String rtnObj) throws Throwable {
        dismissProgressDialog();
        ToastHelper.getInstance().show("修改成功！");

    }

    private void onUpdateError(Throwable err) throws Throwable {
        showError(err);
    }

    private void onDeleteSuccess(int pos, String rtnData) throws Throwable {
        dismissProgressDialog();
        ((IntegalMallAddressAdapter) adapter).removeItem(pos);

        // When the last row is removed, the screen switches to state 1.
        if (adapter.getItemCount() == 0) {
            showState(1);
        }


    }

    private void onDeleteError(Throwable err) throws Throwable {
        showError(err);
    }

    @Override
    protected void onEmptyLayoutClick() {
        // Issues the request and then switches to state 3, the state shown while each of these
        // screens waits for a load.
        requestData();
        showState(3);
        super.onEmptyLayoutClick();
    }
}
