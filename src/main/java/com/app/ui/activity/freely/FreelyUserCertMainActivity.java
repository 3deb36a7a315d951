/*
 * Shows the self-media user certification page, whose smroot section is visible only when
 * UserManager reports the certification entry as enabled. Taps either go through checkLoginAndOpen
 * or open UserVerifiedActivity. On every resume, a verified user sees the verify button turned
 * into a disabled "已认证" label.
 */
package com.app.ui.activity.freely;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.user.UserVerifiedActivity;
import com.melnefen.wmjx.R;

import user.UserManager;

/**
 * 自媒体用户认证主页面
 */
public class FreelyUserCertMainActivity extends BaseActivity<String> {

    @Override
    protected int getLayoutId() {
        return R.layout.freely_user_cert_main_layout;
    }

    @Override
    protected String getTitleText() {
        return "用户认证";
    }

    @Override
    protected void initViews(Bundle state) {
        boolean rule = UserManager.getInstance().isCertEntryEnabled();
        // The flag is read once here, so a change while the page stays open is not reflected until
        // it is recreated.
        findViewById(R.id.smroot).setVisibility(rule ? View.VISIBLE : View.GONE);
    }

    @Override
    public void click(View v) {
        if(v.getId() == R.id.freely_user_cert_click_id) {
            checkLoginAndOpen();
        } else if(v.getId() == R.id.freely_user_verified_click_id) {
            startActivityByClass(UserVerifiedActivity.class);
        }
        super.click(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs again when returning from UserVerifiedActivity, so a verification finished there
        // updates the button.
        updateVerifiedView();
    }

    private void updateVerifiedView(){
        // Only the verified case changes the view; an unverified user keeps the layout's default
        // button.
        if(UserManager.getInstance().isVerified()){
            ((TextView)findViewById(R.id.freely_user_verified_click_id)).setText("已认证");
            ((TextView)findViewById(R.id.freely_user_verified_click_id)).setEnabled(false);
            findViewById(R.id.freely_user_verified_click_id).setBackgroundResource(R.drawable.transparen_bg);
            ((TextView)findViewById(R.id.freely_user_verified_click_id)).setTextColor(ContextCompat.getColor(this, R.color.list_title_color));
        }
    }
}
