/*
 * Collects the nine child views of the red_war_edit_info_dialog_layout layout under its
 * ConstraintLayout root: three AppCompatEditText inputs, four text views, a RoundedImageView and
 * one plain View. inflate creates the layout and hands it to bind. bind resolves each child by id
 * in a fixed order and either returns a binding whose fields are all non-null or throws, naming
 * the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.roundimage.RoundedImageView;
import com.melnefen.wmjx.R;

public final class VelraVioEditInfoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText address;

  @NonNull
  public final AppCompatEditText name;

  @NonNull
  public final TextView qd;

  @NonNull
  public final TextView qx;

  @NonNull
  public final TextView sm;

  @NonNull
  public final AppCompatEditText tel;

  @NonNull
  public final RoundedImageView themeDialogImg;

  @NonNull
  public final TextView title;

  /**
   * Bound only as a plain View, so callers get no type-specific methods on it.
   */
  @NonNull
  public final View top;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private VelraVioEditInfoDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText address, @NonNull AppCompatEditText name, @NonNull TextView qd,
      @NonNull TextView qx, @NonNull TextView sm, @NonNull AppCompatEditText tel,
      @NonNull RoundedImageView themeDialogImg, @NonNull TextView title, @NonNull View top) {
    this.rootView = rootView;
    this.address = address;
    this.name = name;
    this.qd = qd;
    this.qx = qx;
    this.sm = sm;
    this.tel = tel;
    this.themeDialogImg = themeDialogImg;
    this.title = title;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VelraVioEditInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelraVioEditInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; parent only supplies layout parameters, and
    // a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.red_war_edit_info_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelraVioEditInfoDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block lets every failed lookup break out to one shared error path; once all
    // nine views are found, the block returns and the throw below is skipped.
    missingId: {
      id = R.id.address;
      // findChildViewById searches below rootView, not rootView itself, and its result is cast to
      // the declared type, so a view with this id but another class throws ClassCastException
      // instead of the missing-view error.
      AppCompatEditText address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatEditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.qd;
      TextView qd = ViewBindings.findChildViewById(rootView, id);
      if (qd == null) {
        break missingId;
      }

      id = R.id.qx;
      TextView qx = ViewBindings.findChildViewById(rootView, id);
      if (qx == null) {
        break missingId;
      }

      id = R.id.sm;
      TextView sm = ViewBindings.findChildViewById(rootView, id);
      if (sm == null) {
        break missingId;
      }

      id = R.id.tel;
      AppCompatEditText tel = ViewBindings.findChildViewById(rootView, id);
      if (tel == null) {
        break missingId;
      }

      id = R.id.theme_dialog_img;
      RoundedImageView themeDialogImg = ViewBindings.findChildViewById(rootView, id);
      if (themeDialogImg == null) {
        break missingId;
      }

      // title and top use ids from butterknife.R and com.melnefen.oaid.R; these lookups match only
      // if the layout's views carry those same id values.
      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = com.melnefen.oaid.R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The root cast runs only after every child was found, so a root that is not a
      // ConstraintLayout throws ClassCastException at this point.
      return new VelraVioEditInfoDialogBinding((ConstraintLayout) rootView, address, name, qd, qx, sm,
          tel, themeDialogImg, title, top);
    }
    // If qx is missing, for example, id still holds R.id.qx when the block breaks, and the message
    // ends with that id's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
