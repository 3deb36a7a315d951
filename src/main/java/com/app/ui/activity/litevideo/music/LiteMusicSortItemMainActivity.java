/*
 * Hosts one LiteSearchMusicSearchFragment in the search_sort_fg_id container and takes the screen
 * title from the intent's "title" extra. When the activity is recreated, it reuses the fragment
 * the fragment manager restored into the container instead of adding another one on top of it.
 */
package com.app.ui.activity.litevideo.music;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.litevideo.music.LiteSearchMusicSearchFragment;
import com.melnefen.wmjx.R;

public class LiteMusicSortItemMainActivity extends BaseActivity<String> {

    LiteSearchMusicSearchFragment searchFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.lite_music_sort_main_layout;
    }

    @Override
    protected String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        showFragment();
    }

    /**
     * Adds the fragment unless one was already restored into the container.
     */
    private void showFragment() {
        Fragment restored = this.getSupportFragmentManager().findFragmentById(R.id.search_sort_fg_id);
        // A restored fragment is adopted as it is, so a recreated activity never ends up with two
        // stacked copies.
        if (restored instanceof LiteSearchMusicSearchFragment) {
            searchFragment = (LiteSearchMusicSearchFragment) restored;
            return;
        }
        if (searchFragment == null) {
            searchFragment = new LiteSearchMusicSearchFragment();
        }
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.search_sort_fg_id, searchFragment);
        // This commit goes through even after state has been saved, but if that happens the add
        // can be lost on a later restore.
        transaction.commitAllowingStateLoss();
    }
}
