/*
 * Shows a borderless, transparent-backed dialog listing two map apps at two thirds of the screen
 * width, and turns a tap on either row into a navigation request for the location passed to
 * setLocation. onCreateView inflates the layout and sets up the window. onActivityCreated then
 * builds the list and attaches the click handler. The handler reads the location when the tap
 * happens, so setLocation may be called any time before the user taps.
 */
package com.app.ui.fragment.dialog;

import app.skin.theme.SkinManager;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.BaseActivity;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;

import java.util.ArrayList;
import java.util.List;

import app.dialog2.MapItemAdapter;

import app.util2.AppUtils;
import app.util2.MapNavigator;

import address.AddressInfo;
import map.MapItem;

/**
 * 地图选择
 */

public class MapSelectDialog extends DialogBaseFragment {

    private SuperRecyclerView recyclerView;
    private MapItemAdapter adapter;
    View rootView;
    private AddressInfo location;


    /**
     * Runs from onActivityCreated, after onCreateView has set rootView. Refresh and load-more are
     * switched off because the list is a fixed local set.
     */
    private void initRecyclerView() {
        this.recyclerView = (SuperRecyclerView) rootView.findViewById(R.id.complaint_select_recycler_id);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        // The division happens first: a 1080 px screen gives 1080 / 3 = 360, times 2 = 720 px, and
        // a 1081 px screen also gives 720. The params object is edited in place, so the width
        // applies at the next layout pass.
        layoutParams.width = AppUtils.getScreenWidth() / 3 * 2;

        SkinManager.getInstance().applySkin(rootView);
        initData();
    }

    private void initData() {
        adapter = new MapItemAdapter(getActivity());

        recyclerView.setAdapter(adapter);

        // The click handler below chooses the navigator by row position, so the order in which
        // initChineData adds items decides which navigator each row opens.
        List<MapItem> data = new ArrayList<>();

        initChineData(data);

        adapter.addData(data);
        adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<MapItem>() {
            @Override
            public void onItemClick(View view, MapItem item, int position) {
                // The dismiss comes before the null check, so every tap closes the dialog.
                dismiss();
                if (MapSelectDialog.this.location == null) {
                    return;
                }
                if (position == 0) {
                    // location is set through setLocation; without it a tap only closes the
                    // dialog.
                    MapNavigator.navigateWithBaidu(MapSelectDialog.this.location.getLong(),
                            MapSelectDialog.this.location.getLat(), (MapSelectDialog.this).location.getAddress(), "",
                            (BaseActivity) (MapSelectDialog.this.getActivity()));
                } else if (position == 1) {


                    // Takes the same arguments as the position 0 branch. The cast requires the
                    // hosting activity to be a BaseActivity, or it throws ClassCastException.
                    MapNavigator.navigateWithAmap(MapSelectDialog.this.location.getLong(),
                            MapSelectDialog.this.location.getLat(),
                            (MapSelectDialog.this).location.getAddress(), "",
                            (BaseActivity) (MapSelectDialog.this.getActivity()));

                }
            }
        });
    }

    /**
     * The order of the two add calls fixes positions 0 and 1 for the click handler.
     */
    private void initChineData(List<MapItem> data) {
        MapItem item = new MapItem();
        item.setName("百度地图");
        item.setRes(R.drawable.ic_launcher_baidu);

        MapItem item2 = new MapItem();
        item2.setName("高德地图");
        item2.setRes(R.drawable.ic_launcher_gd);


        data.add(item);
        data.add(item2);
    }

    public void setLocation(AddressInfo addressInfo) {
        this.location = addressInfo;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        this.initRecyclerView();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.complaint_select_dialog_layout, container, false);
        // The window fills the screen and centers its content.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With the default frame replaced by a transparent background, only the inflated layout
        // shows over the activity.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return rootView;
    }
}
