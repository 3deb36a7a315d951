/*
 * Bottom text-entry dialog built on BaseDialog, with its layout, style and gravity supplied by the
 * overrides here and its views wired in initViews. As the user types, the TextWatcher callbacks
 * recolor the send button according to text length and whether a skin is applied. Send closes the
 * dialog only when the field has text. Both dismiss and cancel hide the keyboard first. Layout,
 * dim, cancel-outside and countdown settings survive recreation through the saved-state bundle.
 */
package com.app.ui.fragment.dialog;

import app.skin.theme.SkinManager;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import app.analytics.ClickTracker;
import app.util2.AppUtils;
import util.StringUtils2;

import com.app.ThisAppApplication;
import com.taltetro.view.dalong.dialoglib.BaseDialog;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;

public class EditorRemarkDialog extends BaseDialog implements TextWatcher {
    private String tag = "comment_dialog";
    @LayoutRes
    private int layoutRes;

    private float dimAmount = 0.2f;
    private boolean cancelOutside = true;
    /**
     * -1 means unset. It is restored with -1 as the default and reset to -1 on each dismiss.
     */
    private long cancelCountdown = -1;
    /**
     * Applied once, when the runnable posted in initViews runs; null leaves the field empty.
     */
    private String initialText;

    public interface RemarkCallback {
    }

    /**
     * Message 100 closes the dialog; any other what value is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                dismiss();
            }
        }
    };

    View rootView;

    EditText editText;
    Button sendButton;

    private void initViews() {
        LinearLayout rootLayout = rootView.findViewById(R.id.comment_dialog_root_id);
        editText = rootView.findViewById(R.id.comment_edittext_id);
        editText.setSaveEnabled(false);
        sendButton = rootView.findViewById(R.id.comment_send_id);
        rootLayout.getLayoutParams().width = AppUtils.getScreenWidth();
        // If StringUtils2 reports the text empty, the dialog stays open and only the click is
        // recorded. Otherwise the dialog closes; the text itself is not passed anywhere here.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                if (StringUtils2.isEmpty(text)) {
                    ClickTracker.trackClick(v);
                    return;
                }
                dismiss();
                ClickTracker.trackClick(v);
            }
        });

        editText.addTextChangedListener(this);
        editText.requestFocus();
        if (SkinManager.getInstance().isSkinApplied()) {
            editText.setHintTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_comment_dialog_edit_txt_color_hint_night));
        } else {
            editText.setHintTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_comment_dialog_edit_txt_color_hint));
        }

        // Posted so it runs after the view is attached. Setting the text there also fires
        // afterTextChanged, so the send button colors match the initial text.
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
                editText.setText(initialText);
            }
        });

        SkinManager.getInstance().applySkin(rootLayout);
    }


    /**
     * Four cases: skinned or not, crossed with empty or not. Non-empty text gets a solid
     * background color with a contrasting text color; empty text gets the shape drawable with a
     * muted text color. For example, typing one character gives length 1 and the filled style, and
     * deleting it gives 0 and the drawable style.
     */
    private void updateSendButton(int length) {
        if (!SkinManager.getInstance().isSkinApplied()) {
            if (length > 0) {
                sendButton.setBackgroundColor(ThisAppApplication.getInstance().getResources().getColor(R.color.default_red_color));
                sendButton.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.color_white));
            } else {
                sendButton.setBackgroundResource(R.drawable.skin_shape_comment_buttom_bg);
                sendButton.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_comment_dialog_buttom_txt_color));
            }
        } else {
            if (length > 0) {
                sendButton.setBackgroundColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_day_app_color_night));
                sendButton.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_day_white_txt_color_night));
            } else {
                sendButton.setBackgroundResource(R.drawable.skin_shape_comment_buttom_bg);
                sendButton.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_comment_dialog_buttom_txt_color_night));
            }
        }
    }


    @Override
    public int getLayoutRes() {
        return R.layout.editor_changeremark_dialog_layout;
    }


    @Override
    public int getStyleRes() {
        return R.style.BottomDialog;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores only on recreation; a new dialog keeps the field defaults above.
        if (savedInstanceState != null) {
            layoutRes = savedInstanceState.getInt("comment_layout_res");
            dimAmount = savedInstanceState.getFloat("comment_dim");
            cancelOutside = savedInstanceState.getBoolean("comment_cancel_outside");
            cancelCountdown = savedInstanceState.getLong("comment_cancel_cutdown", -1);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones onCreate reads, or the values come back as defaults.
        outState.putInt("comment_layout_res", layoutRes);
        outState.putFloat("comment_dim", dimAmount);
        outState.putBoolean("comment_cancel_outside", cancelOutside);
        outState.putLong("comment_cancel_cutdown", cancelCountdown);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initViews(View view) {
        rootView = view;
        initViews();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Hides the keyboard before the base cancel handling runs.
        hideKeyboard(editText);
        super.onCancel(dialog);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        cancelCountdown = -1;
    }

    /**
     * Needs a non-null view. Does nothing when the input method manager reports it is not active.
     */
    public static void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
        }
    }


    @Override
    public void dismiss() {
        hideKeyboard(editText);
        super.dismiss();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This is the only TextWatcher callback that acts; the other two are empty.
        updateSendButton(s.length());
    }
}
