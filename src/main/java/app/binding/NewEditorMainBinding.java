/*
 * Collects the views of an editor screen layout into typed public fields after a single lookup
 * pass. A caller inflates the layout through inflate, which hands the new root to bind, or calls
 * bind directly on a root it already holds. bind resolves twenty-three child views by id in a
 * fixed order and builds the binding only when all of them exist. The fields are final, so a
 * binding reflects one inflated tree for its whole lifetime. A set of getters returns some of the
 * same views under a second name, and getRoot supplies the RelativeLayout at the top of the tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.AppToolbar;
import com.app.ui.view.webview.EditorWebView;
import com.melnefen.wmjx.R;

import me.jingbin.library.ByRecyclerView;

/**
 * View binding for {@code new_editor_main_layout}.
 */
public final class NewEditorMainBinding implements ViewBinding {
  /**
   * Top view of the layout, taken from bind's argument and never looked up by id. Unlike the other
   * fields it is private and is reached through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appTitleBack;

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
  public final ImageView bq;

  /**
   * Typed as ByRecyclerView, so the view found under circle_send_root must be that class or a
   * subclass.
   */
  @NonNull
  public final ByRecyclerView circleSendRoot;

  /**
   * The editor view is resolved and stored like any other child; the binding does not configure
   * it.
   */
  @NonNull
  public final EditorWebView editor;

  @NonNull
  public final ImageView fgx;

  @NonNull
  public final FrameLayout flAction;

  @NonNull
  public final ImageView font;

  @NonNull
  public final ImageView ht;

  @NonNull
  public final ImageView installImg;

  @NonNull
  public final ImageView line;

  @NonNull
  public final HorizontalScrollView luBottomMenu;

  @NonNull
  public final ConstraintLayout luBottomMenuRoot;

  @NonNull
  public final ImageView qz;

  @NonNull
  public final ImageView redo;

  @NonNull
  public final ImageView sfg;

  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final ImageView undo;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private NewEditorMainBinding(@NonNull RelativeLayout rootView, @NonNull TextView appTitleBack,
      @NonNull LinearLayout appTitleBackRoot, @NonNull TextView appTitleRightId,
      @NonNull LinearLayout appTitleRightRoot, @NonNull RelativeLayout appTitleRootId,
      @NonNull TextView appTitleTxtId, @NonNull LinearLayout autoRoot, @NonNull ImageView bq,
      @NonNull ByRecyclerView circleSendRoot, @NonNull EditorWebView editor,
      @NonNull ImageView fgx, @NonNull FrameLayout flAction, @NonNull ImageView font,
      @NonNull ImageView ht, @NonNull ImageView installImg, @NonNull ImageView line,
      @NonNull HorizontalScrollView luBottomMenu, @NonNull ConstraintLayout luBottomMenuRoot,
      @NonNull ImageView qz, @NonNull ImageView redo, @NonNull ImageView sfg,
      @NonNull AppToolbar toolbar, @NonNull ImageView undo) {
    this.rootView = rootView;
    this.appTitleBack = appTitleBack;
    this.appTitleBackRoot = appTitleBackRoot;
    this.appTitleRightId = appTitleRightId;
    this.appTitleRightRoot = appTitleRightRoot;
    this.appTitleRootId = appTitleRootId;
    this.appTitleTxtId = appTitleTxtId;
    this.autoRoot = autoRoot;
    this.bq = bq;
    this.circleSendRoot = circleSendRoot;
    this.editor = editor;
    this.fgx = fgx;
    this.flAction = flAction;
    this.font = font;
    this.ht = ht;
    this.installImg = installImg;
    this.line = line;
    this.luBottomMenu = luBottomMenu;
    this.luBottomMenuRoot = luBottomMenuRoot;
    this.qz = qz;
    this.redo = redo;
    this.sfg = sfg;
    this.toolbar = toolbar;
    this.undo = undo;
  }

