/*
 * Hosts one UserNoticeFragment in the fragment container and takes the screen title from the type
 * intent extra.
 */
package com.app.ui.activity.user;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.notice.UserNoticeFragment;
import com.melnefen.wmjx.R;

/**
 * 通知
 */
public class UserNoticeActivity extends BaseActivity<String> {
    private UserNoticeFragment noticeFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.include_app_fragment_recycle_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Only called from initViews, so the fragment is added once per creation.
        addNoticeFragment();
    }

    private void addNoticeFragment() {
        // Reuses a UserNoticeFragment already in the container, such as one restored after
        // recreation, and returns without adding it a second time. Otherwise it creates a new one
        // and adds it.
        if (noticeFragment == null) {
            androidx.fragment.app.Fragment existing = getSupportFragmentManager().findFragmentById(R.id.app_fragment_layout_id);
            if (existing instanceof UserNoticeFragment) {
                noticeFragment = (UserNoticeFragment) existing;
                return;
            }
            noticeFragment = new UserNoticeFragment();
        }
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.app_fragment_layout_id, noticeFragment);
        // commitAllowingStateLoss lets the transaction run even after the state has been saved,
        // but such a transaction is not kept if that state is later restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected String getTitleText() {
        // A missing extra reads as 0 and gives the first title. Any other value gives the second.
        int type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            return "通知";
        } else {
            return "简报";
        }
    }
}
