/*
 * Shows a fixed list of city names in a list with refresh and load-more both turned off. Tapping a
 * city posts its name on the default EventBus, wrapped in a PhotoItem with position 9078, and then
 * closes the screen.
 */
package com.app.ui.activity.weather;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.melnefen.wmjx.R;

import adapter.CityAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util2.PhotoItem;

import org.greenrobot.eventbus.EventBus;

import model.CityEntity;

public class WeatherSelectCityActivity extends RecyclerViewBaseRefreshActivity<CityEntity> {
    /**
     * Wraps one name in a CityEntity and adds it to the list. The list is a raw type, so it
     * accepts any element.
     */
    private static void addCity(List list, String s) {
        CityEntity city = new CityEntity();
        city.setName(s);
        list.add(city);
    }

    @Override
    public void onItemClick(View view, CityEntity data, int position) {
        // The event is posted before finish, so subscribers get the chosen name while this screen
        // is still closing.
        EventBus.getDefault().post(new PhotoItem().setPosition(9078).setData(data.getName()));
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.app_recycler_layout;
    }


    @Override
    protected String getTitleText() {
        return null;
    }


    @Override
    protected void initViews(Bundle savedInstanceState) {
        adapter = new CityAdapter(this);
        super.initViews(savedInstanceState);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<CityEntity> list = new ArrayList<>();
        // The city names are fixed here, so the list never changes at runtime and nothing is
        // loaded from the network.
        List<String> strings = Arrays.asList("南昌市","九江市","景德镇市","萍乡市","宜春市","上饶市","吉安市","抚州市","赣州市","鹰潭市","新余市");
        strings.forEach(string -> addCity(list, string));

        // All eleven cities go to the adapter in one call, in the order written above.
        adapter.addData(list);
        showState(0);
    }


}
