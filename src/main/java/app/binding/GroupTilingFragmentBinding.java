/*
 * Binds the group tiling fragment layout, rooted in a CoordinatorLayout, to public fields for its
 * app bar, banner, indicator, video view, recycler lists, scroll views, state view and images. The
 * inflate overloads create the tree and call bind. bind resolves nineteen child ids one after
 * another and casts the root for the twentieth field. The binding is built only when every lookup
 * succeeds; the first missing id ends the search and is reported by name in a
 * NullPointerException. The fields are final, so a binding always refers to the tree it was made
 * from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.banner.AppImageBanner;
import com.app.ui.view.circleindicator.CircleIndicator;
import com.app.ui.view.oragle.OrageDetailIjkVideoView;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.github.nukc.stateview.StateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melnefen.wmjx.R;
import com.torvitix.base.smartrefresh.BetterSmartRefreshLayout;

import me.jingbin.library.ByRecyclerView;
import me.panpf.sketch.SketchImageView;

public final class GroupTilingFragmentBinding implements ViewBinding {
  /**
   * Top of the bound tree. It is private, returned by getRoot, and also exposed as rootLayout.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final TextView activityDetailTitle;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final RelativeLayout bannerRoot;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final BetterSmartRefreshLayout fgRefresh;

  @NonNull
  public final ConstraintLayout groupBg;

  @NonNull
  public final ByRecyclerView groupId;

  @NonNull
  public final SketchImageView imgBg;

  @NonNull
  public final LinearLayout imgRoot;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final OrageDetailIjkVideoView playView;

  @NonNull
  public final SuperRecyclerView recycleView;

  @NonNull
  public final RelativeLayout reRoot;

  @NonNull
  public final NestedScrollView reRootScroll;

  /**
   * This is the same object as root, since bind fills both from one cast of rootView.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final NestedScrollView scroll;

  @NonNull
  public final Space space;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final AppImageBanner topBanner;

  /**
   * Only bind calls this, after all nineteen lookups returned a view, so every argument is
   * non-null. The constructor only stores them.
   */
  private GroupTilingFragmentBinding(@NonNull CoordinatorLayout root,
      @NonNull TextView activityDetailTitle, @NonNull AppBarLayout appBar,
      @NonNull RelativeLayout bannerRoot, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull BetterSmartRefreshLayout fgRefresh, @NonNull ConstraintLayout groupBg,
      @NonNull ByRecyclerView groupId, @NonNull SketchImageView imgBg,
      @NonNull LinearLayout imgRoot, @NonNull CircleIndicator indicator,
      @NonNull OrageDetailIjkVideoView playView, @NonNull SuperRecyclerView recycleView,
      @NonNull RelativeLayout reRoot, @NonNull NestedScrollView reRootScroll,
      @NonNull CoordinatorLayout rootLayout, @NonNull NestedScrollView scroll,
      @NonNull Space space, @NonNull StateView stateView, @NonNull ImageView topImage,
      @NonNull AppImageBanner topBanner) {
    this.root = root;
    this.activityDetailTitle = activityDetailTitle;
    this.appBar = appBar;
    this.bannerRoot = bannerRoot;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.fgRefresh = fgRefresh;
    this.groupBg = groupBg;
    this.groupId = groupId;
    this.imgBg = imgBg;
    this.imgRoot = imgRoot;
    this.indicator = indicator;
    this.playView = playView;
    this.recycleView = recycleView;
    this.reRoot = reRoot;
    this.reRootScroll = reRootScroll;
    this.rootLayout = rootLayout;
    this.scroll = scroll;
    this.space = space;
    this.stateView = stateView;
    this.topImage = topImage;
    this.topBanner = topBanner;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static GroupTilingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to turn into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupTilingFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root, not the parent. The parent,
    // if any, only provides layout params for the root.
    View root = inflater.inflate(R.layout.specail_grouptiling_fragment_layout, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    // bind runs after the attach, so a missing id throws with the view already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static GroupTilingFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // id is set before each search, so a break out of this block leaves the id of the first
    // missing view. For example, if indicatr is absent, nine lookups pass and the message names
    // the indicatr resource; later views such as playview are never searched.
    missingId: {
      id = R.id.activity_detail_title_id;
      // findChildViewById walks the descendants of rootView but not rootView itself, and gives
      // null when nothing has the id. A view of a different class throws ClassCastException on
      // this assignment.
      TextView activityDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityDetailTitle == null) {
        break missingId;
      }

      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.banner_root_id;
      RelativeLayout bannerRoot = ViewBindings.findChildViewById(rootView, id);
      if (bannerRoot == null) {
        break missingId;
      }

      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.fg_refresh;
      BetterSmartRefreshLayout fgRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fgRefresh == null) {
        break missingId;
      }

      id = R.id.groupbg;
      ConstraintLayout groupBg = ViewBindings.findChildViewById(rootView, id);
      if (groupBg == null) {
        break missingId;
      }

      id = R.id.groupid;
      ByRecyclerView groupId = ViewBindings.findChildViewById(rootView, id);
      if (groupId == null) {
        break missingId;
      }

      id = R.id.imgbg;
      SketchImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.imgroot;
      LinearLayout imgRoot = ViewBindings.findChildViewById(rootView, id);
      if (imgRoot == null) {
        break missingId;
      }

      id = R.id.indicatr;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.playview;
      OrageDetailIjkVideoView playView = ViewBindings.findChildViewById(rootView, id);
      if (playView == null) {
        break missingId;
      }

      id = R.id.recycle_id;
      SuperRecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.reroot;
      RelativeLayout reRoot = ViewBindings.findChildViewById(rootView, id);
      if (reRoot == null) {
        break missingId;
      }

      id = R.id.rerootscroll;
      NestedScrollView reRootScroll = ViewBindings.findChildViewById(rootView, id);
      if (reRootScroll == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because the child lookup skips rootView itself.
      // A root that is not a CoordinatorLayout throws ClassCastException before the remaining ids
      // are checked.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.state;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The top id comes from another package's R class but is resolved and reported like the
      // others.
      id = com.melnefen.oaid.R.id.top;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.topbanner;
      AppImageBanner topBanner = ViewBindings.findChildViewById(rootView, id);
      if (topBanner == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded. rootView is cast a second time for root, which
      // therefore equals rootLayout.
      return new GroupTilingFragmentBinding((CoordinatorLayout) rootView, activityDetailTitle,
          appBar, bannerRoot, collapsingToolbarLayout, fgRefresh, groupBg, groupId, imgBg, imgRoot,
          indicator, playView, recycleView, reRoot, reRootScroll, rootLayout, scroll, space,
          stateView, topImage, topBanner);
    }
    // getResourceName expands the last tried id into its full resource name for the message.
    // Callers that handle a missing view see NullPointerException, not a more specific type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
