/*
 * Hosts one of two fragments in release_root_id, chosen by the "type" extra: the complaint form
 * for 0 and the forum post form for any other value. The title bar's right button is relabelled
 * "提交", and taps on it go to the hosted fragment. The title also depends on "type", and on "cid"
 * when type is 0.
 */
package com.app.ui.activity.complaint;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import app.ui.common.ClickGuard;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.tabfragment.MainBbsPostFragment;
import com.app.ui.fragment.tabfragment.MainComplaintFragment;
import com.gyf.immersionbar.ImmersionBar;
import com.melnefen.wmjx.R;

public class ComplaintReleaseActivity extends BaseActivity<String> {
    /**
     * Read once in initViews, then reused by click to pick the fragment that receives the tap.
     */
    private int type;
    private MainComplaintFragment complaintFragment;
    private MainBbsPostFragment postFragment;
    @Override
    protected String getTitleText() {
        // For example, type 0 with cid 5 gives "我要提问", type 0 with cid 0 gives "问政投诉", and type 1
        // gives "论坛发帖".
        if(getIntent().getIntExtra("type",0)==0){
            if(getIntent().getIntExtra("cid",0)!=0){
                return "我要提问";
            }else{
                return "问政投诉";
            }
        }else{
            return "论坛发帖";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.complaint_release_main_layout;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        type=getIntent().getIntExtra("type",0);
        TextView textView=(TextView) findView(R.id.app_title_right_id);
        // The button widens to fit "提交".
        textView.getLayoutParams().width=ViewGroup.LayoutParams.WRAP_CONTENT;
        textView.setText("提交");
        if(type==0){
            // After recreation the fragment manager has already restored the fragment, so looking
            // it up first avoids adding a second one.
            complaintFragment=(MainComplaintFragment) getSupportFragmentManager().findFragmentById(R.id.release_root_id);
            if(complaintFragment==null) addComplaintFragment();
        }else {
            postFragment=(MainBbsPostFragment) getSupportFragmentManager().findFragmentById(R.id.release_root_id);
            if(postFragment==null) addPostFragment();
        }
    }

    private void addComplaintFragment(){
        complaintFragment=new MainComplaintFragment();
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.release_root_id,complaintFragment);
        // commitAllowingStateLoss commits even after the state has been saved, in which case the
        // add can be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }
    private void addPostFragment(){
        postFragment=new MainBbsPostFragment();
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.release_root_id,postFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void click(View v) {
        // The title button is passed to whichever fragment initViews added, chosen by the same
        // type.
        if(v.getId()==R.id.app_title_right_root){
            // Repeated taps rejected by ClickGuard skip both the fragment and super.click.
            if (!ClickGuard.isAllowed()) {
                return;
            }

            if(type==0){
                complaintFragment.click(v);
            }else {
                postFragment.click(v);
            }
        }
        super.click(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        fullScreen=true;
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate: dark status bar icons and a transparent navigation bar.
        ImmersionBar.with(this).statusBarDarkFont(true).navigationBarColor(R.color.transparent).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
