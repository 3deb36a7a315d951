/*
 * Binds layout_for_chat_layout, a LinearLayout root with ten required children: a Button, an
 * EditText, a FrameLayout, four ImageViews, a TabLayout, a TextView and a ViewPager. The only path
 * to an instance is bind, reached directly or via either inflate overload. bind resolves the ten
 * ids one after another and calls the private constructor only after all of them succeed, so code
 * holding a binding can use every public field without null checks. getRoot returns the same
 * LinearLayout that was passed to bind.
 */
package com.ralmeria.chat_layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ralmeria.chat_layout.R;
import com.google.android.material.tabs.TabLayout;

public final class LayoutForChatLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSendForChatLayout;

  @NonNull
  public final EditText etMsgForChatLayout;

  /**
   * A FrameLayout, separate from ivSendplusForChatLayout, which is the ImageView bound under the
   * similarly named id iv_sendplus_for_chat_layout.
   */
  @NonNull
  public final FrameLayout flSendPlusForChatLayout;

  @NonNull
  public final ImageView ivEmojiForChatLayout;

  @NonNull
  public final ImageView ivKeyboardForChatLayout;

  @NonNull
  public final ImageView ivSendplusForChatLayout;

  @NonNull
  public final ImageView ivVoiceForChatLayout;

  @NonNull
  public final TabLayout tabLayoutForChatLayout;

  @NonNull
  public final TextView tvPressSpeakForChatLayout;

  @NonNull
  public final ViewPager viewPagerForChatLayout;

  /**
   * Takes the ten children in the same order that bind resolves them. Being private, it is
   * reachable only after every lookup has succeeded.
   */
  private LayoutForChatLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSendForChatLayout, @NonNull EditText etMsgForChatLayout,
      @NonNull FrameLayout flSendPlusForChatLayout, @NonNull ImageView ivEmojiForChatLayout,
      @NonNull ImageView ivKeyboardForChatLayout, @NonNull ImageView ivSendplusForChatLayout,
      @NonNull ImageView ivVoiceForChatLayout, @NonNull TabLayout tabLayoutForChatLayout,
      @NonNull TextView tvPressSpeakForChatLayout, @NonNull ViewPager viewPagerForChatLayout) {
    this.rootView = rootView;
    this.btnSendForChatLayout = btnSendForChatLayout;
    this.etMsgForChatLayout = etMsgForChatLayout;
    this.flSendPlusForChatLayout = flSendPlusForChatLayout;
    this.ivEmojiForChatLayout = ivEmojiForChatLayout;
    this.ivKeyboardForChatLayout = ivKeyboardForChatLayout;
    this.ivSendplusForChatLayout = ivSendplusForChatLayout;
    this.ivVoiceForChatLayout = ivVoiceForChatLayout;
    this.tabLayoutForChatLayout = tabLayoutForChatLayout;
    this.tvPressSpeakForChatLayout = tvPressSpeakForChatLayout;
    this.viewPagerForChatLayout = viewPagerForChatLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutForChatLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be named in the exception.
    int id;
    // Lookups follow the order of the fields and stop at the first null, so the exception names
    // only one id. With the EditText and ViewPager both absent it reports et_msg_for_chat_layout,
    // and nothing after it is searched.
    missingId: {
      id = R.id.btn_send_for_chat_layout;
      // findChildViewById is generic, so the view found is cast to the declared type on
      // assignment. A view with this id but a different class throws ClassCastException rather
      // than breaking out.
      Button btnSendForChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnSendForChatLayout == null) {
        break missingId;
      }

      id = R.id.et_msg_for_chat_layout;
      EditText etMsgForChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (etMsgForChatLayout == null) {
        break missingId;
      }

      id = R.id.fl_send_plus_for_chat_layout;
      FrameLayout flSendPlusForChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (flSendPlusForChatLayout == null) {
        break missingId;
      }

      id = R.id.iv_emoji_for_chat_layout;
      ImageView ivEmojiForChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivEmojiForChatLayout == null) {
        break missingId;
      }

      id = R.id.iv_keyboard_for_chat_layout;
      ImageView ivKeyboardForChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyboardForChatLayout == null) {
        break missingId;
      }

      id = R.id.iv_sendplus_for_chat_layout;
      ImageView ivSendplusForChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivSendplusForChatLayout == null) {
        break missingId;
      }

      id = R.id.iv_voice_for_chat_layout;
      ImageView ivVoiceForChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivVoiceForChatLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_for_chat_layout;
      TabLayout tabLayoutForChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutForChatLayout == null) {
        break missingId;
      }

      id = R.id.tv_press_speak_for_chat_layout;
      TextView tvPressSpeakForChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (tvPressSpeakForChatLayout == null) {
        break missingId;
      }

      id = R.id.view_pager_for_chat_layout;
      ViewPager viewPagerForChatLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerForChatLayout == null) {
        break missingId;
      }

      // The root itself is not searched for; it is cast to LinearLayout, and a different root type
      // throws ClassCastException.
      return new LayoutForChatLayoutBinding((LinearLayout) rootView, btnSendForChatLayout,
          etMsgForChatLayout, flSendPlusForChatLayout, ivEmojiForChatLayout,
          ivKeyboardForChatLayout, ivSendplusForChatLayout, ivVoiceForChatLayout,
          tabLayoutForChatLayout, tvPressSpeakForChatLayout, viewPagerForChatLayout);
    }
    // getResourceName turns the numeric id held at the break into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutForChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutForChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the returned view is the inflated LinearLayout even when a parent is
    // given; the parent only provides layout params here.
    View root = inflater.inflate(R.layout.layout_for_chat_layout, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which needs parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }
}
