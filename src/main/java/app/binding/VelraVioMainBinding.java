/*
 * Wraps one inflated layout and gives typed references to its ConstraintLayout root and thirty-two
 * child views. These are sixteen image views, seven text views, four ConstraintLayout Groups, a
 * ByRecyclerView, a NestedScrollView, a RedEnvelopeWarLayout, an AppToolbar and one plain View.
 * The inflate methods inflate the layout, optionally attach it, and pass it to bind, which can
 * also be called on a view inflated elsewhere. bind checks every child in the fixed order of the
 * fields and returns an instance only when all are found. The first absent id ends the search and
 * is reported in a NullPointerException.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.AppToolbar;
import com.app.ui.view.redenrain.RedEnvelopeWarLayout;
import com.melnefen.wmjx.R;

import me.jingbin.library.ByRecyclerView;

public final class VelraVioMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allCountTxt;

  @NonNull
  public final ImageView appTitleBackRoot;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView countBg;

  /**
   * A ConstraintLayout Group has no content of its own. Changing its visibility applies to each
   * view whose id it references in the layout, so countGp can show or hide several views in one
   * call.
   */
  @NonNull
  public final Group countGp;

  @NonNull
  public final TextView countTxt;

  @NonNull
  public final TextView endNum;

  @NonNull
  public final TextView fqTxt;

  @NonNull
  public final ImageView fqzBg;

  @NonNull
  public final ImageView fqzClick;

  @NonNull
  public final ImageView fqzbg;

  @NonNull
  public final TextView fqztxtNum;

  @NonNull
  public final TextView fqztxtScroll;

  /**
   * groupFqz, groupPh and groupSm work like countGp, each switching the visibility of the views it
   * references as one unit.
   */
  @NonNull
  public final Group groupFqz;

  @NonNull
  public final Group groupPh;

  @NonNull
  public final Group groupSm;

  @NonNull
  public final RedEnvelopeWarLayout lopeWar;

  @NonNull
  public final ImageView phBg;

  @NonNull
  public final ImageView phClick;

  @NonNull
  public final ImageView phbg;

  /**
   * Held as the library's ByRecyclerView type, so callers need no cast to use it. A view of
   * another class under phtxt_scroll fails the cast in bind.
   */
  @NonNull
  public final ByRecyclerView phtxtScroll;

  @NonNull
  public final ImageView pm;

  @NonNull
  public final ImageView resultBg;

  @NonNull
  public final ImageView shareClick;

  @NonNull
  public final ImageView sm;

  @NonNull
  public final ImageView smClick;

  @NonNull
  public final ImageView smbg;

  @NonNull
  public final TextView smtxt;

  @NonNull
  public final NestedScrollView smtxtScroll;

  @NonNull
  public final ImageView startCount;

  /**
   * Typed as plain View, so any widget class under the targetView id passes bind. Callers that
   * need a subclass must cast it themselves.
   */
  @NonNull
  public final View targetView;

  @NonNull
  public final AppToolbar toolbar;

  private VelraVioMainBinding(@NonNull ConstraintLayout rootView, @NonNull TextView allCountTxt,
      @NonNull ImageView appTitleBackRoot, @NonNull ImageView bg, @NonNull ImageView countBg,
      @NonNull Group countGp, @NonNull TextView countTxt, @NonNull TextView endNum,
      @NonNull TextView fqTxt, @NonNull ImageView fqzBg, @NonNull ImageView fqzClick,
      @NonNull ImageView fqzbg, @NonNull TextView fqztxtNum, @NonNull TextView fqztxtScroll,
      @NonNull Group groupFqz, @NonNull Group groupPh, @NonNull Group groupSm,
      @NonNull RedEnvelopeWarLayout lopeWar, @NonNull ImageView phBg, @NonNull ImageView phClick,
      @NonNull ImageView phbg, @NonNull ByRecyclerView phtxtScroll, @NonNull ImageView pm,
      @NonNull ImageView resultBg, @NonNull ImageView shareClick, @NonNull ImageView sm,
      @NonNull ImageView smClick, @NonNull ImageView smbg, @NonNull TextView smtxt,
      @NonNull NestedScrollView smtxtScroll, @NonNull ImageView startCount,
      @NonNull View targetView, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.allCountTxt = allCountTxt;
    this.appTitleBackRoot = appTitleBackRoot;
    this.bg = bg;
    this.countBg = countBg;
    this.countGp = countGp;
    this.countTxt = countTxt;
    this.endNum = endNum;
    this.fqTxt = fqTxt;
    this.fqzBg = fqzBg;
    this.fqzClick = fqzClick;
    this.fqzbg = fqzbg;
    this.fqztxtNum = fqztxtNum;
    this.fqztxtScroll = fqztxtScroll;
    this.groupFqz = groupFqz;
    this.groupPh = groupPh;
    this.groupSm = groupSm;
    this.lopeWar = lopeWar;
    this.phBg = phBg;
    this.phClick = phClick;
    this.phbg = phbg;
    this.phtxtScroll = phtxtScroll;
    this.pm = pm;
    this.resultBg = resultBg;
    this.shareClick = shareClick;
    this.sm = sm;
    this.smClick = smClick;
    this.smbg = smbg;
    this.smtxt = smtxt;
    this.smtxtScroll = smtxtScroll;
    this.startCount = startCount;
    this.targetView = targetView;
    this.toolbar = toolbar;
  }

  // The names that the code reads these views under.
  public TextView getAllCountText() { return allCountTxt; }
  public ImageView getCountBgImage() { return countBg; }
  public Group getCountGroup() { return countGp; }
  public TextView getCountText() { return countTxt; }
  public TextView getEndNumText() { return endNum; }
  public TextView getFqText() { return fqTxt; }
  public ImageView getFqzClickImage() { return fqzClick; }
  public Group getFqzGroup() { return groupFqz; }
  public TextView getFqzNumText() { return fqztxtNum; }
  /**
   * getLuckyEnvelopeWar returns lopeWar. Only some views have getters; the rest, such as bg,
   * toolbar, targetView and smtxtScroll, are reached through their public fields.
   */
  public RedEnvelopeWarLayout getLuckyEnvelopeWar() { return lopeWar; }
  public ImageView getPhClickImage() { return phClick; }
  public Group getPhGroup() { return groupPh; }
  public ByRecyclerView getPhScrollList() { return phtxtScroll; }
  public ImageView getPmImage() { return pm; }
  public ImageView getShareClickImage() { return shareClick; }
  public ImageView getSmClickImage() { return smClick; }
  public Group getSmGroup() { return groupSm; }
  public ImageView getSmImage() { return sm; }
  public TextView getSmText() { return smtxt; }
  public ImageView getStartCountImage() { return startCount; }

  /**
   * Returns the same ConstraintLayout object that bind received. It is the view to place in a
   * hierarchy when inflating without a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VelraVioMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent: the root gets no layout params from a container and is not
    // attached, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VelraVioMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root itself. With attachToRoot
    // true it would return parent, and bind would search the wrong view.
    @NonNull View root = inflater.inflate(R.layout.red_war_main_layou, parent, false);
    // Attaching by hand requires a non-null parent whenever attachToParent is true, since addView
    // is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VelraVioMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Each found view is kept in a local and passed to the constructor only once the whole chain
    // succeeds, so a partial failure never yields an object. If both count_bg and toolbar are
    // absent, the break under count_bg fires first and the exception names count_bg.
    missingId: {
      id = R.id.all_count_txt;
      TextView allCountTxt = ViewBindings.findChildViewById(rootView, id);
      if (allCountTxt == null) {
        break missingId;
      }

      id = R.id.app_title_back_root;
      ImageView appTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBackRoot == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.count_bg;
      ImageView countBg = ViewBindings.findChildViewById(rootView, id);
      if (countBg == null) {
        break missingId;
      }

      id = R.id.count_gp;
      // A Group is looked up like any other child, so a layout that drops one of its groups fails
      // here even if the grouped views remain.
      Group countGp = ViewBindings.findChildViewById(rootView, id);
      if (countGp == null) {
        break missingId;
      }

      id = R.id.count_txt;
      TextView countTxt = ViewBindings.findChildViewById(rootView, id);
      if (countTxt == null) {
        break missingId;
      }

      id = R.id.end_num;
      TextView endNum = ViewBindings.findChildViewById(rootView, id);
      if (endNum == null) {
        break missingId;
      }

      id = R.id.fq_txt;
      TextView fqTxt = ViewBindings.findChildViewById(rootView, id);
      if (fqTxt == null) {
        break missingId;
      }

      id = R.id.fqz_bg;
      ImageView fqzBg = ViewBindings.findChildViewById(rootView, id);
      if (fqzBg == null) {
        break missingId;
      }

      id = R.id.fqz_click;
      ImageView fqzClick = ViewBindings.findChildViewById(rootView, id);
      if (fqzClick == null) {
        break missingId;
      }

      id = R.id.fqzbg;
      ImageView fqzbg = ViewBindings.findChildViewById(rootView, id);
      if (fqzbg == null) {
        break missingId;
      }

      id = R.id.fqztxt_num;
      TextView fqztxtNum = ViewBindings.findChildViewById(rootView, id);
      if (fqztxtNum == null) {
        break missingId;
      }

      id = R.id.fqztxt_scroll;
      // fqztxt_scroll is read as a TextView, while smtxt_scroll below is a NestedScrollView. The
      // cast in this assignment throws ClassCastException if the layout holds a different class
      // under this id.
      TextView fqztxtScroll = ViewBindings.findChildViewById(rootView, id);
      if (fqztxtScroll == null) {
        break missingId;
      }

      id = R.id.group_fqz;
      Group groupFqz = ViewBindings.findChildViewById(rootView, id);
      if (groupFqz == null) {
        break missingId;
      }

      id = R.id.group_ph;
      Group groupPh = ViewBindings.findChildViewById(rootView, id);
      if (groupPh == null) {
        break missingId;
      }

      id = R.id.group_sm;
      Group groupSm = ViewBindings.findChildViewById(rootView, id);
      if (groupSm == null) {
        break missingId;
      }

      id = R.id.lope_war;
      RedEnvelopeWarLayout lopeWar = ViewBindings.findChildViewById(rootView, id);
      if (lopeWar == null) {
        break missingId;
      }

      id = R.id.ph_bg;
      ImageView phBg = ViewBindings.findChildViewById(rootView, id);
      if (phBg == null) {
        break missingId;
      }

      id = R.id.ph_click;
      ImageView phClick = ViewBindings.findChildViewById(rootView, id);
      if (phClick == null) {
        break missingId;
      }

      id = R.id.phbg;
      ImageView phbg = ViewBindings.findChildViewById(rootView, id);
      if (phbg == null) {
        break missingId;
      }

      id = R.id.phtxt_scroll;
      ByRecyclerView phtxtScroll = ViewBindings.findChildViewById(rootView, id);
      if (phtxtScroll == null) {
        break missingId;
      }

      id = R.id.pm;
      ImageView pm = ViewBindings.findChildViewById(rootView, id);
      if (pm == null) {
        break missingId;
      }

      id = R.id.result_bg;
      ImageView resultBg = ViewBindings.findChildViewById(rootView, id);
      if (resultBg == null) {
        break missingId;
      }

      id = R.id.share_click;
      ImageView shareClick = ViewBindings.findChildViewById(rootView, id);
      if (shareClick == null) {
        break missingId;
      }

      id = R.id.sm;
      ImageView sm = ViewBindings.findChildViewById(rootView, id);
      if (sm == null) {
        break missingId;
      }

      id = R.id.sm_click;
      ImageView smClick = ViewBindings.findChildViewById(rootView, id);
      if (smClick == null) {
        break missingId;
      }

      id = R.id.smbg;
      ImageView smbg = ViewBindings.findChildViewById(rootView, id);
      if (smbg == null) {
        break missingId;
      }

      id = R.id.smtxt;
      TextView smtxt = ViewBindings.findChildViewById(rootView, id);
      if (smtxt == null) {
        break missingId;
      }

      id = R.id.smtxt_scroll;
      NestedScrollView smtxtScroll = ViewBindings.findChildViewById(rootView, id);
      if (smtxtScroll == null) {
        break missingId;
      }

      id = R.id.start_count;
      ImageView startCount = ViewBindings.findChildViewById(rootView, id);
      if (startCount == null) {
        break missingId;
      }

      id = R.id.targetView;
      // Because the local is declared as View, any widget under this id passes, and absence is the
      // only way this step can fail.
      View targetView = ViewBindings.findChildViewById(rootView, id);
      if (targetView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout. findChildViewById searches only the root's
      // children, so the root's own class is checked solely by this cast.
      return new VelraVioMainBinding((ConstraintLayout) rootView, allCountTxt, appTitleBackRoot, bg,
          countBg, countGp, countTxt, endNum, fqTxt, fqzBg, fqzClick, fqzbg, fqztxtNum,
          fqztxtScroll, groupFqz, groupPh, groupSm, lopeWar, phBg, phClick, phbg, phtxtScroll, pm,
          resultBg, shareClick, sm, smClick, smbg, smtxt, smtxtScroll, startCount, targetView,
          toolbar);
    }
    // id still holds the value set just before the failing break, and getResourceName turns it
    // into its package:id/entry name. An absent toolbar, for instance, gives a message ending in
    // :id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
