/*
 * Shows one activity appointment. initViews takes the order from the "_data" extra when present
 * and otherwise fetches it by "id" from the enlists Sign endpoint, and either path ends in
 * bindAppointment. The "type" extra, 0 if absent, decides the layout: 0 shows the pay button and
 * hides the activity row, and any other value does the reverse. bindAppointment stores the
 * activity id in the row's tag, which the click handler uses to open
 * ActivityTourismDetailActivity.
 */
package com.app.ui.activity.activity.tourism;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import api.ApiUrls2;

import app.bean.activity.ActivityOrder;

import rxhttp.wrapper.param.RxHttp;

/**
 * 预约详情
 */

public class TourismAppointmentDetailActivity extends BaseActivity<ActivityOrder> {

    private void bindAppointment(ActivityOrder o){
        TextView activity_detail_name_id = findView(R.id.activity_detail_name_id);
        TextView activity_detail_tel_id = findView(R.id.activity_detail_tel_id);
        TextView activity_detail_price_id = findView(R.id.activity_detail_price_id);
        TextView activity_detail_num_id = findView(R.id.activity_detail_num_id);
        TextView activity_detail_total_id = findView(R.id.activity_detail_total_id);
        TextView activity_detail_remark_id = findView(R.id.activity_detail_remark_id);
        // With type 0 the activity row is hidden (see initViews), so cover and title are only
        // bound for other types.
        if (getIntent().getIntExtra("type",0) != 0) {
            ImageView img = findView(R.id.netimg_night_img_id);
            TextView activity_item_title_id = findView(R.id.activity_item_title_id);
            if (o.getActivity() != null) {
                ThisAppApplication.showImageCover(o.getActivity().getFace(), img);
                activity_item_title_id.setText(o.getActivity().getTitle());
            }
        }
        // The tag is set whatever the type, and the row click reads it. With no activity, no tag
        // is set and tapping the row does nothing.
        if (o.getActivity() != null) {
            findViewById(R.id.activity_item_root_id).setTag(o.getActivity().getID());
        }
        activity_detail_name_id.setText(o.getContact());
        activity_detail_tel_id.setText(o.getTel());
        // Price and total are turned into text by concatenation, so they show in Java's default
        // string form.
        activity_detail_price_id.setText(o.getPrice() + "");
        activity_detail_num_id.setText(String.valueOf(o.getPeople()));
        activity_detail_total_id.setText(o.getTotal() + "");
        activity_detail_remark_id.setText(o.getRemark());
    }

    private void onDetailLoaded(ActivityOrder o) throws Throwable{
        bindAppointment(o);
    }
    private void onDetailError(Throwable e) throws Throwable{
        showError(e);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appointment_detail_layout;
    }

    @Override
    protected String getTitleText() {
        return "活动预约";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Type 0, the default when the extra is missing, shows the pay button and hides the
        // activity row.
        if (getIntent().getIntExtra("type",0) == 0) {
            findViewById(R.id.activity_pay_click_id).setVisibility(View.VISIBLE);
            findViewById(R.id.activity_item_root_id).setVisibility(View.GONE);
        }else {
            findViewById(R.id.activity_pay_click_id).setVisibility(View.GONE);
            findViewById(R.id.activity_item_root_id).setVisibility(View.VISIBLE);
        }
        // A passed-in order is bound directly and no request is made; only when it is missing does
        // requestData fetch it.
        ActivityOrder o =  (ActivityOrder) getIntent().getSerializableExtra("_data");
        if (o == null){
            requestData();
        }else {
            bindAppointment(o);
        }
    }

    @Override
    public void click(View v) {
        int id = v.getId();
        // The pay button only closes this screen.
        if (id == R.id.activity_pay_click_id){
            finish();
        }else if (id == R.id.activity_item_root_id){
            if (v.getTag() != null) {
                // The tag holds the activity id that bindAppointment set from getID.
                int group_id = (int) v.getTag();
                Intent intent = new Intent();
                intent.putExtra("id", group_id);
                startActivityWithIntent(intent, ActivityTourismDetailActivity.class);
            }
        }
        super.click(v);
    }
    @Override
    protected void requestData() {
        // Fetches the order by the "id" extra (0 if missing); success binds it and failure goes to
        // showError.
        RxHttp.get(ApiUrls2.ACTIVITY_URL + "/enlists/Sign/" + getIntent().getIntExtra("id",0))
                .toObservableResponse(ActivityOrder.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onDetailLoaded,this::onDetailError);
        super.requestData();
    }
}
