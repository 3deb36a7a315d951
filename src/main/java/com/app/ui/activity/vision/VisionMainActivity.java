/*
 * Hosts the vision fragment in the fg_id container and reuses the existing instance after the
 * activity is recreated.
 */
package com.app.ui.activity.vision;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.main.MelneFenVisionFragment;
import com.melnefen.wmjx.R;

public class VisionMainActivity extends BaseActivity<String> {
    MelneFenVisionFragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.visition_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "视觉江西";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        if (savedInstanceState != null)
            fragment = (MelneFenVisionFragment) getSupportFragmentManager().findFragmentById(R.id.fg_id);
        addFragment();
    }

    private void addFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A restored fragment is removed and added back in the same transaction; otherwise a new
        // one is created.
        if (fragment != null)
            transaction.remove(fragment);
        else
            fragment = new MelneFenVisionFragment();
        transaction.add(R.id.fg_id, fragment);
        transaction.commit();
    }
}
