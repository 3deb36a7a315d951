/*
 * Shows the volunteer project list by placing one MainVolunteerFragment in the fg_id container
 * when the views are set up. It also routes taps on the add button by login and volunteer-binding
 * state. Logged-out users are sent to login. Users whose volunteer status is not 1 are sent to
 * volunteer binding, and all others go to the activity-release screen.
 */
package com.app.ui.activity.volunteer;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.WmjxBaseActivity;
import com.app.ui.activity.user.UserBindingVolunteerActivity;
import com.app.ui.fragment.volunteer.MainVolunteerFragment;
import com.melnefen.wmjx.R;

import user.UserManager;

public class AllVolunteerMainActivity extends WmjxBaseActivity<String> {

    private MainVolunteerFragment volunteerFragment;

    private void addVolunteerFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // After the activity is recreated, the fragment manager may already hold a
        // MainVolunteerFragment in fg_id. Picking it up here keeps a second instance from being
        // stacked on top of it.
        if (volunteerFragment == null && getSupportFragmentManager().findFragmentById(R.id.fg_id) instanceof MainVolunteerFragment)
            volunteerFragment = (MainVolunteerFragment) getSupportFragmentManager().findFragmentById(R.id.fg_id);
        // An existing instance is removed and re-added in the same transaction, so the container
        // ends up holding exactly one copy.
        if (volunteerFragment == null)
            volunteerFragment = new MainVolunteerFragment();
        else
            transaction.remove(volunteerFragment);
        transaction.add(R.id.fg_id, volunteerFragment);
        transaction.commit();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.wmjx_all_project_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "全部项目";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        addVolunteerFragment();
    }

    @Override
    public void click(View v) {
        if (v.getId() == R.id.volunteer_main_add_id) {
            if (!UserManager.getInstance().isLoggedIn()) {
                openLoginActivity();
                return;
            }
            // Any volunteer status other than 1 counts as not yet bound and leads to the binding
            // screen.
            if (UserManager.getInstance().getVolunteerStatus() != 1) {
                startActivityByClass(UserBindingVolunteerActivity.class);
            } else {
                //发布活动
                startActivityByClass(CivilizeVolunteerReleaseActivity.class);
            }
        }
        // The early return for logged-out users skips this call.
        super.click(v);
    }
}
