/*
 * Shows a ranking screen that hosts a VoteActivityFragment and can share a ShareInfo received in
 * the "_data" intent extra. initViews stores that share data and then adds the fragment. A reload
 * request or a granted permission both go through refreshData, which makes the fragment reload.
 */
package com.app.ui.activity.activity.vote;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.activity.ActivityBaseActivity;
import com.app.ui.fragment.vote.VoteActivityFragment;
import com.melnefen.wmjx.R;

import share.ShareInfo;

public class ActivityVotePlayerSortActivity extends ActivityBaseActivity<String> {
    private ShareInfo sortData;
    private VoteActivityFragment voteFragment;//投票详情fg

    private void initFragment() {
        // Only the field is checked, with no container lookup, so a new fragment is added whenever
        // this instance has none.
        if (voteFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            voteFragment = new VoteActivityFragment();
            transaction.add(R.id.vote_player_fg_root_id, voteFragment);
            transaction.commitAllowingStateLoss();
        }
    }


    @Override
    protected void refreshData() {
        // Dereferences voteFragment without a check, so it is only valid once initViews has run.
        voteFragment.onReload();
    }

    @Override
    protected void onShareClick() {
        // With no ShareInfo passed in the intent, tapping share does nothing.
        if (sortData != null) {
            showShareDialog(sortData, true, true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_player_sort_layout;
    }

    @Override
    protected String getTitleText() {
        return "排行榜";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // This is read before the fragment is added, and stays null when the extra is missing.
        sortData = (ShareInfo) getIntent().getSerializableExtra("_data");
        initFragment();
    }

    @Override
    public void onPermissionGranted() {
        // After a permission is granted, the fragment reloads its data through refreshData.
        refreshData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate so the base activity sees it during creation.
        enabled = true;
        super.onCreate(savedInstanceState);
    }
}
