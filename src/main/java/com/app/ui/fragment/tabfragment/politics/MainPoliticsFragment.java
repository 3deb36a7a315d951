/*
 * Builds the politics tab as a ViewPager of four child pages whose first page is city-specific.
 * The first secondary action fetches the city list from the server. On success it picks the user's
 * stored city, or else the first listed city, and rebuilds the pager; an empty result or an error
 * shows state 6. Each rebuild empties the child fragment manager's internal lists by reflection,
 * then creates fresh fragments and a new adapter. It also listens on EventBus for position 9034
 * events posted by the city page and refreshes the tab titles.
 */
package com.app.ui.fragment.tabfragment.politics;

import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.fragment.base.LazyLoadFragment;
import com.app.ui.fragment.main.MelneFenMainItemFragment;
import com.app.ui.fragment.main.MelneFenMainWzPageItemFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import app.util2.PhotoItem;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.ui.adapter.TabFragmentAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

import model.CityEntity;

import api.ApiUrls2;

import user.UserManager;

public class MainPoliticsFragment extends LazyLoadFragment<List<CityEntity>> {

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;

    /**
     * Filled by the fetch and shared by reference with the city page.
     */
    private List<CityEntity> cityList;

    /**
     * Stays null until the first pager build, and onSecondaryAction uses that to decide whether to
     * fetch.
     */
    private ArrayList<BaseFragment> fragments;
    private TabFragmentAdapter pagerAdapter;


    /**
     * Results arrive on the main thread, tied to this fragment's lifecycle through RxLife.
     */
    private void loadCities() {
        String url = ApiUrls2.WZ_URL + "/citys";

        RxHttp.get(url).toObservableResponseList(CityEntity.class)
                .to(RxLife.toMain(this))
                .subscribe(this::onCitiesLoaded, this::onCitiesError);
    }

    private void setupViewPager() {
        pagerAdapter = new TabFragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {


            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        };
        viewPager.addOnPageChangeListener(onPageChangeListener);
        // A limit of 4 covers the other three pages from any position, so none of the four pages
        // is torn down while swiping.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * With an activity but not yet added, the build is retried after 500 ms through onCityReady,
     * repeatedly until isAdded is true. With no activity it simply returns.
     */
    private void setupPages(CityEntity city) {

        if (getActivity() == null) {
            return;
        }
        if (!isAdded()) {
            new Handler().postDelayed(() -> onCityReady(city), 500);
            return;
        }


        clearChildFragments();

        fragments = new ArrayList<>();

        // The city page receives the full list for name matching and for the picker. Its id goes
        // into both the "key" argument and setTypeId.
        MainPoliticsCityFragment fragment = new MainPoliticsCityFragment();
        fragment.setCityList(cityList);
        Bundle args = new Bundle();
        args.putInt("key", city.getID());
        fragment.setArguments(args);
        fragment.setTitle(city.getName());
        fragment.setTypeId(city.getID());
        fragment.setAddToolVisible(true);

        fragments.add(fragment);


        MelneFenMainItemFragment fragment2 = new MelneFenMainItemFragment();
        fragment2.setTitle("\u539f\u521b");
        fragment2.setChannel("Line");
        fragments.add(fragment2);

        MelneFenMainItemFragment fragment3 = new MelneFenMainItemFragment();
        fragment3.setTitle("\u89c6\u9891");
        fragment3.setChannel("wenzhensp");
        fragments.add(fragment3);

        MelneFenMainWzPageItemFragment wzfragment = new MelneFenMainWzPageItemFragment();
        wzfragment.setTitle("\u6392\u884c");
        wzfragment.setPageUrl(ApiUrls2.wzBaseUrl + "/wz/ranking");

        fragments.add(wzfragment);

        setupViewPager();

        // Starts the city page's own secondary action right after the pager is attached.
        fragment.onSecondaryAction();
    }

    private void loadCityList() {
        loadCities();
    }

    private void clearChildFragments() {

        // Drop the child fragment manager's stale fragments via reflection before rebuilding the pager
        if (viewPager != null && viewPager.getAdapter() != null) {
            // Reads the private fields mAdded and mActive of the runtime FragmentManager class;
            // getDeclaredField searches only that exact class. Any exception is printed and
            // swallowed, so the rebuild continues either way.
            Class fmClass = getChildFragmentManager().getClass();
            try {
                final String name = "mAdded";
                Field mAdded = fmClass.getDeclaredField(name);
                mAdded.setAccessible(true);
                ArrayList<Fragment> fragments = (ArrayList<Fragment>) mAdded.get(getChildFragmentManager());
                fragments.clear();

                final String name2 = "mActive";
                Field mActive = fmClass.getDeclaredField(name2);
                mActive.setAccessible(true);
                SparseArray<Fragment> mActive1 = (SparseArray<Fragment>) mActive.get(getChildFragmentManager());
                mActive1.clear();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on every rebuild, including the first one, when no adapter exists yet and nothing
        // was cleared.
        showState(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_politics_fragment_layout;
    }

    /**
     * Only the first call fetches cities; once fragments exists, later calls, and onReload through
     * them, do nothing.
     */
    @Override
    public void onSecondaryAction() {


        if (fragments == null) {
            loadCityList();
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        EventBus.getDefault().register(this);


        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.video_main_tabtool_id);
        viewPager = (ViewPager) rootView.findViewById(R.id.video_main_pager_id);


    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onReload() {
        onSecondaryAction();
    }

    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    /**
     * Rebuilds the tab titles from the pages' current titles; all other positions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photoItem) {

        if (photoItem.position == 9034) {
            tabLayout.notifyDataSetChanged();
        }
    }

    /**
     * Accepts a raw List and stores it unchecked into cityList. A positive stored id builds a
     * CityEntity from UserManager's name and id, even when that city is absent from the fetched
     * list. Example: stored id 12 keys the city page with 12 whatever the list holds.
     */
    private void onCitiesLoaded(List list) throws Throwable {
        if (list == null || list.size() <= 0) {
            showState(6);
            return;
        }

        cityList = list;

        int userCityId = UserManager.getInstance().getCityId();
        if (userCityId > 0) {
            CityEntity city = new CityEntity();
            city.setName(UserManager.getInstance().getCityName());
            city.setID(UserManager.getInstance().getCityId());
            setupPages(city);
        } else {
            selectFirstCity();
        }
    }

    private void onCitiesError(Throwable e) throws Throwable {
        showState(6);
    }

    private void onCityReady(CityEntity city) {
        setupPages(city);
    }

    /**
     * Only a null list is guarded; onCitiesLoaded has already rejected empty lists, so index 0
     * exists on that path.
     */
    private void selectFirstCity() {
        if (cityList == null) {
            return;
        }

        setupPages(cityList.get(0));
    }

}
