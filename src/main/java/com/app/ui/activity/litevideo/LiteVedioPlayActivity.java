/*
 * Opens the short-video player in night mode: adds a LiteVideoPlayListFragment into
 * lite_video_play_fg_id and shows a bottom bar of NavItemViews with the first one selected. Nav
 * taps move the selection within the bar, and the add button opens VideoSelectMainActivity.
 */
package com.app.ui.activity.litevideo;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.sendvideo.VideoSelectMainActivity;
import com.app.ui.fragment.litevideo.LiteVideoPlayListFragment;
import com.app.ui.view.liteBar.NavItemView;
import com.melnefen.wmjx.R;

import post.Post;

public class LiteVedioPlayActivity extends BaseActivity<Post> {

    private LiteVideoPlayListFragment playListFragment;

    private NavItemView navOne, navTwo, navThree, navFour;

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_video_play_main_layout;
    }


    /**
     * type is a child index within the bar root, so children that are not NavItemViews also take
     * up index positions; only NavItemView children are deselected.
     */
    private void selectNav(int type) {
        LinearLayout vv = (LinearLayout) findView(R.id.lite_video_play_bar_root_id);
        for (int i = 0; i < vv.getChildCount(); i++) {
            View child = vv.getChildAt(i);
            if (type == i) {
                ((NavItemView) child).select();
            } else {
                if (child instanceof NavItemView) {
                    ((NavItemView) child).deselect();
                }
            }
        }
    }

    private void initFragment() {
        playListFragment = new LiteVideoPlayListFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.lite_video_play_fg_id, playListFragment);
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initNavs() {
        navOne = (NavItemView) findView(R.id.nav_one);
        navTwo = (NavItemView) findView(R.id.nav_two);
        navThree = (NavItemView) findView(R.id.nav_three);
        navFour = (NavItemView) findView(R.id.nav_four);
        // Only the first item starts selected; the other items are only found here.
        navOne.select();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarBackgroundColor(0);
        initFragment();
        initNavs();
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
            case R.id.lite_add_video_click_id:
                startActivityByClass(VideoSelectMainActivity.class);
                break;
            case R.id.nav_one:
                selectNav(0);
                break;
            case R.id.nav_two:
                selectNav(1);
                break;
            case R.id.nav_three:
                selectNav(3);
                break;
            case R.id.nav_four:
                selectNav(4);
                break;
        }
        super.click(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // nightMode is set before super.onCreate so it is already in place while the base class
        // runs.
        nightMode = true;
        super.onCreate(savedInstanceState);
    }
}
