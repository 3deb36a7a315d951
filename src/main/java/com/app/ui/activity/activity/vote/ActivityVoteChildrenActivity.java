/*
 * Shows a list of vote candidates that the caller passes in. It reads a serialized VoteCandidate
 * list from the "_data" extra and gives it to a VoteActivityFragment in list type 1. initViews
 * must attach the fragment before the data is loaded, and it reuses a fragment that is already in
 * the container.
 */
package com.app.ui.activity.activity.vote;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.vote.VoteActivityFragment;
import com.melnefen.wmjx.R;

import java.util.List;

import app.vote2.VoteCandidate;

public class ActivityVoteChildrenActivity extends BaseActivity<String> {
    private EditText searchEdit;
    private int type;
    private VoteActivityFragment fragment;

    private void initFragment() {
        // After recreation the fragment manager may already hold the fragment, so reusing it
        // avoids stacking a second copy in the container.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.vote_player_fg_root_id);
        if (existing instanceof VoteActivityFragment) {
            fragment = (VoteActivityFragment) existing;
            return;
        }
        FragmentTransaction transaction1 = getSupportFragmentManager().beginTransaction();
        fragment = new VoteActivityFragment();
        transaction1.add(R.id.vote_player_fg_root_id, fragment);
        // Commits even after the state has been saved, accepting that this transaction may be lost
        // on restore.
        transaction1.commitAllowingStateLoss();
    }

    private void loadPlayerData() {
        // Unchecked cast of the caller's extra; a missing extra yields null, which is passed on as
        // is.
        List<VoteCandidate> data=(List<VoteCandidate>)getIntent().getSerializableExtra("_data");
        fragment.setListType(1);
        fragment.setDataList(data);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_player_layout;
    }

    @Override
    protected String getTitleText() {
        // The "type" extra selects the title: 6, 5 and 4 each have a fixed text, and any other
        // value returns null.
        if (type == 6) {
            return "候选项目";
        } else if (type == 5) {
            return "人气排行";
        } else if (type == 4) {
            return "投票项目";
        }
        return null;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The fragment is resolved first because loadPlayerData at the end uses it directly.
        initFragment();
        type = getIntent().getIntExtra("type", 0);
        searchEdit = (EditText) findView(R.id.vote_detail_search_edit_id);
        searchEdit.setEnabled(true);
        loadPlayerData();
    }

}
