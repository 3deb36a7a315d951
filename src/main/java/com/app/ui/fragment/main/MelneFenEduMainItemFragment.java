/*
 * Extends the main item list with an education header: three tab buttons above a horizontal
 * RecyclerView of AdEntry items. Clicking a tab requests that tab's school-* list and highlights
 * the button. Each result is cached in cachedEduItems and appended to eduAdapter. Every init call
 * rebuilds the header through initEduHeader, which then restores the cached items and the selected
 * tab. onRefresh and onReload both request the default list.
 */
package com.app.ui.fragment.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.ThisAppApplication;
import com.app.ui.adapter.main.MelneFenEduItemGroupAdapter;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import app.util2.AppHelper;
import util.StringUtils2;
import app.util2.ViewUtils;

import rxhttp.wrapper.param.RxHttp;

import app.model5.AdEntry;

import api.ApiUrls2;

public class MelneFenEduMainItemFragment extends MelneFenMainItemFragment {
    private RecyclerView headerRecycler;
    private View headerView;
    /**
     * The last list loaded, so that a rebuilt header can show it again without a request.
     */
    private List<AdEntry> cachedEduItems;
    /**
     * Index of the highlighted tab, from 0 to 2. It is stored even before the header exists, so
     * initEduHeader can apply it later.
     */
    private int selectedIndex;
    private MelneFenEduItemGroupAdapter eduAdapter;

    @Override
    public void setChannel(String cid) {
        super.setChannel(cid);
    }

    /**
     * The tab at the index gets news_like_color and the other two get skin_edu_header_not_click.
     * An index outside 0 to 2 is stored but changes no colour. Before the header is inflated, only
     * the index is recorded.
     */
    private void updateHeaderTabs(int index) {
        selectedIndex = index;
        if (headerView == null) return;
        Button bt1 = (Button) ViewUtils.findView(headerView, R.id.edu_header_click_1);
        Button bt2 = (Button) ViewUtils.findView(headerView, R.id.edu_header_click_2);
        Button bt3 = (Button) ViewUtils.findView(headerView, R.id.edu_header_click_3);
        switch (index) {
            case 0:
                bt1.setBackgroundColor(ThisAppApplication.getInstance().getResources().getColor(R.color.news_like_color));
                bt2.setBackgroundColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_edu_header_not_click));
                bt3.setBackgroundColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_edu_header_not_click));
                return;
            case 1:
                bt1.setBackgroundColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_edu_header_not_click));
                bt2.setBackgroundColor(ThisAppApplication.getInstance().getResources().getColor(R.color.news_like_color));
                bt3.setBackgroundColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_edu_header_not_click));
                return;
            case 2:
                bt1.setBackgroundColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_edu_header_not_click));
                bt2.setBackgroundColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_edu_header_not_click));
                bt3.setBackgroundColor(ThisAppApplication.getInstance().getResources().getColor(R.color.news_like_color));
                return;
            default:
                return;
        }
    }

    private void onEduItemsLoaded(List<AdEntry> a) throws Throwable {
        // While eduAdapter is still null, the list is only cached; initEduHeader adds it once the
        // header exists.
        cachedEduItems = a;
        if (eduAdapter != null) {
            eduAdapter.addData(cachedEduItems);
        }
    }

    /**
     * Failures are ignored, so the cached list and the tab highlight keep their earlier values.
     */
    private static void onEduItemsError(Throwable e) throws Throwable {
    }

    private void requestEduItems(String type) {
        // A null or empty type falls back to the first tab's list. For example,
        // requestEduItems(null) requests newsApi + flavor suffix + "/school-high".
        String t = StringUtils2.isEmpty(type) ? "school-high" : type;
        RxHttp.get(ApiUrls2.newsApi + AppHelper.getFlavorSuffix() + "/" + t)
                .toObservableResponseList(AdEntry.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onEduItemsLoaded, MelneFenEduMainItemFragment::onEduItemsError);
    }

    @Override
    public void onClick(View v) {
        // The request goes out first and the highlight changes at once, without waiting for the
        // response.
        switch (v.getId()) {
            case R.id.edu_header_click_1:
                requestEduItems("school-high");
                updateHeaderTabs(0);
                break;
            case R.id.edu_header_click_2:
                requestEduItems("school-middle");
                updateHeaderTabs(1);
                break;
            case R.id.edu_header_click_3:
                requestEduItems("school-young");
                updateHeaderTabs(2);
                break;
        }
        // The base click handling runs for every view, including the three header buttons.
        super.onClick(v);
    }

    protected void initEduHeader() {
        if (adapter != null) {
            // The previous header is removed first, so repeated init calls leave a single header
            // at position 0.
            if (headerView != null) {
                adapter.removeHeaderView(headerView);
            }
            headerView = LayoutInflater.from(getActivity()).inflate(R.layout.melnefen_edu_header_top_layout, null);
            adapter.addHeaderView(headerView, 0);
            // edu item group list
            eduAdapter = new MelneFenEduItemGroupAdapter(getActivity());
            headerRecycler = (RecyclerView) ViewUtils.findView(headerView, R.id.edu_header_recy_id);
            headerRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            headerRecycler.setAdapter(eduAdapter);
            // listener
            headerView.findViewById(R.id.edu_header_click_1).setOnClickListener(this);
            headerView.findViewById(R.id.edu_header_click_2).setOnClickListener(this);
            headerView.findViewById(R.id.edu_header_click_3).setOnClickListener(this);

        }
        // Nothing is restored before the first successful load.
        if (cachedEduItems != null) {
            updateHeaderTabs(selectedIndex);
            eduAdapter.addData(cachedEduItems);
        }
    }

    @Override
    protected void init() {
        super.init();
        // Runs after super.init(). It skips the header entirely while adapter is null.
        initEduHeader();
    }

    /**
     * onRefresh also resets the highlight to the first tab; onReload requests the default list
     * but leaves the highlight as it is.
     */
    @Override
    public void onRefresh() {
        requestEduItems(null);
        updateHeaderTabs(0);
        super.onRefresh();
    }

    @Override
    protected void onReload() {
        requestEduItems(null);
        super.onReload();
    }
}
