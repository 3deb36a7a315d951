/*
 * Collects the five required views of the chat room layout behind a ConstraintLayout root: an
 * ImageView, a TextView, a ChatLayout, a ByRecyclerView and a nested ConstraintLayout. Either
 * inflate overload builds the view tree from chat_room_layout, optionally adds it to a parent,
 * then calls bind. bind resolves all five ids in a fixed order and constructs the binding only
 * when every lookup succeeds. getRoot returns the same root that was handed to bind.
 */
package com.ralmeria.chat_layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmeria.chat_layout.ChatLayout;
import com.ralmeria.chat_layout.R;

import me.jingbin.library.ByRecyclerView;

public final class ChatRoomLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appTitleBackRoot;

  @NonNull
  public final TextView appTitleTxtId;

  @NonNull
  public final ChatLayout chatLayout;

  @NonNull
  public final ByRecyclerView chatRecyclerView;

  @NonNull
  public final ConstraintLayout toolbarRootId;

  /**
   * Private, so bind is the only way to obtain an instance, and the non-null field contract rests
   * on its checks.
   */
  private ChatRoomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appTitleBackRoot, @NonNull TextView appTitleTxtId,
      @NonNull ChatLayout chatLayout, @NonNull ByRecyclerView chatRecyclerView,
      @NonNull ConstraintLayout toolbarRootId) {
    this.rootView = rootView;
    this.appTitleBackRoot = appTitleBackRoot;
    this.appTitleTxtId = appTitleTxtId;
    this.chatLayout = chatLayout;
    this.chatRecyclerView = chatRecyclerView;
    this.toolbarRootId = toolbarRootId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoomLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be named in the exception.
    int id;
    // The lookups run in field order and stop at the first null. For example, if chat_layout is
    // missing, chat_recycler_view and toolbar_root_id are never searched and the message names
    // chat_layout.
    missingId: {
      id = R.id.app_title_back_root;
      ImageView appTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBackRoot == null) {
        break missingId;
      }

      id = R.id.app_title_txt_id;
      TextView appTitleTxtId = ViewBindings.findChildViewById(rootView, id);
      if (appTitleTxtId == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      ChatLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.chat_recycler_view;
      ByRecyclerView chatRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_root_id;
      ConstraintLayout toolbarRootId = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRootId == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so a root of any type other than ConstraintLayout
      // throws ClassCastException here.
      return new ChatRoomLayoutBinding((ConstraintLayout) rootView, appTitleBackRoot,
          appTitleTxtId, chatLayout, chatRecyclerView, toolbarRootId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChatRoomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root view for bind. Attaching afterwards with
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_room_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
