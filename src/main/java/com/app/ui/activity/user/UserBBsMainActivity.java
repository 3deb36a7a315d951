/*
 * Shows the forum page fragment as this screen's whole content, replacing whatever is in the
 * user_wz_main_id container.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.main.MelneFenMainBbsPageItemFragment;
import com.melnefen.wmjx.R;

public class UserBBsMainActivity extends BaseActivity<String> {
    private MelneFenMainBbsPageItemFragment bbsFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.user_wz_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的论坛";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        showBbsFragment();
    }

    private void showBbsFragment() {
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // A new fragment is made on each call and marked user-visible before the replace is
        // committed.
        bbsFragment = new MelneFenMainBbsPageItemFragment();
        bbsFragment.setUserVisibleHint(true);
        t.replace(R.id.user_wz_main_id, bbsFragment);
        t.commit();
    }
}
