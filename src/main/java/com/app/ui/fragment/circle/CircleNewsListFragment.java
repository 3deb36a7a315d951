/*
 * Lists the articles of one circle under a category. The circle id comes from the host activity's
 * intent. The category must be supplied through newInstance2, because getType reads it from the
 * arguments.
 */
package com.app.ui.fragment.circle;

import android.os.Bundle;

import com.app.ui.fragment.freely.FreelyUserCenterListFragment;

import api.ApiUrls2;

public class CircleNewsListFragment extends FreelyUserCenterListFragment  {

    public static CircleNewsListFragment newInstance2(String type) {
        CircleNewsListFragment fragment = new CircleNewsListFragment();
        Bundle args = new Bundle();
        args.putString("circle_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return com.melnefen.wmjx.R.layout.circle_center_list_page_layout;
    }

    @Override
    public String getType() {
        String type = getArguments().getString("circle_type");
        // For example, id 7 and category hot give CIRCLE_BASE_URL + /circles/7/articles/hot/. A
        // missing id becomes 0.
        return ApiUrls2.CIRCLE_BASE_URL  + String.format("/circles/%d/articles/", getActivity().getIntent().getIntExtra("id", 0)) + type + "/";
    }

    @Override
    protected String buildRequestUrl() {
        // Page size and index follow as size-index, for example hot/20-3 for page 3 at size 20.
        return getType() + pageSize + "-" + pageIndex;
    }

    @Override
    public void onRefresh() {
        // Rows are cleared before super.onRefresh, so the list stays empty while the first page
        // loads.
        adapter.clearData();
        showState(3);
        super.onRefresh();
    }

}
