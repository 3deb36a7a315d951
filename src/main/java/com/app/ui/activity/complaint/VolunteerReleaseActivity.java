/*
 * Hosts a single VolunteerComplaintFragment in the same release layout, titled "随手拍". The title
 * bar's right button is relabelled "提交", and taps on it go to that fragment.
 */
package com.app.ui.activity.complaint;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.volunteer.VolunteerComplaintFragment;
import com.melnefen.wmjx.R;

/**
 * 随手拍
 */
public class VolunteerReleaseActivity extends BaseActivity<String> {

    private VolunteerComplaintFragment volunteerFragment;
    @Override
    protected String getTitleText() {


        return "随手拍";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.complaint_release_main_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        TextView textView=(TextView) findView(R.id.app_title_right_id);
        // The button fits "提交".
        textView.getLayoutParams().width=ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setText("提交");
        // Adds a new fragment on every initViews, with no lookup for one already restored.
        addVolunteerFragment();
    }

    private void addVolunteerFragment(){
        volunteerFragment=new VolunteerComplaintFragment();
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.release_root_id,volunteerFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void click(View v) {
        if(v.getId()==R.id.app_title_right_root){
            // Unlike ComplaintReleaseActivity there is no ClickGuard check here, so every tap
            // reaches the fragment.
            volunteerFragment.click(v);
        }
        super.click(v);
    }
}
