/*
 * Binds theme_set_all_layout, whose root is a ConstraintLayout holding a toolbar, a back image, a
 * custom title, a ConsecutiveScrollerLayout and a list. inflate builds the tree and passes its
 * root to bind. bind looks up the five children by id in order, stops at the first one that is
 * absent, and throws with its resource name; when all five are found, it returns the binding.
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

import com.app.ui.view.AppToolbar;
import com.app.ui.view.title.CustormTextTitle;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.melnefen.wmjx.R;

public final class ThemeSetAllBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final CustormTextTitle titleView;

  @NonNull
  public final ConsecutiveScrollerLayout refreshLayout;

  @NonNull
  public final SuperRecyclerView recyclerView;

  @NonNull
  public final AppToolbar toolbar;

  /**
   * Private, so instances exist only after bind has found all five views.
   */
  private ThemeSetAllBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
      @NonNull CustormTextTitle titleView,
      @NonNull ConsecutiveScrollerLayout refreshLayout,
      @NonNull SuperRecyclerView recyclerView, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.titleView = titleView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeSetAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the layout with no parent, so the root has no container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeSetAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the layout params. The addView below needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.theme_set_all_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeSetAllBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null result breaks out with id still holding the failed lookup's id. For example, a
    // missing fg_refresh means recycle_id and toolbar_root_id are never searched.
    missingId: {
      id = R.id.app_title_back_root;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.app_title_txt_id;
      CustormTextTitle titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.fg_refresh;
      // The field is typed ConsecutiveScrollerLayout, so the view with id fg_refresh in this
      // layout must be that class, or the generic lookup throws ClassCastException.
      ConsecutiveScrollerLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recycle_id;
      SuperRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar_root_id;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the inflated or supplied root to be a ConstraintLayout.
      return new ThemeSetAllBinding((ConstraintLayout) rootView, backImage, titleView, refreshLayout, recyclerView, toolbar);
    }
    // The full resource name of the id that failed becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
