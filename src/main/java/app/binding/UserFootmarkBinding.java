/*
 * Binds user_footmark_main_layout: a ConstraintLayout root with a toolbar, a back image, a custom
 * title, a BetterSmartRefreshLayout and a list. inflate builds the tree and hands the root to
 * bind. bind resolves the five children by id in a fixed order and builds the binding only if all
 * are present; otherwise it throws, naming the first id it could not find.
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
import com.melnefen.wmjx.R;
import com.torvitix.base.smartrefresh.BetterSmartRefreshLayout;

public final class UserFootmarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final CustormTextTitle titleView;

  @NonNull
  public final BetterSmartRefreshLayout refreshLayout;

  @NonNull
  public final SuperRecyclerView recyclerView;

  @NonNull
  public final AppToolbar toolbar;

  /**
   * Private, so every instance has passed the null checks in bind.
   */
  private UserFootmarkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backImage,
      @NonNull CustormTextTitle titleView, @NonNull BetterSmartRefreshLayout refreshLayout,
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
  public static UserFootmarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFootmarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attaching needs a non-null parent when attachToParent
    // is true, and bind always receives the layout root itself.
    View root = inflater.inflate(R.layout.user_footmark_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFootmarkBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks out with id still holding that view's id, and the remaining lookups are
    // skipped.
    missingId: {
      id = R.id.app_title_back_root;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      // The title is looked up by app_title_txt_id1, not app_title_txt_id, so the layout must
      // declare the view under this exact id.
      id = R.id.app_title_txt_id1;
      CustormTextTitle titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.fg_refresh;
      // In this layout, the view with id fg_refresh must be a BetterSmartRefreshLayout, or the
      // generic lookup throws ClassCastException.
      BetterSmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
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

      // The cast requires the root to be a ConstraintLayout.
      return new UserFootmarkBinding((ConstraintLayout) rootView, backImage, titleView,
          refreshLayout, recyclerView, toolbar);
    }
    // The resource name of the failed id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
