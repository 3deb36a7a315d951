/*
 * Fragment that only inflates an empty placeholder layout; its view and data hooks do nothing.
 */
package com.app.ui.fragment.main;

import com.app.ui.fragment.base.BaseFragment;
import com.melnefen.wmjx.R;

public class MelneFenNullFragment extends BaseFragment<String> {
    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_null_fragment_layout;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
