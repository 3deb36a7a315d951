/*
 * Defines a fragment built directly on the fuller base BaseFragment with String data; it supplies
 * a layout, leaves view and data setup empty, and passes onSecondaryAction straight to the base.
 */
package com.app.ui.fragment;

import com.melnefen.wmjx.R;

public class TestUserFragment extends com.app.ui.fragment.base.BaseFragment<String>
{

    @Override
    protected int getLayoutId()
    {
        return R.layout.cilivized_take_item_layout;
    }

    @Override
    public void onSecondaryAction()
    {
        super.onSecondaryAction();
    }

    @Override
    protected void initView()
    {
    }

    @Override
    protected void initData()
    {
    }

}
