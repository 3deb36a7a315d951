/*
 * Holds typed references to the views of the live video screen layout, so callers can reach them
 * without repeated id lookups. A caller either inflates the layout through one of the inflate
 * methods, which hand the new tree to bind, or calls bind directly on a tree it already has. bind
 * looks up 27 child views by id in a fixed order and throws at the first one that is absent.
 * Otherwise it passes all of them, plus the root, to the private constructor. Every field is final
 * and set once, so an instance stays tied to the one view tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.theme.view.SkinImageView;
import com.app.ui.view.StatusBarView;
import com.app.ui.view.TimeView;
import com.app.ui.view.controller.LiteDetailIjkVideoView;
import com.app.ui.view.hipraiseanimationlib.HiPraiseAnimationView;
import com.app.ui.view.roundimage.RoundedImageView;
import com.app.ui.view.title.CustormListTextTitle;
import com.app.ui.view.title.CustormTextTitle;
import com.melnefen.wmjx.R;
import com.litao.slider.NiftySlider;

import me.jingbin.library.ByRecyclerView;

/**
 * The constructor is private and bind is its only caller, so an instance exists only after every
 * lookup has passed its null check.
 */
public final class LiveVideoNewMainBinding implements ViewBinding {
  /**
   * This is the outermost view that bind was given, returned by getRoot. The same object is also
   * exposed through the public field root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HiPraiseAnimationView animation;

  @NonNull
  public final StatusBarView bar;

  @NonNull
  public final SkinImageView bgimg;

  @NonNull
  public final SkinImageView bgimg1;

  @NonNull
  public final ImageView btbg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CustormListTextTitle comment;

  /**
   * The Group is looked up and null-checked like the other views, so its id must also be present
   * in the layout.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final ImageView hp;

  @NonNull
  public final TimeView liveDetailCountdownTxtId;

  @NonNull
  public final RoundedImageView liveface;

  @NonNull
  public final CustormListTextTitle livetitle;

  @NonNull
  public final LiteDetailIjkVideoView livevideo;

  @NonNull
  public final CustormListTextTitle people;

  /**
   * Set from the cast rootView in bind rather than found by id, so it refers to the same object as
   * rootView, not to a child view.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ByRecyclerView rv;

  @NonNull
  public final FrameLayout rvroot;

  @NonNull
  public final NiftySlider seekBar;

  @NonNull
  public final ImageView share;

  @NonNull
  public final View shareclick;

  @NonNull
  public final CustormListTextTitle sharecount;

  @NonNull
  public final CustormTextTitle time;

  @NonNull
  public final View timebg;

  @NonNull
  public final ImageView topbg;

  @NonNull
  public final CustormListTextTitle txt;

  @NonNull
  public final ImageView zan;

  @NonNull
  public final View zanclick;

  @NonNull
  public final CustormListTextTitle zancount;

  /**
   * Only stores references. All lookups and null checks happen in bind before this runs.
   */
  private LiveVideoNewMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull HiPraiseAnimationView animation, @NonNull StatusBarView bar,
      @NonNull SkinImageView bgimg, @NonNull SkinImageView bgimg1, @NonNull ImageView btbg,
      @NonNull ImageView close, @NonNull CustormListTextTitle comment, @NonNull Group group,
      @NonNull ImageView hp, @NonNull TimeView liveDetailCountdownTxtId,
      @NonNull RoundedImageView liveface, @NonNull CustormListTextTitle livetitle,
      @NonNull LiteDetailIjkVideoView livevideo, @NonNull CustormListTextTitle people,
      @NonNull ConstraintLayout root, @NonNull ByRecyclerView rv, @NonNull FrameLayout rvroot,
      @NonNull NiftySlider seekBar, @NonNull ImageView share, @NonNull View shareclick,
      @NonNull CustormListTextTitle sharecount, @NonNull CustormTextTitle time,
      @NonNull View timebg, @NonNull ImageView topbg, @NonNull CustormListTextTitle txt,
      @NonNull ImageView zan, @NonNull View zanclick, @NonNull CustormListTextTitle zancount) {
    this.rootView = rootView;
    this.animation = animation;
    this.bar = bar;
    this.bgimg = bgimg;
    this.bgimg1 = bgimg1;
    this.btbg = btbg;
    this.close = close;
    this.comment = comment;
    this.group = group;
    this.hp = hp;
    this.liveDetailCountdownTxtId = liveDetailCountdownTxtId;
    this.liveface = liveface;
    this.livetitle = livetitle;
    this.livevideo = livevideo;
    this.people = people;
    this.root = root;
    this.rv = rv;
    this.rvroot = rvroot;
    this.seekBar = seekBar;
    this.share = share;
    this.shareclick = shareclick;
    this.sharecount = sharecount;
    this.time = time;
    this.timebg = timebg;
    this.topbg = topbg;
    this.txt = txt;
    this.zan = zan;
    this.zanclick = zanclick;
    this.zancount = zancount;
  }

  // The names that the code reads these views under.
  public SkinImageView getBackgroundAlt() { return bgimg1; }
  /**
   * Each alias returns its field itself, so the alias and the public field name the same view
   * object.
   */
  public ImageView getCloseButton() { return close; }
  public CustormListTextTitle getCommentTitle() { return comment; }
  public TimeView getCountdownTime() { return liveDetailCountdownTxtId; }
  public ImageView getHpIcon() { return hp; }
  public View getLikeClick() { return zanclick; }
  public CustormListTextTitle getLikeCount() { return zancount; }
  public CustormListTextTitle getLiveTitle() { return livetitle; }
  public LiteDetailIjkVideoView getLiveVideo() { return livevideo; }
  public CustormListTextTitle getPeopleTitle() { return people; }
  public ByRecyclerView getRecyclerView() { return rv; }
  public View getShareClick() { return shareclick; }
  public CustormListTextTitle getShareCount() { return sharecount; }
  public View getTimeBackground() { return timebg; }
  public CustormListTextTitle getTitleText() { return txt; }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type is ConstraintLayout because bind cast the root to that type before building
    // the binding.
    return rootView;
  }

  @NonNull
  public static LiveVideoNewMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent from which to build LayoutParams for the
    // root. The layout_ attributes on the root element are therefore not turned into LayoutParams
    // at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveVideoNewMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view by hand below, so the view passed to
    // bind is the layout's own root and not parent. A non-null parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.live_videonew_main_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveVideoNewMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each lookup sets id before it searches, so id still holds the failed view's id when a break
    // leaves the block. For example, if animation and bar are found but bgimg is not, id is
    // R.id.bgimg when the exception is built.
    missingId: {
      id = R.id.animation;
      // findChildViewById is generic, so the result is cast at this assignment. A view with this
      // id but of another type throws ClassCastException here instead of reaching the null check.
      HiPraiseAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.bar;
      StatusBarView bar = ViewBindings.findChildViewById(rootView, id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.bgimg;
      SkinImageView bgimg = ViewBindings.findChildViewById(rootView, id);
      if (bgimg == null) {
        break missingId;
      }

      id = R.id.bgimg1;
      SkinImageView bgimg1 = ViewBindings.findChildViewById(rootView, id);
      if (bgimg1 == null) {
        break missingId;
      }

      id = R.id.btbg;
      ImageView btbg = ViewBindings.findChildViewById(rootView, id);
      if (btbg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.comment;
      CustormListTextTitle comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.hp;
      ImageView hp = ViewBindings.findChildViewById(rootView, id);
      if (hp == null) {
        break missingId;
      }

      id = R.id.live_detail_countdown_txt_id;
      TimeView liveDetailCountdownTxtId = ViewBindings.findChildViewById(rootView, id);
      if (liveDetailCountdownTxtId == null) {
        break missingId;
      }

      id = R.id.liveface;
      RoundedImageView liveface = ViewBindings.findChildViewById(rootView, id);
      if (liveface == null) {
        break missingId;
      }

      id = R.id.livetitle;
      CustormListTextTitle livetitle = ViewBindings.findChildViewById(rootView, id);
      if (livetitle == null) {
        break missingId;
      }

      id = R.id.livevideo;
      LiteDetailIjkVideoView livevideo = ViewBindings.findChildViewById(rootView, id);
      if (livevideo == null) {
        break missingId;
      }

      id = R.id.people;
      CustormListTextTitle people = ViewBindings.findChildViewById(rootView, id);
      if (people == null) {
        break missingId;
      }

      // The cast comes after the first 14 lookups. If one of those is missing, the missing-view
      // exception is thrown before the root's type is ever checked. root and the constructor's
      // first argument are the same object.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.rv;
      ByRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rvroot;
      FrameLayout rvroot = ViewBindings.findChildViewById(rootView, id);
      if (rvroot == null) {
        break missingId;
      }

      id = R.id.seekBar;
      NiftySlider seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shareclick;
      View shareclick = ViewBindings.findChildViewById(rootView, id);
      if (shareclick == null) {
        break missingId;
      }

      id = R.id.sharecount;
      CustormListTextTitle sharecount = ViewBindings.findChildViewById(rootView, id);
      if (sharecount == null) {
        break missingId;
      }

      // This id is read from butterknife's R class. The lookup compares only the int value, so it
      // must equal the id the time view carries in this layout.
      id = butterknife.R.id.time;
      CustormTextTitle time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timebg;
      View timebg = ViewBindings.findChildViewById(rootView, id);
      if (timebg == null) {
        break missingId;
      }

      id = R.id.topbg;
      ImageView topbg = ViewBindings.findChildViewById(rootView, id);
      if (topbg == null) {
        break missingId;
      }

      id = R.id.txt;
      CustormListTextTitle txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.zan;
      ImageView zan = ViewBindings.findChildViewById(rootView, id);
      if (zan == null) {
        break missingId;
      }

      id = R.id.zanclick;
      View zanclick = ViewBindings.findChildViewById(rootView, id);
      if (zanclick == null) {
        break missingId;
      }

      id = R.id.zancount;
      CustormListTextTitle zancount = ViewBindings.findChildViewById(rootView, id);
      if (zancount == null) {
        break missingId;
      }

      // This line is reached only when all 27 lookups returned non-null, so the constructor
      // receives no null view.
      return new LiveVideoNewMainBinding((ConstraintLayout) rootView, animation, bar, bgimg,
          bgimg1, btbg, close, comment, group, hp, liveDetailCountdownTxtId, liveface, livetitle,
          livevideo, people, root, rv, rvroot, seekBar, share, shareclick, sharecount, time,
          timebg, topbg, txt, zan, zanclick, zancount);
    }
    // getResourceName turns the int id into its full resource name, made up of package, type and
    // entry, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported by throwing, so a partly bound object is never returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
