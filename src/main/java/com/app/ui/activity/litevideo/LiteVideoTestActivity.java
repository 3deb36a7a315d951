/*
 * Hosts a play list fragment on a screen with a transparent toolbar, reusing the fragment the
 * FragmentManager restores after recreation instead of adding another.
 */
package com.app.ui.activity.litevideo;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.litevideo.LiteVideoPlayListFragment;
import com.melnefen.wmjx.R;

/**
 * Hosts a single LiteVideoPlayListFragment, which is added once from initViews().
 */
public class LiteVideoTestActivity extends BaseActivity<String> {

    private LiteVideoPlayListFragment playListFragment;

    private void showPlayListFragment() {
        playListFragment = new LiteVideoPlayListFragment();
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        tx.add(R.id.lite_video_play_fg_id, playListFragment);
        // commitAllowingStateLoss() avoids an IllegalStateException if the add happens after the
        // activity's state was saved.
        tx.commitAllowingStateLoss();
    }


    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarBackgroundColor(Color.TRANSPARENT);
        // The instanceof test also covers null, so a new fragment is added only when the container
        // holds no play list fragment, as on first launch.
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.lite_video_play_fg_id);
        if (restored instanceof LiteVideoPlayListFragment) {
            playListFragment = (LiteVideoPlayListFragment) restored;
        } else {
            showPlayListFragment();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_video_play_main_layout;
    }
}
