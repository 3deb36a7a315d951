/*
 * Wraps one inflated layout and gives typed references to its ConstraintLayout root and eight
 * child views. The two inflate methods build the view tree and pass it to bind, and bind can also
 * be called directly on a view inflated elsewhere. bind looks up every child in a fixed order and
 * builds an instance only when all are found, so no field of a returned object is null. Otherwise
 * it throws, naming the first absent view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.ConstraintlayoutToolbar;
import com.app.ui.view.helper.CircleTextureBorderView;
import com.app.ui.view.helper.RoundTextureView;
import com.app.ui.view.title.CustormListTextTitle;
import com.app.ui.view.title.CustormTextTitle;
import com.melnefen.wmjx.R;

public final class SyvaDexFaceMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appTitleBackRoot;

  @NonNull
  public final CircleTextureBorderView borderView;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final CustormTextTitle melnefenDynamicTabbarId;

  @NonNull
  public final CustormListTextTitle remark;

  @NonNull
  public final CustormListTextTitle reset;

  @NonNull
  public final RoundTextureView roundTextureView;

  @NonNull
  public final ConstraintlayoutToolbar toolbarRootId;

  /**
   * Private, so bind is the only caller, and bind has already checked each argument for null
   * before it gets here.
   */
  private SyvaDexFaceMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appTitleBackRoot, @NonNull CircleTextureBorderView borderView,
      @NonNull Button btnSubmit, @NonNull CustormTextTitle melnefenDynamicTabbarId,
      @NonNull CustormListTextTitle remark, @NonNull CustormListTextTitle reset,
      @NonNull RoundTextureView roundTextureView, @NonNull ConstraintlayoutToolbar toolbarRootId) {
    this.rootView = rootView;
    this.appTitleBackRoot = appTitleBackRoot;
    this.borderView = borderView;
    this.btnSubmit = btnSubmit;
    this.melnefenDynamicTabbarId = melnefenDynamicTabbarId;
    this.remark = remark;
    this.reset = reset;
    this.roundTextureView = roundTextureView;
    this.toolbarRootId = toolbarRootId;
  }

  // The names that the code reads these views under.
  public CustormListTextTitle getResetText() { return reset; }
  /**
   * Both getters return the same instances held in the public fields reset and
   * melnefenDynamicTabbarId, so code using either path works on one view.
   */
  public CustormTextTitle getTabbarTitle() { return melnefenDynamicTabbarId; }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SyvaDexFaceMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes are ignored and the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SyvaDexFaceMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only supplies layout params and inflate returns the
    // layout's own root. With true it would return parent, and bind would then search and cast the
    // wrong view.
    @NonNull View root = inflater.inflate(R.layout.app_clock_sign_face_main, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SyvaDexFaceMainBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Lookups run in field order. If both border_view and reset are absent, the break under
    // border_view fires first and the message names only border_view. A view of the wrong class
    // under one of these ids throws ClassCastException at its assignment instead.
    missingId: {
      id = R.id.app_title_back_root;
      ImageView appTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBackRoot == null) {
        break missingId;
      }

      id = R.id.border_view;
      CircleTextureBorderView borderView = ViewBindings.findChildViewById(rootView, id);
      if (borderView == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.melnefen_dynamic_tabbar_id;
      CustormTextTitle melnefenDynamicTabbarId = ViewBindings.findChildViewById(rootView, id);
      if (melnefenDynamicTabbarId == null) {
        break missingId;
      }

      id = R.id.remark;
      CustormListTextTitle remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.reset;
      CustormListTextTitle reset = ViewBindings.findChildViewById(rootView, id);
      if (reset == null) {
        break missingId;
      }

      id = R.id.round_texture_view;
      RoundTextureView roundTextureView = ViewBindings.findChildViewById(rootView, id);
      if (roundTextureView == null) {
        break missingId;
      }

      id = R.id.toolbar_root_id;
      ConstraintlayoutToolbar toolbarRootId = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRootId == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a ConstraintLayout; any other root class
      // throws ClassCastException here.
      return new SyvaDexFaceMainBinding((ConstraintLayout) rootView, appTitleBackRoot, borderView,
          btnSubmit, melnefenDynamicTabbarId, remark, reset, roundTextureView, toolbarRootId);
    }
    // getResourceName returns the id's full name in package:type/entry form, so an absent reset
    // view yields a message ending in :id/reset.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
