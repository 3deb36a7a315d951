/*
 * Runs the news home screen: a swipeable row of channel tabs built from a navigation request, a
 * rotating hot-search bulletin, and a small weather header. requestNavigation fetches the channel
 * list, applyChannelData merges it with the channels stored in the local database, keeping the
 * user's own channels, and saves the result. setupChannels then builds a fresh ChannelPagerAdapter
 * and binds the tab layout to the pager. The static sCurrentTab carries the selected tab index
 * between the page listener, EventBus events and push handling. init registers for EventBus before
 * the first requests, and onDestroy unregisters and clears the handler.
 */
package com.app.ui.fragment.tabfragment.jxtt;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import app.wz.NewsEditAdapter;

import com.app.ThisAppApplication;
import com.app.jxttmodle.activity.JxttMainActivity;
import com.app.ui.activity.MainActivity;
import com.app.ui.activity.channel.entity.ChannelChangeInfo;
import com.app.ui.activity.channel.entity.ChannelData;
import com.app.ui.activity.channel.entity.MyItemEntity;
import com.app.ui.activity.column.ColumnListOtherActivity;
import com.app.ui.activity.search.SearchNewsActivity;
import com.app.ui.activity.vision.VisionMainActivity;
import com.app.ui.commentrecy.CommonEntity;
import com.app.ui.fragment.base.RecyclerViewBaseRefreshFragment;
import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.fragment.main.MelneFenMainCityItemFragment;
import com.app.ui.fragment.tabfragment.MainNewsFragment;
import com.blankj.utilcode.util.ThreadUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.handler.MainNewsHandler;

import app.ui.store.WeatherCityViewModel;

import app.util2.ObjectFileStore;
import app.util2.AppHelper;
import util.StringUtils2;
import app.util2.PhotoItem;

import app.pager.ChannelPagerAdapter;

import app.network.ApiUrls;

import app.weather.HourlyWeatherList;
import app.weather.WeatherForecastList;

import app.log3.Logger;

import app.core.KtUtilsKt;

import user.UserManager;

import app.net.JsonUtils;

import skin.SkinResourceManager;

import me.bakumon.library.view.BulletinView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import api.ApiUrls2;

public class JxttMainNewsFragment extends MainNewsFragment {

    /**
     * Index of the selected tab, shared by every instance because it is static; written by the
     * page listener, channel-edit events and push handling, and reset to 0 by init and by event
     * 9005.
     */
    public static int sCurrentTab = 0;
    /**
     * Font scale given to the activity only while the first tab is shown; every other tab gets 1.0
     * (see updateFontScale).
     */
    public static float sFontScale = 1.0F;
    private ViewPager viewPager;

    private SlidingTabLayout tabLayout;
    private ChannelPagerAdapter pagerAdapter;
    /**
     * Copied from the last ChannelChangeInfo; decides in onChannelsChanged whether a rebuilt tab
     * row selects sCurrentTab or the newly added channel.
     */
    private boolean isClick;
    /**
     * Holds this fragment; delayed messages posted to it are dropped in onDestroy so none runs
     * against a destroyed fragment.
     */
    private final MainNewsHandler handler = new MainNewsHandler(this);


    private NewsEditAdapter hotSearchAdapter;
    private BulletinView bulletinView;
    /**
     * -1 is treated as "no colour set yet"; any other value is reapplied each time the bulletin is
     * rebuilt.
     */
    private int hotSearchTextColor = -1;
    private WeatherCityViewModel weatherViewModel;
    /**
     * Non-empty default, so refreshWeather has a city to load before one is chosen.
     */
    private String cityName = "南昌市";

    /**
     * Plain lookup in the inflated root view; gives null when the id is not in this layout.
     */
    public View findViewInRoot(int resId) {
        return this.rootView.findViewById(resId);
    }

    /**
     * An empty city name skips the request, leaving the weather header as it was.
     */
    public void refreshWeather() {
        if (!StringUtils2.isEmpty(this.cityName)) {
            this.observeWeather(this.cityName);
        }

    }

