/*
 * Hosts a single progress web fragment that loads the URL passed in the "id" intent extra. The
 * fragment is put in place with a replace transaction. Half a second later its onSecondaryAction
 * is called from a Handler on the creating thread's looper.
 */
package com.app.ui.activity.web;

import android.os.Bundle;
import android.os.Handler;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.main.MelneFenProgessWebFragment;
import com.melnefen.wmjx.R;

public class MelneFenProgressWebActivity extends BaseActivity<String> {
    @Override
    protected int getLayoutId() {
        return R.layout.progress_webview_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadProgressFragment();
    }

    private void loadProgressFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final MelneFenProgessWebFragment fragment = new MelneFenProgessWebFragment();
        // The URL is set on the fragment before the transaction, so it is already there when the
        // fragment attaches.
        fragment.setPageUrl(getIntent().getStringExtra("id"));
        transaction.replace(R.id.progress_webview_fg_id, fragment);
        // Lets the replace go through even if the activity state has already been saved.
        transaction.commitAllowingStateLoss();
        // commitAllowingStateLoss only schedules the transaction. The 500 ms delay runs
        // onSecondaryAction later on this thread's looper, by which time the scheduled replace has
        // normally run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.onSecondaryAction();
            }
        },500);
    }

}
