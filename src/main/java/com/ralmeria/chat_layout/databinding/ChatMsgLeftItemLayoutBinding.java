/*
 * Wraps the inflated left-side message item layout, a ConstraintLayout holding a SketchImageView,
 * a TextView and an AppCompatTextView. Both inflate overloads end in bind, which finds each child
 * by id once and passes all three to the private constructor. A binding therefore exists only when
 * every child was found, so every field is non-null; if any child is absent, bind throws and
 * returns nothing.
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

public final class ChatMsgLeftItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SketchImageView chatFace;

  @NonNull
  public final TextView chatTime;

  @NonNull
  public final AppCompatTextView chatTxt;

  private ChatMsgLeftItemLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static ChatMsgLeftItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failing one can be named in the exception.
    int id;
    // Any break leaves this block past the return and reaches the throw with id still set to the
    // failed lookup. When several children are missing, only the first in lookup order is named:
    // for example, lacking both chat_time and chat_txt reports chat_time.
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

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ChatMsgLeftItemLayoutBinding((ConstraintLayout) rootView, chatFace, chatTime,
          chatTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ChatMsgLeftItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMsgLeftItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params and the inflated view itself
    // is returned. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.chat_msg_left_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
