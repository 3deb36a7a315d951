/*
 * Binds the wmjx_love_grou_main_layout layout to typed view references. inflate builds the view
 * tree and hands its root to bind, which looks up nine required child views by resource ID and
 * passes them, with the root, to the private constructor. Every field is final, so callers read
 * the views directly and getRoot returns the ConstraintLayout root. If any one view is missing,
 * bind fails as a whole with a NullPointerException naming the first absent ID in lookup order.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.title.CustormListTextTitle;
import com.melnefen.wmjx.R;

public final class LoveGroupMainBinding implements ViewBinding {
  /**
   * The root that getRoot returns; it is private, so callers reach it only through that method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appTitleBackRoot;

  @NonNull
  public final TextView appTitleTxtId;

  @NonNull
  public final ImageView fgImage;

  /**
   * fgId is a FragmentContainerView that can host a fragment; it is separate from fgImage, which
   * bind reads from the ID fg.
   */
  @NonNull
  public final FragmentContainerView fgId;

  @NonNull
  public final CustormListTextTitle title;

  @NonNull
  public final CustormListTextTitle title1;

  @NonNull
  public final CustormListTextTitle title2;

  @NonNull
  public final ConstraintLayout toolbarRootId;

  @NonNull
  public final ConstraintLayout toprootLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private LoveGroupMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appTitleBackRoot, @NonNull TextView appTitleTxtId,
      @NonNull ImageView fgImage, @NonNull FragmentContainerView fgId,
      @NonNull CustormListTextTitle title, @NonNull CustormListTextTitle title1,
      @NonNull CustormListTextTitle title2, @NonNull ConstraintLayout toolbarRootId,
      @NonNull ConstraintLayout toprootLayout) {
    this.rootView = rootView;
    this.appTitleBackRoot = appTitleBackRoot;
    this.appTitleTxtId = appTitleTxtId;
    this.fgImage = fgImage;
    this.fgId = fgId;
    this.title = title;
    this.title1 = title1;
    this.title2 = title2;
    this.toolbarRootId = toolbarRootId;
    this.toprootLayout = toprootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoveGroupMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's XML layout params are not applied and the view is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoveGroupMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are built from it; the inflater never
    // attaches, and addView below does so on request, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.wmjx_love_grou_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoveGroupMainBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    // Each step sets id before its lookup, so a null result breaks out with id still naming that
    // view; for example, if fg is found but fg_id is not, the break at the fourth check leaves id
    // equal to R.id.fg_id.
    missingId: {
      id = R.id.app_title_back_root;
      ImageView appTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBackRoot == null) {
        break missingId;
      }

      id = R.id.app_title_txt_id;
      TextView appTitleTxtId = ViewBindings.findChildViewById(rootView, id);
      if (appTitleTxtId == null) {
        break missingId;
      }

      id = R.id.fg;
      ImageView fgImage = ViewBindings.findChildViewById(rootView, id);
      if (fgImage == null) {
        break missingId;
      }

      id = R.id.fg_id;
      FragmentContainerView fgId = ViewBindings.findChildViewById(rootView, id);
      if (fgId == null) {
        break missingId;
      }

      // title's ID comes from the butterknife library's R class rather than this app's, so the
      // lookup succeeds only when that value equals the ID the layout assigns.
      id = butterknife.R.id.title;
      CustormListTextTitle title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title1;
      CustormListTextTitle title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      CustormListTextTitle title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.toolbar_root_id;
      ConstraintLayout toolbarRootId = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRootId == null) {
        break missingId;
      }

      id = R.id.toproot;
      ConstraintLayout toprootLayout = ViewBindings.findChildViewById(rootView, id);
      if (toprootLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here even when all nine views were found.
      return new LoveGroupMainBinding((ConstraintLayout) rootView, appTitleBackRoot, appTitleTxtId,
          fgImage, fgId, title, title1, title2, toolbarRootId, toprootLayout);
    }
    // Reached only through a break. getResourceName turns the number into its package:type/name
    // form for the message, and it throws Resources.NotFoundException if these resources do not
    // know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
