/*
 * Hosts one LiteUserFollowAddFragment in its own layout and passes a light-theme flag down to it.
 * setLightTheme must be called before initView runs. initView uses the flag to recolor the
 * background and search box, and addFollowFragment copies it to the child. onSecondaryAction
 * attaches the child if none is held yet, and otherwise forwards the action to it.
 */
package com.app.ui.fragment.litevideo.user;

import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.fragment.base.BaseFragment;
import com.melnefen.wmjx.R;

public class LiteMainUserFragment extends BaseFragment<String> {

    private LiteUserFollowAddFragment followAddFragment;
    private boolean lightTheme;
    private TextView searchClickView;

    private void addFollowFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Reuses a child the child fragment manager already holds in the container, for example
        // after recreation, so a second instance is not added into the same container.
        if (followAddFragment == null && getChildFragmentManager().findFragmentById(R.id.lite_user_follow_fgmeng_id) instanceof LiteUserFollowAddFragment) {
            followAddFragment = (LiteUserFollowAddFragment) getChildFragmentManager().findFragmentById(R.id.lite_user_follow_fgmeng_id);
        }
        if (followAddFragment == null) {
            transaction.add(R.id.lite_user_follow_fgmeng_id, followAddFragment = new LiteUserFollowAddFragment());
        } else {
            // An instance that is already held is put back into the container with replace, not
            // add.
            transaction.replace(R.id.lite_user_follow_fgmeng_id, followAddFragment);
        }
        // The flag is set before the transaction commits, so the child's initView can read it when
        // it builds its adapter.
        followAddFragment.setLightMode(lightTheme);
        // The commit is allowed even after state has been saved, at the cost of losing this
        // transaction if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_user_follow_fg_layout;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        searchClickView = rootView.findViewById(R.id.search_click_id);
        if (lightTheme) {
            rootView.findViewById(R.id.lite_user_follow_fg_id).setBackgroundColor(getResources().getColor(R.color.lite_user_follow_top_fg_melnefen));
            rootView.findViewById(R.id.search_edit_root_id).setBackgroundResource(R.drawable.lite_music_search_edit_bg_melnefen);
        }
        addFollowFragment();
    }

    @Override
    public void onSecondaryAction() {
        // The field is still null if initView has not run yet, so the child is attached here
        // instead.
        if (followAddFragment == null) {
            addFollowFragment();
        } else {
            followAddFragment.onSecondaryAction();
        }
    }

    public void setLightTheme(boolean lightTheme) {
        this.lightTheme = lightTheme;
    }
}
