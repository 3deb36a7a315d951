/*
 * Builds a tabbed pager with one page per city from the server's city list. loadCities fetches the
 * list; on success it replaces the stored CityEntity rows and builds the pages, on failure it
 * falls back to the stored rows, and showState gets 0, 1 or 2 by outcome. setupPages creates a
 * MelneFenMainWzPageItemFragment per city with arguments copied from this fragment, wires the tabs
 * to the pager, loads the first page and loads each page as it is selected. With the "all"
 * argument the layout differs, the pager is sized to nine rows and pages report tab taps back
 * through onTabSelected.
 */
package com.app.ui.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.handler.MelneFenMainWzHandler;
import util.StringUtils2;

import com.app.ThisAppApplication;
import com.app.ui.fragment.base.BaseFragment;
import com.app.ui.fragment.base.LazyLoadFragment;
import com.app.ui.view.WzZbViewPgaer;
import com.flyco.tablayout.SlidingTabLayout;
import com.melnefen.wmjx.R;
import com.rxjava.rxlife.RxLife;

import pager.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import model.CityEntity;

import api.ApiUrls2;

import rxhttp.wrapper.param.RxHttp;

public class MelneFenMainWzItemFragment extends LazyLoadFragment<List<CityEntity>>
  implements MelneFenMainWzPageItemFragment.TabListener {
  /**
   * Its pending messages are removed in onDestroy.
   */
  private final MelneFenMainWzHandler handler =
      new MelneFenMainWzHandler(this);

  private SlidingTabLayout tabLayout;
  private TabPagerAdapter pagerAdapter;
  private ViewPager viewPager;
  private ArrayList<Fragment> fragments;
  /**
   * Kept so setupPages can remove the previous listener before adding a new one; otherwise each
   * rebuild would add another page listener.
   */
  private ViewPager.OnPageChangeListener pageChangeListener;

  @Override
  public void onDestroy() {
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    super.onDestroy();
  }

  @Override
  protected int getLayoutId() {
    // Arguments must be set; newInstance never sets "all", so its fragments use the column layout.
    if (getArguments().getBoolean("all")) {
      return R.layout.wz_column_zb_item_layout;
    }
    return R.layout.melnefen_column_wz_item_layout;
  }

  @Override
  protected void initData() {}

  @Override
  protected void initView() {
    holderView = rootView.findViewById(R.id.wz_view_holder);
    errorLayout = rootView.findViewById(R.id.wz_error_layout);
  }

  @Override
  protected void loadData() {
    loadData3();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (initialized) return;
    // Loads on resume only while not initialized and when "wz_column" is true.
    if (getArguments().getBoolean("wz_column")) {
      onSecondaryAction();
    }
  }

  /** The column that this page shows, kept as the fragment's key. */
  public void setColumnKey(String columnKey) {
    this.key = columnKey;
  }

  public void loadData3() {
    loadCities();
  }

  @Override
  public void onSecondaryAction() {
    // Inside an activity whose intent has "wz_activity" true, an already initialized fragment is
    // not reloaded; anywhere else every call reloads.
    if (getActivity() != null
        && getActivity().getIntent().getBooleanExtra("wz_activity", false) && initialized) return;
    loadData3();
  }

  public static MelneFenMainWzItemFragment newInstance(String param, boolean wzColumn) {
    MelneFenMainWzItemFragment fragment = new MelneFenMainWzItemFragment();
    Bundle args = new Bundle();
    args.putString("param", param);
    args.putBoolean("wz_column", wzColumn);
    // "visable" is true, so setupPages always loads the first page for fragments made here.
    args.putBoolean("visable", true);
    fragment.setArguments(args);
    return fragment;
  }

  private void loadCities() {
    RxHttp.get(ApiUrls2.WZ_URL + "/citys")
        .toObservableResponseList(CityEntity.class)
        .to(RxLife.toMain(this))
        .subscribe(this::onCitiesLoaded, this::onCitiesError);
  }

  private void onCitiesLoaded(List list) throws Throwable {
    initialized = true;
    // A non-empty response replaces every stored row and shows content; an empty one shows state 1
    // and leaves the stored rows alone.
    if (list != null && list.size() > 0) {
      ThisAppApplication.getDatabase().deleteAll(CityEntity.class);
      ThisAppApplication.getDatabase().saveAll(list);
      showState(0);
      setupPages(list);
    } else {
      showState(1);
    }
  }


  private void onCitiesError(Throwable e) throws Throwable {
    // Stored rows from the last successful load stand in for the failed request; with none, state
    // 2 shows. onError runs in both cases.
    List list = ThisAppApplication.getDatabase().queryAll(CityEntity.class);
    if (list != null && list.size() > 0) {
      showState(0);
      setupPages(list);
    } else {
      showState(2);
    }
    onError(e);
  }

  @Override
  protected void onReload() {
    // Clearing initialized keeps the "wz_activity" check in onSecondaryAction from skipping the
    // reload.
    initialized = false;
    onSecondaryAction();
    super.onReload();
  }

  private void setupPages(List<CityEntity> list){
    if (list == null || list.size() == 0) {
      return;
    }

    // Without a context no pages are built.
    if (getContext() == null) return;

    tabLayout = rootView.findViewById(com.melnefen.wmjx.R.id.wz_tabtool_id);
    viewPager = rootView.findViewById(com.melnefen.wmjx.R.id.wz_vp_view);

    if (getArguments().getBoolean("all")) {
      View mInflate2 =
          LayoutInflater.from(getActivity())
              .inflate(R.layout.wz_list_item_notimg_layout, null);

      // One row is measured with unspecified size and the pager height set to nine rows, e.g. a
      // 120 px row gives 1080 px.
      mInflate2.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      int dialogHeight = mInflate2.getMeasuredHeight();
      dialogHeight = dialogHeight * 9;
      ViewGroup.LayoutParams layoutParams = viewPager.getLayoutParams();
      layoutParams.height = dialogHeight;
    }

    if (fragments == null) {
      fragments = new ArrayList<>();
    }
    // The same list is cleared and refilled, so each call rebuilds every page.
    fragments.clear();
    final String[] titles = new String[list.size()];
    for (int i = 0; i < list.size(); i++) {
      MelneFenMainWzPageItemFragment fragment = new MelneFenMainWzPageItemFragment();
      Bundle bundle = new Bundle();
      // The city ID goes to "key", the index i to both "postion" and "position", and "action" is
      // set only when getUrl is not empty.
      bundle.putInt("key", list.get(i).getID());
      if(!StringUtils2.isEmpty(getUrl())) bundle.putString("action", getUrl());
      bundle.putInt("postion", i);
      bundle.putBoolean("wz_column", getArguments().getBoolean("wz_column"));
      bundle.putInt("position", i);
      bundle.putBoolean("all", getArguments().getBoolean("all"));
      fragment.setArguments(bundle);
      fragment.setTypeId(list.get(i).getID());
      fragment.setTitle(list.get(i).getName());
      titles[i] = list.get(i).getName();

      if (getArguments().getBoolean("all")) {
        fragment.setTabListener(this);
      }
      fragments.add(fragment);
    }

    // A new adapter on each build replaces the old pages in the pager.
    pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
    pagerAdapter.setFragments(fragments);
    tabLayout.setViewPageAnimation(false);
    viewPager.setAdapter(pagerAdapter);
    tabLayout.setViewPager(viewPager, titles);
    // Without "all" and with "visable" false, setup stops here: the first page is not loaded and
    // no page listener is added.
    if (!getArguments().getBoolean("all") && !getArguments().getBoolean("visable")) return;
    ((MelneFenMainWzPageItemFragment) fragments.get(0)).onSecondaryAction();
    viewPager.removeOnPageChangeListener(pageChangeListener);
    pageChangeListener =
        new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrollStateChanged(int state) {}

          @Override
          public void onPageScrolled(
              int position, float positionOffset, int positionOffsetPixels) {}

          @Override
          public void onPageSelected(int position) {
            // The custom pager hears of the change before the selected page loads its data.
            if (viewPager instanceof WzZbViewPgaer) {
              ((WzZbViewPgaer) viewPager).onPageSelected(position);
            }
            ((BaseFragment) fragments.get(position)).onSecondaryAction();
          }
        };
    viewPager.addOnPageChangeListener(pageChangeListener);
  }


  @Override
  public void onTabSelected(View view, int position) {
    // Receives tab taps from the pages, which register only under "all", and forwards them to the
    // custom pager.
    if (viewPager instanceof WzZbViewPgaer) {
      ((WzZbViewPgaer) viewPager).onTabSelected(view, position);
    }
  }

  /**
   * Call only after setupPages has built the pages; fragments is null before that.
   */
  public void refreshFirstPage() {
    ((BaseFragment) fragments.get(0)).onSecondaryAction();
  }
}
