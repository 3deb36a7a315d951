/*
 * Shows a full-screen permission notice dialog with no title that closes when its one button is
 * tapped. onCreateView inflates the layout and sets up the dialog window. onActivityCreated then
 * attaches the click listener, so the button is looked up only after rootView exists.
 */
package com.app.ui.fragment.dialog.permission;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.app.ui.fragment.dialog.DialogBaseFragment;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import app.analytics.ClickTracker;

public class AppPermissionRemarkDialog extends DialogBaseFragment implements View.OnClickListener {
    private View rootView;

    /**
     * Depends on rootView having been set by onCreateView. The fragment lifecycle runs that before
     * onActivityCreated, which is the only caller here.
     */
    protected void initListeners() {
        rootView.findViewById(R.id.app_privacy_ty_id1).setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initListeners();
    }

    @Override
    @QtDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_privacy_ty_id1: {
                dismiss();
                break;
            }

        }
        // Runs after the switch, so the tap that dismisses the dialog is still reported to the
        // tracker.
        ClickTracker.trackViewOnClick(view);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.app_permission_dialog_layout, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key can cancel this dialog, but a touch outside its window cannot.
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);
        // With a transparent window background and MATCH_PARENT in both directions below, the
        // window fills the screen and only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        return rootView;
    }
}
