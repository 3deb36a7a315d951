/*
 * Binds the ConstraintLayout root of day_night_head_item_layout and six required children to
 * fields. inflate builds the tree detached, optionally attaches it, and delegates to bind. bind
 * resolves each id in turn and builds the binding only after all six are found; otherwise it
 * throws an exception naming the first absent id.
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

import com.app.ui.view.VoisePlayingIcon;
import com.app.ui.view.roundimage.RoundedImageView;
import com.app.ui.view.title.CustormListTextTitle;
import com.app.ui.view.title.CustormTextTitle;
import com.melnefen.wmjx.R;

public final class DayNightHeadItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final RoundedImageView listener;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final VoisePlayingIcon playIconAnim;

  @NonNull
  public final CustormListTextTitle time;

  @NonNull
  public final CustormTextTitle time1;

  /**
   * Private, so an instance only comes from bind after all six lookups returned non-null views.
   */
  private DayNightHeadItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull RoundedImageView listener, @NonNull ImageView playIcon,
      @NonNull VoisePlayingIcon playIconAnim, @NonNull CustormListTextTitle time,
      @NonNull CustormTextTitle time1) {
    this.rootView = rootView;
    this.bg = bg;
    this.listener = listener;
    this.playIcon = playIcon;
    this.playIconAnim = playIconAnim;
    this.time = time;
    this.time1 = time1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and attachToParent false; the caller
   * must add getRoot to a hierarchy.
   */
  @NonNull
  public static DayNightHeadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated detached so that the view passed to bind is the layout root and not the
   * parent. attachToParent true requires a non-null parent, since addView is called on it.
   */
  @NonNull
  public static DayNightHeadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.day_night_head_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DayNightHeadItemBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    missingId: {
      // id is overwritten before each lookup, so a break leaves it at the failing id. If bg is
      // found but listern is absent, the message names listern.
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      // The lookup id is listern while the field is listener. Whatever view carries listern in the
      // layout fills this field.
      id = R.id.listern;
      RoundedImageView listener = ViewBindings.findChildViewById(rootView, id);
      if (listener == null) {
        break missingId;
      }

      id = R.id.playicon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.playicon_anim;
      VoisePlayingIcon playIconAnim = ViewBindings.findChildViewById(rootView, id);
      if (playIconAnim == null) {
        break missingId;
      }

      // This id comes from butterknife.R, not the app's R, and matches only if the inflated layout
      // uses that same value.
      id = butterknife.R.id.time;
      CustormListTextTitle time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.time1;
      CustormTextTitle time1 = ViewBindings.findChildViewById(rootView, id);
      if (time1 == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeded, so a missing child is reported
      // before a wrong root type would raise ClassCastException.
      return new DayNightHeadItemBinding((ConstraintLayout) rootView, bg, listener, playIcon, playIconAnim, time, time1);
    }
    // getResourceName gives package:type/name for the message, or throws
    // Resources.NotFoundException for an id the resources lack.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
