/*
 * Shows a main-tab list whose header is an auto-playing ad banner with one animated progress bar
 * per page. The list's scroll position also drives a header transition. onAdsLoaded rebuilds that
 * header from the ad entries. It links banner page changes to the title text and to
 * updateIndicator, then starts playback. initScrollListener is installed from initView and turns
 * the scroll of the top items into a 0..1 value. That value is passed to the activity's
 * setFontScale and to the big icon's alpha and bottom margin, and is stored in the static
 * JxttMainNewsFragment.sFontScale. bannerPosition is shared by the banner's page listener and the
 * scroll listener.
 */
package com.app.ui.fragment.main;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.analytics.ClickTracker;
import app.model5.AdEntry;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.PhotoItem;

import com.app.jxttmodle.activity.JxttMainActivity;
import com.app.ui.fragment.tabfragment.jxtt.JxttMainNewsFragment;
import com.app.ui.view.AnimationHProgressBar;
import com.app.ui.view.banner.AppImageBanner;
import com.app.ui.view.banner.widget.Banner.base.BaseBanner;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JxttOneListFragment extends MelneFenMainItemFragment {
    /**
     * Icon inside the banner header; it stays null until onAdsLoaded inflates the header, so both
     * setters below check for null.
     */
    private ImageView bigIconView;

    /**
     * Index of the page whose indicator was last animated; updateIndicator compares the new
     * position with it to tell direction, and onAdsLoaded resets it to 0 whenever the header is
     * rebuilt.
     */
    private int bannerPosition;
    /**
     * Scroll distance in pixels that maps to the full header transition; initScrollListener
     * replaces the 400 default with two thirds of the screen height.
     */
    private float scrollThreshold = 400;
    /**
     * First visible adapter position seen by the previous onScrolled call, used to detect
     * scrolling back up onto position 1.
     */
    private int lastVisiblePosition;

    /**
     * Pages before the current one end up with full bars, and the current bar animates from empty.
     * Position 0 clears all bars; moving left clears the old and new bars; reaching the last page
     * fills every earlier bar; moving right fills the old bar and clears the new one. Called with
     * position equal to bannerPosition (say 2 of 4), the last branch sets bar 2 full and then
     * empty, so its animation restarts.
     */
    private void updateIndicator(int position){
        if (recomHeader==null)
            return;
        LinearLayout indicatorLayout = recomHeader.findViewById(R.id.news_banner_circle_indicator);
        int childCount = indicatorLayout.getChildCount();
        // initIndicator is only called for more than one entry, so a single-ad banner has no bars
        // and returns here.
        if (childCount==0)
            return;
        if (position==0){//从第一个开始滑
            for (int i = 0; i < childCount; i++) {
                ((AnimationHProgressBar)indicatorLayout.getChildAt(i)).setProgressState(0);
            }
        }else if (bannerPosition>position){//向左划
            ((AnimationHProgressBar)indicatorLayout.getChildAt(bannerPosition)).setProgressState(0);
            ((AnimationHProgressBar)indicatorLayout.getChildAt(position)).setProgressState(0);
        }else if (position==childCount-1){//结束
            for (int i = 0; i <childCount-1; i++) {
                ((AnimationHProgressBar)indicatorLayout.getChildAt(i)).setProgressState(1);
            }
        }else{//向右划
            ((AnimationHProgressBar)indicatorLayout.getChildAt(bannerPosition)).setProgressState(1);
            ((AnimationHProgressBar)indicatorLayout.getChildAt(position)).setProgressState(0);
        }
        ((AnimationHProgressBar)indicatorLayout.getChildAt(position)).setProgressWithAnim(1000);
        // Recorded last so that the next call can compare against the page just shown.
        bannerPosition = position;
    }

    private void setIconAlpha(float curOffset){
        if (bigIconView!=null){
            bigIconView.setAlpha(curOffset);
        }
    }

    /**
     * The margin grows linearly up to 100 dp, so an offset of 0.5 gives 50 dp in pixels; the cast
     * requires the icon's parent to be a RelativeLayout.
     */
    private void setIconBottomMargin(float curOffset){
        if (bigIconView!=null){
            float topY = AppUtils.dpToPx(getResources(),100);
            RelativeLayout.LayoutParams layoutParams=
                    (RelativeLayout.LayoutParams)bigIconView.getLayoutParams();
            layoutParams.bottomMargin = (int) (topY*curOffset);
            bigIconView.setLayoutParams(layoutParams);
        }
    }

    private void initScrollListener(){
        // For example, a 1920 px tall screen gives 640 * 2 = 1280.
        scrollThreshold = (AppUtils.getScreenHeight()/3)*2;
        // Clearing first keeps repeated initView calls from stacking duplicate listeners.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Tracked per listener; replaced by the exact top of the first visible view whenever
            // that view is found, and only accumulated from dy when it is not.
            private int scrollOffset = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager1 = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager1.findFirstVisibleItemPosition();
                // When scrolling up brings position 1 to the top again, the current page's
                // indicator is re-run so its animation restarts.
                if (firstVisibleItemPosition==1&&lastVisiblePosition>firstVisibleItemPosition){
                    updateIndicator(bannerPosition);
                }
                // The transition runs only while tab 0 is current; on any other tab the else
                // branch forces the final state (scale 1, opaque icon, full margin).
                if (JxttMainNewsFragment.sCurrentTab==0){
                    if(!initialized){
                        return;
                    }
                    LinearLayoutManager layoutManager =
                            (LinearLayoutManager) JxttOneListFragment.this.recyclerView.getLayoutManager();
                    int position = layoutManager.findFirstVisibleItemPosition();
                    View firstVisiableChildView = layoutManager.findViewByPosition(position);
                    if (firstVisiableChildView==null){
                        scrollOffset+=dy;
                    }else{
                        scrollOffset = Math.abs(firstVisiableChildView.getTop());
                    }
                    // Past position 1 the header area is scrolled away, so the final state is
                    // applied regardless of offset.
                    if (position>1){
                        (( JxttMainActivity) getActivity()).setFontScale(1f);
                        setIconAlpha(1);
                        setIconBottomMargin(1);
                    }else{
                        // Maps the offset onto 0..255, and 25 and 200 are roughly 10% and 80% of
                        // that; with a threshold of 1280, an offset of 200 gives about 39.8.
                        float maxValue = scrollOffset/scrollThreshold*255;
                        float curOffset = 1;
                        // Near the top: scale 0, opaque icon, no margin.
                        if (maxValue<25){//<10%
                            curOffset = 0;
                            (( JxttMainActivity) getActivity()).setFontScale(curOffset);
                            setIconAlpha(1);
                            setIconBottomMargin(0);
                        }else if (maxValue>200){//>80%
                            curOffset = 1;
                            (( JxttMainActivity) getActivity()).setFontScale(curOffset);
                            setIconAlpha(0);
                            setIconBottomMargin(curOffset);
                        }else{//>10% and <80%
                            // This yields values from 0.25 to 2.0; the 39.8 example gives 0.398,
                            // so the icon alpha is 0.602 and the margin is about 40 dp, while an
                            // offset of 640 gives 1.275 and hides the icon.
                            curOffset = maxValue/100;
                            (( JxttMainActivity) getActivity()).setFontScale(curOffset);
                            if (bigIconView!=null) {
                                if (curOffset>=1)
                                    bigIconView.setVisibility(View.INVISIBLE);
                                else
                                    bigIconView.setVisibility(View.VISIBLE);
                            }
                            setIconAlpha(Math.abs((1-curOffset)));
                            setIconBottomMargin(curOffset);
                        }
                        // Published only from this branch, so other tabs leave the last tab-0
                        // value in place.
                        JxttMainNewsFragment.sFontScale = curOffset;
                    }
                }else{
                    (( JxttMainActivity) getActivity()).setFontScale(1f);
                    setIconAlpha(1);
                    setIconBottomMargin(1);
                }
                // Updated after the checks so the next call compares against this frame.
                lastVisiblePosition = firstVisibleItemPosition;
            }
        });
    }

    @Override
    protected void onAdsLoaded(List<AdEntry> adEntries) {
        // An empty list or a detached fragment leaves any existing header untouched and skips
        // showState(0).
        if (adEntries == null || adEntries.size() == 0||getActivity()==null) {
            return;
        }
        if (adapter != null) {
            if (recomHeader != null) {
                // The old banner header is removed before a new one is added, so reloading ads
                // does not stack headers.
                adapter.removeAllHeaderView();
            }
            bannerPosition = 0;
            recomHeader = LayoutInflater.from(getActivity()).inflate(R.layout.jxtt_big_news_banner_layout,
                    null);
            if (adEntries.size()>1){
                LinearLayout indicatorLayout = recomHeader.findViewById(R.id.news_banner_circle_indicator);
                initIndicator(indicatorLayout,adEntries.size());
            }
            bigIconView = recomHeader.findViewById(R.id.big_lbt_icon_id);
            adapter.addHeaderView(recomHeader);
            imageBanner = (AppImageBanner) recomHeader.findViewById(R.id.convenientBanner_id);
            AppUtils.scaleViewHeight(recomHeader,915,750,AppUtils.getScreenWidth());
            imageBanner.setOnItemClickL(new BaseBanner.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    AdEntry item = imageBanner.getItem(position);
                    AppHelper.openByType(item.getType(), item.getParam(), getActivity(),false);
                }
            });
            // The first entry's play time applies to the whole banner, and 0 falls back to 3.
            if (0 == adEntries.get(0).getPlayTime()) {
                imageBanner.setPlayTime(3);
            } else {
                imageBanner.setPlayTime(adEntries.get(0).getPlayTime());
            }
            imageBanner.setData(adEntries);
            TextView titleView = recomHeader.findViewById(R.id.news_banner_title_id);
            imageBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Any failure while looking up the entry or updating bars is swallowed,
                    // leaving the previous title and indicator state.
                    try{
                        AdEntry item = imageBanner.getItem(position);
                        TextView viewById = recomHeader.findViewById(R.id.news_banner_title_id);
                        viewById.setText(item.getTitle());
                        // The tag carries the current entry so the title's click handler can open
                        // it.
                        viewById.setTag(item);
                        updateIndicator(position);
                    }catch (Exception e){

                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                @QtDataInstrumented
                public void onClick(View v) {
                    if (v.getTag()!=null){
                        AdEntry adEntry = (AdEntry) v.getTag();
                        AppHelper.openByType(adEntry.getType(), adEntry.getParam(), getActivity(),false);
                    }
                    ClickTracker.trackViewOnClick(v);
                }
            });
            // Sets the first entry's title up front so it is shown before any page change fires.
            titleView.setTag(imageBanner.getItem(0));
            titleView.setText(imageBanner.getItem(0).getTitle());
        }
        // Runs even when no adapter exists, restarting a previously built banner.
        if (imageBanner!=null)
            imageBanner.startPlay();

        showState(0);
    }

    /**
     * One progress bar per ad entry, each with a 0..1000 range so that setProgressWithAnim(1000)
     * means a full bar.
     */
    private void initIndicator(LinearLayout indicatorLayout,int size){
        AnimationHProgressBar progressBar;
        View childView;
        LinearLayout.LayoutParams layoutParams;
        // Sized so six bars plus twelve margins fit the width; a 1080 px screen with a 15 px
        // margin gives (1080 - 180) / 6 = 150 px.
        int width = ((AppUtils.getScreenWidth()-getResources().getDimensionPixelOffset(R.dimen.space_5)*12)/6);
        for (int i = 0; i < size; i++) {
            childView = LayoutInflater.from(getActivity()).inflate(R.layout.include_progress_item_layout,null);
            progressBar = childView.findViewById(R.id.animate_progress_bar);
            progressBar.setMax(1000);
            progressBar.setProgress(0);
            indicatorLayout.addView(childView);

            progressBar.getLayoutParams().width = width;
            progressBar.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.space_1);
            layoutParams = ((LinearLayout.LayoutParams) progressBar.getLayoutParams());
            layoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.space_5);
        }
        // About 300 ms later the first bar starts animating, since the banner opens on page 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((AnimationHProgressBar) indicatorLayout.getChildAt(0)).setProgressWithAnim(1000);
            }
        },300);
    }

    @Override
    protected void loadBanner() {
        loadRecom();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // After the base refresh, an event carrying position 9055 is posted on the default
        // EventBus.
        EventBus.getDefault().post(new PhotoItem().setPosition(9055));
    }

    @Override
    protected void initView() {
        super.initView();
        // The scroll listener is installed after the base setup, because it uses recyclerView.
        initScrollListener();
    }
}
