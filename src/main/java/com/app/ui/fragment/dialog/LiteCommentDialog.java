/*
 * Bottom comment-input dialog with a text field, a send button and a paged emoji grid that can
 * replace the soft keyboard. Callers configure it through chained setters and show it with
 * showWithCountdown. The layout, dim amount, outside-touch rule and countdown are written to the
 * saved-state bundle and read back in onCreate. The send button passes non-empty text to the
 * OnCommentSendListener. A background CountdownThread can close the dialog by posting message 100
 * to the handler once its counter reaches zero. From onCreate to onDestroy the dialog is
 * subscribed to theme switches, which re-tint the emoji toggle icon.
 */
package com.app.ui.fragment.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.app.ThisAppApplication;
import com.taltetro.view.dalong.dialoglib.BaseDialog;
import com.melnefen.wmjx.R;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.wihaohao.PageGridView;

import app.analytics.ClickTracker;
import app.share.grid.EmojiGridItem;
import app.theme.ThemeSkinManager;
import app.ui.common.ClickGuard;
import app.util2.AppHelper;
import app.util2.AppUtils;
import util.StringUtils2;

import org.alee.component.skin.service.ISwitchThemeSkinObserver;

public class LiteCommentDialog extends BaseDialog implements TextWatcher , ISwitchThemeSkinObserver{
    private String tag = "comment_dialog";
    private FragmentManager fragmentManager;

    private OnCommentSendListener sendListener;
    private boolean cancelOnTouchOutside = true;
    @LayoutRes
    private int layoutRes;
    private float dimAmount = 0.2f;

    /**
     * -1 means no countdown. A positive value is the number of seconds left; CountdownThread
     * lowers it, and reaching 0 triggers the dismiss message.
     */
    private long countdownSeconds = -1;
    private CountdownThread countdownThread;

    public long getCountdown() {
        return countdownSeconds;
    }

    private String hintText;

