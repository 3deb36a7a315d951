/*
 * Lists a user's fans or followed accounts in one fragment, titled from the intent's "title"
 * extra. When the listed id is the logged-in user, a title-bar button is shown that opens user
 * search; click routes that button before passing the view to the base handler.
 */
package com.app.ui.activity.litevideo.user;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.litevideo.user.LiteUserFsAddFragment;
import com.melnefen.wmjx.R;

import user.UserManager;

public class LiteUserFsActivity extends BaseActivity<String> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        nightMode = true;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.lite_user_fs_layout;
    }

    @Override
    protected String getTitleText() {
        // The caller sets this extra; without it the title is null.
        return getIntent().getStringExtra("title");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Without an id extra the value is 0, so the button appears only when the id matches the
        // logged-in user.
        if(getIntent().getIntExtra("id", 0)== UserManager.getInstance().getUserId()){
            findViewById(R.id.lite_app_title_right_root).setVisibility(View.VISIBLE);
        }

        showFragment();
    }

    @Override
    public void click(View v) {
        switch (v.getId()){
            case R.id.lite_app_title_right_root:
                startActivityByClass(LiteSearchUserActivity.class);
                break;
        }
        super.click(v);
    }

    private LiteUserFsAddFragment addFragment;
    /**
     * The first call adds a new fragment, and a later call re-places the same instance.
     */
    private void showFragment(){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (addFragment == null) {
            addFragment = new LiteUserFsAddFragment();
            transaction.add(R.id.lite_fg_id, addFragment);
        } else {
            transaction.replace(R.id.lite_fg_id, addFragment);
        }
        transaction.commitAllowingStateLoss();
    }
}
