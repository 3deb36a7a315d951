// Stand-in for XPopup (com.lxj.xpopup.impl): a dialog box in the middle of the screen with a title,
// a message, an optional input field and cancel/confirm buttons. The content layout (subclasses
// give it in getImplLayoutId()) names its views tv_title, tv_content, tv_input, tv_cancel and
// tv_confirm; those it lacks are left out.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;

public class ConfirmPopupView extends BasePopupView implements View.OnClickListener {

    private final FrameLayout centerPopupContainer;
    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvCancel;
    private TextView tvConfirm;
    private CharSequence title;
    private CharSequence content;
    private CharSequence hint;

    public ConfirmPopupView(@NonNull Context context) {
        super(context);
        centerPopupContainer = new FrameLayout(context);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        addPopupContent(centerPopupContainer, new LayoutParams(width, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Null or empty parts keep what the layout has. */
    public ConfirmPopupView setTitleText(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    @Override
    protected void onCreate() {
        tvTitle = findViewByName("tv_title");
        tvContent = findViewByName("tv_content");
        tvCancel = findViewByName("tv_cancel");
        tvConfirm = findViewByName("tv_confirm");
        TextView tvInput = findViewByName("tv_input");
        setTextIfGiven(tvTitle, title);
        setTextIfGiven(tvContent, content);
        if (tvInput != null && !TextUtils.isEmpty(hint)) {
            tvInput.setHint(hint);
        }
        if (tvCancel != null) {
            setTextIfGiven(tvCancel, TextUtils.isEmpty(tvCancel.getText()) ? "取消" : null);
            tvCancel.setOnClickListener(this);
        }
        if (tvConfirm != null) {
            setTextIfGiven(tvConfirm, TextUtils.isEmpty(tvConfirm.getText()) ? "确定" : null);
            tvConfirm.setOnClickListener(this);
        }
        applyTheme();
    }

    /** The light look: a white box with round corners, dark text, a grey cancel and a blue confirm. */
    protected void applyTheme() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(10 * getResources().getDisplayMetrics().density);
        centerPopupContainer.setBackground(background);
        if (tvTitle != null) {
            tvTitle.setTextColor(Color.BLACK);
        }
        if (tvContent != null) {
            tvContent.setTextColor(Color.DKGRAY);
        }
        if (tvCancel != null) {
            tvCancel.setTextColor(Color.GRAY);
        }
        if (tvConfirm != null) {
            tvConfirm.setTextColor(Color.parseColor("#1E88E5"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == tvCancel || popupInfo.autoDismiss) {
            dismiss();
        }
    }

    private void setTextIfGiven(TextView view, CharSequence text) {
        if (view != null && !TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findViewByName(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }
}
