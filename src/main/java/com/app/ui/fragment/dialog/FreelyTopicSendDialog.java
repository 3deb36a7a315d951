/*
 * Bottom-sheet dialog that offers the entry points for publishing new content and opens the
 * matching screen for the option tapped. onCreateView inflates the layout and styles the window.
 * onActivityCreated then wires every option to this fragment's onClick, which closes the dialog
 * and sends a guest to login. For a logged-in user it routes by view id to an activity started
 * through the hosting BaseActivity. One option can be hidden by a boolean resource, and another
 * depends on the user's certification status.
 */
package com.app.ui.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.app.ui.activity.BaseActivity;
import com.app.ui.activity.editer.NewEditorMainActivity;
import com.app.ui.activity.freely.FreelySendVideoActivity;
import com.app.ui.activity.freely.FreelySendWToutiaoActivity;
import com.app.ui.activity.sendvideo.VideoSelectMainActivity;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.analytics.ClickTracker;
import app.util2.AppUtils;
import app.util2.ToastHelper;

import user.UserManager;

public class FreelyTopicSendDialog extends DialogBaseFragment implements View.OnClickListener {
    private View rootView;

    /**
     * Must run after onCreateView because it reads rootView. The cancel button shares the same
     * listener, and no routing branch matches its id, so tapping it only closes the dialog.
     */
    private void init() {
        rootView.findViewById(R.id.shared_wx_id).setOnClickListener(this);
        //微头条
        rootView.findViewById(R.id.shared_wtt_id).setOnClickListener(this);
        //长文
        rootView.findViewById(R.id.shared_whatfriend_id).setOnClickListener(this);
        //长视频
        rootView.findViewById(R.id.shared_long_video).setOnClickListener(this);
        rootView.findViewById(R.id.shared_cancal_id).setOnClickListener(this);

        // When the resource flag is false, the option is set to GONE rather than INVISIBLE, so it
        // takes no layout space.
        if(!getResources().getBoolean(R.bool.app_svod_visable)){
            rootView.findViewById(R.id.shared_wx_id).setVisibility(View.GONE);
        }
    }

    public void closeDialog() {
        dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        init();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        closeDialog();
        // Login is checked after the dialog is already dismissed, so a guest reaches the login
        // screen with the menu gone. The click is still tracked before returning.
        if (!UserManager.getInstance().isLoggedIn()) {
            ((BaseActivity) getActivity()).openLoginActivity();
            ClickTracker.trackClick(v);
            return;
        }
        int i = v.getId();
        if (i == R.id.shared_wx_id) {
            ((BaseActivity) getActivity()).startActivityByClass(VideoSelectMainActivity.class);

        } else if (i == R.id.shared_whatfriend_id) {
            // Only status 1 opens the long-form editor. Any other status shows a toast instead.
            if(UserManager.getInstance().getCertifyStatus() == 1){
                ((BaseActivity) getActivity()).startActivityByClass(NewEditorMainActivity.class);
            }else{
                ToastHelper.getInstance().show("粉丝量未足200，无法申请认证");
            }

        } else if (i == R.id.shared_wtt_id) {
            ((BaseActivity) getActivity()).startActivityByClass(FreelySendWToutiaoActivity.class);
        }
        else if (i == R.id.shared_long_video) {

            ((BaseActivity) getActivity()).startActivityByClass(FreelySendVideoActivity.class);
        }
        ClickTracker.trackClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.freely_special_send_dialog, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();

        View root_child = rootView.findViewById(R.id.shared_root_child_id);

        // The cast needs the child's parent in the layout to be a LinearLayout. Setting the child
        // to the screen width makes the sheet span the full width while the window sits at the
        // bottom.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) root_child.getLayoutParams();
        layoutParams.width=AppUtils.getScreenWidth();


        window.setWindowAnimations(R.style.popupAnimation);
        window.setGravity(Gravity.BOTTOM);

        return rootView;
    }
}
