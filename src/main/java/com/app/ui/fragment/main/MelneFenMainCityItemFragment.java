/*
 * Picks which city news channel the inherited list shows, from the saved city, the device location
 * and the user's choices. loadData reads the city channels from the cached channel file, applies
 * the saved city at once and, when the location switch is on, asks for the location permissions;
 * onPermissionResult either starts location tracking or falls back to the saved city. When the
 * located city differs from the saved one, a dialog offers the switch, and confirming saves the
 * city and changes channel. A header with a location button and a reminder switch is rebuilt on
 * view creation and on each refresh. switchChannel updates the page type, address and channel,
 * then clears and refreshes the list once the view exists.
 */
package com.app.ui.fragment.main;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util2.AppHelper;
import app.util2.ObjectFileStore;
import app.util2.PhotoItem;
import util.StringUtils2;

import com.app.ThisAppApplication;
import com.app.ui.activity.channel.entity.ChannelData;
import com.app.ui.activity.city.AppSelectCityActivity;
import com.app.ui.activity.clock.LocationHelper;
import com.app.ui.commentrecy.ChannelChild;
import com.app.ui.view.switchbuttom.SwitchButton;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.io.Serializable;
import java.util.List;

import app.analytics.ClickTracker;

import user.UserManager;

import org.greenrobot.eventbus.EventBus;

