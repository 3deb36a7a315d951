/*
 * Hosts a MainPracticeFragment in fg_id under an empty title; initViews calls showMainFragment
 * once to attach it.
 */
package com.app.ui.activity.newsorder;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.tabfragment.MainPracticeFragment;
import com.melnefen.wmjx.R;

public class NewsEgyDotWebViewAcivity extends BaseActivity<String> {

    @Override
    protected int getLayoutId() {
        return R.layout.news_egy_dot_webview_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        showMainFragment();

    }


    private MainPracticeFragment mainFragment;

    private void showMainFragment() {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        // The first call creates the fragment. On a later call the same instance is removed and
        // added again inside one transaction, so only one copy stays attached.
        if (mainFragment == null) {
            mainFragment = new MainPracticeFragment();
        } else {
            tran.remove(mainFragment);
        }
        tran.add(R.id.fg_id, mainFragment);
        tran.commit();
    }

}
