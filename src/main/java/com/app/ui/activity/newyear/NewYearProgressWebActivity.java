/*
 * Shows MelneFenProgessWebFragment for the URL passed in the "id" extra, which NewYearSendActivity
 * fills with the upload result's link. The fragment is tagged "web" so click can find it again and
 * forward taps on the share root view.
 */
package com.app.ui.activity.newyear;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.main.MelneFenProgessWebFragment;
import com.melnefen.wmjx.R;

public class NewYearProgressWebActivity extends BaseActivity<String> {



    @Override
    protected int getLayoutId() {
        return R.layout.newyear_share_wb_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        showWebFragment();

    }



    private void showWebFragment() {
        FragmentTransaction tran = getSupportFragmentManager().beginTransaction();
        MelneFenProgessWebFragment fragment = new MelneFenProgessWebFragment();
        fragment.setPageUrl(getIntent().getStringExtra("id"));
        // replace clears whatever sits in the container before adding this instance.
        tran.replace(R.id.progress_webview_fg_id, fragment, "web");
        tran.commitAllowingStateLoss();
        // Runs onSecondaryAction 500 ms later on the main looper, since the commit is carried out
        // asynchronously rather than at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                fragment.onSecondaryAction();
            }
        }, 500);
    }

    @Override
    public void click(View view) {
        if (view.getId() == R.id.main_bkshread_click_root_id) {
            MelneFenProgessWebFragment fragment = (MelneFenProgessWebFragment) getSupportFragmentManager().findFragmentByTag("web");
            fragment.click(view);
        }
        super.click(view);
    }
}
