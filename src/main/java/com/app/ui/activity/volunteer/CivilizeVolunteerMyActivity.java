/*
 * Lists the current user's volunteer projects. requestData loads page 1 from the "/me" endpoint,
 * and onProjectsLoaded passes the list to the base class's onListLoaded. Tapping an item opens
 * CivilizeVolunteerDetailActivity with that project's id. The title bar's right button posts a
 * PhotoItem with position 9054 on EventBus and closes the screen.
 */
package com.app.ui.activity.volunteer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.content.VolunteerMyItemAdapter;
import app.bean.volunteer.VolunteerActivityItem;
import app.util2.PhotoItem;

import com.app.ui.activity.RecyclerViewBaseRefreshActivity;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class CivilizeVolunteerMyActivity extends RecyclerViewBaseRefreshActivity<VolunteerActivityItem>{

    private void onProjectsLoaded(List result) throws Throwable {
        this.onListLoaded(result);
    }
    /**
     * Load failures set state 2 and show the error through the base class.
     */
    private void onProjectsError(Throwable throwable) throws Throwable {
        this.showState(2);

        showError(throwable);
    }
    @Override
    public void onItemClick(View view, VolunteerActivityItem item, int position) {
        // Passes p_id as the "id" extra, which the detail screen uses for its request, pid and
        // comments.
        Intent intent = new Intent();
        intent.putExtra("id", item.getP_id());
        this.startActivityWithIntent(intent, CivilizeVolunteerDetailActivity.class);

    }
    /**
     * Sets status 3 and reloads, then lets the base class handle the click. initViews uses this
     * for the first load.
     */
    @Override
    protected void onEmptyLayoutClick()
    {
        this.showState(3);

        requestData();
        super.onEmptyLayoutClick();

    }
    @Override
    protected int getLayoutId() {
        return R.layout.civilize_volunteer_my_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的项目";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        this.adapter = new VolunteerMyItemAdapter(this);
        super.initViews(savedInstanceState);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));



        this.onEmptyLayoutClick();

    }
    @Override
    public void click(View view) {
        switch (view.getId()) {

            case R.id.app_title_right_root:{

                // Listeners elsewhere receive position 9054; this screen closes right after
                // posting.
                PhotoItem item=new PhotoItem().setPosition(9054);
                EventBus.getDefault().post(item);
                this.finish();

                // Returning skips super.click for this button only.
                return;
            }

        }
        super.click(view);
    }

    @Override
    protected void requestData() {



        // Results arrive on the main thread and are bound to this activity's lifecycle through
        // RxLife.
        RxHttp.get(ApiUrls2.VOLUNTEER_BASE_URL+"/me?"+this.getPageParams(1))
            .toObservableResponseList(VolunteerActivityItem.class)
            .to(RxLife.toMain(this))
            .subscribe(result -> this.onProjectsLoaded(result), error -> this.onProjectsError(error));
    }


}
