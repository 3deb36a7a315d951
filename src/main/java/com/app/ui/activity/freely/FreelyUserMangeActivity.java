/*
 * Manages the user's published works across five tabs, each a FreelyWtoutiaoListFragment created
 * with its tab index 0 to 4. The title bar's "+ 发布" button opens a send dialog whose selection
 * leads to VideoSelectMainActivity. The activity listens on EventBus from initViews until
 * onDestroy for PhotoItem events: position 9067 refreshes the current tab, and 9066 refreshes the
 * draft tab after a two-second delay behind a loading dialog. The "pos" intent extra picks the
 * starting tab, and a new intent with pos 4 jumps to drafts.
 */
package com.app.ui.activity.freely;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.ui.common.ClickGuard;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.sendvideo.VideoSelectMainActivity;
import com.app.ui.fragment.dialog.FreelyAllSendDialog;
import com.app.ui.fragment.freely.FreelyWtoutiaoListFragment;
import com.flyco.tablayout.SlidingTabLayout;
import com.melnefen.wmjx.R;

import pager.TabPagerAdapter;

import java.util.ArrayList;

import app.util2.PhotoItem;

import loading.LoadingDialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自媒体用户日常管理界面
 */
public class FreelyUserMangeActivity extends BaseActivity<String> {

    /**
     * Filled in tab order, so an index from viewPager.getCurrentItem() selects the matching
     * fragment directly.
     */
    private ArrayList<Fragment> fragments;
    private TabPagerAdapter pagerAdapter;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.freely_user_manage_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "作品管理";
    }

    @Override
    protected void onPermissionResult(String action, boolean result) {
    }

    @Override
    protected void initViews(Bundle state) {
        ((TextView) findView(R.id.app_title_right_id)).setText("+ 发布");
        findViewById(R.id.app_title_right_root).setVisibility(View.VISIBLE);
        tabLayout = (SlidingTabLayout) findView(R.id.freely_magage_user_tabbar_id);
        viewPager = (ViewPager) findView(R.id.freely_user_manage_page_id);
        setupViewPager();
        // Registered only after the views and pager exist, which the event handler relies on;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.app_title_right_root) {
            showSendDialog();
        }
        super.click(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoItem photoItem) {
        if (photoItem.position == 9067) {
            if (fragments != null) {
                // The cast holds because setupViewPager adds only FreelyWtoutiaoListFragment
                // instances.
                FreelyWtoutiaoListFragment fragment = (FreelyWtoutiaoListFragment) fragments.get(viewPager.getCurrentItem());
                fragment.onRefresh();
            }
        } else if (photoItem.position == 9066) {
            //只在草稿箱页刷新
            if (viewPager.getCurrentItem() != 4) {
                return;
            }

            LoadingDialogHelper.show(this);
            // The Handler is created on the main thread, so refreshCurrentList runs there two
            // seconds later, when it also dismisses the loading dialog.
            new Handler().postDelayed(() -> refreshCurrentList(), 2000L);
        }
    }

    private void setupViewPager() {
        String[] titles = new String[]{"已发布", "审核中", "未通过","仅我可见","草稿箱"};
        fragments = new ArrayList<>();
        FreelyWtoutiaoListFragment f1 = FreelyWtoutiaoListFragment.newInstance(0);
        FreelyWtoutiaoListFragment f2 = FreelyWtoutiaoListFragment.newInstance(1);
        FreelyWtoutiaoListFragment f3 = FreelyWtoutiaoListFragment.newInstance(2);
        FreelyWtoutiaoListFragment f4 = FreelyWtoutiaoListFragment.newInstance(3);
        FreelyWtoutiaoListFragment f5 = FreelyWtoutiaoListFragment.newInstance(4);
        fragments.add(f1);
        fragments.add(f2);
        fragments.add(f3);
        fragments.add(f4);
        fragments.add(f5);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager, titles);
        // Defaults to tab 0 when the extra is absent; e.g. pos=4 opens on the draft box.
        viewPager.setCurrentItem(getIntent().getIntExtra("pos", 0));
    }

    private void refreshCurrentList() {
        // The delayed call can fire after the activity has begun finishing; in that case nothing
        // is dismissed or refreshed.
        if (isFinishing()) {
            return;
        }

        LoadingDialogHelper.dismiss();
        FreelyWtoutiaoListFragment fragment = (FreelyWtoutiaoListFragment) fragments.get(viewPager.getCurrentItem());
        fragment.onRefresh();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes getIntent return the new extras instead of those from
        // the first launch.
        setIntent(intent);
        int pos = getIntent().getIntExtra("pos", 0);
        // Only a request for tab 4 switches tabs here; any other pos keeps the current tab.
        // viewPager is null until initViews has run.
        if (viewPager != null && pos == 4) {
            viewPager.setCurrentItem(4);
        }
    }

    private void showSendDialog() {
        // When ClickGuard.canClick() returns false, no dialog is created.
        if (!ClickGuard.canClick()) {
            return;
        }

        FreelyAllSendDialog dialog = new FreelyAllSendDialog();
        dialog.setOnTypeSelectListener(pos -> {
            openVideoSelect(pos);
        });
        if (!dialog.isVisible()) {
            dialog.show(getSupportFragmentManager(), "send");
        }
    }

    private void openVideoSelect(int pos) {
        startActivityByClass(VideoSelectMainActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
