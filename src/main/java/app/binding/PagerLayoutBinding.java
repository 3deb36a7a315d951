/*
 * Binds pager_layout, whose ConstraintLayout root holds a StatusBarView and a FrameLayout
 * container. inflate produces the tree, and bind looks up the status bar first and then the
 * container, passing both to the private constructor. If either view is missing, bind throws a
 * NullPointerException naming that ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.StatusBarView;
import com.melnefen.wmjx.R;

public final class PagerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final StatusBarView statusBar;

  /**
   * Takes statusBar before container, the reverse of the field order, matching the order bind
   * finds them; the two types differ, so swapped arguments would not compile.
   */
  private PagerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull StatusBarView statusBar,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The same attach rule as the other bindings applies: the inflater never attaches, and addView
    // runs only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pager_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerLayoutBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    // There are only two lookups. If bar is absent, id stays R.id.bar and the container is never
    // searched for.
    missingId: {
      id = R.id.bar;
      StatusBarView statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The container ID is read from com.melnefen.oaid's R class. It must equal the ID pager_layout
      // gives this view for the lookup to succeed.
      id = com.melnefen.oaid.R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new PagerLayoutBinding((ConstraintLayout) rootView, statusBar, container);
    }
    // Runs only after a break. The root's resources resolve the ID to a name, so the message names
    // whichever of the two lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
