/*
 * Shows the press screen from its layout resource, returning null as its title text and doing no
 * setup of its own in initViews.
 */
package com.app.ui.activity.press;

import android.os.Bundle;

import com.app.ui.activity.BaseActivity;
import com.melnefen.wmjx.R;

public class MelnefenPressActivity extends BaseActivity<String> {

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_press_main_layout;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {

    }
}
