/*
 * Gathers the views of a screen built around a fragment container into typed final fields. inflate
 * creates the layout and passes the root to bind, and bind can also take a root inflated
 * elsewhere. bind finds four child views by id, in order, throws on the first one that is missing,
 * and builds the binding only when all four exist. getRoot returns the top ConstraintLayout, and
 * getFragmentContainer exposes the container under a second name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnefen.wmjx.R;

/**
 * View binding for {@code wmjx_ljfmx_main_layout}.
 */
public final class WmjxLjfmxMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView; a view of another class under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final ImageView appTitleBackRoot;

  @NonNull
  public final TextView appTitleTxtId;

  @NonNull
  public final FragmentContainerView fgId;

  /**
   * A ConstraintLayout found by its own id below the root, so it is never the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout toolbarRootId;

  private WmjxLjfmxMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appTitleBackRoot, @NonNull TextView appTitleTxtId,
      @NonNull FragmentContainerView fgId, @NonNull ConstraintLayout toolbarRootId) {
    this.rootView = rootView;
    this.appTitleBackRoot = appTitleBackRoot;
    this.appTitleTxtId = appTitleTxtId;
    this.fgId = fgId;
    this.toolbarRootId = toolbarRootId;
  }

  // The names that the code reads these views under.
  public FragmentContainerView getFragmentContainer() { return fgId; }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmjxLjfmxMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmjxLjfmxMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies layout params; attaching is done afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wmjx_ljfmx_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmjxLjfmxMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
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

      id = R.id.fg_id;
      FragmentContainerView fgId = ViewBindings.findChildViewById(rootView, id);
      if (fgId == null) {
        break missingId;
      }

      id = R.id.toolbar_root_id;
      ConstraintLayout toolbarRootId = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRootId == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a ConstraintLayout for the
      // cast.
      return new WmjxLjfmxMainBinding((ConstraintLayout) rootView, appTitleBackRoot, appTitleTxtId,
          fgId, toolbarRootId);
    }
    // If fg_id is the first id absent, the block exits with id equal to R.id.fg_id and the message
    // carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
