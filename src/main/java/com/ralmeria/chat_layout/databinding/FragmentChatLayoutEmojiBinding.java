/*
 * Binds the emoji fragment layout: a ConstraintLayout root with an ImageView and a RecyclerView as
 * required children. Each inflate overload produces the root and then defers to bind. bind locates
 * both children by id and throws if either is absent; otherwise it builds the binding through the
 * private constructor, so both public fields are always non-null.
 */
package com.ralmeria.chat_layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmeria.chat_layout.R;

public final class FragmentChatLayoutEmojiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDeleteForChatLayoutEmojiFragment;

  @NonNull
  public final RecyclerView recyclerViewForChatLayoutEmojiFragment;

  private FragmentChatLayoutEmojiBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDeleteForChatLayoutEmojiFragment,
      @NonNull RecyclerView recyclerViewForChatLayoutEmojiFragment) {
    this.rootView = rootView;
    this.ivDeleteForChatLayoutEmojiFragment = ivDeleteForChatLayoutEmojiFragment;
    this.recyclerViewForChatLayoutEmojiFragment = recyclerViewForChatLayoutEmojiFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatLayoutEmojiBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be named in the exception.
    int id;
    // The delete image is searched first. If both children are missing, the exception names
    // iv_delete_for_chat_layout_emoji_fragment and the RecyclerView lookup is skipped.
    missingId: {
      id = R.id.iv_delete_for_chat_layout_emoji_fragment;
      ImageView ivDeleteForChatLayoutEmojiFragment = ViewBindings.findChildViewById(rootView, id);
      if (ivDeleteForChatLayoutEmojiFragment == null) {
        break missingId;
      }

      id = R.id.recycler_view_for_chat_layout_emoji_fragment;
      RecyclerView recyclerViewForChatLayoutEmojiFragment =
          ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewForChatLayoutEmojiFragment == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; any other type throws ClassCastException at
      // this cast.
      return new FragmentChatLayoutEmojiBinding((ConstraintLayout) rootView,
          ivDeleteForChatLayoutEmojiFragment, recyclerViewForChatLayoutEmojiFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentChatLayoutEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatLayoutEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent contributes only layout params, so bind receives the
    // inflated root. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_chat_layout_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
