/*
 * Shows the user's subscription list by placing a JxttHeadlineSubscribeListFragmenet in the
 * sub_fragment_id container when the views are first set up.
 */
package com.app.ui.activity.freely;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.main.jxtt.JxttHeadlineSubscribeListFragmenet;
import com.melnefen.wmjx.R;

/**
 * 我的订阅
 */
public class FreelyUserSubscribeActivity extends BaseActivity<String> {

    /**
     * Stays null until the first showSubscribeFragment call creates and adds the fragment.
     */
    JxttHeadlineSubscribeListFragmenet subscribeFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.freely_user_subscribe_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "我的订阅";
    }

    @Override
    protected void initViews(Bundle state) {
        showSubscribeFragment();
    }

    /**
     * 我的订阅
     */
    private void showSubscribeFragment() {
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
        // On the first call from initViews the field is null, so a new fragment is added under its
        // simple class name as tag and the transaction is committed.
        if (null != subscribeFragment) {
            mFragmentTransaction.show(subscribeFragment);
        } else {
            subscribeFragment = new JxttHeadlineSubscribeListFragmenet();
            mFragmentTransaction.add(R.id.sub_fragment_id, subscribeFragment, subscribeFragment.getClass().getSimpleName());
            mFragmentTransaction.commit();
        }
    }
}