    /**
     * Chooses which channel list to show and store, from the server response and the list saved in
     * the database. Without a usable response it falls back to the stored list, or to the empty
     * state when nothing is stored.
     */
    public void applyChannelData(ChannelData response) {
        if (response != null && response.getOnline() != null && response.getOnline().size() > 0) {
            this.initialized = true;
            this.showState(0);
            // The previously saved channels, including the user's own (isSelf) entries, in the
            // order last saved.
            ArrayList<MyItemEntity> localList = ThisAppApplication.getDatabase().findAll(MyItemEntity.class);
            if (localList.size() > 0) {
                ArrayList<MyItemEntity> online = response.getOnline();
                ArrayList<MyItemEntity> list = new ArrayList();
                list.addAll(localList);
                // Take the user's own channels out, remembering where they were
                Map<Integer, MyItemEntity> map = new HashMap();
                int i;
                // After each removal i steps back, so the element that slides into slot i is
                // checked too. Keys are indexes in the stored list before any removal.
                for (i = 0; i < list.size(); ++i) {
                    if ((list.get(i)).isSelf()) {
                        // For example, a stored list [A, S1, B, S2] gives keys 1 and 3: S1 is
                        // found at i=1 with an empty map, and S2 at i=2 after one removal, so 2 +
                        // 1 = 3.
                        map.put(i + map.size(), list.get(i));
                        list.remove(i);
                        --i;
                    }
                }

                boolean isEqual;
                // Same length: the server channels are compared, in order, with the stored
                // non-user channels.
                if (list.size() == online.size()) {
                    isEqual = true;

                    for (i = 0; i < list.size(); ++i) {
                        if (!online.get(i).equals(list.get(i))) {
                            isEqual = false;
                            break;
                        }
                    }

                    // A changed order or content takes the server list and appends the user's own
                    // channels at its end; an unchanged list keeps the stored list, so user
                    // channels stay where they were.
                    if (!isEqual) {
                        for (i = 0; i < localList.size(); ++i) {
                            if (localList.get(i).isSelf()) {
                                online.add(localList.get(i));
                            }
                        }

                        list = online;
                    } else {
                        list = localList;
                    }
                } else if (!map.isEmpty()) {
                    // Put the user's own channels back at their old positions
                    Iterator<Map.Entry<Integer, MyItemEntity>> iterator = map.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry<Integer, MyItemEntity> entry = iterator.next();
                        int position = entry.getKey();
                        MyItemEntity self = entry.getValue();
                        ArrayList<MyItemEntity> online2 = online;
                        // A saved position past the end appends. For example, keys 1 then 3 into
                        // [X, Y] give [X, S1, Y], then [X, S1, Y, S2].
                        if (position >= online.size()) {
                            online.add(self);
                        } else {
                            online.add(position, self);
                            list = online2;
                        }
                    }

                    list = online;
                } else {
                    list = online;
                }

                // The tabs are built before the list is reset and saved, so the pager gets the
                // entities as merged.
                this.setupChannels(list, true);
                for (MyItemEntity itemEntity : list) {
                    // Every saved entity gets pid 0 before the table is replaced.
                    itemEntity.setPid(0);
                }
                // The whole table is replaced rather than updated, so the database holds exactly
                // the list now shown.
                ThisAppApplication.getDatabase().deleteAll(MyItemEntity.class);
                ThisAppApplication.getDatabase().saveAll(list);

                Logger.debug("");
            } else {
                // First run with nothing stored: the server list is shown and saved unchanged.
                this.setupChannels(response.getOnline(), true);
                ThisAppApplication.getDatabase().deleteAll(MyItemEntity.class);
                ThisAppApplication.getDatabase().saveAll(response.getOnline());
            }

            (new ObjectFileStore()).saveObject(response, ThisAppApplication.getInstance().getCacheDir().toString() + "channle.dat");
        } else {
            // No usable channels from the server: show whatever was saved last, otherwise switch
            // to the error state.
            List<MyItemEntity> locallist = ThisAppApplication.getDatabase().findAll(MyItemEntity.class);
            if (locallist != null && locallist.size() > 0) {
                this.showState(0);
                this.setupChannels(locallist, true);
            } else {
                this.showState(1);
            }

        }
    }

    /**
     * Rebuilds the tabs after the user edited the channel list, then chooses which tab to select.
     * The adapter is still the old one when each item is checked, so channels it does not know
     * count as newly added.
     */
    private void onChannelsChanged(List<MyItemEntity> list) {
        if (list != null && list.size() != 0) {
            // newTab and oldTab both read sCurrentTab, which the event handler may just have set
            // to the clicked position.
            int newTab = JxttMainNewsFragment.sCurrentTab;
            ArrayList<MyItemEntity> items = new ArrayList();
            items.addAll(list);
            if (this.pagerAdapter != null) {
                int oldTab = JxttMainNewsFragment.sCurrentTab;
                boolean isFind = false;
                int findPosition = 0;

                int i;
                // The loop does not stop at the first hit, so findPosition ends as the last new
                // channel. For example, with C and D new in [A, B, C, D] it is 3.
                for (i = 0; i < list.size(); ++i) {
                    if (this.pagerAdapter.indexOfItem(list.get(i)) < 0) {
                        isFind = true;
                        findPosition = i;
                    }
                }

                // Passing false still re-initialises; only the old adapter was needed for the
                // check above.
                this.setupChannels(list, false);
                if (isFind) {
                    if (this.isClick) {
                        // A click in the channel editor selects the clicked tab; otherwise the
                        // newly added channel is selected.
                        this.tabLayout.setCurrentTab(newTab);
                    } else {
                        this.tabLayout.setCurrentTab(findPosition);
                    }
                } else if (oldTab == newTab) {
                    // With no new channel the current index is kept, clamped to the last tab if
                    // the list got shorter (for example 7 with 5 tabs becomes 4).
                    if (oldTab < this.tabLayout.getTabCount()) {
                        this.tabLayout.setCurrentTab(oldTab);
                    } else {
                        this.tabLayout.setCurrentTab(this.tabLayout.getTabCount() - 1);
                    }
                } else if (oldTab < newTab && oldTab < this.tabLayout.getTabCount()) {
                    // Moving forward from a still-valid tab returns to the first tab.
                    this.tabLayout.setCurrentTab(0);
                } else if (newTab < this.tabLayout.getTabCount()) {
                    this.tabLayout.setCurrentTab(newTab);
                } else {
                    this.tabLayout.setCurrentTab(this.tabLayout.getTabCount() - 1);
                }

                (new Handler()).postDelayed(() -> JxttMainNewsFragment.this.refreshTabs(), 1000L);
                // The rebuilt city tab starts with its default title, so the user's chosen city is
                // put back and its content switched.
                String keyWords = UserManager.getInstance().getSelectedCity();
                if (!StringUtils2.isEmpty(keyWords)) {
                    this.selectCityChannel(keyWords, true);
                }
            } else {
                this.setupChannels(list, false);
            }

        }
    }

    /**
     * Opens the tab or screen for a push message. pushType 0 does nothing. An id holding ":&" has
     * every '&' removed and is marked closed, so it may switch tabs but never starts a new screen.
     */
    private void openPushChannel(String id, int pushType) {
        if (pushType != 0) {
            boolean isClosed = false;
            if (!StringUtils2.isEmpty(id) && id.contains(":&")) {
                id = id.replace("&", "");
                isClosed = true;
            }

            // Without an id, the first tab whose push type matches is selected and event 9076 is
            // posted with this fragment.
            if (StringUtils2.isEmpty(id)) {
                List<MyItemEntity> items = this.pagerAdapter.getItems();

                for (int i = 0; i < items.size(); ++i) {
                    if (pushType == items.get(i).getPushType()) {
                        sCurrentTab = i;
                        this.tabLayout.setCurrentTab(i);
                        EventBus.getDefault().post((new PhotoItem()).setPosition(9076).setData(this));
                        return;
                    }
                }
            } else if (id.contains("c:")) {
                // Drops the first two characters, so "c:42" becomes "42".
                id = id.substring(2);
                // For push type 2, KtUtilsKt.handleDjls first gets the id; a true result means it
                // was handled and nothing else happens.
                if (pushType == 2 && KtUtilsKt.handleDjls(this.requireActivity(), id)) {
                    return;
                }

                List<MyItemEntity> items = this.pagerAdapter.getItems();

                for (int i = 0; i < items.size(); ++i) {
                    // A tab matches on push type plus either the same param or no param at all, so
                    // a param-less tab of that type catches any id.
                    if (pushType == items.get(i).getPushType() && (id.equals(items.get(i).getParam()) || StringUtils2.isEmpty(items.get(i).getParam()))) {
                        sCurrentTab = i;
                        this.tabLayout.setCurrentTab(i);
                        EventBus.getDefault().post((new PhotoItem()).setPosition(9076).setData(this));
                        return;
                    }
                }
            }

            if (isClosed) {
                return;
            }

            // No matching tab: open the channel in its own screen
            Intent intent = new Intent();
            intent.putExtra("id", id);
            // The id is passed unchanged. Type 62 opens VisionMainActivity; types 5 and 3 open the
            // column list with a fixed title; any other type opens it with only the type.
            if (pushType == 62) {
                intent.setClass(this.getActivity(), VisionMainActivity.class);
            } else if (pushType == 5) {
                intent.putExtra("type", pushType);
                intent.putExtra("title", "问政江西");
                intent.setClass(this.getActivity(), ColumnListOtherActivity.class);
            } else if (pushType == 3) {
                intent.putExtra("title", "活动");
                intent.putExtra("type", pushType);
                intent.setClass(this.getActivity(), ColumnListOtherActivity.class);
            } else {
                intent.putExtra("type", pushType);
                intent.setClass(this.getActivity(), ColumnListOtherActivity.class);
            }

            this.sendIntent(intent);
        }

    }

    /**
     * Used when the navigation request fails: stored channels if any, otherwise state 5.
     */
    private void loadLocalChannels() {
        List<MyItemEntity> localList = ThisAppApplication.getDatabase().findAll(MyItemEntity.class);
        if (localList != null && localList.size() > 0) {
            this.showState(0);
            this.setupChannels(localList, true);
        } else {
            this.showState(5);
        }

    }

    /**
     * Selects the first server channel flagged isDef == 1. It is posted 10 ms later on the UI
     * thread, so it runs after the rebuild's reset to tab 0. With no adapter or no flagged channel
     * the current tab stays.
     */
    private void selectDefaultTab(ArrayList<MyItemEntity> onlineList) {
        if (this.pagerAdapter != null) {
            int size = onlineList.size();

            for (int i = 0; i < size; ++i) {
                if (onlineList.get(i).getIsDef() == 1) {
                    final int index = i;
                    ThreadUtils.runOnUiThreadDelayed(() -> JxttMainNewsFragment.this.setCurrentTab(index), 10L);
                    return;
                }
            }

        }
    }

    /**
     * Results and errors arrive on the main thread, and RxLife ends the request with this
     * fragment's lifecycle. A failure is only logged and the bulletin is left as it was.
     */
    private void requestHotSearch() {
        RxHttp.get(ApiUrls.searchPath + "/Hot").toObservableResponse(String.class).to(RxLife.toMain(this)).subscribe(this::onHotSearchLoaded, throwable -> Logger.info("hotSearch", String.valueOf(throwable)));
    }

    /**
     * Lazily gets the fragment-scoped view model, binds both weather LiveData to this fragment's
     * lifecycle, then asks for the city, so the observers are attached before selectCity delivers
     * data.
     */
    private void observeWeather(String city) {
        if (this.weatherViewModel == null) {
            this.weatherViewModel = (new ViewModelProvider(this)).get(WeatherCityViewModel.class);
        }

        this.weatherViewModel.getWeatherLive().observe(this, this::onWeatherForecast);
        this.weatherViewModel.getSkLive().observe(this, this::onLiveWeather);
        this.weatherViewModel.selectCity(city);
    }

    /**
     * isReinit is only tested for null, not for its content. Each call here passes one value, so
     * the array is non-null and the reset to tab 0 depends only on the tab layout already having a
     * pager.
     */
    private void setupChannels(final List<MyItemEntity> datasContainer, Object... isReinit) {
        if (this.getActivity() != null) {
            this.onChannelsPrepared(datasContainer);
            if (isReinit != null && this.tabLayout != null && this.tabLayout.getVp() != null) {
                this.tabLayout.setCurrentTab(0);
                this.tabLayout.scrollToCurrentTab();
            }

            // A new adapter is created on every call, so the adapter's item list always matches
            // the list last passed in.
            this.pagerAdapter = new ChannelPagerAdapter(this.getActivity().getSupportFragmentManager(), datasContainer, true);
            this.viewPager.setAdapter(this.pagerAdapter);
            // The old page listeners are cleared before setViewPager so listeners from earlier
            // rebuilds do not pile up.
            this.viewPager.clearOnPageChangeListeners();
            this.tabLayout.setPageScrollListener(new SlidingTabLayout.PageScrollListener() {
                @Override
                public void onPageSwitched(int position) {
                    // Keeps the shared index in step with the visible page before anything below
                    // reads it.
                    JxttMainNewsFragment.sCurrentTab = position;
                    BaseFragment baseFragment = JxttMainNewsFragment.this.pagerAdapter.getFragment(position);
                    baseFragment.onSkip();
                    if (baseFragment instanceof MelneFenMainCityItemFragment) {
                        ((MelneFenMainCityItemFragment) baseFragment).onCityListChanged(JxttMainNewsFragment.this.pagerAdapter.getItemAt(position).getChilds());
                    }

                    JxttMainNewsFragment.this.updateFontScale(position);
                    JxttMainNewsFragment.this.onTabsReady();
                    // Message -1 is posted 15 seconds after each page switch; onDestroy removes
                    // any still pending.
                    JxttMainNewsFragment.this.handler.sendEmptyMessageDelayed(-1, 15000L);
                    JxttMainNewsFragment.this.stopVideoPlayback();
                }
            });
            this.tabLayout.setViewPageAnimation(false);
            this.tabLayout.setViewPager(this.viewPager);
            if (this.handler != null) {
                this.handler.sendEmptyMessageDelayed(2, 15000L);
            }

            // When the first channel has push type 64, the host activity is told to switch to its
            // tab 1; the cast needs a MainActivity host.
            if (this.pagerAdapter.getItemAt(0).getPushType() == 64) {
                ((MainActivity) this.getActivity()).onTabChanged(1);
            }

        }
    }

    private void setCurrentTab(int cur) {
        this.tabLayout.setCurrentTab(cur);
    }

    private void refreshTabs() {
        this.tabLayout.scrollToCurrentTab();
    }

    /**
     * The icon name in the first forecast entry is looked up as a mipmap resource of this app.
     * getIdentifier returns 0 for an unknown name, so the image is then left unchanged.
     */
    private void onWeatherForecast(WeatherForecastList weather24HourList) {
        TextView weather_title = (TextView) this.findViewByIdCached(R.id.weather_title);
        weather_title.setText(this.weatherViewModel.getCityLive().getValue());
        int wresId = this.getResources().getIdentifier(weather24HourList.getData().get(0).getWeatherTupian(), "mipmap", ThisAppApplication.getInstance().getPackageName());
        if (wresId > 0) {
            Drawable drawable = this.getResources().getDrawable(wresId);
            if (drawable != null) {
                Logger.info("drawable", "不为空" + drawable);
            }

            ((ImageView) this.findViewByIdCached(R.id.weather_img)).setImageResource(wresId);
        }

    }

    /**
     * The cast to int drops any fraction, so 23.7 is shown as "23℃".
     */
    private void onLiveWeather(HourlyWeatherList hourlyWeather) {
        TextView weather_wd = (TextView) this.findViewByIdCached(R.id.weather_wd);
        weather_wd.setText((int) hourlyWeather.getData().getTem() + "℃");
    }

    /**
     * The response is a JSON array of strings, copied into a mutable list. An empty array leaves
     * the bulletin as it was.
     */
    private void onHotSearchLoaded(String data) throws Throwable {
        List<String> list = new ArrayList<>(JsonUtils.fromJsonList(data, String[].class));
        if (list.size() > 0) {
            this.showHotSearch(list);
        }

    }

    private void onHotSearchClick(int position) {
        Intent intent = new Intent();
        intent.putExtra("keyworld", this.hotSearchAdapter.getItemAt(position));
        this.startActivityTo(intent, SearchNewsActivity.class);
    }

    /**
     * Builds a new adapter on each load and carries over the colour last passed to
     * setHotSearchTextColor, so a skin applied before the data arrived still takes effect.
     */
    private void showHotSearch(List<String> seartext) {
        if (seartext != null && !seartext.isEmpty() && this.getActivity() != null) {
            this.bulletinView = (BulletinView) this.rootView.findViewById(R.id.app_main_serch_click_txt_root_id);
            this.hotSearchAdapter = new NewsEditAdapter(this.getActivity(), seartext);
            this.bulletinView.setAdapter(this.hotSearchAdapter);
            this.hotSearchAdapter.setTextColor(this.hotSearchTextColor);
            this.bulletinView.setOnBulletinItemClickListener(this::onHotSearchClick);
            // Existing bulletin children are also recoloured once a colour other than the -1
            // default has been set.
            if (this.hotSearchTextColor != -1) {
                this.setHotSearchTextColor(this.hotSearchTextColor);
            }

        }
    }

    /**
     * Each child of the bulletin is cast to TextView and recoloured, but only once an adapter
     * exists. The colour is stored regardless, for the next showHotSearch.
     */
    public void setHotSearchTextColor(int color) {
        if (this.hotSearchAdapter != null) {
            int count = this.bulletinView.getChildCount();

            for (int i = 0; i < count; ++i) {
                TextView textView = (TextView) this.bulletinView.getChildAt(i);
                textView.setTextColor(color);
            }
        }

        this.hotSearchTextColor = color;
    }

    /**
     * Colours come from the skin as strings; an empty string falls back to the app's own column
     * colours. Color.parseColor throws on an unparseable string.
     */
    public void applySkin(SkinResourceManager mresources) {
        UserManager.getInstance().setSkinApplied(true);
        String indicatorC = mresources.getColorString(R.color.column_txt_s);
        String tabIndicatorUnSelectC = mresources.getColorString(R.color.column_txt_n);
        if (!StringUtils2.isEmpty(indicatorC)) {
            // The selected text and the indicator share one colour.
            int stC = Color.parseColor(indicatorC);
            this.tabLayout.setTextSelectColor(stC);
            this.tabLayout.setIndicatorColor(stC);
        } else {
            this.tabLayout.setTextSelectColor(this.getResources().getColor(R.color.column_txt_s));
            this.tabLayout.setIndicatorColor(this.getResources().getColor(R.color.column_txt_s));
        }

        if (!StringUtils2.isEmpty(tabIndicatorUnSelectC)) {
            int unStC = Color.parseColor(tabIndicatorUnSelectC);
            this.tabLayout.setTextUnselectColor(unStC);
        } else {
            this.tabLayout.setTextUnselectColor(this.getResources().getColor(R.color.column_txt_n));
        }

    }

    /**
     * The default-tab selection runs after applyChannelData, so its delayed call follows the
     * rebuild.
     */
    private void onNavigationLoaded(ChannelData response) throws Throwable {
        this.applyChannelData(response);
        if (response != null && response.getOnline() != null) {
            this.selectDefaultTab(response.getOnline());
        }
    }

    /**
     * On failure the locally stored channels are shown before the error is reported, so a saved
     * list is still usable offline.
     */
    private void onNavigationError(Throwable throwable) throws Throwable {
        this.loadLocalChannels();
        this.onError(throwable);
    }

    private void onChannelsPrepared(List<MyItemEntity> items) {
    }

    /**
     * Needs a JxttMainActivity host; the cast throws otherwise.
     */
    private void updateFontScale(int position) {
        if (position != 0) {
            ((JxttMainActivity) this.getActivity()).setFontScale(1.0F);
        } else {
            ((JxttMainActivity) this.getActivity()).setFontScale(sFontScale);
        }

    }

    /**
     * Picks the first child of the city tab whose title occurs inside keyWord, falling back to
     * child 0 when none does. For example "Foo district" matches a child titled "Foo". The chosen
     * child becomes AppHelper.commentHelper, which is shared through a static, and its title
     * replaces the tab title.
     */
    private void selectCityChannel(String keyWord, boolean refresh) {
        int size = this.pagerAdapter.getCount();
        int castIndex = -1;

        int userPosition;
        // The city tab is the push type 2 channel that has children
        for (int i = 0; i < size; ++i) {
            CommonEntity entity = this.pagerAdapter.getItemAt(i);
            if (entity.getChilds() != null && entity.getChilds().size() > 0 && entity.getPushType() == 2) {
                castIndex = i;
                break;
            }
        }

        if (castIndex >= 0) {
            // userPosition holds the number of children of the city tab.
            userPosition = this.pagerAdapter.getItemAt(castIndex).getChilds().size();
            int childPos = 0;

            int i;
            for (i = 0; i < userPosition; ++i) {
                if (keyWord.contains((this.pagerAdapter.getItemAt(castIndex).getChilds().get(i)).getTitle())) {
                    childPos = i;
                    break;
                }
            }

            // Without a city tab (castIndex -1) nothing is renamed or switched.
            AppHelper.commentHelper = this.pagerAdapter.getItemAt(castIndex).getChilds().get(childPos);
            this.tabLayout.setTabTitle(castIndex, (this.pagerAdapter.getItemAt(castIndex).getChilds().get(childPos)).getTitle());
            if (refresh) {
                BaseFragment fragment = this.pagerAdapter.getFragment(castIndex);
                if (fragment instanceof MelneFenMainCityItemFragment) {
                    MelneFenMainCityItemFragment tempFragment = (MelneFenMainCityItemFragment) fragment;
                    if (tempFragment != null) {
                        tempFragment.switchChannel(AppHelper.commentHelper.getId(), AppHelper.commentHelper.getParam());
                    }
                }
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.melnefen_main_layout;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before calling super so the base class sees it while creating the view.
        this.useStateView = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void bindViews() {
        this.tabLayout = (SlidingTabLayout) this.rootView.findViewById(R.id.main_tabtool_id);
        this.viewPager = (ViewPager) this.rootView.findViewById(R.id.main_viewpager_id);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        this.init();
    }

    /**
     * Registers with EventBus first, so events posted while the first requests run are received.
     * The shared tab index is reset before onReload starts the navigation and hot-search requests.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        this.bindViews();

        JxttMainNewsFragment.sCurrentTab = 0;
        this.onReload();
    }

    /**
     * Swiping is off until the adapter exists; after that the fragment of the current page
     * decides.
     */
    @Override
    public boolean isSwipeEnabled() {
        if (this.pagerAdapter == null) {
            return false;
        } else {
            return this.pagerAdapter.getCurrentFragment().isSwipeEnabled();
        }
    }

    @Override
    public void onResumeRefresh() {
        // 0 is View.VISIBLE: only a screen still showing the error layout switches to state 5 and
        // retries the navigation request.
        if (this.errorLayout != null && this.errorLayout.getVisibility() == 0) {
            this.showState(5);
            this.requestNavigation();
        }

    }

    @Override
    public void refreshCurrentFragment() {
        // Only list fragments whose empty view is not hidden are refreshed; any other page type is
        // left alone.
        BaseFragment fragment = this.pagerAdapter.getFragment(sCurrentTab);
        if (fragment == null) {
            return;
        }
        if (fragment instanceof RecyclerViewBaseRefreshFragment) {
            RecyclerViewBaseRefreshFragment recyclerViewBaseFragment = (RecyclerViewBaseRefreshFragment) fragment;
            if (!recyclerViewBaseFragment.isEmptyViewHidden()) {
                recyclerViewBaseFragment.onRefresh();
            }
        }
    }

    @Override
    protected void onReload() {
        this.requestNavigation();
        this.requestHotSearch();
    }

    @Override
    protected void requestNavigation() {
        // Message 1 is posted 10 seconds ahead of the request; onDestroy clears it if it has not
        // run.
        this.handler.sendEmptyMessageDelayed(1, 10000L);
        RxHttp.get(ApiUrls2.baseUrl + "/navigations/me").toObservableResponse(ChannelData.class).to(RxLife.toMain(this)).subscribe(this::onNavigationLoaded, this::onNavigationError);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem event) {
        if (event.position == 9013) {
            // isChange means the list itself changed and the tabs are rebuilt; otherwise only the
            // clicked tab (if any) is selected and scrolled into view.
            List<MyItemEntity> currentSubList = (List) event.getData();
            ChannelChangeInfo changeInfo = (ChannelChangeInfo) event.getExtra();
            this.isClick = changeInfo.isClick();
            if (changeInfo.isChange()) {
                if (changeInfo.getmClickPosition() != -1) {
                    sCurrentTab = changeInfo.getmClickPosition();
                }

                this.onChannelsChanged(currentSubList);
            } else {
                if (changeInfo.getmClickPosition() != -1) {
                    // Both branches select the clicked tab; sCurrentTab is written directly only
                    // when it already equals that tab.
                    if (sCurrentTab != changeInfo.getmClickPosition()) {
                        this.tabLayout.setCurrentTab(changeInfo.getmClickPosition());
                    } else {
                        sCurrentTab = changeInfo.getmClickPosition();
                        this.tabLayout.setCurrentTab(changeInfo.getmClickPosition());
                    }
                }

                this.tabLayout.scrollToCurrentTab();
            }
        } else if (event.position == 9004) {
            this.requestNavigation();
        } else if (event.position == 9005) {
            // The tab index is reset before reloading, so the rebuilt row starts on the first tab.
            sCurrentTab = 0;
            this.requestNavigation();
        } else if (event.position == 9030) {
            this.requestNavigation();
        } else if (event.position == 9035) {
            if (this.tabLayout != null) {
                // Renames the current tab to the selected city; skipped before the views are
                // bound.
                this.tabLayout.setTabTitle(JxttMainNewsFragment.sCurrentTab, UserManager.getInstance().getSelectedCity());
            }
        } else if (event.position == 9055) {
            this.requestHotSearch();
        } else if (event.position == 9074) {
            if (event.getData() != null && this.pagerAdapter != null) {
                // The data is the id string, and the extra must be a non-null Integer push type; a
                // null extra throws on unboxing. Before the tabs are built there is nothing to open.
                this.openPushChannel((String) event.getData(), (Integer) event.getExtra());
            }
        } else if (event.position == 9072) {
            this.refreshWeather();
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters first so no event reaches the fragment while it is being torn down, then
        // drops every pending handler message.
        EventBus.getDefault().unregister(this);
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The weather header is requested again on each resume.
        this.refreshWeather();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ViewModelProvider returns the same instance for this fragment on later calls, so
        // observeWeather reuses it.
        this.weatherViewModel = (new ViewModelProvider(this)).get(WeatherCityViewModel.class);
    }

}
