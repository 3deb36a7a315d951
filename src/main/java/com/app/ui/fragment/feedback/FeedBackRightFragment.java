/*
 * Shows a help phone number fetched from the server, and dials it when the call button is tapped
 * and CALL_PHONE permission is granted.
 */
package com.app.ui.fragment.feedback;

import android.view.View;
import android.widget.TextView;

import com.app.ui.activity.BaseActivity;
import com.app.ui.fragment.BaseFragment;
import com.hjq.permissions.XXPermissions;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.rxjava.rxlife.RxLife;

import app.analytics.ClickTracker;
import app.model4.FeedItem;
import app.network.ApiUrls;
import com.hjq.permissions.OnPermissionCallback;
import app.util2.AppHelper;
import app.util2.AppUtils;
import app.util2.CollectionUtils;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class FeedBackRightFragment extends BaseFragment<String> implements View.OnClickListener {
	
	public FeedBackRightFragment() {
		setLayoutId(R.layout.faceback_fragment_right_layout);
	}
	
    @Override
    protected void init() {
    	rootView.findViewById(R.id.facdback_cal_id).setOnClickListener(this);
    	// The URL is helpsPath plus the build-flavor suffix plus "/cstn". Failures are ignored, so
    	// the tel view keeps its layout text.
    	RxHttp.get(ApiUrls.helpsPath+AppHelper.getFlavorSuffix()+"/cstn")
           .toObservableResponse(FeedItem.class)
           .to(RxLife.toMain(this))
           .subscribe(this::showTelephone, throwable -> {
               // Keep the layout text when the number cannot be loaded.
           });
    }
    
    private void showTelephone(FeedItem data) throws Throwable {
        ((TextView) rootView.findViewById(R.id.tel)).setText(data.getContent());
    }

    @Override
    @QtDataInstrumented
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.facdback_cal_id:
			callPhone();
			break;
		}
		ClickTracker.trackViewClick(v);
	}
	
    /**
     * Shows the host's permission tips before XXPermissions asks. The host must be a BaseActivity.
     * When all permissions are granted, it dials whatever the tel view currently shows, which is
     * the layout text if the fetch failed.
     */
    private void callPhone() {
    	if (getActivity() != null) {
    		((BaseActivity) getActivity()).showPermissionTips(CollectionUtils.mergeArrays(new String[][]{ { "android.permission.CALL_PHONE" } }));
    		XXPermissions.with(this).permission("android.permission.CALL_PHONE").request(new OnPermissionCallback(){
				@Override
				public void onGranted(List<String> permissions, boolean all) {
					((BaseActivity) getActivity()).dismissPermissionDialogs();
					if (all) {
						AppUtils.dialPhone(getActivity(), ((TextView) rootView.findViewById(R.id.tel)).getText().toString());
					}
				}
				@Override
				public void onDenied(List<String> permissions, boolean all) {
					// When the flag is true, the host shows denied tips for the listed
					// permissions; otherwise the tip dialogs are simply dismissed.
					if (all) {
						((BaseActivity) getActivity()).showPermissionDeniedTips(permissions);
					}else{
						((BaseActivity) getActivity()).dismissPermissionDialogs();
					}
				}
			});
    	}
    }
}
