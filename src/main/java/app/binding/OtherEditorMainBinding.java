/*
 * Binds other_editor_main_layout to typed references for its title bar, editor web view, toolbar,
 * bottom menu, lists and image buttons. inflate creates the tree and hands it to bind, which
 * checks twenty-six required entries one after another. For include_fg, bind wraps the found view
 * in its own IncludeListFgBinding instead of keeping the raw view. The collected objects go to the
 * private constructor, which stores them in final fields beside the root ConstraintLayout. A
 * missing view stops bind at that point with a NullPointerException naming its resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.webview.EditorWebView;
import com.melnefen.wmjx.R;

import me.jingbin.library.ByRecyclerView;

/**
 * Every view field is public final and set once in the constructor, so a binding is a fixed
 * snapshot of one inflated tree; inflating the layout again needs a new binding.
 */
public final class OtherEditorMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appTitleBack;

  /**
   * The same ID is bound as an ImageView in LoveGroupMainBinding, but as a LinearLayout here; each
   * binding's field type follows its own layout.
   */
  @NonNull
  public final LinearLayout appTitleBackRoot;

  @NonNull
  public final TextView appTitleRightId;

  @NonNull
  public final LinearLayout appTitleRightRoot;

  @NonNull
  public final RelativeLayout appTitleRootId;

  @NonNull
  public final TextView appTitleTxtId;

  @NonNull
  public final LinearLayout autoRoot;

  @NonNull
  public final ImageView bqImage;

  /**
   * circleSendRoot has the library type ByRecyclerView, while imgList below uses the plain
   * androidx RecyclerView.
   */
  @NonNull
  public final ByRecyclerView circleSendRoot;

  @NonNull
  public final EditorWebView editor;

  @NonNull
  public final ImageView fggImage;

  @NonNull
  public final ImageView fgxImage;

  @NonNull
  public final FrameLayout flAction;

  @NonNull
  public final ImageView fontImage;

  @NonNull
  public final ImageView htImage;

  @NonNull
  public final RecyclerView imgList;

  /**
   * includeFg is a nested binding rather than a view. Its children are read as its own fields, and
   * the included root view is not stored here.
   */
  @NonNull
  public final IncludeListFgBinding includeFg;

  @NonNull
  public final ImageView installImg;

  @NonNull
  public final ImageView lineImage;

  @NonNull
  public final HorizontalScrollView luBottomMenu;

  @NonNull
  public final RelativeLayout luBottomMenuRoot;

  @NonNull
  public final ImageView qzImage;

  @NonNull
  public final ImageView redo;

  @NonNull
  public final ImageView sfgImage;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView undo;

  /**
   * The arguments come in the order bind looks the views up, with the root first.
   */
  private OtherEditorMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appTitleBack, @NonNull LinearLayout appTitleBackRoot,
      @NonNull TextView appTitleRightId, @NonNull LinearLayout appTitleRightRoot,
      @NonNull RelativeLayout appTitleRootId, @NonNull TextView appTitleTxtId,
      @NonNull LinearLayout autoRoot, @NonNull ImageView bqImage,
      @NonNull ByRecyclerView circleSendRoot, @NonNull EditorWebView editor,
      @NonNull ImageView fggImage, @NonNull ImageView fgxImage, @NonNull FrameLayout flAction,
      @NonNull ImageView fontImage, @NonNull ImageView htImage, @NonNull RecyclerView imgList,
      @NonNull IncludeListFgBinding includeFg, @NonNull ImageView installImg,
      @NonNull ImageView lineImage, @NonNull HorizontalScrollView luBottomMenu,
      @NonNull RelativeLayout luBottomMenuRoot, @NonNull ImageView qzImage, @NonNull ImageView redo,
      @NonNull ImageView sfgImage, @NonNull Toolbar toolbar, @NonNull ImageView undo) {
    this.rootView = rootView;
    this.appTitleBack = appTitleBack;
    this.appTitleBackRoot = appTitleBackRoot;
    this.appTitleRightId = appTitleRightId;
    this.appTitleRightRoot = appTitleRightRoot;
    this.appTitleRootId = appTitleRootId;
    this.appTitleTxtId = appTitleTxtId;
    this.autoRoot = autoRoot;
    this.bqImage = bqImage;
    this.circleSendRoot = circleSendRoot;
    this.editor = editor;
    this.fggImage = fggImage;
    this.fgxImage = fgxImage;
    this.flAction = flAction;
    this.fontImage = fontImage;
    this.htImage = htImage;
    this.imgList = imgList;
    this.includeFg = includeFg;
    this.installImg = installImg;
    this.lineImage = lineImage;
    this.luBottomMenu = luBottomMenu;
    this.luBottomMenuRoot = luBottomMenuRoot;
    this.qzImage = qzImage;
    this.redo = redo;
    this.sfgImage = sfgImage;
    this.toolbar = toolbar;
    this.undo = undo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherEditorMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from one and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherEditorMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the addView below does so only on request, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.other_editor_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs straight on the new tree, so a layout that lacks a required view fails right after
    // inflation rather than at first use.
    return bind(root);
  }

  @NonNull
  public static OtherEditorMainBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    // The labeled block gives every failure one exit. Each check sets id first and then breaks on
    // null, so the throw below reports the earliest missing view; if both bq and editor were
    // absent, only bq would be named, since its check runs first.
    missingId: {
      id = R.id.app_title_back;
      // findChildViewById is generic, and the result is cast to the declared type, so a view of
      // another class under this ID throws ClassCastException here instead of breaking out.
      TextView appTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBack == null) {
        break missingId;
      }

      id = R.id.app_title_back_root;
      LinearLayout appTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBackRoot == null) {
        break missingId;
      }

      id = R.id.app_title_right_id;
      TextView appTitleRightId = ViewBindings.findChildViewById(rootView, id);
      if (appTitleRightId == null) {
        break missingId;
      }

      id = R.id.app_title_right_root;
      LinearLayout appTitleRightRoot = ViewBindings.findChildViewById(rootView, id);
      if (appTitleRightRoot == null) {
        break missingId;
      }

      id = R.id.app_title_root_id;
      RelativeLayout appTitleRootId = ViewBindings.findChildViewById(rootView, id);
      if (appTitleRootId == null) {
        break missingId;
      }

      id = R.id.app_title_txt_id;
      TextView appTitleTxtId = ViewBindings.findChildViewById(rootView, id);
      if (appTitleTxtId == null) {
        break missingId;
      }

      id = R.id.auto_root;
      LinearLayout autoRoot = ViewBindings.findChildViewById(rootView, id);
      if (autoRoot == null) {
        break missingId;
      }

      id = R.id.bq;
      ImageView bqImage = ViewBindings.findChildViewById(rootView, id);
      if (bqImage == null) {
        break missingId;
      }

      id = R.id.circle_send_root;
      ByRecyclerView circleSendRoot = ViewBindings.findChildViewById(rootView, id);
      if (circleSendRoot == null) {
        break missingId;
      }

      id = R.id.editor;
      EditorWebView editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.fgg;
      ImageView fggImage = ViewBindings.findChildViewById(rootView, id);
      if (fggImage == null) {
        break missingId;
      }

      id = R.id.fgx;
      ImageView fgxImage = ViewBindings.findChildViewById(rootView, id);
      if (fgxImage == null) {
        break missingId;
      }

      id = R.id.fl_action;
      FrameLayout flAction = ViewBindings.findChildViewById(rootView, id);
      if (flAction == null) {
        break missingId;
      }

      id = R.id.font;
      ImageView fontImage = ViewBindings.findChildViewById(rootView, id);
      if (fontImage == null) {
        break missingId;
      }

      id = R.id.ht;
      ImageView htImage = ViewBindings.findChildViewById(rootView, id);
      if (htImage == null) {
        break missingId;
      }

      id = R.id.imgList;
      RecyclerView imgList = ViewBindings.findChildViewById(rootView, id);
      if (imgList == null) {
        break missingId;
      }

      id = R.id.include_fg;
      // include_fg is fetched as a plain View because only the binding built from it is kept.
      View includeFg = ViewBindings.findChildViewById(rootView, id);
      if (includeFg == null) {
        break missingId;
      }
      // This nested bind runs before the remaining checks, so any exception it raises leaves bind
      // directly, skips the missing-ID message below, and the views after include_fg are never
      // checked.
      IncludeListFgBinding binding_includeFg = IncludeListFgBinding.bind(includeFg);

      id = R.id.install_img;
      ImageView installImg = ViewBindings.findChildViewById(rootView, id);
      if (installImg == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView lineImage = ViewBindings.findChildViewById(rootView, id);
      if (lineImage == null) {
        break missingId;
      }

      id = R.id.lu_bottom_menu;
      HorizontalScrollView luBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (luBottomMenu == null) {
        break missingId;
      }

      id = R.id.lu_bottom_menu_root;
      RelativeLayout luBottomMenuRoot = ViewBindings.findChildViewById(rootView, id);
      if (luBottomMenuRoot == null) {
        break missingId;
      }

      id = R.id.qz;
      ImageView qzImage = ViewBindings.findChildViewById(rootView, id);
      if (qzImage == null) {
        break missingId;
      }

      id = R.id.redo;
      ImageView redo = ViewBindings.findChildViewById(rootView, id);
      if (redo == null) {
        break missingId;
      }

      id = R.id.sfg;
      ImageView sfgImage = ViewBindings.findChildViewById(rootView, id);
      if (sfgImage == null) {
        break missingId;
      }

      // The declared type is the androidx.appcompat Toolbar, so the layout must use that widget
      // rather than the framework Toolbar, or the cast fails.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast requires the inflated root to be a
      // ConstraintLayout.
      return new OtherEditorMainBinding((ConstraintLayout) rootView, appTitleBack,
          appTitleBackRoot, appTitleRightId, appTitleRightRoot, appTitleRootId, appTitleTxtId,
          autoRoot, bqImage, circleSendRoot, editor, fggImage, fgxImage, flAction, fontImage,
          htImage, imgList, binding_includeFg, installImg, lineImage, luBottomMenu,
          luBottomMenuRoot, qzImage, redo, sfgImage, toolbar, undo);
    }
    // Reached only after a break. The message carries the full package:type/name of the last ID
    // assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
