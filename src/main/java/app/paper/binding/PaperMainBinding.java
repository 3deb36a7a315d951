/*
 * Binds a layout whose root is a MultiStateView holding two FrameLayout containers and a
 * StateView, each found by id. Both inflate overloads delegate to bind. bind checks the children
 * in a fixed order and throws an exception naming the first one missing. rootView and
 * multiStateView end up as the same object.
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

import com.github.nukc.stateview.StateView;
import com.melnefen.paper.LayoutIds;
import com.melnefen.paper.MultiStateView;
import com.melnefen.paper.ViewIds;

public final class PaperMainBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final FrameLayout actionContainer;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final StateView stateView;

  private PaperMainBinding(@NonNull MultiStateView rootView, @NonNull FrameLayout actionContainer,
      @NonNull FrameLayout contentContainer, @NonNull MultiStateView multiStateView,
      @NonNull StateView stateView) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.contentContainer = contentContainer;
    this.multiStateView = multiStateView;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaperMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaperMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides only layout params for the inflated root. The manual addView that follows
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.frag_paper_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaperMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so that a later break leaves it holding the id that
      // failed. For example, a missing content_fl is reported even though action_fl was found.
      id = ViewIds.action_fl;
      FrameLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = ViewIds.content_fl;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // This cast sits between the lookups. If action_fl or content_fl is missing, the missing-id
      // exception wins. Once both are found, a root of another type fails here with
      // ClassCastException before stateload is searched.
      MultiStateView multiStateView = (MultiStateView) rootView;

      id = ViewIds.stateload;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // All three lookups succeeded at this point, and the root is passed twice, as rootView and
      // as multiStateView.
      return new PaperMainBinding((MultiStateView) rootView, actionContainer, contentContainer, multiStateView, stateView);
    }
    // This is reached only after a break, so id is the first missing child. getResourceName
    // renders it as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
