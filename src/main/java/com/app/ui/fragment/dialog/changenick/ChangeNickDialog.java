/*
 * Input dialog built on XPopup's confirm popup. It reuses the shared confirm layout with its input
 * field and counter made visible, and a LimitTextWatcher enforces the length rule picked by
 * numType and inputNum. Hint, limit, type and confirm listener are given through setters before
 * the popup builds its content. Once the field is laid out it gets a background selector made from
 * grey and the loading theme colour. Confirm hands the trimmed text to the listener, and cancel
 * only dismisses.
 */
package com.app.ui.fragment.dialog.changenick;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;

import app.analytics.ClickTracker;

import files.BitmapUtils;

import com.melnefen.wmjx.R;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

import listeners.ConfirmListener;
import listeners.InputConfirmListener;

import loading.LoadingDialogHelper;

/**
 * Description: 输入对话框
 */
public class ChangeNickDialog extends ConfirmPopupView implements View.OnClickListener {

    /**
     * Assigned in onCreate, then read by applyTheme and onClick.
     */
    AppCompatEditText inputEditText;

    private String contentHitText;

    InputConfirmListener listener;

    /**
     * 0 installs MaxLengthFilter and 1 installs WeightedLengthFilter. Any other value installs no
     * filter and leaves the counter untouched.
     */
    private int numType;

    /**
     * A character count for type 0, a weight for type 1.
     */
    private int inputNum;

    public ChangeNickDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        // The confirm layout is reused; tv_input and tv_num_id come from it and are made visible
        // in onCreate.
        return R.layout._xpopup_center_impl_confirm;
    }

    /**
     * numType and inputNum must be set before this runs, because the watcher reads them once here.
     * The input field and counter are made visible before super.onCreate().
     */
    @Override
    protected void onCreate() {
        inputEditText = findViewById(R.id.tv_input);
        inputEditText.setVisibility(View.VISIBLE);
        findViewById(R.id.tv_num_id).setVisibility(View.VISIBLE);
        super.onCreate();

        // The watcher replaces the field's input filters in its constructor and then drives the
        // tv_num_id counter. The empty listener discards change events.
        inputEditText.addTextChangedListener(new LimitTextWatcher(numType, inputNum, getContext(), inputEditText,
                (TextView) findViewById(R.id.tv_num_id),
                new LimitTextWatcher.EditableListener() {
                    @Override
                    public void onEditableChanged(Editable editable) {
                    }
                }));

        if (!TextUtils.isEmpty(contentHitText)) {
            inputEditText.setHint(contentHitText);
        }

    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        // Posting waits until the field has been laid out, so getMeasuredWidth() gives its real
        // width instead of 0.
        inputEditText.post(new Runnable() {
            @Override
            public void run() {
                BitmapDrawable defaultBg = BitmapUtils.createBitmapDrawable(getResources(),
                                                         inputEditText.getMeasuredWidth(), Color.parseColor("#888888"));
                BitmapDrawable bg = BitmapUtils.createBitmapDrawable(getResources(), inputEditText.getMeasuredWidth(),
                                                   LoadingDialogHelper.getThemeColor());

                // createSelector combines the grey and theme-coloured bitmaps, both as wide as the
                // field.
                inputEditText.setBackgroundDrawable(BitmapUtils.createSelector(defaultBg, bg));
            }
        });
    }

    @Override
    @QtDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            // The listener gets the trimmed text. The dialog closes only when popupInfo.autoDismiss is set.
            if (listener != null)
                listener.onConfirm(inputEditText.getText().toString().trim());
            if (popupInfo.autoDismiss)
                dismiss();
        }
        // Runs for every click, after any dismissal.
        ClickTracker.trackClick(v);
    }

    /**
     * Takes effect only if called before onCreate() builds the content.
     */
    public void setInputNum(int mInputNum) {
        this.inputNum = mInputNum;
    }

    /**
     * Read only in onCreate, the same as setInputNum.
     */
    public void setNumType(int type) {
        this.numType = type;
    }

    /**
     * Applied in onCreate and only when non-empty, so null or empty keeps the layout's own hint.
     */
    public void setmHintText(String contentHitText) {
        this.contentHitText = contentHitText;
    }

    /**
     * mOnCancelListener is not stored. Cancel always just calls dismiss().
     */
    public void setConfirmListener(InputConfirmListener mListener, ConfirmListener mOnCancelListener) {
        this.listener = mListener;

    }

}
