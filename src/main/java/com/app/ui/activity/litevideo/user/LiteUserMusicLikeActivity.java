/*
 * Hosts a liked-music fragment under a transparent toolbar, sharing the toolbar and title text
 * view with it. initViews finds the title view first, then showFragment either adopts a fragment
 * already in the container or adds a new one.
 */
package com.app.ui.activity.litevideo.user;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.litevideo.user.LiteUserMusicLikeFragment;
import com.melnefen.wmjx.R;

public class LiteUserMusicLikeActivity extends BaseActivity<String> {


    private TextView titleView;
    LiteUserMusicLikeFragment fragment;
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
     * The first call creates the fragment, or takes the one restored into the container, and gives
     * it the toolbar and title view; a created one is added. Later calls only re-place the same
     * instance.
     */
    private void showFragment() {
        // A restored fragment is adopted without a transaction, which avoids adding a second copy
        // to the same container; it still receives the current toolbar and title view.
        if(fragment == null && getSupportFragmentManager().findFragmentById(R.id.ptk_fg_id) instanceof LiteUserMusicLikeFragment){
            fragment = (LiteUserMusicLikeFragment) getSupportFragmentManager().findFragmentById(R.id.ptk_fg_id);
            fragment.setToolbar(toolbar);
            fragment.setTitleView(titleView);
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(fragment == null){
            fragment = new LiteUserMusicLikeFragment();
            fragment.setToolbar(toolbar);
            fragment.setTitleView(titleView);
            transaction.add(R.id.ptk_fg_id,fragment);
        }else{
            transaction.replace(R.id.ptk_fg_id,fragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
