/*
 * Binds theme_set_all_buttom_layout: its ConstraintLayout root, exposed privately as rootView and
 * publicly as rootCopy, plus one RoundTextView. inflate creates the tree, attaches it on request,
 * and calls bind. bind builds the binding or throws an exception naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.roundview.RoundTextView;
import com.melnefen.wmjx.R;

public final class ThemeSetAllButtomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, taken from the cast in bind rather than found by id. It is public
   * access to the root under another name.
   */
  @NonNull
  public final ConstraintLayout rootCopy;

  @NonNull
  public final RoundTextView txt2;

  private ThemeSetAllButtomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootCopy, @NonNull RoundTextView txt2) {
    this.rootView = rootView;
    this.rootCopy = rootCopy;
    this.txt2 = txt2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeSetAllButtomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached so the layout root reaches bind, then attaches with addView when asked. That
   * needs a non-null parent.
   */
  @NonNull
  public static ThemeSetAllButtomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theme_set_all_buttom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeSetAllButtomBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type throws ClassCastException even
    // when txt2 is present.
    ConstraintLayout rootCopy = (ConstraintLayout) rootView;

    // Leaving the block reports the id of the missing view.
    int id;
    missingId: {
      // txt2 is the only required child, so a failure always leaves id at R.id.txt2 for the
      // message.
      id = R.id.txt2;
      RoundTextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      return new ThemeSetAllButtomBinding((ConstraintLayout) rootView, rootCopy, txt2);
    }
    // getResourceName gives package:type/name, or throws Resources.NotFoundException for an
    // unknown id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
