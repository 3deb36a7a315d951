/*
 * Binds hotlist_main_layout: a group container, two list views from different libraries, a
 * pull-to-refresh layout, a spacer and an ImageView. inflate creates the tree and hands its root
 * to bind. bind resolves the six children by id in order and returns the binding only if all are
 * present; otherwise the first missing one is reported by name in a NullPointerException. Five ids
 * come from this app's R class and one from another module's.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.torvitix.base.smartrefresh.BetterSmartRefreshLayout;

import me.jingbin.library.ByRecyclerView;

public final class HotlistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout groupLayout;

  @NonNull
  public final ByRecyclerView hotListView;

  @NonNull
  public final SuperRecyclerView recyclerView;

  @NonNull
  public final BetterSmartRefreshLayout refreshLayout;

  @NonNull
  public final Space spacer;

  @NonNull
  public final ImageView topButton;

  /**
   * Private, so construction goes through bind, which has checked every view for null.
   */
  private HotlistBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout groupLayout,
      @NonNull ByRecyclerView hotListView, @NonNull SuperRecyclerView recyclerView,
      @NonNull BetterSmartRefreshLayout refreshLayout, @NonNull Space spacer,
      @NonNull ImageView topButton) {
    this.rootView = rootView;
    this.groupLayout = groupLayout;
    this.hotListView = hotListView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.spacer = spacer;
    this.topButton = topButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotlistBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When attachToParent is true, parent must be non-null. The layout itself is always inflated
    // unattached, so bind receives the layout root and not the parent.
    View root = inflater.inflate(R.layout.hotlist_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotlistBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each step records its id before searching, so breaking out of this block leaves id pointing
    // at the view that was not found.
    missingId: {
      id = R.id.group;
      LinearLayout groupLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupLayout == null) {
        break missingId;
      }

      id = R.id.hotlist;
      // The type is taken from this assignment, so a view with this id that is not a
      // ByRecyclerView fails with ClassCastException rather than null.
      ByRecyclerView hotListView = ViewBindings.findChildViewById(rootView, id);
      if (hotListView == null) {
        break missingId;
      }

      id = R.id.recycle_id;
      SuperRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      BetterSmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.space;
      // The view must be the androidx.legacy Space class; a platform android.widget.Space with
      // this id would fail the cast.
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // This id comes from com.melnefen.oaid.R rather than this app's R. Renaming or removing it
      // there breaks this lookup.
      id = com.melnefen.oaid.R.id.top;
      ImageView topButton = ViewBindings.findChildViewById(rootView, id);
      if (topButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new HotlistBinding((LinearLayout) rootView, groupLayout, hotListView, recyclerView,
          refreshLayout, spacer, topButton);
    }
    // The resource name of the id left in id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
