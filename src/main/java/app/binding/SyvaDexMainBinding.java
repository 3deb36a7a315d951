/*
 * Binds a screen layout whose ConstraintLayout root holds four required children: an ImageView, an
 * EmptyLayout, a ConstraintlayoutToolbar and a ByRecyclerView. inflate builds the tree and passes
 * the root to bind. bind looks the four up by id in order and stores them as final fields, or
 * throws naming the first id not found.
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

import com.app.ui.view.ConstraintlayoutToolbar;
import com.app.ui.view.EmptyLayout;
import com.melnefen.wmjx.R;

import me.jingbin.library.ByRecyclerView;

/**
 * A view binding class for the layout {@code app_clock_sign_main_layout.xml}.
 */
public final class SyvaDexMainBinding implements ViewBinding {
  /**
   * The rootView given to bind, cast. getRoot() returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView appTitleBackRoot;

  @NonNull
  public final EmptyLayout errorLayout;

  @NonNull
  public final ConstraintlayoutToolbar toolbar;

  @NonNull
  public final ByRecyclerView viewHolder;

  private SyvaDexMainBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView appTitleBackRoot, @NonNull EmptyLayout errorLayout,
      @NonNull ConstraintlayoutToolbar toolbar, @NonNull ByRecyclerView viewHolder) {
    this.rootLayout = rootLayout;
    this.appTitleBackRoot = appTitleBackRoot;
    this.errorLayout = errorLayout;
    this.toolbar = toolbar;
    this.viewHolder = viewHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SyvaDexMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyvaDexMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment is explicit through addView, so bind
    // always gets the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.app_clock_sign_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyvaDexMainBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the exception after a break names exactly the view that
    // was missing. Later ids in the order are not checked once one fails.
    int id;
    missingId: {
      id = R.id.app_title_back_root;
      ImageView appTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBackRoot == null) {
        break missingId;
      }

      id = R.id.error_layout;
      EmptyLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_root_id;
      // In this layout the view under toolbar_root_id must be a ConstraintlayoutToolbar; any other
      // class throws ClassCastException at this assignment.
      ConstraintlayoutToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_holder;
      ByRecyclerView viewHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewHolder == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new SyvaDexMainBinding((ConstraintLayout) rootView, appTitleBackRoot, errorLayout,
          toolbar, viewHolder);
    }
    // getResourceName converts the failing id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
