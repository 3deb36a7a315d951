/*
 * Wraps one inflated layout and gives typed references to seven child views, among them a
 * BetterSmartRefreshLayout, a SuperRecyclerView and a StateView, plus its ConstraintLayout root.
 * inflate produces the view tree and hands it to bind, which looks up each child by id and throws
 * if any is absent. contentLayout is not looked up: bind reuses the root for it, so contentLayout
 * and getRoot() return the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.github.nukc.stateview.StateView;
import com.melnefen.wmjx.R;
import com.torvitix.base.smartrefresh.BetterSmartRefreshLayout;

public final class WmjxMailHistoryMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addAddress;

  @NonNull
  public final ImageView appTitleBackRoot;

  @NonNull
  public final TextView appTitleTxtId;

  /**
   * Always the same object as rootView, since bind assigns the root to it instead of searching for
   * it.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final BetterSmartRefreshLayout fgRefresh;

  @NonNull
  public final SuperRecyclerView recycle;

  @NonNull
  public final StateView stateview;

  /**
   * Held as a ConstraintLayout, so bind throws ClassCastException if toolbar_root_id names a view
   * of another class.
   */
  @NonNull
  public final ConstraintLayout toolbarRootId;

  private WmjxMailHistoryMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addAddress, @NonNull ImageView appTitleBackRoot,
      @NonNull TextView appTitleTxtId, @NonNull ConstraintLayout contentLayout,
      @NonNull BetterSmartRefreshLayout fgRefresh, @NonNull SuperRecyclerView recycle,
      @NonNull StateView stateview, @NonNull ConstraintLayout toolbarRootId) {
    this.rootView = rootView;
    this.addAddress = addAddress;
    this.appTitleBackRoot = appTitleBackRoot;
    this.appTitleTxtId = appTitleTxtId;
    this.contentLayout = contentLayout;
    this.fgRefresh = fgRefresh;
    this.recycle = recycle;
    this.stateview = stateview;
    this.toolbarRootId = toolbarRootId;
  }

  // The names that the code reads these views under.
  public TextView getAddAddressText() { return addAddress; }
  public TextView getAppTitleText() { return appTitleTxtId; }
  public SuperRecyclerView getRecyclerView() { return recycle; }
  public StateView getStateView() { return stateview; }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmjxMailHistoryMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmjxMailHistoryMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The returned view is then the layout root that bind expects.
    @NonNull View root = inflater.inflate(R.layout.wmjx_mail_history_main_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmjxMailHistoryMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // The chain stops at the first absent id in this order. If add_address is absent, nothing
    // after it is checked, so a second absent view such as recycle goes unreported until the first
    // is restored.
    missingId: {
      id = R.id.add_address;
      TextView addAddress = ViewBindings.findChildViewById(rootView, id);
      if (addAddress == null) {
        break missingId;
      }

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

      // No lookup is made because findChildViewById searches only the children of rootView and
      // never returns the root itself. If the root is not a ConstraintLayout, this cast throws
      // ClassCastException before any later lookup runs.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.fg_refresh;
      BetterSmartRefreshLayout fgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fgRefresh == null) {
        break missingId;
      }

      id = R.id.recycle;
      SuperRecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.stateview;
      StateView stateview = ViewBindings.findChildViewById(rootView, id);
      if (stateview == null) {
        break missingId;
      }

      id = R.id.toolbar_root_id;
      ConstraintLayout toolbarRootId = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRootId == null) {
        break missingId;
      }

      // rootView is cast a second time here, so the root field and contentLayout hold the same
      // instance.
      return new WmjxMailHistoryMainBinding((ConstraintLayout) rootView, addAddress,
          appTitleBackRoot, appTitleTxtId, contentLayout, fgRefresh, recycle, stateview,
          toolbarRootId);
    }
    // Callers that want to handle a missing view must catch NullPointerException. The message ends
    // in :id/ followed by the entry name of the absent view, such as :id/recycle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
