/*
 * Binds item_for_chat_layout_emoji_fragment, whose root is a RatioLayout containing one required
 * ImageView. Either inflate overload creates the view and passes it to bind, which returns a
 * binding only when that image view is found.
 */
package com.ralmeria.chat_layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmeria.chat_layout.R;
import com.ralmeria.chat_layout.widget.RatioLayout;

public final class ItemForChatLayoutEmojiFragmentBinding implements ViewBinding {
  @NonNull
  private final RatioLayout rootView;

  @NonNull
  public final ImageView ivItemForChatLayoutEmojiFragment;

  private ItemForChatLayoutEmojiFragmentBinding(@NonNull RatioLayout rootView,
      @NonNull ImageView ivItemForChatLayoutEmojiFragment) {
    this.rootView = rootView;
    this.ivItemForChatLayoutEmojiFragment = ivItemForChatLayoutEmojiFragment;
  }

  @Override
  @NonNull
  public RatioLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemForChatLayoutEmojiFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break can only come from the missing image view, so the exception
    // always names iv_item_for_chat_layout_emoji_fragment.
    missingId: {
      id = R.id.iv_item_for_chat_layout_emoji_fragment;
      ImageView ivItemForChatLayoutEmojiFragment = ViewBindings.findChildViewById(rootView, id);
      if (ivItemForChatLayoutEmojiFragment == null) {
        break missingId;
      }

      // The root is cast to RatioLayout; a different root type throws ClassCastException here.
      return new ItemForChatLayoutEmojiFragmentBinding((RatioLayout) rootView,
          ivItemForChatLayoutEmojiFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemForChatLayoutEmojiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemForChatLayoutEmojiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated RatioLayout, not the parent, reaches bind. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_for_chat_layout_emoji_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
