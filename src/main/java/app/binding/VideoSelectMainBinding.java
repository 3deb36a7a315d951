/*
 * Binds video_select_main_layout to typed fields. They include a ByRecyclerView grid, a StateView,
 * a ConstraintLayout Group and Guideline, an AppToolbar, and several images and texts. The inflate
 * overloads build the tree and pass it to bind. bind looks up twelve children in turn and calls
 * the private constructor only after all of them are found. getStateView returns the same
 * StateView that the public stateview field holds. The first missing child makes bind throw, so
 * every field of a returned binding is non-null.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.AppToolbar;
import com.github.nukc.stateview.StateView;
import com.melnefen.wmjx.R;

import me.jingbin.library.ByRecyclerView;

public final class VideoSelectMainBinding implements ViewBinding {
  /**
   * Root of the bound layout; getRoot returns it to the caller that shows or attaches the screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the id app_title_back_root.
   */
  @NonNull
  public final ImageView backRoot;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView cameraImgClick;

  /**
   * Typed as plain View. Any view type carrying click_sortvideo satisfies the lookup, and callers
   * can use only View methods on it without a cast.
   */
  @NonNull
  public final View clickSortvideo;

  /**
   * Filled from the id guideline1. A Guideline is a ConstraintLayout helper used for positioning.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView pj;

  @NonNull
  public final StateView stateview;

  @NonNull
  public final AppToolbar toolbar;

  /**
   * A ConstraintLayout Group found under top_group; it is a helper, not a container, but is bound
   * like any other child.
   */
  @NonNull
  public final Group topGroup;

  @NonNull
  public final TextView txt;

  @NonNull
  public final TextView txt1;

  /**
   * Filled from video_grid_recycle_id and typed as ByRecyclerView.
   */
  @NonNull
  public final ByRecyclerView videoGridRecycle;

  /**
   * Private, and only bind calls it, after all twelve lookups returned non-null.
   */
  private VideoSelectMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backRoot,
      @NonNull ImageView bg, @NonNull ImageView cameraImgClick, @NonNull View clickSortvideo,
      @NonNull Guideline guideline, @NonNull TextView pj, @NonNull StateView stateview,
      @NonNull AppToolbar toolbar, @NonNull Group topGroup, @NonNull TextView txt,
      @NonNull TextView txt1, @NonNull ByRecyclerView videoGridRecycle) {
    this.rootView = rootView;
    this.backRoot = backRoot;
    this.bg = bg;
    this.cameraImgClick = cameraImgClick;
    this.clickSortvideo = clickSortvideo;
    this.guideline = guideline;
    this.pj = pj;
    this.stateview = stateview;
    this.toolbar = toolbar;
    this.topGroup = topGroup;
    this.txt = txt;
    this.txt1 = txt1;
    this.videoGridRecycle = videoGridRecycle;
  }

  // The names that the code reads these views under.
  public StateView getStateView() { return stateview; }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSelectMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching; the root then has no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSelectMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root, while attaching is
    // left to the step below.
    View root = inflater.inflate(R.layout.video_select_main_layout, parent, false);
    if (attachToParent) {
      // Runs only for attachToParent true, which requires a non-null parent since addView is
      // called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSelectMainBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A null lookup breaks out here with id at the failed id. A full set of twelve returns from
    // inside the block and skips the error code.
    missingId: {
      id = R.id.app_title_back_root;
      ImageView backRoot = ViewBindings.findChildViewById(rootView, id);
      if (backRoot == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.camera_img_click;
      ImageView cameraImgClick = ViewBindings.findChildViewById(rootView, id);
      if (cameraImgClick == null) {
        break missingId;
      }

      id = R.id.click_sortvideo;
      View clickSortvideo = ViewBindings.findChildViewById(rootView, id);
      if (clickSortvideo == null) {
        break missingId;
      }

      // Example: if the first four views are found and guideline1 is not, id equals
      // R.id.guideline1 at the break and the message names it.
      id = R.id.guideline1;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.pj;
      TextView pj = ViewBindings.findChildViewById(rootView, id);
      if (pj == null) {
        break missingId;
      }

      // The field keeps this id's name, stateview, unchanged.
      id = R.id.stateview;
      StateView stateview = ViewBindings.findChildViewById(rootView, id);
      if (stateview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_group;
      Group topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      // Last of twelve lookups; failing here means all eleven before it succeeded.
      id = R.id.video_grid_recycle_id;
      ByRecyclerView videoGridRecycle = ViewBindings.findChildViewById(rootView, id);
      if (videoGridRecycle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ConstraintLayout.
      return new VideoSelectMainBinding((ConstraintLayout) rootView, backRoot, bg, cameraImgClick,
          clickSortvideo, guideline, pj, stateview, toolbar, topGroup, txt, txt1, videoGridRecycle);
    }
    // The id kept at the break is resolved to a package:type/name string, and the
    // NullPointerException below carries it in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
