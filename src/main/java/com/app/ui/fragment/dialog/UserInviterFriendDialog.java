/*
 * Text-input dialog with cancel and confirm buttons. Preset text from setDefaultText fills the
 * field and locks it; otherwise the user types, and confirm passes the text to the
 * InviterInputListener. setDefaultText must be called before the view is created, because
 * initViews reads the preset during onActivityCreated. Empty input shows a toast and keeps the
 * dialog open.
 */
package com.app.ui.fragment.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.analytics.ClickTracker;
import app.util2.AppUtils;
import util.StringUtils2;
import app.util2.ToastHelper;

import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

public class UserInviterFriendDialog extends DialogBaseFragment implements View.OnClickListener {
    View rootView;
    private EditText inputEdit;
    private String defaultText;

    private void initViews() {
        rootView.findViewById(R.id.cancel_id).setOnClickListener(this);
        rootView.findViewById(R.id.confirm_id).setOnClickListener(this);
        inputEdit = (EditText) rootView.findViewById(R.id.edit_id);
        LinearLayout view = (LinearLayout) rootView.findViewById(R.id.root_id);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Sets 80% of the screen width; multiplying first avoids early truncation, e.g. 1080 * 4 /
        // 5 = 864 px.
        layoutParams.width = (AppUtils.getScreenWidth() * 4) / 5;
        // Runs after inputEdit is found, since initData writes to it.
        initData();

    }

    private void initData() {
        // With no preset, the field is left empty and editable.
        if (!StringUtils2.isEmpty(defaultText)) {
            inputEdit.setText(defaultText);
            inputEdit.setEnabled(false);
        }
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        initViews();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_id:
                dismiss();
                break;
            case R.id.confirm_id:
                // When a preset exists, the locked field already holds it, so this check passes.
                String content = inputEdit.getText().toString();
                if (StringUtils2.isEmpty(content)) {
                    ToastHelper.getInstance().show("内容不能为空");
                    // Tracked here because the return skips the tracking call at the end.
                    ClickTracker.trackClick(v);
                    return;
                }
                // Only report when no preset text was given
                if (StringUtils2.isEmpty(defaultText) && callback != null)
                    callback.onContentConfirmed(content);
                // Dismisses whether or not the callback fired.
                dismiss();
                break;

        }
        ClickTracker.trackClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.user_infriend_edittext_dialog, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside or the back key closes the dialog without calling the listener.
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }

    private InviterInputListener callback;

    public interface InviterInputListener {
        void onContentConfirmed(String contenet);
    }

    public void setCallback(InviterInputListener callback) {
        this.callback = callback;
    }
}
