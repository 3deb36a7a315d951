/*
 * Shows a full-screen dialog with a transparent background, anchored at the bottom, offering two
 * options and reporting which one was tapped. onCreateView inflates the layout and sets up the
 * window; onActivityCreated then sizes the panel and wires both options to onClick. onClick passes
 * the tapped view's id to the listener, if one is set, and records the click.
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
import android.widget.FrameLayout;

import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.util2.AppUtils;

import app.analytics.ClickTracker;

public class CameraOrPictureSelectDialog extends DialogBaseFragment implements View.OnClickListener {
    View rootView;
    private OnOptionSelectedListener listener;

    private void initViews() {
        View root = rootView.findViewById(R.id.select_camera_pic_root_id);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) root.getLayoutParams();
        // Integer division runs first: a 1080-pixel screen gives 1080/5*4 = 864, and a 1079-pixel
        // screen gives 215*4 = 860.
        lp.width = AppUtils.getScreenWidth() / 5 * 4;

        rootView.findViewById(R.id.select_camera_id).setOnClickListener(this);
        rootView.findViewById(R.id.select_pic_id).setOnClickListener(this);
    }

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs before the base call and relies on rootView, which onCreateView has already set.
        initViews();
        super.onActivityCreated(savedInstanceState);
    }

    @QtDataInstrumented
    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onSelected(v.getId());
        }
        ClickTracker.track(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.camera_or_picture_select_dialog_layout, container, false);

        //隐藏标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //在底部显示
        Window win = getDialog().getWindow();
        win.setGravity(Gravity.BOTTOM);
        //这句设置让dialog的可视区域撑满屏幕
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //去掉dialog的默认背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return rootView;
    }

    /**
     * Receives the id of the tapped option, one of the two views wired in initViews.
     */
    public interface OnOptionSelectedListener {
        void onSelected(int actionId);
    }
}
