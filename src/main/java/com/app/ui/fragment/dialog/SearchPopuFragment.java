/*
 * Shows a list of search categories fetched from the server, with refresh and load-more turned
 * off, and reports the chosen category to the hosting activity. init creates the adapter before
 * the base init runs, then calls requestData. The response reaches onDataLoaded, which appends two
 * fixed entries, fills the adapter and reports a starting selection picked from the activity
 * intent's "type" extra. Item taps go through the same notifyItemSelected path. A selection is
 * reported only when the activity implements Callback.
 */
package com.app.ui.fragment.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.SearchTypeAdapter;
import callback.Callback;
import app.network.ApiUrls;
import app.model5.AdEntry;
import app.util2.AppHelper;

import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class SearchPopuFragment extends RecyclerViewBaseRefreshFragment<AdEntry>{
    @Override
    protected int getLayoutId() {
        return R.layout.include_recycler_refresh_layout;
    }

    @Override
    public void onItemClick(View v, AdEntry model, int position) {
        notifyItemSelected(position,model.getTitle(),model.getType());
        super.onItemClick(v, model, position);
    }

    @Override
    protected void init() {
        // The adapter is created before super.init() runs; keep this order if either call changes.
        adapter = new SearchTypeAdapter(getActivity());
        super.init();
        // With refresh and load-more off, the single requestData call below is the only thing that
        // fills the list.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        showState(0);
        requestData();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        init();
    }


    @Override
    protected void loadData() {

    }
    /**
     * Set in onAttach; it stays null when the activity does not implement Callback, and then
     * selections are dropped silently.
     */
    private Callback listener;

    private void notifyItemSelected(int position, String title,int type) {
        if (listener != null) {
            // Position and type are passed as strings, e.g. position 3 becomes "3" and type -2
            // becomes "-2".
            listener.onSelected(String.valueOf(position), title,type+"");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        try {
            // A host that is not a Callback only has the ClassCastException logged, and attaching
            // carries on.
            listener = (Callback) activity;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        super.onAttach(activity);
    }
    @Override
    protected void requestData() {
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle.
        RxHttp.get(ApiUrls.adsPath + AppHelper.getApiPath() + "/SearchType")
                .toObservableResponseList(AdEntry.class)
                .to(RxLife.toMain(this))
                .subscribe(
                        this::onDataLoaded,
                        this::onLoadError
                );
    }
    private void onDataLoaded(List list) throws Throwable {
        // A null or empty response skips the fixed entries and the starting selection, but is
        // still passed to handleResult.
        if(list!=null&&list.size()>0){
            // Append the two fixed categories, then preselect the one requested by the intent's "type"
            AdEntry headLine = new AdEntry();
            headLine.setType(-1);
            headLine.setTitle(getResources().getString(R.string.headline_name));
            list.add(headLine);
            AdEntry video = new AdEntry();
            video.setType(-2);
            video.setTitle("视觉");
            list.add(video);
            adapter.addData(list);
            Intent intent = getActivity().getIntent();
            int type = intent.getIntExtra("type", 0);
            if(type==-1){
                // After the two appends, the headline entry is at size-2 and the second fixed
                // entry is at size-1. For example, 3 server rows give a size of 5, so type -1
                // selects index 3.
                notifyItemSelected(list.size()-2, ((AdEntry)list.get(list.size()-2)).getTitle(), ((AdEntry)list.get(list.size()-2)).getType());

            }else if (type == -2){
                notifyItemSelected(list.size()-1, ((AdEntry)list.get(list.size()-1)).getTitle(), ((AdEntry)list.get(list.size()-1)).getType());

            }else{
                // Any other type selects the first server row, including the default 0 when the
                // extra is absent.
                notifyItemSelected(0, ((AdEntry)list.get(0)).getTitle(), ((AdEntry)list.get(0)).getType());
            }


        }
        handleResult("", list);
    }
    private void onLoadError(Throwable throwable) throws Throwable {
        finishLoad();
    }
}
