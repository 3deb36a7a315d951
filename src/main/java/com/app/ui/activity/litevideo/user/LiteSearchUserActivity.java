/*
 * Searches users as the visitor types. initViews puts the search fragment in its container,
 * restyles the search bar, hides the separate search button and then attaches a text watcher. The
 * watcher passes every edit of the field to the fragment, so results follow each keystroke with no
 * submit step.
 */
package com.app.ui.activity.litevideo.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.litevideo.user.LiteUserSearchFragment;
import com.melnefen.wmjx.R;

public class LiteSearchUserActivity extends BaseActivity<String> {

    private EditText searchEdit;
    private LiteUserSearchFragment searchFragment;
    private TextView searchClickView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        nightMode = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_user_serach_layout;
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The fragment is created here, before the watcher exists, so searchFragment is already
        // set when the first text change arrives.
        showSearchFragment();

        searchEdit = (EditText) findView(R.id.search_edit_id);
        searchEdit.setHint("搜索相关用户");
        searchClickView = (TextView) findView(R.id.search_click_id);
        // Search runs on each text change, so the explicit search button is hidden.
        searchClickView.setVisibility(View.GONE);

        findViewById(R.id.lite_user_follow_fg_id).setBackgroundColor(getResources().getColor(R.color.lite_user_follow_top_fg_melnefen));
        findViewById(R.id.search_edit_root_id).setBackgroundResource(R.drawable.lite_music_search_edit_bg_melnefen);

        setupSearchWatcher();
    }


    /**
     * Makes the field focusable for touch input and forwards the full current text on every edit.
     * Clearing the field also calls search, with an empty string.
     */
    private void setupSearchWatcher(){
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(searchFragment!=null)
                searchFragment.search(s.toString());
            }
        });
    }


    /**
     * Reuses the instance if one is already held. replace swaps out whatever occupies the
     * container.
     */
    private void showSearchFragment() {

        if(searchFragment==null)
            searchFragment = new LiteUserSearchFragment();


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.lite_user_follow_fgmeng_id, searchFragment);
        transaction.commitAllowingStateLoss();

    }


}
