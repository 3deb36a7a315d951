package com.app.ui.fragment.rotatepage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.model5.AdEntry;

import app.analytics.ClickTracker;

import app.network.ApiUrls;

import com.app.ui.view.circleindicator.CircleIndicator;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melnefen.oaid.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

import transformer.ZoomPageTransformer;

import app.util2.AppHelper;

public class RotatePageBottomSheetDialog extends BottomSheetDialog {

    private ViewPager viewPager;
    private CircleIndicator indicator;
    private RotatePageAdapter adapter;
    private List<AdEntry> menuItems;


    public RotatePageBottomSheetDialog(@NonNull Context context) {
        super(context);
        setContentView(getLayoutRes());

        // The bare R here is the imported com.melnefen.oaid.R. The other ids in this dialog use
        // the fully qualified com.melnefen.wmjx.R.
        getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);

        viewPager = getWindow().findViewById(com.melnefen.wmjx.R.id.special_page_id);
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        indicator = getWindow().findViewById(com.melnefen.wmjx.R.id.news_banner_circle_indicator);

        float screenWidth = AppHelper.getScreenSize()[0];
        // Each side margin is 20% of the width. On a 1080 px screen that is 216 px per side,
        // leaving a 648 px pager, which matches the adapter's card width. The pager height is 648
        // px, above the 432 px card image.
        float center = screenWidth * 0.4f;


        ((RelativeLayout.LayoutParams) viewPager.getLayoutParams()).leftMargin = (int) (center/2f);
        ((RelativeLayout.LayoutParams) viewPager.getLayoutParams()).rightMargin = (int) (center/2f);

        viewPager.getLayoutParams().height =(int) (screenWidth * 0.6f);

        getWindow().findViewById(com.melnefen.wmjx.R.id.td_icon).setOnClickListener(view -> {
            onCloseClicked(view);
        });
    }

    private int getLayoutRes(){
        return com.melnefen.wmjx.R.layout.wmjx_rotate_page_main_layout;
    }

    private void loadMenu() {

        RxHttp.get(ApiUrls.adsPath + AppHelper.getFlavorSuffix() + "/fixmenu")
                .toObservableResponseList(AdEntry.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMenuLoaded, throwable -> {
                    // A failed request leaves the pager without an adapter.
                });
    }

    private void onMenuLoaded(List list) throws Throwable {
        // A null list leaves menuItems and the pager as they were.
        if (list != null) {
            menuItems = list;
            setupPager(menuItems);
        }
    }

    @QtDataInstrumented
    private void onCloseClicked(View view) {
        dismiss();
        ClickTracker.trackViewClick(view);
    }

    public void setupPager(List<AdEntry> entryList) {
        // Each call installs a new adapter over the given list. The indicator is linked
        // afterwards, once the pager has that adapter.
        adapter = new RotatePageAdapter(entryList);
        viewPager.setAdapter(adapter);

        viewPager.setPageMargin(30);
        viewPager.setPageTransformer(true, new ZoomPageTransformer());
        indicator.setViewPager(viewPager);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The menu is requested whenever onCreate runs.
        loadMenu();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
