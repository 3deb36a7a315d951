/*
 * Gives typed references to thirteen required child views of one layout under a ConstraintLayout
 * root. These are four ImageViews, two TextViews, two CustormListTextTitle views, four
 * LinearLayouts and a nested ConstraintLayout. Both inflate overloads end in bind, which checks
 * each id in a fixed order, stops at the first miss and throws with that id's name. When all are
 * present it builds the binding once, and its references stay fixed. A mismatch between a view's
 * class in the layout and the type declared here surfaces as a ClassCastException during bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.title.CustormListTextTitle;
import com.melnefen.wmjx.R;

/**
 * A view binding class for the layout {@code wmjx_mail_main_layout.xml}.
 */
public final class WmjxMailMainBinding implements ViewBinding {
  /**
   * The root cast in bind. It is distinct from toolbarRoot, which is a child found by id.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView appTitleBackRoot;

  @NonNull
  public final TextView appTitleTxt;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView bottom;

  @NonNull
  public final ImageView hx;

  @NonNull
  public final CustormListTextTitle number;

  /**
   * The four LinearLayout fields are plain references. This binding attaches no listeners, so any
   * click handling is set by the caller on them.
   */
  @NonNull
  public final LinearLayout rootFjmx;

  @NonNull
  public final LinearLayout rootFjsc;

  @NonNull
  public final LinearLayout rootWddd;

  @NonNull
  public final LinearLayout rootWddz;

  @NonNull
  public final ConstraintLayout toolbarRoot;

  @NonNull
  public final CustormListTextTitle txt;

  @NonNull
  public final TextView wydh;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null.
   */
  private WmjxMailMainBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView appTitleBackRoot, @NonNull TextView appTitleTxt, @NonNull ImageView bg,
      @NonNull ImageView bottom, @NonNull ImageView hx, @NonNull CustormListTextTitle number,
      @NonNull LinearLayout rootFjmx, @NonNull LinearLayout rootFjsc,
      @NonNull LinearLayout rootWddd, @NonNull LinearLayout rootWddz,
      @NonNull ConstraintLayout toolbarRoot, @NonNull CustormListTextTitle txt,
      @NonNull TextView wydh) {
    this.rootLayout = rootLayout;
    this.appTitleBackRoot = appTitleBackRoot;
    this.appTitleTxt = appTitleTxt;
    this.bg = bg;
    this.bottom = bottom;
    this.hx = hx;
    this.number = number;
    this.rootFjmx = rootFjmx;
    this.rootFjsc = rootFjsc;
    this.rootWddd = rootWddd;
    this.rootWddz = rootWddz;
    this.toolbarRoot = toolbarRoot;
    this.txt = txt;
    this.wydh = wydh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static WmjxMailMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmjxMailMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attachment happens through addView below, so
    // the returned root is always the inflated layout itself.
    View root = inflater.inflate(R.layout.wmjx_mail_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmjxMailMainBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id that failed. The
    // exception therefore names the first missing view in this order.
    int id;
    // Any break skips the constructor and falls through to the throw, so bind never returns a
    // partly filled binding.
    missingId: {
      id = R.id.app_title_back_root;
      ImageView appTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBackRoot == null) {
        break missingId;
      }

      id = R.id.app_title_txt_id;
      // The generic lookup is cast to TextView by this declaration, so a view of an unrelated
      // class under this id throws ClassCastException.
      TextView appTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (appTitleTxt == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bottom_id;
      ImageView bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.hx;
      ImageView hx = ViewBindings.findChildViewById(rootView, id);
      if (hx == null) {
        break missingId;
      }

      id = R.id.number;
      CustormListTextTitle number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.root_fjmx;
      LinearLayout rootFjmx = ViewBindings.findChildViewById(rootView, id);
      if (rootFjmx == null) {
        break missingId;
      }

      id = R.id.root_fjsc;
      LinearLayout rootFjsc = ViewBindings.findChildViewById(rootView, id);
      if (rootFjsc == null) {
        break missingId;
      }

      id = R.id.root_wddd;
      LinearLayout rootWddd = ViewBindings.findChildViewById(rootView, id);
      if (rootWddd == null) {
        break missingId;
      }

      id = R.id.root_wddz;
      LinearLayout rootWddz = ViewBindings.findChildViewById(rootView, id);
      if (rootWddz == null) {
        break missingId;
      }

      id = R.id.toolbar_root_id;
      // toolbar_root_id is taken as a ConstraintLayout here, while SyvaDexMainBinding declares
      // the same constant as ConstraintlayoutToolbar. Each layout's view under that id must match
      // its own binding's type.
      ConstraintLayout toolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRoot == null) {
        break missingId;
      }

      id = R.id.txt;
      CustormListTextTitle txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.wydh;
      TextView wydh = ViewBindings.findChildViewById(rootView, id);
      if (wydh == null) {
        break missingId;
      }

      // All thirteen locals are non-null here. The root cast requires the layout's top view to be
      // a ConstraintLayout.
      return new WmjxMailMainBinding((ConstraintLayout) rootView, appTitleBackRoot, appTitleTxt, bg,
          bottom, hx, number, rootFjmx, rootFjsc, rootWddd, rootWddz, toolbarRoot, txt, wydh);
    }
    // Reached only after a break. The numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
