/*
 * Shows a vote list screen with a search bar above a VoteActivityFragment. initViews wires the
 * search field and reveals the search bar, then initFragment reuses the fragment already attached
 * to the container or adds a new one, and passes it the list from the "_data" intent extra. A
 * search from the search button or from the keyboard's search action sends the field's text to the
 * fragment as a keyword and hides the keyboard. After a share callback, the fragment is asked to
 * retry its vote before the base class handles the callback.
 */
package com.app.ui.activity.activity.vote;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.vote.VoteActivityFragment;
import com.melnefen.wmjx.R;

import java.util.List;

public class ActivityVotePlayerActivity extends BaseActivity<String> implements TextView.OnEditorActionListener {

    private EditText searchEdit;
    private VoteActivityFragment voteFragment;//投票详情fg

    private void initFragment() {
        if (voteFragment == null) {
            // Looking up the container first means an activity restored from saved state reuses
            // the fragment it already has instead of stacking a second one.
            voteFragment = (VoteActivityFragment) getSupportFragmentManager().findFragmentById(R.id.vote_player_fg_root_id);
        }
        if (voteFragment == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            voteFragment = new VoteActivityFragment();
            transaction.add(R.id.vote_player_fg_root_id, voteFragment);
            transaction.commitAllowingStateLoss();
        }
        // This must run after voteFragment is assigned, because loadIntentData dereferences it.
        loadIntentData();
    }

    private void doSearch() {
        EditText textView = (EditText) findView(R.id.vote_detail_search_edit_id);
        // An empty field is sent as an empty keyword, not skipped.
        voteFragment.setKeyword(textView.getText().toString());
        hideKeyboard(textView);
    }

    private void loadIntentData() {
        // When the extra is absent, the fragment keeps its own data and its list type is not set
        // to 0 here.
        List votes = (List) getIntent().getSerializableExtra("_data");
        if(votes!=null){
            voteFragment.setDataList(votes);
            voteFragment.setListType(0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_player_layout;
    }

    @Override
    protected String getTitleText() {
        // A type of 1 gives the ranking title, and any other value, including the default 0 when
        // the extra is missing, gives an empty title.
        int type = getIntent().getIntExtra("type",0);
        return type==1?"排行榜":"";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        searchEdit = (EditText) findView(R.id.vote_detail_search_edit_id);
        searchEdit.setOnEditorActionListener(this);
        searchEdit.setEnabled(true);
        findViewById(R.id.search_root_id).setVisibility(View.VISIBLE);
        initFragment();
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.search_click) {
            doSearch();
        } else {
            super.click(v);
        }
    }

    @Override
    public void onThemeChanged(boolean isDark) {
        super.onThemeChanged(isDark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate, so it is already true while the base class creates
        // the screen.
        enabled = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                doSearch();
                break;

        }
        // Returning false leaves the event unconsumed, so the default editor action handling still
        // runs after the search.
        return false;
    }


    @Override
    public void onShareCallback(String channel, String type, String message) {
        // The callback can arrive before initFragment has run, so the fragment is checked first.
        if (voteFragment != null) {
            voteFragment.retryVote();
        }
        super.onShareCallback(channel, type, message);
    }
}
