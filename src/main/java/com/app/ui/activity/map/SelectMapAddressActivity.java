/*
 * Screen titled "添加位置" that inflates select_map_address_layout, runs initMapView from initViews
 * and passes every click straight to the base activity's handler.
 */
package com.app.ui.activity.map;

import android.os.Bundle;
import android.view.View;

import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;

public class SelectMapAddressActivity extends BaseActivity<String> {

    @Override
    protected int getLayoutId() {
        return R.layout.select_map_address_layout;
    }

    @Override
    protected String getTitleText() {
        return "添加位置";
    }

    @Override
    protected void initViews(Bundle bundle) {
        initMapView();
    }


    private void initMapView() {
    }

    @Override
    public void click(View view) {
        super.click(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the inherited flag already holds true while the base
        // class's creation steps run.
        enabled = true;
        super.onCreate(savedInstanceState);
    }
}
