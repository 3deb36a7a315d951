/*
 * Hosts a subject fragment under a transparent toolbar and lends it this activity's toolbar and
 * title text view. The layout is inflated through getLayoutId, and initViews then looks up the
 * title view and puts the fragment into the container.
 */
package com.app.ui.activity.litevideo.subject;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.litevideo.subject.LiteUserSubjectFragment;
import com.melnefen.wmjx.R;

public class LiteUserSubjectActivity extends BaseActivity<String> {



    private TextView titleView;
    LiteUserSubjectFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag already holds when the base setup runs.
        nightMode = true;
        super.onCreate(savedInstanceState);
        setToolbarBackgroundColor(getResources().getColor(R.color.transparent));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_user_ptk_layout;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleView = (TextView) findView(R.id.app_title_txt_id);
        showFragment();
    }

    /**
     * Only initViews calls this, so the first branch is the normal path; the fragment gets the
     * toolbar and title view before it is added, and a later call re-places the same instance.
     */
    private void showFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(fragment == null){
            fragment = new LiteUserSubjectFragment();
            fragment.setToolbar(toolbar);
            fragment.setTitleView(titleView);
            transaction.add(R.id.ptk_fg_id,fragment);
        }else{
            transaction.replace(R.id.ptk_fg_id,fragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