    public static void hideKeyboard(View hidenView) {
        InputMethodManager imm = (InputMethodManager) hidenView.getContext().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only while the input method is active. The view supplies just the
        // context and window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(hidenView.getApplicationWindowToken(), 0);
        }
    }

    private void initViews() {
        RelativeLayout root = rootView.findViewById(R.id.comment_dialog_root_id);
        editText = rootView.findViewById(R.id.comment_send_edit_id);
        if (!StringUtils2.isEmpty(hintText)){
            editText.setHint(hintText);
        }

        // With saving disabled, the field does not get its old text back from view state when the
        // dialog is recreated.
        editText.setSaveEnabled(false);
        sendButton = rootView.findViewById(R.id.comment_send_click_id);

        root.getLayoutParams().width = AppUtils.getScreenWidth();

        sendButton.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View v) {
                String sendText = editText.getText().toString();
                // Empty text is ignored and ClickGuard throttles rapid taps. This handler never
                // dismisses the dialog, so closing after a send is up to the listener.
                if (StringUtils2.isEmpty(sendText)) {
                    ClickTracker.trackClick(v);
                    return;
                }
                if (!ClickGuard.isClickAllowed()) {
                    ClickTracker.trackClick(v);
                    return;
                }
                if (sendListener!=null)sendListener.onSend(sendText);
                ClickTracker.trackClick(v);
            }
        });

        emojiGrid = rootView.findViewById(R.id.vp_grid_view);
        emojiGrid.setData(AppHelper.buildCharList(0x1F601, 0x1F64F));
        emojiGrid.setOnItemClickListener(new PageGridView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                EmojiGridItem emojiItem = (EmojiGridItem)emojiGrid.getItem(position)
;
                // A delete item sends one DEL key-down event, which removes the character before
                // the cursor like a backspace. Other items insert their text at the selection
                // start.
                if (emojiItem.isDeletable()) {
                    KeyEvent backSpaceDownEvent = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0,
                            0, 0, 6);
                    editText.dispatchKeyEvent(backSpaceDownEvent);
                } else {
                    int index = editText.getSelectionStart();
                    Editable editable = editText.getText();
                    editable.insert(index, emojiItem.getText());
                }
            }
        });

        rootView.findViewById(R.id.chang_bq_id).setOnClickListener(view -> {
            toggleEmojiPanel(view);
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @QtDataInstrumented
            @Override
            public void onClick(View v) {
                // Tapping the field returns to keyboard mode: the grid hides and the toggle shows
                // its keyboard-mode icon.
                rootView.findViewById(R.id.vp_grid_view).setVisibility(View.GONE);
                ((ImageView)rootView.findViewById(R.id.chang_bq_id)).setImageResource(R.mipmap.res_7icon_129);
                ClickTracker.trackClick(v);
            }
        });

        editText.addTextChangedListener(this);
        editText.requestFocus();
        // Posted so the keyboard request runs after the field has been laid out and holds focus.
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        });

        editText.setHintTextColor(ThisAppApplication.getInstance().getResources().getColor(R.color.skin_comment_dialog_edit_txt_color_hint));

        updateEmojiIcon();
    }

    @QtDataInstrumented
    private void toggleEmojiPanel(View view) {
        // With the grid gone, the keyboard is hidden and the grid shown. Otherwise the keyboard
        // comes back and the grid hides, each with the matching icon.
        if (rootView.findViewById(R.id.vp_grid_view).getVisibility() == View.GONE) {
            hideKeyboard(view);
            rootView.findViewById(R.id.vp_grid_view).setVisibility(View.VISIBLE);
            ((ImageView)rootView.findViewById(R.id.chang_bq_id)).setImageResource(R.mipmap.res_7icon_131);

        }else {
            showKeyboard(view);
            rootView.findViewById(R.id.vp_grid_view).setVisibility(View.GONE);
            ((ImageView)rootView.findViewById(R.id.chang_bq_id)).setImageResource(R.mipmap.res_7icon_129);
        }
        ClickTracker.trackClick(view);
    }

    public static LiteCommentDialog newInstance(FragmentManager fragmentManager) {
        LiteCommentDialog dialog = new LiteCommentDialog();
        // showWithCountdown relies on this fragment manager.
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    /**
     * The handler is bound to the looper of the thread that constructs the dialog, so message 100
     * from CountdownThread dismisses on that thread and not in the background.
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

    public LiteCommentDialog setCancelOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
        return this;
    }

    public LiteCommentDialog setSendListener(OnCommentSendListener sendListener) {
        this.sendListener = sendListener;
        return this;
    }

    public LiteCommentDialog setDimAmount(float amount) {
        this.dimAmount = amount;
        return this;
    }

    public LiteCommentDialog setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public void setHintText(String hintText){
        this.hintText = hintText;
    }

    public LiteCommentDialog setLayoutRes(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public LiteCommentDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public LiteCommentDialog showWithCountdown() {
        this.setTag(tag);
        show(fragmentManager);
        // Pending 100 messages are cleared before a new thread starts, so an earlier countdown
        // cannot close this showing. For example, a value of 3 restored from saved state dismisses
        // the dialog about three seconds later.
        if (countdownSeconds != -1) {
            if (handler != null && handler.hasMessages(100)) {
                handler.removeMessages(100);
            }
            countdownSeconds = getCountdown();
            countdownThread = new CountdownThread();
            countdownThread.start();
        }
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Setting -1 before the interrupt makes the thread leave its loop without posting message
        // 100, because -1 is neither above 0 nor equal to it.
        countdownSeconds = -1;
        if (countdownThread != null) {
            countdownThread.interrupt();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read back in onCreate.
        outState.putInt("comment_layout_res", layoutRes);
        outState.putFloat("comment_dim", dimAmount);
        outState.putBoolean("comment_cancel_outside", cancelOnTouchOutside);
        outState.putLong("comment_cancel_cutdown", countdownSeconds);
        super.onSaveInstanceState(outState);
    }


    @Override
    public void afterTextChanged(Editable s) {
        int length = s.length();
        updateSendButton(length);
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getStyleRes() {
        return R.style.BottomDialog;
    }

    @Override
    public int getLayoutRes() {
        // 0, the value of an unset int field, selects the built-in comment layout.
        return layoutRes != 0 ? layoutRes : R.layout.comment_dialog_layout;
    }

    @Override
    public boolean isCancelOnOutsideTouch() {
        return cancelOnTouchOutside;
    }

    @Override
    public float getDimAmount() {
        return dimAmount;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before the window goes away, and the hint is cleared so a reused
        // instance falls back to the layout's own hint.
        hideKeyboard(editText);
        super.dismiss();
        hintText = "";
    }

    @Override
    public void initViews(View rootView) {
        this.rootView = rootView;
        initViews();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        hideKeyboard(editText);
        super.onCancel(dialog);
        hintText = "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != savedInstanceState) {
            layoutRes = savedInstanceState.getInt("comment_layout_res");
            dimAmount = savedInstanceState.getFloat("comment_dim");
            cancelOnTouchOutside = savedInstanceState.getBoolean("comment_cancel_outside");
            // The default of -1 means a bundle without this key restores no countdown.
            countdownSeconds = savedInstanceState.getLong("comment_cancel_cutdown", -1);
        }

        ThemeSkinManager.getInstance().getService().subscribeSwitchThemeSkin(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Set before the view is built, so the keyboard opens together with the dialog.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ThemeSkinManager.getInstance().getService().unsubscribeSwitchThemeSkin(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only the background changes. An empty field still takes taps, which the click handler
     * ignores.
     */
    private void updateSendButton(int length) {
        if (length > 0) {
            sendButton.setBackgroundResource(R.drawable.comment_send);
        }else {
            sendButton.setBackgroundResource(R.drawable.comment_not_send);
        }
    }

    private void showKeyboard(View hidenView) {
        // The argument is not used; the keyboard is always requested for editText.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }


    public interface OnCommentSendListener {
        void onSend(String text);
    }

    private class CountdownThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Each pass sleeps one second and then decrements. An interrupt is caught and the
            // counter re-checked, so counting continues unless onDismiss has set -1. Starting at
            // 2, it sleeps twice, reaches 0 and posts message 100.
            while (getCountdown() > 0) {
                try {
                    Thread.sleep(1000);
                    countdownSeconds = getCountdown() - 1;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (getCountdown() == 0) {
                handler.sendEmptyMessage(100);
            }
        }

    }




    /**
     * Assigned in initViews. updateEmojiIcon and the click handlers assume these are set.
     */
    View rootView;
    EditText editText;
    ImageView sendButton;
    PageGridView emojiGrid;

    @Override
    public void onThemeSkinSwitch() {
        ISwitchThemeSkinObserver.super.onThemeSkinSwitch();
    }

    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        updateEmojiIcon();
    }

    private void updateEmojiIcon(){
        // Light tint on the original skin and a darker one otherwise. It reads rootView, so it
        // needs initViews to have run before a theme switch arrives.
        if(ThemeSkinManager.getInstance().isOriginalSkin()){
            ((ImageView)rootView.findViewById(R.id.chang_bq_id)).setColorFilter(Color.parseColor("#cccccc"));
        }else {

            ((ImageView)rootView.findViewById(R.id.chang_bq_id)).setColorFilter(Color.parseColor("#555555"));
        }
    }

}
