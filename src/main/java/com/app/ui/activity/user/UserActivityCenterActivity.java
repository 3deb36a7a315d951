/*
 * Hosts the activity list fragment in the activity_center_fg_id container, creating it once and
 * reusing it while this activity lives.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.main.MelneFenMainActivityFragment;
import com.melnefen.wmjx.R;

/**
 * Hosts MelneFenMainActivityFragment in activity_center_fg_id.
 */
public class UserActivityCenterActivity extends BaseActivity<String> {
    MelneFenMainActivityFragment mainFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.user_activity_center_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "活动";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        showActivityFragment();
    }

    private void showActivityFragment() {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        if (mainFragment == null) {
            mainFragment = new MelneFenMainActivityFragment();
        }
        // A fragment that is already added is shown instead, because adding the same fragment
        // twice fails; onSecondaryAction runs on it in both cases.
        if (mainFragment.isAdded()) {
            t.show(mainFragment);
        } else {
            t.add(R.id.activity_center_fg_id,mainFragment);
            t.commit();
        }
        mainFragment.onSecondaryAction();
    }

}
