/*
 * Plays a user's video list full screen by hosting a play-list fragment under a transparent
 * toolbar with no title text. initViews clears the toolbar background, then reuses a fragment
 * already in the container or adds a new one.
 */
package com.app.ui.activity.litevideo.user;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.litevideo.user.LiteUserVideoPlayListFragment;
import com.melnefen.wmjx.R;

public class LiteUserVedioPlayActivity extends BaseActivity<String> {



    private LiteUserVideoPlayListFragment playListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        nightMode = true;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_user_video_play_main_layout;
    }

    @Override
    protected String getTitleText() {
        // No title text; the toolbar is also made transparent in initViews.
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setToolbarBackgroundColor(Color.TRANSPARENT);
        showFragment();
    }

    private void showFragment() {
        // Reuses a fragment already in the container, such as one the fragment manager
        // restored; otherwise builds a new one and adds it. Only initViews calls it.
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.lite_video_play_fg_id);
        if (current instanceof LiteUserVideoPlayListFragment) {
            playListFragment = (LiteUserVideoPlayListFragment) current;
            return;
        }
        playListFragment = new LiteUserVideoPlayListFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.lite_video_play_fg_id,playListFragment);
        transaction.commitAllowingStateLoss();
    }
}
