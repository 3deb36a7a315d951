/*
 * Shows a recommended-accounts list by placing a user-list fragment in its container. The fragment
 * is switched to its light theme, and the toolbar title is fixed text.
 */
package com.app.ui.activity.litevideo.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.litevideo.user.LiteMainUserFragment;
import com.melnefen.wmjx.R;

public class LiteFollowMelnefenRecActivity extends BaseActivity<String> {

    private LiteMainUserFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        nightMode = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_follow_melnefen_recommend_layout;
    }

    @Override
    protected String getTitleText() {
        return "推荐关注";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        showFragment();

    }


    /**
     * The first call creates and adds the fragment; a later call re-places the same instance. Both
     * paths turn on the light theme before the commit.
     */
    private void showFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            fragment = new LiteMainUserFragment();
            transaction.add(R.id.lite_fg_id, fragment);
        } else {
            transaction.replace(R.id.lite_fg_id, fragment);
        }
        fragment.setLightTheme(true);
        transaction.commitAllowingStateLoss();
    }
}
