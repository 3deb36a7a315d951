/*
 * Hosts a single list fragment. During initViews it replaces the user_wz_main_id container with a
 * new MelneFenMainWzPageItemFragment, which is given type id 1004 both through setTypeId and as
 * the "key" argument and marked visible to the user.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.main.MelneFenMainWzPageItemFragment;
import com.melnefen.wmjx.R;

public class UserWzMainActivity extends BaseActivity<String> {

    @Override
    protected int getLayoutId() {
        return R.layout.user_wz_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的问政";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        addWzFragment();
    }

    private void addWzFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        pageFragment = new MelneFenMainWzPageItemFragment();
        pageFragment.setTypeId(1004);
        pageFragment.getArguments().putInt("key", 1004);
        pageFragment.setUserVisibleHint(true);

        ft.replace(R.id.user_wz_main_id, pageFragment);
        ft.commit();
    }

    /**
     * Holds the fragment added in addWzFragment; it is assigned only there.
     */
    private MelneFenMainWzPageItemFragment pageFragment;
}
