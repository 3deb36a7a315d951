/*
 * Binds theme_set_all_head_layout: a ConstraintLayout root plus twelve children. These are a
 * Barrier, a Group, an ImageView, three RoundedImageView and CustormListTextTitle pairs, an
 * AppImageBanner and two CustormTextTitle views. The bare R imported here is com.melnefen.oaid.R,
 * so the layout and most ids are written as com.melnefen.wmjx.R. inflate builds the tree and
 * delegates to bind. bind builds the binding only after every lookup succeeds, or throws an
 * exception naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.banner.AppImageBanner;
import com.app.ui.view.roundimage.RoundedImageView;
import com.app.ui.view.title.CustormListTextTitle;
import com.app.ui.view.title.CustormTextTitle;
import com.melnefen.oaid.R;

public final class ThemeSetAllHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * A ConstraintLayout Group, found under the id g1. Setting its visibility sets the visibility of
   * the views the layout lists in it.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView roundBg;

  /**
   * theme1, theme2 and theme3 each pair with the title found under the matching _type id.
   */
  @NonNull
  public final RoundedImageView theme1;

  @NonNull
  public final CustormListTextTitle theme1Type;

  @NonNull
  public final RoundedImageView theme2;

  @NonNull
  public final CustormListTextTitle theme2Type;

  @NonNull
  public final RoundedImageView theme3;

  @NonNull
  public final CustormListTextTitle theme3Type;

  @NonNull
  public final AppImageBanner themeAllBanner;

  @NonNull
  public final CustormTextTitle txt1;

  @NonNull
  public final CustormTextTitle txt2;

  /**
   * Private, so bind, which has checked all twelve children for null, is the only way to build an
   * instance.
   */
  private ThemeSetAllHeadBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Group group, @NonNull ImageView roundBg, @NonNull RoundedImageView theme1,
      @NonNull CustormListTextTitle theme1Type, @NonNull RoundedImageView theme2,
      @NonNull CustormListTextTitle theme2Type, @NonNull RoundedImageView theme3,
      @NonNull CustormListTextTitle theme3Type, @NonNull AppImageBanner themeAllBanner,
      @NonNull CustormTextTitle txt1, @NonNull CustormTextTitle txt2) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.group = group;
    this.roundBg = roundBg;
    this.theme1 = theme1;
    this.theme1Type = theme1Type;
    this.theme2 = theme2;
    this.theme2Type = theme2Type;
    this.theme3 = theme3;
    this.theme3Type = theme3Type;
    this.themeAllBanner = themeAllBanner;
    this.txt1 = txt1;
    this.txt2 = txt2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment; the caller must place getRoot in a hierarchy.
   */
  @NonNull
  public static ThemeSetAllHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeSetAllHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is named through com.melnefen.wmjx.R because the bare R in this file is
    // com.melnefen.oaid.R. Inflating detached and calling addView only on request keeps the layout
    // root as the view bind receives.
    View root = inflater.inflate(com.melnefen.wmjx.R.layout.theme_set_all_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeSetAllHeadBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    missingId: {
      // Unlike every other id here, this one comes from the imported com.melnefen.oaid.R. The lookup
      // succeeds only if it equals the id the inflated layout gives the barrier.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      // From here on each id is qualified with the wmjx R. If theme2 is found but theme2_type is
      // absent, id stays com.melnefen.wmjx.R.id.theme2_type and the message names it.
      id = com.melnefen.wmjx.R.id.g1;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = com.melnefen.wmjx.R.id.round_bg;
      ImageView roundBg = ViewBindings.findChildViewById(rootView, id);
      if (roundBg == null) {
        break missingId;
      }

      id = com.melnefen.wmjx.R.id.theme1;
      RoundedImageView theme1 = ViewBindings.findChildViewById(rootView, id);
      if (theme1 == null) {
        break missingId;
      }

      id = com.melnefen.wmjx.R.id.theme1_type;
      CustormListTextTitle theme1Type = ViewBindings.findChildViewById(rootView, id);
      if (theme1Type == null) {
        break missingId;
      }

      id = com.melnefen.wmjx.R.id.theme2;
      RoundedImageView theme2 = ViewBindings.findChildViewById(rootView, id);
      if (theme2 == null) {
        break missingId;
      }

      id = com.melnefen.wmjx.R.id.theme2_type;
      CustormListTextTitle theme2Type = ViewBindings.findChildViewById(rootView, id);
      if (theme2Type == null) {
        break missingId;
      }

      id = com.melnefen.wmjx.R.id.theme3;
      RoundedImageView theme3 = ViewBindings.findChildViewById(rootView, id);
      if (theme3 == null) {
        break missingId;
      }

      id = com.melnefen.wmjx.R.id.theme3_type;
      CustormListTextTitle theme3Type = ViewBindings.findChildViewById(rootView, id);
      if (theme3Type == null) {
        break missingId;
      }

      // AppImageBanner is checked after all three theme pairs, so a layout missing both the banner
      // and a pair reports the pair.
      id = com.melnefen.wmjx.R.id.theme_all_banner;
      AppImageBanner themeAllBanner = ViewBindings.findChildViewById(rootView, id);
      if (themeAllBanner == null) {
        break missingId;
      }

      id = com.melnefen.wmjx.R.id.txt1;
      CustormTextTitle txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = com.melnefen.wmjx.R.id.txt2;
      CustormTextTitle txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed. A root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new ThemeSetAllHeadBinding((ConstraintLayout) rootView, barrier, group, roundBg,
          theme1, theme1Type, theme2, theme2Type, theme3, theme3Type, themeAllBanner, txt1, txt2);
    }
    // getResourceName produces package:type/name for the saved id, or throws
    // Resources.NotFoundException if the resources do not know it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
