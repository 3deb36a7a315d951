/*
 * Builds the chat input bar and routes its taps. The constructor inflates the layout, hides the
 * voice entry and wires every button, and a text watcher keeps the send button and the plus button
 * in step with the field. setBottomFragment fills the panel's pages and their tabs, and until it
 * runs the panel cannot open. Opening the panel hides the keyboard, and showing the keyboard
 * closes the panel, so at most one of them is shown. init lets touches on the message list close
 * both, and the OnListener hears about sends and about the keyboard coming up.
 */
package com.ralmeria.chat_layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralmeria.chat_layout.databinding.ItemForChatLayoutBottomBinding;
import com.ralmeria.chat_layout.databinding.LayoutForChatLayoutBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen's input bar: a text field with a send button (the plus button while the field is
 * empty), and a panel below it that pages between the emoji grid and the screen's own fragments.
 */
public class ChatLayout extends LinearLayout {
    /**
     * Inflated with this view as parent and attached, so the layout's views become children of
     * this LinearLayout.
     */
    private final LayoutForChatLayoutBinding binding;
    /**
     * Only setBottomFragment fills this list. The pager adapter reads it on every call, so it must
     * not change without a new adapter.
     */
    private final List<Fragment> pages = new ArrayList<>();
    /**
     * This may stay null, and each callback checks it first.
     */
    private OnListener listener;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        binding = LayoutForChatLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        // No screen takes voice messages, so the voice entry stays hidden.
        binding.ivVoiceForChatLayout.setVisibility(GONE);
        binding.tvPressSpeakForChatLayout.setVisibility(GONE);
        // The bar starts with the panel closed and with send hidden and plus shown, matching the
        // empty field.
        hidePanel();
        updateSendButton();
        // The EditText itself is handed over, not its text, so reading and clearing the message is
        // up to the listener.
        binding.btnSendForChatLayout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBtnSendClick(binding.etMsgForChatLayout);
            }
        });
        binding.etMsgForChatLayout.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit, including emoji inserts and key deletes from
                // EmojiFragment, so send and plus swap as the field fills or empties.
                updateSendButton();
            }
        });
        // A focus listener fires only when focus changes, so the click handler also covers a tap
        // on a field that already has focus.
        binding.etMsgForChatLayout.setOnClickListener(v -> showKeyboard());
        binding.etMsgForChatLayout.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showKeyboard();
            }
        });
        binding.ivEmojiForChatLayout.setOnClickListener(v -> showPanel(0));
        // Plus opens the second page when there are two or more pages, and the first otherwise.
        // Pages [emoji, more] open at 1, and [emoji] opens at 0.
        binding.ivSendplusForChatLayout.setOnClickListener(v -> showPanel(pages.size() > 1 ? 1 : 0));
        binding.ivKeyboardForChatLayout.setOnClickListener(v -> {
            binding.etMsgForChatLayout.requestFocus();
            showKeyboard();
        });
    }

    public void setOnListener(OnListener listener) {
        this.listener = listener;
    }

    /**
     * Ties the bar to the message list: touching the list (or contentView, when given) closes the
     * panel and the keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void init(RecyclerView recyclerView, View contentView) {
        // Acting only on ACTION_DOWN closes things once per gesture. Returning false lets the list
        // still scroll and take clicks.
        View.OnTouchListener closer = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hidePanel();
                hideKeyboard();
            }
            return false;
        };
        if (recyclerView != null) {
            // setOnTouchListener replaces any touch listener the view already had.
            recyclerView.setOnTouchListener(closer);
        }
        if (contentView != null) {
            contentView.setOnTouchListener(closer);
        }
    }

    /**
     * The panel's pages, in order; a null entry stands for the emoji grid.
     */
    public void setBottomFragment(FragmentManager fragmentManager, Fragment[] fragments) {
        // The list is cleared first, so a second call replaces the pages rather than appending to
        // them.
        pages.clear();
        for (Fragment fragment : fragments) {
            // A null entry becomes a new EmojiFragment that types into this bar's field.
            if (fragment == null) {
                EmojiFragment emoji = new EmojiFragment();
                emoji.setEditText(binding.etMsgForChatLayout);
                pages.add(emoji);
            } else {
                pages.add(fragment);
            }
        }
        // With this behavior only the page on screen is resumed, and neighbouring pages stay
        // started.
        binding.viewPagerForChatLayout.setAdapter(new FragmentPagerAdapter(fragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // FragmentPagerAdapter may hand back a fragment the FragmentManager already holds,
                // for example after recreation, rather than the entry in pages. The field is
                // therefore set again on whatever comes back.
                Object item = super.instantiateItem(container, position);
                if (item instanceof EmojiFragment) {
                    ((EmojiFragment) item).setEditText(binding.etMsgForChatLayout);
                }
                return item;
            }
        });
        TabLayout tabs = binding.tabLayoutForChatLayout;
        // setupWithViewPager makes one tab per adapter page, so tab i matches pages.get(i).
        tabs.setupWithViewPager(binding.viewPagerForChatLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab == null) continue;
            ItemForChatLayoutBottomBinding item = ItemForChatLayoutBottomBinding.inflate(LayoutInflater.from(getContext()));
            item.iv.setVisibility(GONE);
            Fragment page = pages.get(i);
            // Tabs carry text only: the first configured emoji for an emoji page, else the 1-based
            // position. With emoji configured, [null, f] gives the first emoji and then "2". With
            // none configured it gives "1", "2".
            item.tv.setText(page instanceof EmojiFragment && !ChatLayoutKit.getEmojis().isEmpty()
                    ? ChatLayoutKit.getEmojis().get(0) : String.valueOf(i + 1));
            tab.setCustomView(item.getRoot());
        }
    }

    private void updateSendButton() {
        // TextUtils.isEmpty treats a null text and "" alike.
        boolean hasText = !TextUtils.isEmpty(binding.etMsgForChatLayout.getText());
        binding.btnSendForChatLayout.setVisibility(hasText ? VISIBLE : GONE);
        binding.ivSendplusForChatLayout.setVisibility(hasText ? GONE : VISIBLE);
    }

    private void showPanel(int page) {
        // The keyboard is hidden before the empty check, so with no pages a tap only closes the
        // keyboard.
        hideKeyboard();
        if (pages.isEmpty()) {
            return;
        }
        binding.viewPagerForChatLayout.setVisibility(VISIBLE);
        binding.tabLayoutForChatLayout.setVisibility(VISIBLE);
        // Passing false jumps straight to the page without a scroll animation.
        binding.viewPagerForChatLayout.setCurrentItem(page, false);
        // The emoji icon gives way to the keyboard icon, which brings the keyboard back.
        binding.ivEmojiForChatLayout.setVisibility(GONE);
        binding.ivKeyboardForChatLayout.setVisibility(VISIBLE);
    }

    private void hidePanel() {
        // This undoes showPanel: pager and tabs gone, emoji icon shown, keyboard icon hidden.
        binding.viewPagerForChatLayout.setVisibility(GONE);
        binding.tabLayoutForChatLayout.setVisibility(GONE);
        binding.ivEmojiForChatLayout.setVisibility(VISIBLE);
        binding.ivKeyboardForChatLayout.setVisibility(GONE);
    }

    private void showKeyboard() {
        hidePanel();
        // getSystemService can return null, so both keyboard methods check the manager before use.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(binding.etMsgForChatLayout, InputMethodManager.SHOW_IMPLICIT);
        }
        // The list is told once the keyboard has had time to come up.
        postDelayed(() -> {
            // The listener is read when the 250 ms delay ends, so one set or cleared in the
            // meantime is the one used.
            if (listener != null) {
                listener.onKeyboardVisable();
            }
        }, 250);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // This view's window token closes the soft keyboard for the whole window, whichever
            // view holds focus.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