  // The names that the code reads these views under.
  public ImageView getBqImage() { return bq; }
  public ImageView getFontImage() { return font; }
  public ImageView getHtImage() { return ht; }
  public ImageView getInstallImage() { return installImg; }
  public ImageView getLineImage() { return line; }
  public ImageView getQzImage() { return qz; }
  public ImageView getRedoImage() { return redo; }
  public ImageView getUndoImage() { return undo; }
  /**
   * These two getters cover the right-hand title area: the container and the text inside it.
   */
  public LinearLayout getRightRoot() { return appTitleRightRoot; }
  public TextView getRightText() { return appTitleRightId; }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Always the same object that was passed to bind, so repeated calls return one view.
    return rootView;
  }

  @NonNull
  public static NewEditorMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewEditorMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here and the add is done by hand afterwards, so the
    // returned root is the layout's own top view rather than the parent. If attachToParent is
    // true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.new_editor_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout that lacks a required id is already in the parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static NewEditorMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    // id is overwritten before each lookup, so on a break it holds exactly the id that failed. Ids
    // that come later in the block are never checked.
    missingId: {
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when nothing matches.
      id = R.id.app_title_back;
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
      ImageView bq = ViewBindings.findChildViewById(rootView, id);
      if (bq == null) {
        break missingId;
      }

      id = R.id.circle_send_root;
      ByRecyclerView circleSendRoot = ViewBindings.findChildViewById(rootView, id);
      if (circleSendRoot == null) {
        break missingId;
      }

      // If the editor id resolves to a view of another class, the assignment fails with
      // ClassCastException rather than returning null. The same holds for every typed lookup in
      // this block.
      id = R.id.editor;
      EditorWebView editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.fgx;
      ImageView fgx = ViewBindings.findChildViewById(rootView, id);
      if (fgx == null) {
        break missingId;
      }

      id = R.id.fl_action;
      FrameLayout flAction = ViewBindings.findChildViewById(rootView, id);
      if (flAction == null) {
        break missingId;
      }

      id = R.id.font;
      ImageView font = ViewBindings.findChildViewById(rootView, id);
      if (font == null) {
        break missingId;
      }

      id = R.id.ht;
      ImageView ht = ViewBindings.findChildViewById(rootView, id);
      if (ht == null) {
        break missingId;
      }

      id = R.id.install_img;
      ImageView installImg = ViewBindings.findChildViewById(rootView, id);
      if (installImg == null) {
        break missingId;
      }

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lu_bottom_menu;
      HorizontalScrollView luBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (luBottomMenu == null) {
        break missingId;
      }

      id = R.id.lu_bottom_menu_root;
      ConstraintLayout luBottomMenuRoot = ViewBindings.findChildViewById(rootView, id);
      if (luBottomMenuRoot == null) {
        break missingId;
      }

      id = R.id.qz;
      ImageView qz = ViewBindings.findChildViewById(rootView, id);
      if (qz == null) {
        break missingId;
      }

      id = R.id.redo;
      ImageView redo = ViewBindings.findChildViewById(rootView, id);
      if (redo == null) {
        break missingId;
      }

      id = R.id.sfg;
      ImageView sfg = ViewBindings.findChildViewById(rootView, id);
      if (sfg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageView undo = ViewBindings.findChildViewById(rootView, id);
      if (undo == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded; the cast requires the root to be a
      // RelativeLayout.
      return new NewEditorMainBinding((RelativeLayout) rootView, appTitleBack, appTitleBackRoot,
          appTitleRightId, appTitleRightRoot, appTitleRootId, appTitleTxtId, autoRoot, bq,
          circleSendRoot, editor, fgx, flAction, font, ht, installImg, line, luBottomMenu,
          luBottomMenuRoot, qz, redo, sfg, toolbar, undo);
    }
    // Example: a layout missing only undo passes twenty-two checks, breaks with id set to
    // R.id.undo, and the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is raised at bind time, so a missing view is reported at once rather than
    // later, when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
