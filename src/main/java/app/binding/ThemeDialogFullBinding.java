/*
 * Binds theme_dialog_full_layout: a ConstraintLayout root holding two ImageViews and a
 * SketchImageView from the Sketch image library. The inflate overloads build the tree and delegate
 * to bind. bind looks up the three children in order and builds the binding, or throws an
 * exception naming the first id it could not find.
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

import com.melnefen.wmjx.R;

import me.panpf.sketch.SketchImageView;

public final class ThemeDialogFullBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView setting;

  @NonNull
  public final SketchImageView themeDialogImg;

  /**
   * Private, so only bind creates instances, after all three views were found.
   */
  private ThemeDialogFullBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ImageView setting, @NonNull SketchImageView themeDialogImg) {
    this.rootView = rootView;
    this.close = close;
    this.setting = setting;
    this.themeDialogImg = themeDialogImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeDialogFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and attaches with addView only when asked, so bind sees the layout
   * root. Asking to attach with a null parent throws at addView.
   */
  @NonNull
  public static ThemeDialogFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theme_dialog_full_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeDialogFullBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    missingId: {
      // The order close, setting, theme_dialog_img decides which id is reported. With close
      // present and setting missing, id stays R.id.setting and the message names it.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = ViewBindings.findChildViewById(rootView, id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.theme_dialog_img;
      SketchImageView themeDialogImg = ViewBindings.findChildViewById(rootView, id);
      if (themeDialogImg == null) {
        break missingId;
      }

      // The root is cast after all three lookups succeed. A root of another type throws
      // ClassCastException instead of the missing-view exception.
      return new ThemeDialogFullBinding((ConstraintLayout) rootView, close, setting, themeDialogImg);
    }
    // getResourceName builds package:type/name for the message, or throws
    // Resources.NotFoundException for an id the resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