public class MelneFenMainCityItemFragment extends MelneFenMainItemFragment
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * Loaded lazily from the channel file; it stays null when no channel group matches, and
     * findCityChannel then returns null.
     */
    private List<ChannelChild> cityList;
    private View headerView;
    private TextView locationText;
    private SwitchButton reminderSwitch;

    public void onCityListChanged(List<ChannelChild> list) {

    }

    private void addLocationHeader() {
        // The previous header is removed first, so repeated calls from initView and onRefresh
        // leave one header.
        if (headerView != null) {
            adapter.removeHeaderView(headerView);
        }

        headerView =
                LayoutInflater.from(getActivity())
                        .inflate(R.layout.melnefen_main_city_local_item_fragment_layout, null);
        locationText = headerView.findViewById(R.id.city_locallocation_click_txt_id);
        headerView.findViewById(R.id.city_local_location_click_id).setOnClickListener(this);

        reminderSwitch = headerView.findViewById(R.id.locatoin_setting_switch_id);
        // The switch is set before its listener is attached at the end, so this initial state does
        // not trigger onCheckedChanged and write the preference back.
        if (UserManager.getInstance().isLocationEnabled()) {
            reminderSwitch.setChecked(true);
        } else {
            reminderSwitch.setChecked(false);
        }
        updateReminderText(UserManager.getInstance().isLocationEnabled());
        headerView.findViewById(R.id.txt).setOnClickListener(this);
        reminderSwitch.setOnCheckedChangeListener(this);
        adapter.addHeaderView(headerView);
    }

    /**
     * 显示切换城市对话框
     *
     * @param city 目标城市名称
     */
    private void showSwitchCityDialog(final String city) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("城市切换");
        builder.setMessage(String.format("你已在%s，是否切换到该市", city));
        // 设置取消按钮
        builder.setPositiveButton("取消", (dialog, which) -> onCancelSwitch(dialog, which));
        // 设置确定按钮
        builder.setNegativeButton("确定", (dialog, which) -> onConfirmSwitch(city, dialog, which));
        Dialog dialog = builder.create();
        dialog.show();
    }

    private List<ChannelChild> loadCityChannels() {
        ObjectFileStore<ChannelData> store = new ObjectFileStore<>();
        // Reads ChannelData from the cache directory and returns the children of the first online
        // group with push type 2 and a non-null child list, or null when none has both.
        ChannelData channelData =
                store.loadObject(ThisAppApplication.getInstance().getCacheDir().toString() + "channle.dat");
        for (int i = 0; i < channelData.getOnline().size(); i++) {
            if (channelData.getOnline().get(i).getChilds() != null
                    && channelData.getOnline().get(i).getPushType() == 2) {
                return channelData.getOnline().get(i).getChilds();
            }
        }
        return null;
    }

    private ChannelChild findCityChannel(String city) {
        if (StringUtils2.isEmpty(city)) return null;
        if(cityList == null) return null;
        // Returns the first channel whose title appears inside city, e.g. "南昌市" contains "南昌";
        // when no title matches, position stays 0 and the first channel is returned.
        int position = 0;
        for (int i = 0; i < cityList.size(); i++) {
            if (city.contains(cityList.get(i).getTitle())) {
                position = i;
                break;
            }
        }
        return cityList.get(position);
    }

    private void requestLocation() {
        // The callback is set before tracking starts so the first address reaches
        // onLocationReceived.
        ThisAppApplication.getInstance()
                .setAddressCallback(MelneFenMainCityItemFragment.this::onLocationReceived);
        ThisAppApplication.getInstance().startLocationTracking(requireActivity());
    }

    @QtDataInstrumented
    private static void onCancelSwitch(DialogInterface dialog, int which) {
        ClickTracker.trackDialogClick(dialog, which);
    }

    @QtDataInstrumented
    private void onConfirmSwitch(String city, DialogInterface dialog, int which) {
        // The city is saved, its channel selected unless already current, and a PhotoItem event
        // with position 9035 is posted.
        UserManager.getInstance().setLocationCity(city);//保存切换之后的城市
        selectCityChannel(city, true);
        EventBus.getDefault()
                .post(new PhotoItem().setPosition(9035));
        ClickTracker.trackDialogClick(dialog, which);
    }

    private void onLocationReceived(Address address) {
        if (address != null) {
            // A null address is ignored; only the locality is used.
            matchCityName(address.getLocality());
        }
    }

    private void initLocationState() {
        String city = UserManager.getInstance().getLocationCity();
        // The saved city is applied at once, before any location arrives; permissions are only
        // asked for when the location switch is on.
        if (!StringUtils2.isEmpty(city)) {
            selectCityChannel(city, false);
        }
        if (!UserManager.getInstance().isLocationEnabled()) return;

        requestPermissions(
                new String[] {
                        Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
                });
    }

    private void selectCityChannel(String city, boolean ignoreCurrent) {
        ChannelChild selected = findCityChannel(city);
        // findCityChannel falls back to the first entry, so selected is null only when city is
        // empty or cityList is null; the "南昌" retry helps the first case, and the fixed channel 33
        // "NcTop" covers the second.
        if (selected == null) {
            selected = findCityChannel("南昌");
        }

        if (selected != null) {
            // With ignoreCurrent, a channel whose param already equals channelCode is left alone
            // instead of clearing and reloading the same list.
            if (ignoreCurrent && !StringUtils2.isEmpty(channelCode)) {
                if (channelCode.equals(selected.getParam())) {
                    return;
                }
            }
            switchChannel(selected.getId(), selected.getParam());
        } else {
            switchChannel(33, "NcTop");
        }
    }

    private void matchCityName(String city) {
        String cachedCity = UserManager.getInstance().getLocationCity();
        if (!StringUtils2.isEmpty(city)) {
            // Example: "南昌市" becomes "南昌"; if it contains the saved city, that city is reselected,
            // otherwise the dialog opens, including when no city is saved.
            if (city.contains("市")) {
                city = city.replace("市", "");
            }
            if (!StringUtils2.isEmpty(cachedCity) && city.contains(cachedCity)) {
                selectCityChannel(cachedCity, true);
            } else {
                showSwitchCityDialog(city);
            }
        }
    }

    private void updateReminderText(boolean enabled) {
        if (enabled) {
            ((TextView) headerView.findViewById(R.id.txt)).setText("开启提醒");
        } else {
            ((TextView) headerView.findViewById(R.id.txt)).setText("关闭提醒");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    protected void onPermissionResult(String permission, boolean granted) {
        // Location tracking starts only with the permission granted and the location service on;
        // in every other case the saved city is reselected, which goes through the fallbacks in
        // selectCityChannel.
        if (granted && AppHelper.isLocationServiceOn(requireActivity())) {
            requestLocation();
        } else {
            selectCityChannel(UserManager.getInstance().getLocationCity(), true);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        addLocationHeader();
    }

    @Override
    protected void loadData() {
        // Loaded once and kept for the fragment's lifetime.
        if (cityList == null) {
            cityList = loadCityChannels();
        }
        initLocationState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // Any returned data counts: the "_pos" index (0 when absent) picks the entry in
            // cityList, without checking requestCode or resultCode, and the 9035 event follows.
            int position = data.getIntExtra("_pos", 0);
            switchChannel(cityList.get(position).getId(), cityList.get(position).getParam());
            EventBus.getDefault()
                    .post(
                            new PhotoItem().setPosition(9035));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @QtDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The preference is stored and the header text follows the new state.
        UserManager.getInstance().setLocationEnabled(isChecked);
        updateReminderText(isChecked);
        ClickTracker.trackViewClick(buttonView);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.city_local_location_click_id) {
            // Opens the city picker with type 1 and the city list, loaded here if still null; the
            // pick returns through onActivityResult with request code 101.
            if (cityList == null) {
                cityList = loadCityChannels();
            }
            Intent intent = new Intent();
            intent.putExtra("type", 1);
            intent.putExtra("_data", (Serializable) cityList);
            intent.setClass(getActivity(), AppSelectCityActivity.class);
            startActivityForResult(intent, 101);
            ClickTracker.trackViewClick(view);
            return;
        } else if (view.getId() == R.id.txt) {
            // The text is set from the new state first; setChecked then fires onCheckedChanged,
            // which saves the preference and sets the same text again.
            updateReminderText(!reminderSwitch.isChecked());
            reminderSwitch.setChecked(!reminderSwitch.isChecked());
            ClickTracker.trackViewClick(view);
            return;
        }
        // Clicks on other views go to the superclass.
        super.onClick(view);
        ClickTracker.trackViewClick(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops updates and drops the callback so no address arrives after the view is gone.
        LocationHelper.stopLocationUpdates();
        ThisAppApplication.getInstance().setAddressCallback(null);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The header is rebuilt after the base refresh so it shows the stored switch state.
        addLocationHeader();
    }

    public void switchChannel(int catId, String param) {
        setPageType(catId);
        setUrl(param);
        setChannel(param);
        // Before the view exists only the settings change; clearing and refreshing happen once
        // rootView is set.
        if (rootView != null) {
            isRefresh = true;
            adapter.clearData();
            onRefresh();
        }
    }

    @Override
    protected void requestData() {
        super.requestData();
    }
}
