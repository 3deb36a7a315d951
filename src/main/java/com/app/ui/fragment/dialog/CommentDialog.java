/*
 * Shows a bottom sheet for writing a comment, with an emoji grid, an optional reply hint and an
 * optional auto-dismiss countdown. Callers build it with create, chain setters, then call
 * showWithCountdown; initViews takes the inflated view and wires the input, the send button and
 * the emoji panel. Each text change enables send only while the input holds text, and a send tap
 * hands the text to the send listener. Layout, dim, outside-cancel and the remaining countdown are
 * saved and restored across recreation. Dismissal clears the input and stops the countdown thread.
 */
package com.app.ui.fragment.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.analytics.ClickTracker;
import app.share.grid.EmojiGridItem;
import app.skin.theme.SkinManager;
import app.theme.ThemeSkinManager;
import app.ui.common.ClickGuard;
import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;
import app.util2.ToastHelper;

import com.app.ThisAppApplication;
import com.taltetro.view.dalong.dialoglib.BaseDialog;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.wihaohao.PageGridView;

import org.alee.component.skin.service.ISwitchThemeSkinObserver;

import user.UserManager;

public class CommentDialog extends BaseDialog implements TextWatcher, org.alee.component.skin.service.ISwitchThemeSkinObserver {
    private String dialogTag = "comment_dialog";
    private OnCommentSendListener sendListener;
    private boolean cancelOutside = true;
    private float dimAmount = 0.2f;
    PageGridView emojiGrid;
    EditText inputEdit;
    Button sendButton;
    /**
     * Seconds left before auto-dismiss, or -1 for none. It is read by the countdown thread and
     * changed under the dialog's lock.
     */
    private volatile long countdown = -1;
    private FragmentManager fragmentManager;
    @LayoutRes
    private int layoutRes;
    private CountdownThread countdownThread;

    private String replyHint;
    private boolean showKeyboard = true;

    EditText nickEdit;
    View rootView;

    /**
     * When true, theme changes are not followed and the emoji icon is not tinted, and the input
     * text gets a fixed color.
     */
    private boolean fixedLightTheme = false;

    public void setSendEnabled(boolean enabled) {
        if (sendButton != null) {
            sendButton.setEnabled(enabled);
        }
    }

