/*
 * Gathers the nineteen child views of wmjx_mail_exchange_main_layout under its ConstraintLayout
 * root, among them four EditText inputs, a SketchImageView and a nested ConstraintLayout. inflate
 * creates the layout and passes its root to bind. bind resolves each child by id in declaration
 * order and returns a binding only when all are present; otherwise it throws, naming the first id
 * it could not find. Unlike the mail detail binding, jf_num and jzsj are bound here as plain
 * TextView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnefen.wmjx.R;

import me.panpf.sketch.SketchImageView;

public final class WmjxMailExchangeMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appTitleBackRoot;

  @NonNull
  public final TextView appTitleTxt;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final EditText bz;

  @NonNull
  public final ImageView cBg;

  @NonNull
  public final TextView cencal;

  @NonNull
  public final EditText dz;

  /**
   * Declared as SketchImageView, so the view with id face in the layout must be of that class or a
   * subclass.
   */
  @NonNull
  public final SketchImageView face;

  @NonNull
  public final TextView jfNum;

  @NonNull
  public final TextView jzsj;

  @NonNull
  public final EditText sjr;

  @NonNull
  public final EditText tel;

  @NonNull
  public final TextView title;

  /**
   * A ConstraintLayout found by id below the root; it is not the root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout toolbarRoot;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txt3;

  @NonNull
  public final TextView txt4;

  @NonNull
  public final TextView wydh;

  /**
   * Private, so instances come only from bind, which has checked every argument for null.
   */
  private WmjxMailExchangeMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appTitleBackRoot, @NonNull TextView appTitleTxt, @NonNull ImageView bg,
      @NonNull EditText bz, @NonNull ImageView cBg, @NonNull TextView cencal, @NonNull EditText dz,
      @NonNull SketchImageView face, @NonNull TextView jfNum, @NonNull TextView jzsj,
      @NonNull EditText sjr, @NonNull EditText tel, @NonNull TextView title,
      @NonNull ConstraintLayout toolbarRoot, @NonNull TextView txt1, @NonNull TextView txt2,
      @NonNull TextView txt3, @NonNull TextView txt4, @NonNull TextView wydh) {
    this.rootView = rootView;
    this.appTitleBackRoot = appTitleBackRoot;
    this.appTitleTxt = appTitleTxt;
    this.bg = bg;
    this.bz = bz;
    this.cBg = cBg;
    this.cencal = cencal;
    this.dz = dz;
    this.face = face;
    this.jfNum = jfNum;
    this.jzsj = jzsj;
    this.sjr = sjr;
    this.tel = tel;
    this.title = title;
    this.toolbarRoot = toolbarRoot;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txt3 = txt3;
    this.txt4 = txt4;
    this.wydh = wydh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WmjxMailExchangeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WmjxMailExchangeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so parent only supplies layout parameters; attaching happens
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.wmjx_mail_exchange_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WmjxMailExchangeMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every lookup breaks out of this labelled block on its first missing view, so only that id is
    // reported and later views are never searched for.
    missingId: {
      id = R.id.app_title_back_root;
      // findChildViewById searches below rootView, not rootView itself, and casts to the declared
      // type; a view with this id but another class throws ClassCastException instead of reaching
      // the error path.
      ImageView appTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBackRoot == null) {
        break missingId;
      }

      id = R.id.app_title_txt_id;
      TextView appTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (appTitleTxt == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bz;
      EditText bz = ViewBindings.findChildViewById(rootView, id);
      if (bz == null) {
        break missingId;
      }

      id = R.id.c_bg;
      ImageView cBg = ViewBindings.findChildViewById(rootView, id);
      if (cBg == null) {
        break missingId;
      }

      id = R.id.cencal;
      TextView cencal = ViewBindings.findChildViewById(rootView, id);
      if (cencal == null) {
        break missingId;
      }

      id = R.id.dz;
      EditText dz = ViewBindings.findChildViewById(rootView, id);
      if (dz == null) {
        break missingId;
      }

      id = R.id.face;
      SketchImageView face = ViewBindings.findChildViewById(rootView, id);
      if (face == null) {
        break missingId;
      }

      id = R.id.jf_num;
      TextView jfNum = ViewBindings.findChildViewById(rootView, id);
      if (jfNum == null) {
        break missingId;
      }

      id = R.id.jzsj;
      TextView jzsj = ViewBindings.findChildViewById(rootView, id);
      if (jzsj == null) {
        break missingId;
      }

      id = R.id.sjr;
      EditText sjr = ViewBindings.findChildViewById(rootView, id);
      if (sjr == null) {
        break missingId;
      }

      id = R.id.tel;
      EditText tel = ViewBindings.findChildViewById(rootView, id);
      if (tel == null) {
        break missingId;
      }

      // Only this id comes from butterknife.R rather than the app's R, so the layout's title view
      // must carry that same id value.
      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_root_id;
      ConstraintLayout toolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRoot == null) {
        break missingId;
      }

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txt3;
      TextView txt3 = ViewBindings.findChildViewById(rootView, id);
      if (txt3 == null) {
        break missingId;
      }

      id = R.id.txt4;
      TextView txt4 = ViewBindings.findChildViewById(rootView, id);
      if (txt4 == null) {
        break missingId;
      }

      id = R.id.wydh;
      TextView wydh = ViewBindings.findChildViewById(rootView, id);
      if (wydh == null) {
        break missingId;
      }

      // The root is cast only after all nineteen lookups succeed; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new WmjxMailExchangeMainBinding((ConstraintLayout) rootView, appTitleBackRoot,
          appTitleTxt, bg, bz, cBg, cencal, dz, face, jfNum, jzsj, sjr, tel, title, toolbarRoot,
          txt1, txt2, txt3, txt4, wydh);
    }
    // id holds the last id tried; if txt3 is missing, for example, R.id.txt3 is turned into its
    // full package:type/entry name and appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
