/*
 * Shows the live list screen. getLayoutId supplies the layout, and the initViews override puts a
 * LiveListMainFragment into the live_csp_fg_id container, then calls the fragment's
 * onSecondaryAction.
 */
package com.app.ui.activity.live;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.main.LiveListMainFragment;
import com.melnefen.wmjx.R;

public class LiveCspActivity extends BaseActivity<String> {

    private LiveListMainFragment liveFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.live_csp_main_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        showLiveFragment();
    }

    private void showLiveFragment() {
        FragmentManager fManager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fManager.beginTransaction();
        // The fragment is created once and kept in the field. On a later call, the old instance is
        // removed in the same transaction before replace adds it back under "live_tag".
        if (liveFragment == null) {
            liveFragment = new LiveListMainFragment();
        } else {
            fTransaction.remove(liveFragment);
        }

        fTransaction.replace(R.id.live_csp_fg_id, liveFragment, "live_tag");
        fTransaction.commit();
        // This runs right after commit(), which only schedules the transaction.
        liveFragment.onSecondaryAction();
    }

    @Override
    protected String getTitleText() {
        return "直播";
    }
}