    /**
     * Hides the keyboard through the view's application window token, but only when the input
     * method manager reports itself active.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    private void tintEmojiIcon() {
        if (fixedLightTheme) return;
        // The original skin tints the icon with the night color resource; any other skin uses a
        // fixed dark color.
        if (ThemeSkinManager.getInstance().isOriginalSkin()) {
            ((ImageView) rootView.findViewById(R.id.chang_bq_id)).setColorFilter(ContextCompat.getColor(requireActivity(), R.color.night_color), PorterDuff.Mode.SRC_IN);
        } else {
            ((ImageView) rootView.findViewById(R.id.chang_bq_id)).setColorFilter(Color.parseColor("#222222"), PorterDuff.Mode.SRC_IN);
        }
    }

    /**
     * Stores the fragment manager that showWithCountdown shows through; a dialog built another way
     * needs setFragmentManager before showing.
     */
    public static CommentDialog create(FragmentManager fragmentManager) {
        CommentDialog dialog = new CommentDialog();
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    private void setupViews() {
        // Applies the theme tint first, since initViews has already set rootView.
        onThemeSkinSwitchRunOnUiThread();

        LinearLayout root = (LinearLayout) rootView.findViewById(R.id.comment_dialog_root_id);
        inputEdit = (EditText) rootView.findViewById(R.id.comment_edittext_id);
        if (!StringUtils2.isEmpty(replyHint)) {
            // Only a nonempty reply hint replaces the field's hint; it carries its own reply label.
            inputEdit.setHint(replyHint);
        }
        sendButton = (Button) rootView.findViewById(R.id.comment_send_id);
        root.getLayoutParams().width = AppUtils.getScreenWidth();
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View view) {
                // A tap refused by ClickGuard, an empty comment or a missing nickname each stops
                // before sending, and every path still records the click.
                if (!ClickGuard.isAllowed()) {
                    ClickTracker.track(view);
                    return;
                }
                String comment = inputEdit.getText().toString();
                if (StringUtils2.isEmpty(comment)) {
                    ClickTracker.track(view);
                    return;
                }

                if (sendListener != null) {
                    // When a nickname field is present, its text is required and is stored on the
                    // user before the comment is sent.
                    if (nickEdit != null) {
                        String nick = nickEdit.getText().toString();
                        if (StringUtils2.isEmpty(nick)) {
                            ToastHelper.getInstance().show("请输入评论的昵称！");
                            ClickTracker.track(view);
                            return;
                        }
                        UserManager.getInstance().setNickname(nick);
                    }
                    sendListener.onSend(comment);
                }

                ClickTracker.track(view);
            }
        });

        emojiGrid = (PageGridView) rootView.findViewById(R.id.vp_grid_view);
        emojiGrid.setData(AppHelper.buildCharList(0x1F601, 0x1F64F));
        emojiGrid.setOnItemClickListener(new PageGridView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                EmojiGridItem item = (EmojiGridItem) emojiGrid.getItem(position);
                if (item.isDeletable()) {
                    // The delete cell sends a soft-keyboard backspace key event, so the input
                    // removes the text before the cursor the way a keyboard would.
                    inputEdit.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, KeyEvent.KEYCODE_UNKNOWN, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
                } else {
                    // Other cells insert their text at the selection start, which is the cursor or
                    // the start of a selected range; selected text is not replaced.
                    int selection = inputEdit.getSelectionStart();
                    inputEdit.getText().insert(selection, item.getText());
                }
            }
        });

        rootView.findViewById(R.id.chang_bq_id).setOnClickListener((v) -> {
            toggleEmojiPanel(v);
        });

        inputEdit.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View view) {
                // Tapping the input hides the emoji grid and restores the panel icon, so the grid
                // and keyboard do not show together.
                rootView.findViewById(R.id.vp_grid_view).setVisibility(View.GONE);
                ((ImageView) rootView.findViewById(R.id.chang_bq_id)).setImageResource(R.mipmap.res_7icon_129);
                ClickTracker.track(view);
            }
        });
        inputEdit.addTextChangedListener(this);
        inputEdit.requestFocus();

        // The hint color follows SkinManager's applied state, a separate check from the
        // ThemeSkinManager test used for the icon.
        if (SkinManager.getInstance().isSkinApplied()) {
            inputEdit.setHintTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_comment_dialog_edit_txt_color_hint_night));
        } else {
            inputEdit.setHintTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_comment_dialog_edit_txt_color_hint));
        }

        if (fixedLightTheme) {
            inputEdit.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.c_bg_ffffff));
        }

        // The keyboard request waits 200 ms and re-checks the activity, since the dialog may be
        // detached by then; setShowKeyboard(false) suppresses it.
        inputEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && showKeyboard) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(inputEdit, 0);
                }
            }
        }, 200);
    }

    @QtDataInstrumented
    private void toggleEmojiPanel(View v) {
        // When the grid is hidden, this hides the keyboard and shows the grid; otherwise it brings
        // the keyboard back and hides the grid. The icon swaps to match either way.
        if (rootView.findViewById(R.id.vp_grid_view).getVisibility() == View.GONE) {
            hideKeyboard(v);
            rootView.findViewById(R.id.vp_grid_view).setVisibility(View.VISIBLE);
            ((ImageView) rootView.findViewById(R.id.chang_bq_id)).setImageResource(R.mipmap.res_7icon_131);
        } else {
            showKeyboard(v);
            rootView.findViewById(R.id.vp_grid_view).setVisibility(View.GONE);
            ((ImageView) rootView.findViewById(R.id.chang_bq_id)).setImageResource(R.mipmap.res_7icon_129);
        }
        ClickTracker.track(v);
    }

    /**
     * Called from afterTextChanged with the text length: any content enables send with the active
     * color, and an empty field disables it with the inactive color.
     */
    private void updateSendButton(int count) {
        if (count > 0) {
            sendButton.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_ghjr_dfh_txt_color));
            sendButton.setEnabled(true);
        } else {
            sendButton.setTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.send_comment_notforce_txt_color));
            sendButton.setEnabled(false);
        }
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputEdit, 0);
    }

    public long getCutdown() {
        return countdown;
    }

    public CommentDialog setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public CommentDialog setSendListener(OnCommentSendListener sendListener) {
        this.sendListener = sendListener;
        return this;
    }

    public CommentDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public CommentDialog setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    /** Whether the keyboard comes up when the dialog opens (it does unless set false). */
    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }

    public void setReplyHint(String replyHint) {
        this.replyHint = replyHint;
    }

    public void setFixedLightTheme(boolean fixedLightTheme) {
        this.fixedLightTheme = fixedLightTheme;
    }

    public CommentDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public CommentDialog setDialogTag(String dialog) {
        dialogTag = dialog;
        return this;
    }

    /**
     * Shows through the stored fragment manager. Only when countdown is not -1 does it drop a
     * pending dismiss message and start a fresh countdown thread.
     */
    public CommentDialog showWithCountdown() {
        setDialogTag(dialogTag);
        show(fragmentManager);
        if (countdown != -1) {
            if (dismissHandler != null && dismissHandler.hasMessages(100))
                dismissHandler.removeMessages(100);
            countdown = getCutdown();
            countdownThread = new CountdownThread();
            countdownThread.start();
        }
        return this;
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSendButton(s.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void dismiss() {
        // Clears the input and hides the keyboard before the base dismiss, then clears the reply
        // hint so a later showing does not reuse it.
        inputEdit.setText("");
        hideKeyboard(inputEdit);
        super.dismiss();
        replyHint = "";
    }

    @Override
    public void initViews(View view) {
        rootView = view;
        setupViews();
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Unlike dismiss, cancel leaves the typed text in the input.
        hideKeyboard(inputEdit);
        super.onCancel(dialog);
        replyHint = "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores what onSaveInstanceState wrote; a missing countdown defaults to -1, meaning no
        // countdown.
        if (savedInstanceState != null) {
            layoutRes = savedInstanceState.getInt("comment_layout_res");
            dimAmount = savedInstanceState.getFloat("comment_dim");
            cancelOutside = savedInstanceState.getBoolean("comment_cancel_outside");
            countdown = savedInstanceState.getLong("comment_cancel_cutdown", -1);
        }
        // Subscription is skipped for a fixed light theme, while onDestroy unsubscribes in every
        // case.
        if (!fixedLightTheme)
            ThemeSkinManager.getInstance().getService().subscribeSwitchThemeSkin(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeSkinManager.getInstance().getService().unsubscribeSwitchThemeSkin(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Setting -1 under the lock the thread also takes ends its loop without reaching zero, so
        // no dismiss is posted. The interrupt cuts the current sleep short.
        synchronized (this) {
            countdown = -1;
        }
        if (countdownThread != null)
            countdownThread.interrupt();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("comment_layout_res", layoutRes);
        outState.putFloat("comment_dim", dimAmount);
        outState.putBoolean("comment_cancel_outside", cancelOutside);
        outState.putLong("comment_cancel_cutdown", countdown);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void onThemeSkinSwitch() {
        ISwitchThemeSkinObserver.super.onThemeSkinSwitch();
    }

    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        tintEmojiIcon();
    }

    @Override
    public int getLayoutRes() {
        // A positive value from setLayoutRes or restored state wins over the default layout.
        if (layoutRes > 0) {
            return layoutRes;
        }
        return R.layout.melnefen_comment_dialog_layout;
    }

    @Override
    public int getStyleRes() {
        return R.style.BottomDialog;
    }

    @Override
    public boolean isCancelOnOutsideTouch() {
        return cancelOutside;
    }

    @Override
    public float getDimAmount() {
        return dimAmount;
    }

    // counts down once per second and dismisses the dialog when it reaches zero
    private class CountdownThread extends Thread {
        @Override
        public void run() {
            super.run();

            // With countdown 3, three one-second sleeps bring it to 0 and message 100 is posted.
            // An interrupted sleep is caught, and the loop then re-checks the value.
            while (countdown > 0) {
                try {
                    Thread.sleep(1000);
                    synchronized (CommentDialog.this) {
                        // Checked again under the lock because onDismiss can set -1 during the
                        // sleep.
                        if (countdown > 0) {
                            countdown -= 1;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (countdown == 0) {
                dismissHandler.sendEmptyMessage(100);
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog, so
     * message 100 dismisses on that thread rather than on the countdown thread.
     */
    public Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                CommentDialog.this.dismiss();
            }
        }
    };

    /**
     * From the send button, this is called only after the comment text has passed the
     * StringUtils2.isEmpty check.
     */
    public interface OnCommentSendListener {
        void onSend(String content);
    }
}
