/*
 * Wraps the views of one dialog layout so callers get typed, non-null references instead of
 * repeated lookups. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up five required children by id and casts the root itself to ConstraintLayout. The binding
 * only holds these references and keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.title.CustormListTextTitle;
import com.melnefen.wmjx.R;

/**
 * A view binding class for the layout {@code send_video_change_bottum_dialog.xml}.
 */
public final class SendVideoChangeBottomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final CustormListTextTitle cancelId;

  @NonNull
  public final CustormListTextTitle changeId;

  @NonNull
  public final CustormListTextTitle editId;

  @NonNull
  public final ImageView fg;

  @NonNull
  public final ImageView fg1;

  /**
   * This is not a looked-up child but the root view itself, so it and getRoot() return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  private SendVideoChangeBottomDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull CustormListTextTitle cancelId, @NonNull CustormListTextTitle changeId,
      @NonNull CustormListTextTitle editId, @NonNull ImageView fg, @NonNull ImageView fg1,
      @NonNull ConstraintLayout rootContainer) {
    this.rootLayout = rootLayout;
    this.cancelId = cancelId;
    this.changeId = changeId;
    this.editId = editId;
    this.fg = fg;
    this.fg1 = fg1;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SendVideoChangeBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendVideoChangeBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attachment is left
    // false here and done by addView below, so bind always receives the inflated layout's root
    // rather than the parent.
    View root = inflater.inflate(R.layout.send_video_change_bottum_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendVideoChangeBottomDialogBinding bind(@NonNull View rootView) {
    // Holds the id last tried, so when a lookup fails the message below names that view. Lookups
    // stop at the first missing id, so a layout lacking several views reports only the earliest
    // one in this order.
    int id;
    missingId: {
      id = R.id.cancel_id;
      CustormListTextTitle cancelId = ViewBindings.findChildViewById(rootView, id);
      if (cancelId == null) {
        break missingId;
      }

      id = R.id.change_id;
      CustormListTextTitle changeId = ViewBindings.findChildViewById(rootView, id);
      if (changeId == null) {
        break missingId;
      }

      id = R.id.edit_id;
      CustormListTextTitle editId = ViewBindings.findChildViewById(rootView, id);
      if (editId == null) {
        break missingId;
      }

      id = R.id.fg;
      ImageView fg = ViewBindings.findChildViewById(rootView, id);
      if (fg == null) {
        break missingId;
      }

      id = R.id.fg1;
      ImageView fg1 = ViewBindings.findChildViewById(rootView, id);
      if (fg1 == null) {
        break missingId;
      }

      // If the layout's root is not a ConstraintLayout, this cast throws ClassCastException
      // instead of the missing-view error.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      return new SendVideoChangeBottomDialogBinding((ConstraintLayout) rootView, cancelId, changeId,
          editId, fg, fg1, rootContainer);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
