/*
 * Binds the listen_news_speed_dialog layout to typed fields: a close image, an fg image, six speed
 * text views and a title. inflate builds the view tree from the layout and passes it to bind. bind
 * checks each expected child in turn and then calls the private constructor. Because bind throws
 * on the first missing child, any binding that exists has all nine children set. Fields are final
 * and never reassigned after construction.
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

import com.melnefen.wmjx.R;

public final class ListenNewsSpeedDialogBinding implements ViewBinding {
  /**
   * The layout's root, cast to ConstraintLayout by bind and handed out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView fg;

  /**
   * speed1 to speed6 are six separate TextView children, each found under its own id; the order of
   * the fields follows those ids.
   */
  @NonNull
  public final TextView speed1;

  @NonNull
  public final TextView speed2;

  @NonNull
  public final TextView speed3;

  @NonNull
  public final TextView speed4;

  @NonNull
  public final TextView speed5;

  @NonNull
  public final TextView speed6;

  @NonNull
  public final TextView title;

  /**
   * Private: bind is the only path in, and it passes only non-null views.
   */
  private ListenNewsSpeedDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView close, @NonNull ImageView fg, @NonNull TextView speed1,
      @NonNull TextView speed2, @NonNull TextView speed3, @NonNull TextView speed4,
      @NonNull TextView speed5, @NonNull TextView speed6, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.fg = fg;
    this.speed1 = speed1;
    this.speed2 = speed2;
    this.speed3 = speed3;
    this.speed4 = speed4;
    this.speed5 = speed5;
    this.speed6 = speed6;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenNewsSpeedDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent. The root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenNewsSpeedDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters for the root here; the view is
    // attached separately below.
    View root = inflater.inflate(R.layout.listen_news_speed_dialog, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenNewsSpeedDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Control leaves this block early only through a break. id then holds the id whose lookup
    // returned null.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fg;
      ImageView fg = ViewBindings.findChildViewById(rootView, id);
      if (fg == null) {
        break missingId;
      }

      // The six speed lookups run in order from 1 to 6. If speed1 to speed3 are found but speed4
      // is not, the break leaves id at R.id.speed4.
      id = R.id.speed1;
      TextView speed1 = ViewBindings.findChildViewById(rootView, id);
      if (speed1 == null) {
        break missingId;
      }

      id = R.id.speed2;
      TextView speed2 = ViewBindings.findChildViewById(rootView, id);
      if (speed2 == null) {
        break missingId;
      }

      id = R.id.speed3;
      TextView speed3 = ViewBindings.findChildViewById(rootView, id);
      if (speed3 == null) {
        break missingId;
      }

      id = R.id.speed4;
      TextView speed4 = ViewBindings.findChildViewById(rootView, id);
      if (speed4 == null) {
        break missingId;
      }

      id = R.id.speed5;
      TextView speed5 = ViewBindings.findChildViewById(rootView, id);
      if (speed5 == null) {
        break missingId;
      }

      id = R.id.speed6;
      TextView speed6 = ViewBindings.findChildViewById(rootView, id);
      if (speed6 == null) {
        break missingId;
      }

      // title's id comes from butterknife.R instead of the app's R; the lookup compares its
      // integer like any other.
      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A rootView that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ListenNewsSpeedDialogBinding((ConstraintLayout) rootView, close, fg, speed1,
          speed2, speed3, speed4, speed5, speed6, title);
    }
    // The resource name shows which required child was absent. The thrown NullPointerException
    // carries it in its message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
