/*
 * Exposes the views of video_change_thumn_layout as typed fields. Among them are a FrameLayout
 * container, an AppToolbar, a left_right_id image and two text views. inflate creates the tree and
 * passes it to bind. bind runs nine lookups in a fixed order and builds the binding only if all of
 * them succeed. A missing view produces an exception naming it, so callers never receive a binding
 * with null children. All fields are final.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.AppToolbar;
import com.melnefen.wmjx.R;

public final class VideoChangeThumbBinding implements ViewBinding {
  /**
   * Root of the bound tree as a ConstraintLayout, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backRoot;

  /**
   * confirm is an ImageView in this layout, not a button or text view.
   */
  @NonNull
  public final ImageView confirm;

  /**
   * Filled from the id contrainer_id and typed as FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView leftRight;

  @NonNull
  public final TextView title;

  /**
   * toolbarBg is filled from toolbarbg, a separate ImageView from the toolbar itself.
   */
  @NonNull
  public final ImageView toolbarBg;

  /**
   * toolbar is filled from the id tooltal and typed as AppToolbar.
   */
  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  /**
   * Private; only bind creates instances, once every argument has been found.
   */
  private VideoChangeThumbBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backRoot,
      @NonNull ImageView confirm, @NonNull FrameLayout container, @NonNull ImageView leftRight,
      @NonNull TextView title, @NonNull ImageView toolbarBg, @NonNull AppToolbar toolbar,
      @NonNull TextView txt1, @NonNull TextView txt2) {
    this.rootView = rootView;
    this.backRoot = backRoot;
    this.confirm = confirm;
    this.container = container;
    this.leftRight = leftRight;
    this.title = title;
    this.toolbarBg = toolbarBg;
    this.toolbar = toolbar;
    this.txt1 = txt1;
    this.txt2 = txt2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoChangeThumbBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoChangeThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if non-null, supplies layout parameters for the root; attaching stays off here and
    // is done below only on request.
    View root = inflater.inflate(R.layout.video_change_thumn_layout, parent, false);
    if (attachToParent) {
      // Called only when attachToParent is true, so parent must not be null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoChangeThumbBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block, leaving id at the id just tried for the message
    // below.
    missingId: {
      id = R.id.app_title_back_root;
      ImageView backRoot = ViewBindings.findChildViewById(rootView, id);
      if (backRoot == null) {
        break missingId;
      }

      id = R.id.confirm;
      ImageView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.contrainer_id;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.left_right_id;
      ImageView leftRight = ViewBindings.findChildViewById(rootView, id);
      if (leftRight == null) {
        break missingId;
      }

      // title's id is taken from butterknife.R, not the app's R; the lookup uses its integer like
      // the rest.
      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarbg;
      ImageView toolbarBg = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBg == null) {
        break missingId;
      }

      id = R.id.tooltal;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      // Final lookup: if the other eight views exist and this one does not, the exception names
      // txt2.
      id = R.id.txt2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      // Throws ClassCastException when the root passed to bind is not a ConstraintLayout.
      return new VideoChangeThumbBinding((ConstraintLayout) rootView, backRoot, confirm, container,
          leftRight, title, toolbarBg, toolbar, txt1, txt2);
    }
    // Converts the id kept at the break into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
