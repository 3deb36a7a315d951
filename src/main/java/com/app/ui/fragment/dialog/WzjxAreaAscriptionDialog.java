/*
 * Lets the user pick a city and then one of its districts from drop-down lists, or shows a fixed
 * city and district with no choice, and returns the pair through AreaSelectCallback. Both selector
 * rows open one shared PopupWindow. selectType records which row opened it, so a tap in the list
 * fills either cityText or areaText. selectedCityIndex links the district list to the chosen city
 * in areas. The confirm button checks that both texts are non-empty before calling onAreaSelected
 * and closing, and views are bound in onActivityCreated after onCreateView has inflated rootView.
 */
package com.app.ui.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.analytics.ClickTracker;
import app.ui.common.ClickGuard;
import com.taltetro.pullrecycleview.adapter.SuperBaseAdapter;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import model.RegionItem;
import app.dialog2.SearchPopupAdapter;
import app.util2.AppUtils;
import util.StringUtils2;
import app.util2.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class WzjxAreaAscriptionDialog extends DialogBaseFragment implements View.OnClickListener {
    View rootView;
    private AreaSelectCallback listener;
    private LinearLayout rootLayout;
    private TextView cityText;
    private TextView areaText;
    /**
     * 0 while the city list is open, 1 while the district list is open; set in onClick just before
     * showPopup.
     */
    private int selectType;
    private PopupWindow popupWindow;
    private SearchPopupAdapter adapter;
    private List<String> cityNames;

    private List<RegionItem> areas;
    /**
     * When not null, element 0 is shown as the city and element 1 as the district, and no
     * selection is offered.
     */
    private String[] presetSelection;
    /**
     * Index into areas of the chosen city. It starts at 0, so opening the district list before
     * choosing a city lists the first entry's districts.
     */
    private int selectedCityIndex;
    private SuperRecyclerView recyclerView;

    /**
     * Builds the city names from areas once and caches them. If areas is null at that moment, an
     * empty list is cached and returned unchanged by later calls.
     */
    private List<String> getCityNames() {
        if (cityNames != null)
            return cityNames;
        cityNames = new ArrayList<>();
        if (areas != null) {
            for (int i = 0; i < areas.size(); i++) {
                cityNames.add(areas.get(i).getName());
            }
        }
        return cityNames;
    }

    /**
     * The popup, its adapter and its recycler view are created on first use and then reused. Each
     * call reloads the list for the row that was tapped and shows the popup below that row.
     */
    private void showPopup(View owner) {
        if (popupWindow == null) {
            View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.include_recycler_refresh_layout, null);
            adapter = new SearchPopupAdapter(getActivity());
            recyclerView = (SuperRecyclerView) popupView.findViewById(R.id.view_holder);
            recyclerView.setRefreshEnabled(false);
            recyclerView.setLoadMoreEnabled(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
            popupView.findViewById(R.id.error_layout).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The height is capped only when there are more than five cities, and the same height is
            // reused for the district list.
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (areas != null && areas.size() > 5) {
                height = getResources().getDimensionPixelOffset(R.dimen.space_35) * 5 + getResources().getDimensionPixelOffset(R.dimen.space_12);
            }
            // The width is two thirds of the screen minus two space_12 margins; on a 1080 px
            // screen that is 720 - 2 × space_12.
            popupWindow = new PopupWindow(popupView, AppUtils.getScreenWidth() / 3 * 2 - getResources().getDimensionPixelOffset(R.dimen.space_12) * 2, height);
            popupWindow.setAnimationStyle(R.style.popwin_anim_style);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            // With a background set and focus enabled, touching outside or pressing back closes
            // the popup.
            popupWindow.setFocusable(true);
            adapter.setOnItemClickListener(new SuperBaseAdapter.OnItemClickListener<String>() {
                @Override
                public void onItemClick(View view, String data, int position) {
                    if (selectType == 0) {
                        // The index into areas is kept so the district list can be built from the
                        // chosen city. The district text is cleared when the city changes.
                        if (position != selectedCityIndex) {
                            areaText.setText("");
                        }
                        selectedCityIndex = position;
                        cityText.setText(data);
                    } else {
                        areaText.setText(data);
                    }
                    popupWindow.dismiss();
                }
            });
        }
        // The list is cleared and refilled on every open, so switching between the city and
        // district rows never mixes entries.
        adapter.clearData();
        if (owner.getId() == R.id.wzjx_area_ascroption_city_select_id) {
            adapter.addData(getCityNames());
        } else if (areas != null) {
            // Districts come from the city at selectedCityIndex. When areas is null nothing is
            // added, so the list stays empty.
            adapter.addData(areas.get(selectedCityIndex).getArea());
        }
        adapter.notifyDataSetChanged();
        popupWindow.showAsDropDown(owner);
    }


    /**
     * Looks up the text views and buttons and sets the card and its container to two thirds of the
     * screen width, with the container at full screen height. It then either fills in the preset
     * values or wires up the selector rows.
     */
    private void bindViews() {
        cityText = (TextView) rootView.findViewById(R.id.wzjx_area_ascroption_city_select_txt_id);
        areaText = (TextView) rootView.findViewById(R.id.wzjx_area_ascroption_area_select_txt_id);

        rootView.findViewById(R.id.user_recommend_buttom_cencal_id).setOnClickListener(this);
        rootView.findViewById(R.id.user_recommend_buttom_ok_id).setOnClickListener(this);

        rootLayout = (LinearLayout) rootView.findViewById(R.id.user_recommend_root_id);
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        rootParams.width = AppUtils.getScreenWidth() / 3 * 2;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.findViewById(R.id.user_recommend_root_root_id).getLayoutParams();
        layoutParams.width = AppUtils.getScreenWidth() / 3 * 2;
        layoutParams.height = AppUtils.getScreenHeight();

        // With a preset selection the dialog is read-only and only offers a confirm button
        if (presetSelection != null) {
            cityText.setText(presetSelection[0]);
            areaText.setText(presetSelection[1]);
            rootView.findViewById(R.id.wzjx_area_ascroption_city_select_img_id).setVisibility(View.GONE);
            rootView.findViewById(R.id.wzjx_area_ascroption_area_select_img_id).setVisibility(View.GONE);
            // The OK button is hidden and the cancel button is relabelled, so the single remaining
            // button simply closes the dialog.
            rootView.findViewById(R.id.user_recommend_buttom_ok_id).setVisibility(View.GONE);
            ((Button)rootView.findViewById(R.id.user_recommend_buttom_cencal_id)).setText("确定");
        } else {
            rootView.findViewById(R.id.wzjx_area_ascroption_city_select_id).setOnClickListener(this);
            rootView.findViewById(R.id.wzjx_area_ascroption_area_select_id).setOnClickListener(this);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        bindViews();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        // Taps rejected by ClickGuard are still recorded but do nothing else.
        if (!ClickGuard.isClickAllowed()){
            ClickTracker.trackClick(v);
            return;
        }
        // Each branch that returns early records the click itself, and the others fall through to
        // the trackClick call at the end, so every tap is recorded once.
        switch (v.getId()) {
            case R.id.user_recommend_buttom_cencal_id:
                dismiss();
                break;
            case R.id.user_recommend_buttom_ok_id:
                if (presetSelection != null) {
                    dismiss();
                    ClickTracker.trackClick(v);
                    return;
                }
                String city = cityText.getText().toString();
                String area = areaText.getText().toString();
                // The city is checked before the district, so with both empty only the city prompt
                // is shown.
                if (StringUtils2.isEmpty(city)) {
                    ToastHelper.getInstance().show("请选择地市");
                    ClickTracker.trackClick(v);
                    return;
                }
                if (StringUtils2.isEmpty(area)) {
                    ToastHelper.getInstance().show("请选择区县");
                    ClickTracker.trackClick(v);
                    return;
                }
                if (listener != null) {
                    // The city and district texts are passed in that order, and the dialog closes
                    // even when no callback is set.
                    listener.onAreaSelected(city, area);
                }
                dismiss();
                break;
            case R.id.wzjx_area_ascroption_city_select_id:
                // selectType must be set before showPopup, because the popup's item handler reads
                // it when an entry is tapped.
                selectType = 0;
                showPopup(v);
                break;
            case R.id.wzjx_area_ascroption_area_select_id:
                selectType = 1;
                showPopup(v);
                break;
        }
        ClickTracker.trackClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.wzjx_area_ascription_dialog_layout,container,false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window fills the screen with a transparent background and centred content, so the
        // visible size comes from the widths set in bindViews.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }

    /**
     * onAreaSelected receives the city first and the district second.
     */
    public interface AreaSelectCallback {
        public void onAreaSelected(String city, String city2);
    }

    @Override
    public void show(FragmentManager manager, String TAG) {
        cityText = null;
        areaText = null;
        super.show(manager, TAG);
    }
}
