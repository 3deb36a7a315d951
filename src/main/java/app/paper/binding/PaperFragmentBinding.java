/*
 * Binds the fragment layout rooted at a FrameLayout that holds a FrameLayout container and a
 * PaperView, both found by id. Both inflate overloads delegate to bind. bind checks the children
 * in order and either returns the holder or throws an exception naming the first id that is
 * missing.
 */
package app.paper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnefen.paper.LayoutIds;
import com.melnefen.paper.PaperView;
import com.melnefen.paper.ViewIds;

public final class PaperFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final PaperView paperView;

  private PaperFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull PaperView paperView) {
    this.rootView = rootView;
    this.container = container;
    this.paperView = paperView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaperFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaperFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without being attached, so it gets parent's layout
    // params. When attachToParent is true it is then added manually, which requires a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.frag_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaperFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it names the child just searched. If
      // container exists but paper_view does not, the message names paper_view.
      id = ViewIds.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.paper_view;
      PaperView paperView = ViewBindings.findChildViewById(rootView, id);
      if (paperView == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed. A missing child is therefore
      // reported before a root that is not a FrameLayout would fail the cast.
      return new PaperFragmentBinding((FrameLayout) rootView, container, paperView);
    }
    // Only a break reaches this line. getResourceName converts id into the package:type/entry text
    // used in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
