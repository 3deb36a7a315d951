/*
 * Gathers the nineteen child views of wmjx_mail_detail_layout under its ConstraintLayout root into
 * public final fields. Eight of them are CustormListTextTitle views; the rest are image views,
 * text views, a SketchImageView and a nested ConstraintLayout. Either inflate method inflates the
 * layout and passes the root to bind. bind finds every child by id in declaration order and builds
 * the binding only when all are present, so callers can use any field without a null check.
 * Otherwise it throws, naming the first missing id.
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

import com.app.ui.view.title.CustormListTextTitle;
import com.melnefen.wmjx.R;

import me.panpf.sketch.SketchImageView;

public final class WmjxMailDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addBg;

  @NonNull
  public final CustormListTextTitle allJf;

  @NonNull
  public final ImageView appTitleBackRoot;

  @NonNull
  public final TextView appTitleTxt;

  @NonNull
  public final ImageView cBg;

  @NonNull
  public final CustormListTextTitle content;

  /**
   * Declared as SketchImageView from the me.panpf.sketch library, so the layout must use that
   * class or a subclass for this id.
   */
  @NonNull
  public final SketchImageView convenientBanner;

  @NonNull
  public final ImageView hx;

  @NonNull
  public final ImageView hx1;

  @NonNull
  public final CustormListTextTitle jfNum;

  @NonNull
  public final CustormListTextTitle jia;

  @NonNull
  public final CustormListTextTitle jian;

  @NonNull
  public final CustormListTextTitle jzsj;

  @NonNull
  public final CustormListTextTitle number;

  @NonNull
  public final ImageView sx;

  @NonNull
  public final ImageView sx1;

  @NonNull
  public final CustormListTextTitle title;

  /**
   * A ConstraintLayout found by id below the root; it is a separate view from the root layout
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout toolbarRoot;

  @NonNull
  public final TextView wydh;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   */
  private WmjxMailDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addBg,
      @NonNull CustormListTextTitle allJf, @NonNull ImageView appTitleBackRoot,
      @NonNull TextView appTitleTxt, @NonNull ImageView cBg, @NonNull CustormListTextTitle content,
      @NonNull SketchImageView convenientBanner, @NonNull ImageView hx, @NonNull ImageView hx1,
      @NonNull CustormListTextTitle jfNum, @NonNull CustormListTextTitle jia,
      @NonNull CustormListTextTitle jian, @NonNull CustormListTextTitle jzsj,
      @NonNull CustormListTextTitle number, @NonNull ImageView sx, @NonNull ImageView sx1,
      @NonNull CustormListTextTitle title, @NonNull ConstraintLayout toolbarRoot,
      @NonNull TextView wydh) {
    this.rootView = rootView;
    this.addBg = addBg;
    this.allJf = allJf;
    this.appTitleBackRoot = appTitleBackRoot;
    this.appTitleTxt = appTitleTxt;
    this.cBg = cBg;
    this.content = content;
    this.convenientBanner = convenientBanner;
    this.hx = hx;
    this.hx1 = hx1;
    this.jfNum = jfNum;
    this.jia = jia;
    this.jian = jian;
    this.jzsj = jzsj;
    this.number = number;
    this.sx = sx;
    this.sx1 = sx1;
    this.title = title;
    this.toolbarRoot = toolbarRoot;
    this.wydh = wydh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmjxMailDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmjxMailDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent set layout parameters without adding the
    // view twice; the manual addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.wmjx_mail_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmjxMailDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block gives all nineteen lookups one shared exit to the error path; reaching
    // the return inside it means every view was found.
    missingId: {
      id = R.id.add_bg;
      // findChildViewById looks only below rootView and casts the result to the declared type, so
      // a view with this id but another class throws ClassCastException rather than the
      // missing-view error.
      ImageView addBg = ViewBindings.findChildViewById(rootView, id);
      if (addBg == null) {
        break missingId;
      }

      id = R.id.all_jf;
      CustormListTextTitle allJf = ViewBindings.findChildViewById(rootView, id);
      if (allJf == null) {
        break missingId;
      }

      id = R.id.app_title_back_root;
      ImageView appTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBackRoot == null) {
        break missingId;
      }

      id = R.id.app_title_txt_id;
      TextView appTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (appTitleTxt == null) {
        break missingId;
      }

      id = R.id.c_bg;
      ImageView cBg = ViewBindings.findChildViewById(rootView, id);
      if (cBg == null) {
        break missingId;
      }

      // The content id comes from com.melnefen.oaid.R, not the app's R; the layout must assign
      // that same id value or this lookup returns null.
      id = com.melnefen.oaid.R.id.content;
      CustormListTextTitle content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.convenientBanner_id;
      SketchImageView convenientBanner = ViewBindings.findChildViewById(rootView, id);
      if (convenientBanner == null) {
        break missingId;
      }

      id = R.id.hx;
      ImageView hx = ViewBindings.findChildViewById(rootView, id);
      if (hx == null) {
        break missingId;
      }

      id = R.id.hx1;
      ImageView hx1 = ViewBindings.findChildViewById(rootView, id);
      if (hx1 == null) {
        break missingId;
      }

      id = R.id.jf_num;
      CustormListTextTitle jfNum = ViewBindings.findChildViewById(rootView, id);
      if (jfNum == null) {
        break missingId;
      }

      id = R.id.jia;
      CustormListTextTitle jia = ViewBindings.findChildViewById(rootView, id);
      if (jia == null) {
        break missingId;
      }

      id = R.id.jian;
      CustormListTextTitle jian = ViewBindings.findChildViewById(rootView, id);
      if (jian == null) {
        break missingId;
      }

      id = R.id.jzsj;
      CustormListTextTitle jzsj = ViewBindings.findChildViewById(rootView, id);
      if (jzsj == null) {
        break missingId;
      }

      id = R.id.number;
      CustormListTextTitle number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.sx;
      ImageView sx = ViewBindings.findChildViewById(rootView, id);
      if (sx == null) {
        break missingId;
      }

      id = R.id.sx1;
      ImageView sx1 = ViewBindings.findChildViewById(rootView, id);
      if (sx1 == null) {
        break missingId;
      }

      // The title id is taken from butterknife.R, so the layout's title view must use that id
      // value.
      id = butterknife.R.id.title;
      CustormListTextTitle title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_root_id;
      ConstraintLayout toolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRoot == null) {
        break missingId;
      }

      id = R.id.wydh;
      TextView wydh = ViewBindings.findChildViewById(rootView, id);
      if (wydh == null) {
        break missingId;
      }

      // The root is cast only after all children are found; a root of any other type throws
      // ClassCastException here.
      return new WmjxMailDetailBinding((ConstraintLayout) rootView, addBg, allJf, appTitleBackRoot,
          appTitleTxt, cBg, content, convenientBanner, hx, hx1, jfNum, jia, jian, jzsj, number, sx,
          sx1, title, toolbarRoot, wydh);
    }
    // id still holds the id of the lookup that failed; for example, a missing sx1 view yields a
    // message ending with the full package:type/entry name of R.id.sx1. Lookups after the first
    // failure never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
