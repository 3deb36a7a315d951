/*
 * Binds the views of day_night_dinner_main_layout to typed fields so callers can reach them
 * without repeated id lookups. Both inflate overloads build the view tree from that layout and
 * pass it to bind. bind looks up each required child by id, casts the root, and only then calls
 * the private constructor, so a binding exists only when every view was found. Each field is final
 * and set once, so the object describes one view tree for as long as it is kept.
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

import com.app.theme.view.SkinImageView;
import com.app.ui.view.AppToolbar;
import com.app.ui.view.MarqueTextViewToolBar;
import com.app.ui.view.title.CustormTextTitle;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.melnefen.wmjx.R;

public final class DayNightDinnerMainBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot. bind passes the same object here and as contentRoot, so
   * both fields refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final SkinImageView backdrop;

  /**
   * Found under the id consroot below the root, so this is a different view from rootView and
   * contentRoot.
   */
  @NonNull
  public final ConstraintLayout consRoot;

  @NonNull
  public final SuperRecyclerView recycle;

  @NonNull
  public final ConstraintLayout contentRoot;

  @NonNull
  public final ConsecutiveScrollerLayout scroll;

  @NonNull
  public final ImageView share;

  @NonNull
  public final MarqueTextViewToolBar title;

  @NonNull
  public final ConstraintLayout tool;

  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final CustormTextTitle topTitle;

  @NonNull
  public final SkinImageView topBg;

  @NonNull
  public final SkinImageView topKb;

  /**
   * Private, so bind, which has already rejected any missing view, is the only way to build an
   * instance.
   */
  private DayNightDinnerMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull SkinImageView backdrop, @NonNull ConstraintLayout consRoot,
      @NonNull SuperRecyclerView recycle, @NonNull ConstraintLayout contentRoot,
      @NonNull ConsecutiveScrollerLayout scroll, @NonNull ImageView share,
      @NonNull MarqueTextViewToolBar title, @NonNull ConstraintLayout tool,
      @NonNull AppToolbar toolbar, @NonNull CustormTextTitle topTitle, @NonNull SkinImageView topBg,
      @NonNull SkinImageView topKb) {
    this.rootView = rootView;
    this.back = back;
    this.backdrop = backdrop;
    this.consRoot = consRoot;
    this.recycle = recycle;
    this.contentRoot = contentRoot;
    this.scroll = scroll;
    this.share = share;
    this.title = title;
    this.tool = tool;
    this.toolbar = toolbar;
    this.topTitle = topTitle;
    this.topBg = topBg;
    this.topKb = topKb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root gets no layout params from a container and
   * is left detached for the caller to place.
   */
  @NonNull
  public static DayNightDinnerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false and attached afterwards by addView.
   * That keeps the layout's own root as the view handed to bind, where inflating attached would
   * return the parent. Passing true with a null parent throws from parent.addView.
   */
  @NonNull
  public static DayNightDinnerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.day_night_dinner_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ConstraintLayout holding all twelve looked-up ids. It throws
   * rather than return a partly filled binding.
   */
  @NonNull
  public static DayNightDinnerMainBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup so that on break it still holds the id that failed. For
      // example, if back, backdrop and consroot are found but recycle is absent, id equals
      // R.id.recycle and the message names it.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.backdrop;
      SkinImageView backdrop = ViewBindings.findChildViewById(rootView, id);
      if (backdrop == null) {
        break missingId;
      }

      id = R.id.consroot;
      ConstraintLayout consRoot = ViewBindings.findChildViewById(rootView, id);
      if (consRoot == null) {
        break missingId;
      }

      id = R.id.recycle;
      SuperRecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById only looks below
      // rootView. Once the first four views are found, a root of another type throws
      // ClassCastException here, before scroll is checked.
      ConstraintLayout contentRoot = (ConstraintLayout) rootView;

      id = R.id.scroll;
      ConsecutiveScrollerLayout scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // This id is read from butterknife.R rather than the app's R. The lookup succeeds only if
      // that value matches the id the inflated layout gives this view.
      id = butterknife.R.id.title;
      MarqueTextViewToolBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tool;
      ConstraintLayout tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topTitle;
      CustormTextTitle topTitle = ViewBindings.findChildViewById(rootView, id);
      if (topTitle == null) {
        break missingId;
      }

      id = R.id.topbg;
      SkinImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.topkb;
      SkinImageView topKb = ViewBindings.findChildViewById(rootView, id);
      if (topKb == null) {
        break missingId;
      }

      // contentRoot fills both the rootView and the contentRoot parameters.
      return new DayNightDinnerMainBinding(contentRoot, back, backdrop, consRoot, recycle,
          contentRoot, scroll, share, title, tool, toolbar, topTitle, topBg, topKb);
    }
    // getResourceName turns the saved id into a package:type/name string for the message. An id
    // the resources do not know throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
