/*
 * Shows a city-specific page whose header names the current city and lets the user pick another
 * city. On view creation it resolves the city in this order: a city id stored by UserManager, then
 * the application's cached city name, then a live location lookup whose callback fills that name
 * in. A city matched from the supplied list, or one returned from AppSelectCityActivity, is
 * written into the fragment arguments, the title and the type id before the page reloads.
 * setCityList must be called before initView runs, since both city matching and the picker intent
 * read cityList.
 */
package com.app.ui.fragment.tabfragment.politics;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.app.ThisAppApplication;
import com.app.ui.activity.city.AppSelectCityActivity;
import com.app.ui.activity.clock.LocationHelper;
import com.app.ui.fragment.main.MelneFenMainWzPageItemFragment;
import com.hjq.permissions.XXPermissions;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.analytics.ClickTracker;
import app.util2.PhotoItem;
import util.StringUtils2;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import model.CityEntity;

import user.UserManager;

public class MainPoliticsCityFragment extends MelneFenMainWzPageItemFragment implements View.OnClickListener {
    private String currentCity;
    private TextView cityText;


    private List<CityEntity> cityList;

    /**
     * A stored user city (id above zero) wins outright and skips all permission and location work.
     * Unless the location permissions are granted, nothing further happens and the header keeps
     * its layout text.
     */
    private void locateCity() {
        int userCityId = UserManager.getInstance().getCityId();
        if (userCityId > 0) {
            updateCityText();
            return;
        }

        boolean permissionAllGranted = XXPermissions.isGranted(getActivity(), "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        if (permissionAllGranted) {
            if (!StringUtils2.isEmpty(ThisAppApplication.cityName)) {
                currentCity = ThisAppApplication.cityName;
                selectCurrentCity();
                updateCityText();
            } else {
                // No known city yet: start locating and update once an address arrives
                ThisAppApplication.getInstance().startLocationTracking(requireActivity());
                // The callback only reads the application's cached name; when that name is still
                // empty, matching runs but finds nothing and the header is left untouched.
                ThisAppApplication.getInstance().setAddressCallback(new ThisAppApplication.AddressCallback() {
                    @Override
                    public void onAddressResolved(Address address) {
                        currentCity = ThisAppApplication.cityName;
                        selectCurrentCity();
                        if (!StringUtils2.isEmpty(ThisAppApplication.cityName)) {
                            updateCityText();
                        }
                    }
                });
            }
        }
    }


    private void reloadAfterCityChange() {

        onReload();
    }

    /**
     * The header is a fixed prefix plus a name: the stored user's city name when their id is
     * positive, otherwise currentCity.
     */
    private void updateCityText() {
        int userCityId = UserManager.getInstance().getCityId();
        if (userCityId > 0) {
            cityText.setText("\u5f53\u524d\u57ce\u5e02 " + UserManager.getInstance().getCityName());
        } else {
            cityText.setText("\u5f53\u524d\u57ce\u5e02 " + currentCity);
        }
    }

    /**
     * Linear search by exact name equality, where the first match wins and triggers a reload. No
     * match leaves the arguments and title unchanged and skips the reload. Example: currentCity
     * "X" with list names [A, X, X] selects index 1.
     */
    private void selectCurrentCity() {
        for (int i = 0; i < cityList.size(); i++) {
            if (cityList.get(i).getName().equals(currentCity)) {
                Bundle args = new Bundle();
                args.putInt("key", cityList.get(i).getID());
                setArguments(args);
                setTitle(cityList.get(i).getName());
                setTypeId(cityList.get(i).getID());
                MainPoliticsCityFragment.this.onReload();
                return;
            }
        }
    }

    /**
     * The parent's list reference is kept and later handed as-is to the city picker.
     */
    public void setCityList(List<CityEntity> cityList) {
        this.cityList = cityList;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.main_polics_city_layout;
    }

    @Override
    protected void initView() {
        super.initView();

        cityText = (TextView) rootView.findViewById(R.id.location_click_txt_id);
        rootView.findViewById(R.id.location_click_id).setOnClickListener(this);


        locateCity();

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A null intent or a missing "_item" extra skips the city switch, but the super call still
        // runs.
        if (data != null) {

            CityEntity cityEntity = (CityEntity) data.getSerializableExtra("_item");
            if (cityEntity != null) {

                // The name shown comes from UserManager, not from cityEntity, while the title and
                // id below come from cityEntity.
                cityText.setText("\u5f53\u524d\u57ce\u5e02 " + UserManager.getInstance().getCityName());

                setTitle(cityEntity.getName());

                Bundle args = new Bundle();
                args.putInt("key", cityEntity.getID());

                setArguments(args);
                setTypeId(cityEntity.getID());

                // The reload is deferred 200 ms on the main looper instead of running inline.
                new Handler().postDelayed(() -> reloadAfterCityChange(), 200);

                // MainPoliticsFragment subscribes to position 9034 and refreshes its tab strip, so
                // the new title set above becomes visible.
                EventBus.getDefault().post(new PhotoItem().setPosition(9034));

            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.location_click_id) {
            Intent intent = new Intent();
            // The cast requires the list given to setCityList to be Serializable; otherwise it
            // throws ClassCastException here.
            intent.putExtra("_data", (Serializable) cityList);
            intent.setClass(getActivity(), AppSelectCityActivity.class);
            // onActivityResult reacts to any non-null intent carrying "_item", whatever the
            // request or result code.
            startActivityForResult(intent, 101);

        }
        // Every click is reported to ClickTracker, not only clicks on the location view.
        ClickTracker.trackViewClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Location updates are stopped together with the view, not in onDestroy.
        LocationHelper.stopLocationUpdates();

    }

    /**
     * City matching and the picker result both end here, re-running the page load through
     * onRefresh.
     */
    @Override
    protected void onReload() {

        onRefresh();
    }
}
