/*
 * Hosts one LiteMusicHotMainFragment in the search_sort_fg_id container, using the same layout as
 * the sort-item screen, and shows no title text. On recreation it adopts the fragment already
 * restored into the container rather than adding a second instance.
 */
package com.app.ui.activity.litevideo.music;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.litevideo.music.LiteMusicHotMainFragment;
import com.melnefen.wmjx.R;

public class LiteMusicSortMainActivity extends BaseActivity<String> {
    LiteMusicHotMainFragment hotFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.lite_music_sort_main_layout;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        showFragment();
    }

    /**
     * Adds the fragment unless one was already restored into the container.
     */
    private void showFragment() {
        Fragment existing = this.getSupportFragmentManager().findFragmentById(R.id.search_sort_fg_id);
        if (existing instanceof LiteMusicHotMainFragment) {
            hotFragment = (LiteMusicHotMainFragment) existing;
            return;
        }
        // The field is only set by the restore branch or here, so it is filled before the
        // transaction adds it.
        if (hotFragment == null) {
            hotFragment = new LiteMusicHotMainFragment();
        }
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.search_sort_fg_id, hotFragment);
        transaction.commitAllowingStateLoss();
    }
}
