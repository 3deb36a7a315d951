/*
 * Gives typed access to twenty-five required child views of one header layout under a
 * ConstraintLayout root. These are plain Views, text titles, a TextClock, a CalendarView, a
 * RoundedImageView, a ByRecyclerView, Space spacers and a ConstraintLayout Group. Callers either
 * inflate the layout or hand an already inflated root to bind. bind looks up each child by id in a
 * fixed order and either returns a binding holding them all or throws naming the first id not
 * found. Every field is final and set once in the private constructor, so the references a binding
 * holds never change after bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.roundimage.RoundedImageView;
import com.app.ui.view.title.CustormListTextTitle;
import com.app.ui.view.title.CustormTextTitle;
import com.haibin.calendarview.CalendarView;
import com.melnefen.wmjx.R;

import me.jingbin.library.ByRecyclerView;

/**
 * A view binding class for the layout {@code app_clock_sign_head_layout.xml}.
 */
public final class SyvaDexHeadBinding implements ViewBinding {
  /**
   * Returned by getRoot(). This is the rootView given to bind, cast, and not one of the
   * twenty-five looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Typed only as View, so callers get just the base View API; any View subclass under this id is
   * accepted.
   */
  @NonNull
  public final View background1;

  @NonNull
  public final View background2;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final CustormListTextTitle ckgz;

  @NonNull
  public final CustormListTextTitle dkbt;

  @NonNull
  public final CustormListTextTitle dkbtBg;

  @NonNull
  public final TextClock dkbtTime;

  @NonNull
  public final CustormTextTitle dkxx;

  @NonNull
  public final RoundedImageView face;

  @NonNull
  public final View gline1;

  @NonNull
  public final View gline2;

  @NonNull
  public final View gline3;

  @NonNull
  public final View gline4;

  @NonNull
  public final ByRecyclerView gridView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CustormTextTitle locRemark;

  @NonNull
  public final CustormListTextTitle month;

  @NonNull
  public final CustormListTextTitle name;

  @NonNull
  public final CustormListTextTitle nick;

  @NonNull
  public final View selectCal;

  @NonNull
  public final Space space;

  @NonNull
  public final Space space1;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by id so they can be shown or
   * hidden together. bind finds it like any child because it is itself a View in the tree.
   */
  @NonNull
  public final Group topGroup;

  @NonNull
  public final ImageView xljt;

