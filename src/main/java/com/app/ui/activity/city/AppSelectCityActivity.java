/*
 * Shows a fixed, non-paged list of places passed in by the launching intent and returns the tapped
 * one to the caller. In mode 1 the list arrives as ChannelChild items, which are turned into
 * CityEntity by id and title; in any other mode it arrives as CityEntity items. A tap stores the
 * choice through UserManager, sets result code 101 and finishes.
 */
package com.app.ui.activity.city;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.app.ui.commentrecy.ChannelChild;
import com.melnefen.wmjx.R;

import adapter.CityAdapter;

import java.util.ArrayList;
import java.util.List;

import model.CityEntity;

import user.UserManager;

public class AppSelectCityActivity extends RecyclerViewBaseRefreshActivity<CityEntity> {
    /**
     * Read from the "type" extra in initViews, so onItemClick depends on initViews having run; 1
     * selects channel mode and any other value, including the default 0, selects city mode.
     */
    private int selectMode;

    @Override
    public void onItemClick(View view, CityEntity item, int position) {
        Intent intent = new Intent();
        // City mode hands back the whole item under "_item" and saves its name and id. Mode 1
        // saves only the name as the selected city and hands back the list position under "_pos".
        if (selectMode != 1){
            intent.putExtra("_item", item);
            UserManager.getInstance().saveCityName(item.getName());
            UserManager.getInstance().saveCityId(item.getID());
        } else {
            UserManager.getInstance().saveSelectedCity(item.getName());
            intent.putExtra("_pos", position);
        }
        setResult(101, intent);
        finish();
        // The base handler still runs after finish has been requested.
        super.onItemClick(view, item, position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_city_layout;
    }

    @Override
    protected String getTitleText() {
        return "选择地区";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The adapter is assigned before super.initViews so it is already in place when the base
        // setup runs.
        adapter = new CityAdapter(this);
        super.initViews(savedInstanceState);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        selectMode = getIntent().getIntExtra("type", 0);
        if (selectMode == 1){
            List<ChannelChild> list = (List<ChannelChild>) getIntent().getSerializableExtra("_data");
            // With no list, state 1 is shown, and returning early skips the showState(0) at the
            // end.
            if (list == null){
                showState(1);
                return;
            }
            List<CityEntity> entityList = new ArrayList<>();
            for (int i = 0; i < list.size(); i ++){
                CityEntity entity = new CityEntity();
                entity.setID(list.get(i).getId());
                entity.setName(list.get(i).getTitle());
                entityList.add(entity);
            }
            adapter.addData(entityList);
        } else {
            // The extra is cast without a check, so it must be a serializable List of CityEntity.
            List<CityEntity> list = (List<CityEntity>) getIntent().getSerializableExtra("_data");
            adapter.addData(list);
        }
        showState(0);

    }
}
