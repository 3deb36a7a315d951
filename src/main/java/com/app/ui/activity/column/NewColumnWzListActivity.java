/*
 * Hosts one MelneFenMainWzItemFragment in fg_id for the column id from the intent, under a fixed
 * title. On its first call, showItemFragment creates the fragment with the id as both argument and
 * URL and marks "visable" true. It then adds the fragment with commitAllowingStateLoss and calls
 * loadData3 right away.
 */
package com.app.ui.activity.column;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.main.MelneFenMainWzItemFragment;
import com.melnefen.wmjx.R;

public class NewColumnWzListActivity extends BaseActivity<String> {
    private MelneFenMainWzItemFragment itemFragment;

    private void showItemFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On a later call, the same fragment is removed and added again in one transaction.
        if (itemFragment != null) {
            transaction.remove(itemFragment);
        } else {
            itemFragment = MelneFenMainWzItemFragment.newInstance(getIntent().getStringExtra("id"), false);
            // getArguments must be non-null here, so newInstance has to set the arguments.
            itemFragment.getArguments().putBoolean("visable", true);
            itemFragment.setUrl(getIntent().getStringExtra("id"));
        }
        transaction.add(R.id.fg_id, itemFragment);
        transaction.commitAllowingStateLoss();
        // Called straight after the commit, which does not wait for the fragment to be attached.
        itemFragment.loadData3();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_wz_list_layout;
    }

    @Override
    protected String getTitleText() {
        return "问政江西";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        showItemFragment();
    }
}
