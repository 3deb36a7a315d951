/*
 * Gives typed access to the views of the listen_news_setting_time_dialog layout, including two
 * WheelPicker views and a confirm text. The inflate overloads build the tree and pass it to bind.
 * bind looks up eight children in a fixed order and builds the binding from them. It throws on the
 * first absent one, so a returned binding always has all eight. The references are final and
 * describe only the tree they were bound to.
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

import com.aigestudio.wheelpicker.WheelPicker;
import com.melnefen.wmjx.R;

public final class ListenNewsSettingTimeDialogBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the same object that bind received, after a cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final ImageView fg;

  @NonNull
  public final TextView muitue;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * wheelLeft and wheelRight are typed as WheelPicker, so the child found under each id is treated
   * as that type when it is assigned.
   */
  @NonNull
  public final WheelPicker wheelLeft;

  @NonNull
  public final WheelPicker wheelRight;

  /**
   * Only bind calls this, after every lookup has returned non-null.
   */
  private ListenNewsSettingTimeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull TextView confirm, @NonNull ImageView fg,
      @NonNull TextView muitue, @NonNull TextView time, @NonNull TextView title,
      @NonNull WheelPicker wheelLeft, @NonNull WheelPicker wheelRight) {
    this.rootView = rootView;
    this.close = close;
    this.confirm = confirm;
    this.fg = fg;
    this.muitue = muitue;
    this.time = time;
    this.title = title;
    this.wheelLeft = wheelLeft;
    this.wheelRight = wheelRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenNewsSettingTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attaching, leaving the root without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenNewsSettingTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given so layout parameters can be built for the root, but the view is not
    // attached here; the next step attaches it when asked.
    View root = inflater.inflate(R.layout.listen_news_setting_time_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, since addView is called on parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenNewsSettingTimeDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Any null lookup jumps to the end of this block with id left at the failing id.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.fg;
      ImageView fg = ViewBindings.findChildViewById(rootView, id);
      if (fg == null) {
        break missingId;
      }

      id = R.id.muitue;
      TextView muitue = ViewBindings.findChildViewById(rootView, id);
      if (muitue == null) {
        break missingId;
      }

      // time and title use ids from butterknife.R, not the app's R; each is matched by its integer
      // value.
      id = butterknife.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wheelleft;
      WheelPicker wheelLeft = ViewBindings.findChildViewById(rootView, id);
      if (wheelLeft == null) {
        break missingId;
      }

      // Last lookup: if the other seven succeed and this one fails, the message names wheelright.
      id = R.id.wheelright;
      WheelPicker wheelRight = ViewBindings.findChildViewById(rootView, id);
      if (wheelRight == null) {
        break missingId;
      }

      // Throws ClassCastException when rootView is not a ConstraintLayout.
      return new ListenNewsSettingTimeDialogBinding((ConstraintLayout) rootView, close, confirm, fg,
          muitue, time, title, wheelLeft, wheelRight);
    }
    // Reached only through a break. The integer id becomes a package:type/name string so the error
    // shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