  @NonNull
  public final CustormListTextTitle ydkDkbtTime;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private SyvaDexHeadBinding(@NonNull ConstraintLayout rootLayout, @NonNull View background1,
      @NonNull View background2, @NonNull CalendarView calendarView,
      @NonNull CustormListTextTitle ckgz, @NonNull CustormListTextTitle dkbt,
      @NonNull CustormListTextTitle dkbtBg, @NonNull TextClock dkbtTime,
      @NonNull CustormTextTitle dkxx, @NonNull RoundedImageView face, @NonNull View gline1,
      @NonNull View gline2, @NonNull View gline3, @NonNull View gline4,
      @NonNull ByRecyclerView gridView, @NonNull ImageView icon, @NonNull CustormTextTitle locRemark,
      @NonNull CustormListTextTitle month, @NonNull CustormListTextTitle name,
      @NonNull CustormListTextTitle nick, @NonNull View selectCal, @NonNull Space space,
      @NonNull Space space1, @NonNull Group topGroup, @NonNull ImageView xljt,
      @NonNull CustormListTextTitle ydkDkbtTime) {
    this.rootLayout = rootLayout;
    this.background1 = background1;
    this.background2 = background2;
    this.calendarView = calendarView;
    this.ckgz = ckgz;
    this.dkbt = dkbt;
    this.dkbtBg = dkbtBg;
    this.dkbtTime = dkbtTime;
    this.dkxx = dkxx;
    this.face = face;
    this.gline1 = gline1;
    this.gline2 = gline2;
    this.gline3 = gline3;
    this.gline4 = gline4;
    this.gridView = gridView;
    this.icon = icon;
    this.locRemark = locRemark;
    this.month = month;
    this.name = name;
    this.nick = nick;
    this.selectCal = selectCal;
    this.space = space;
    this.space1 = space1;
    this.topGroup = topGroup;
    this.xljt = xljt;
    this.ydkDkbtTime = ydkDkbtTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SyvaDexHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyvaDexHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by addView, so bind always gets
    // the inflated layout's own root.
    View root = inflater.inflate(R.layout.app_clock_sign_head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyvaDexHeadBinding bind(@NonNull View rootView) {
    // Always holds the most recent id tried, so after a break it is exactly the id that failed.
    // Lookups run in the order below and stop at the first miss.
    int id;
    // Labeled block: every break skips the constructor call and falls through to the exception, so
    // the method either returns a complete binding or throws.
    missingId: {
      id = R.id.bg1;
      View background1 = ViewBindings.findChildViewById(rootView, id);
      if (background1 == null) {
        break missingId;
      }

      id = R.id.bg2;
      View background2 = ViewBindings.findChildViewById(rootView, id);
      if (background2 == null) {
        break missingId;
      }

      id = R.id.calenderview;
      // findChildViewById is generic, so the declared local type acts as the cast. A view of
      // another class under this id throws ClassCastException rather than the missing-view error.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.ckgz;
      CustormListTextTitle ckgz = ViewBindings.findChildViewById(rootView, id);
      if (ckgz == null) {
        break missingId;
      }

      id = R.id.dkbt;
      CustormListTextTitle dkbt = ViewBindings.findChildViewById(rootView, id);
      if (dkbt == null) {
        break missingId;
      }

      id = R.id.dkbtbg;
      CustormListTextTitle dkbtBg = ViewBindings.findChildViewById(rootView, id);
      if (dkbtBg == null) {
        break missingId;
      }

      id = R.id.dkbttime;
      TextClock dkbtTime = ViewBindings.findChildViewById(rootView, id);
      if (dkbtTime == null) {
        break missingId;
      }

      id = R.id.dkxx;
      CustormTextTitle dkxx = ViewBindings.findChildViewById(rootView, id);
      if (dkxx == null) {
        break missingId;
      }

      id = R.id.face;
      RoundedImageView face = ViewBindings.findChildViewById(rootView, id);
      if (face == null) {
        break missingId;
      }

      id = R.id.gline1;
      View gline1 = ViewBindings.findChildViewById(rootView, id);
      if (gline1 == null) {
        break missingId;
      }

      id = R.id.gline2;
      View gline2 = ViewBindings.findChildViewById(rootView, id);
      if (gline2 == null) {
        break missingId;
      }

      id = R.id.gline3;
      View gline3 = ViewBindings.findChildViewById(rootView, id);
      if (gline3 == null) {
        break missingId;
      }

      id = R.id.gline4;
      View gline4 = ViewBindings.findChildViewById(rootView, id);
      if (gline4 == null) {
        break missingId;
      }

      id = R.id.gridview;
      ByRecyclerView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // The icon id comes from the butterknife library's resources.
      id = butterknife.R.id.icon;
      // The lookup still searches rootView's descendants like its neighbours; only the constant is
      // taken from a different R class.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.locremark;
      CustormTextTitle locRemark = ViewBindings.findChildViewById(rootView, id);
      if (locRemark == null) {
        break missingId;
      }

      id = R.id.mounth;
      CustormListTextTitle month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.name;
      CustormListTextTitle name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nick;
      CustormListTextTitle nick = ViewBindings.findChildViewById(rootView, id);
      if (nick == null) {
        break missingId;
      }

      id = R.id.selectCal;
      View selectCal = ViewBindings.findChildViewById(rootView, id);
      if (selectCal == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.topgroup;
      // Found by id like the other children, since a Group is added to the tree as a View.
      Group topGroup = ViewBindings.findChildViewById(rootView, id);
      if (topGroup == null) {
        break missingId;
      }

      id = R.id.xljt;
      ImageView xljt = ViewBindings.findChildViewById(rootView, id);
      if (xljt == null) {
        break missingId;
      }

      id = R.id.ydkdkbttime;
      CustormListTextTitle ydkDkbtTime = ViewBindings.findChildViewById(rootView, id);
      if (ydkDkbtTime == null) {
        break missingId;
      }

      // Every local is non-null here. The root cast throws ClassCastException if the layout's root
      // is not a ConstraintLayout.
      return new SyvaDexHeadBinding((ConstraintLayout) rootView, background1, background2,
          calendarView, ckgz, dkbt, dkbtBg, dkbtTime, dkxx, face, gline1, gline2, gline3, gline4,
          gridView, icon, locRemark, month, name, nick, selectCal, space, space1, topGroup, xljt,
          ydkDkbtTime);
    }
    // getResourceName gives the full resource name (package, type and entry) rather than the raw
    // integer, so the message points at the layout id that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
