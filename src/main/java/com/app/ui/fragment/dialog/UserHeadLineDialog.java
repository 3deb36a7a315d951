/*
 * Centered dialog that shows a message and reports a confirmed type to a listener. showDialog
 * stores the text and type, then shows the fragment. onCreateView inflates the layout and makes
 * the window full-size and transparent. onActivityCreated then sets the panel width, skin and
 * text, and switches to the single-button form for type 1. Because initViews reads content and
 * type, they must be set through showDialog before the dialog is built. Confirm passes the stored
 * type to onTypeSelected and dismisses; cancel only dismisses.
 */
package com.app.ui.fragment.dialog;

import app.skin.theme.SkinManager;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.analytics.ClickTracker;
import app.util2.AppUtils;

import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

public class UserHeadLineDialog extends DialogBaseFragment implements View.OnClickListener {
    View rootView;
    private LinearLayout rootLayout;
    private TextView titleView;
    private String content;
    private int type;

    private void initViews() {
        rootView.findViewById(R.id.user_headline_dialog_edit_id).setOnClickListener(this);
        rootView.findViewById(R.id.user_headline_dialog_cencel_id).setOnClickListener(this);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.user_recommend_root_id);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        // Sets 80% of the screen width in tenths. For example, 1080 px gives 108 * 8 = 864 px; the
        // integer division drops any remainder before the multiply.
        layoutParams.width = (AppUtils.getScreenWidth() / 10) * 8;
        titleView = (TextView) rootView.findViewById(R.id.user_recommend_title_id);
        // The skin is applied to the whole inflated tree before the text is set.
        SkinManager.getInstance().applySkin(rootView);
        titleView.setText(content);
        // Type 1 shows a single confirm button
        if (type == 1) {
            Button button = (Button) rootView.findViewById(R.id.user_headline_dialog_edit_id);
            rootView.findViewById(R.id.user_headline_dialog_cencel_id).setVisibility(View.GONE);
            // In the single-button form, the edit button stays as the confirm button, so tapping
            // it still reports the type.
            button.setText("确定");
        }

    }

    /**
     * The fields are set before show() because view setup happens later in the lifecycle and reads
     * them.
     */
    public void showDialog(FragmentManager fm, String tag, int type, String content) {
        this.content = content;
        this.type = type;
        this.show(fm, tag);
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
            case R.id.user_headline_dialog_edit_id:
                // When no callback is set, confirm simply dismisses.
                if (callback != null)
                    callback.onTypeSelected(this.type);
                dismiss();
                break;
            case R.id.user_headline_dialog_cencel_id:
                dismiss();
                break;
        }
        ClickTracker.trackClick(v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.user_headline_dialog_layout, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return rootView;
    }

    /**
     * Optional; assign it with setCallback before the user can confirm.
     */
    private HeadLineSelectListener callback;

    public void setCallback(HeadLineSelectListener callback) {
        this.callback = callback;
    }

    public interface HeadLineSelectListener {
        void onTypeSelected(int type);
    }
}
