/*
 * Holds typed references to the children of the right-side message item layout: a SketchImageView,
 * a TextView and an AppCompatTextView under a ConstraintLayout root. Instances come only from
 * bind, reached directly or through either inflate overload. bind looks every child up by id
 * before calling the private constructor, so a returned binding never lacks a view, and a failed
 * lookup ends in an exception instead.
 */
package com.ralmeria.chat_layout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralmeria.chat_layout.R;

import me.panpf.sketch.SketchImageView;

public final class ChatMsgRightItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SketchImageView chatFace;

  @NonNull
  public final TextView chatTime;

  @NonNull
  public final AppCompatTextView chatTxt;

  private ChatMsgRightItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SketchImageView chatFace, @NonNull TextView chatTime,
      @NonNull AppCompatTextView chatTxt) {
    this.rootView = rootView;
    this.chatFace = chatFace;
    this.chatTime = chatTime;
    this.chatTxt = chatTxt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMsgRightItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be named in the exception.
    int id;
    // A failed lookup breaks out here, skipping the return, and id then names that view in the
    // message. Lookups stop at the first miss, so when chat_face is absent the other two are never
    // searched.
    missingId: {
      id = R.id.chat_face;
      SketchImageView chatFace = ViewBindings.findChildViewById(rootView, id);
      if (chatFace == null) {
        break missingId;
      }

      id = R.id.chat_time;
      TextView chatTime = ViewBindings.findChildViewById(rootView, id);
      if (chatTime == null) {
        break missingId;
      }

      id = R.id.chat_txt;
      AppCompatTextView chatTxt = ViewBindings.findChildViewById(rootView, id);
      if (chatTxt == null) {
        break missingId;
      }

      // Binding a root that is not a ConstraintLayout fails at this cast with ClassCastException.
      return new ChatMsgRightItemLayoutBinding((ConstraintLayout) rootView, chatFace, chatTime,
          chatTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChatMsgRightItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMsgRightItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the inflated root rather than the parent. The
    // separate addView call needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_msg_right_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
