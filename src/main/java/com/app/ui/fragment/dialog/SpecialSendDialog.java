/*
 * Bottom-anchored dialog with three buttons. The first opens video selection for a logged-in user
 * and the login screen otherwise; the second hands off to the activity's login check; the third
 * only closes. onCreateView inflates and styles the window, and onActivityCreated wires the
 * listeners afterwards, so rootView already exists when init runs. Every click is reported to
 * ClickTracker.
 */
package com.app.ui.fragment.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import app.analytics.ClickTracker;
import user.UserManager;
import app.util2.AppUtils;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.sendvideo.VideoSelectMainActivity;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

public class SpecialSendDialog extends DialogBaseFragment implements View.OnClickListener {

    private View rootView;

    /**
     * Reads rootView, which is set in onCreateView, so it must run after that, as
     * onActivityCreated does.
     */
    private void init() {
        rootView.findViewById(R.id.shared_wx_id).setOnClickListener(this);
        rootView.findViewById(R.id.shared_whatfriend_id).setOnClickListener(this);
        rootView.findViewById(R.id.shared_cancal_id).setOnClickListener(this);
    }

    public void closeDialog() {
        SpecialSendDialog.this.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        init();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.shared_wx_id) {
            closeDialog();
            Intent intent = new Intent();
            if(UserManager.getInstance().isLoggedIn()){
                ((BaseActivity) getActivity()).startActivityByClass(VideoSelectMainActivity.class);
            }else{
                ((BaseActivity) getActivity()).openLoginActivity();
            }
        } else if (v.getId() == R.id.shared_whatfriend_id) {
            ((BaseActivity) getActivity()).checkLoginAndOpen();
            closeDialog();
        } else if (v.getId() == R.id.shared_cancal_id) {
            closeDialog();
        }
        // Runs for every click, including ids not matched above.
        ClickTracker.trackClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.special_send_dialog, container, false);

        // The title feature is requested while the view is being created, so the dialog has no
        // title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootView.findViewById(
                R.id.shared_root_child_id).getLayoutParams();
        // Stretches the inner panel to the full screen width; the BOTTOM gravity set below pins
        // the window to the bottom edge.
        params.width = AppUtils.getScreenWidth();
        window.setWindowAnimations(R.style.popupAnimation);
        window.setGravity(Gravity.BOTTOM);

        return rootView;
    }
}
