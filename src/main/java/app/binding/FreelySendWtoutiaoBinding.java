/*
 * Gives typed references to the views of the freely_send_wtoutiao_main_layout screen: a title bar
 * with back and right-hand controls, a picture list, a rich-text editor, four more image views and
 * a paged grid. Callers either use inflate, which builds the layout and passes its root to bind,
 * or call bind directly on a tree that already holds this layout. bind resolves all fourteen views
 * by id in a fixed order and constructs the binding only when every one is found; otherwise it
 * throws, naming the first absent id. The fields are final, so a binding never changes after
 * construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.edittext.RichEditor;
import com.melnefen.wmjx.R;
import com.wihaohao.PageGridView;

public final class FreelySendWtoutiaoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed out through getRoot from the ViewBinding interface rather
   * than exposed as a public field.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final LinearLayout backRoot;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final LinearLayout rightRoot;

  @NonNull
  public final RelativeLayout titleRoot;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView picRecycler;

  @NonNull
  public final RichEditor contentEditor;

  @NonNull
  public final ImageView bqImage;

  @NonNull
  public final ImageView circleImage;

  @NonNull
  public final ImageView htImage;

  @NonNull
  public final ImageView imageButton;

  @NonNull
  public final PageGridView gridView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FreelySendWtoutiaoBinding(@NonNull LinearLayout rootView, @NonNull TextView backButton,
      @NonNull LinearLayout backRoot, @NonNull ImageView centerImage, @NonNull TextView rightText,
      @NonNull LinearLayout rightRoot, @NonNull RelativeLayout titleRoot,
      @NonNull TextView titleText, @NonNull RecyclerView picRecycler,
      @NonNull RichEditor contentEditor, @NonNull ImageView bqImage, @NonNull ImageView circleImage,
      @NonNull ImageView htImage, @NonNull ImageView imageButton, @NonNull PageGridView gridView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backRoot = backRoot;
    this.centerImage = centerImage;
    this.rightText = rightText;
    this.rightRoot = rightRoot;
    this.titleRoot = titleRoot;
    this.titleText = titleText;
    this.picRecycler = picRecycler;
    this.contentEditor = contentEditor;
    this.bqImage = bqImage;
    this.circleImage = circleImage;
    this.htImage = htImage;
    this.imageButton = imageButton;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static FreelySendWtoutiaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static FreelySendWtoutiaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout params are built for that container. Attaching is left
    // to the explicit addView below, so the view handed to bind is always the inflated root and
    // never the parent.
    View root = inflater.inflate(R.layout.freely_send_wtoutiao_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree that holds this layout. The root must be a LinearLayout, or the cast in the
   * constructor call throws ClassCastException.
   */
  @NonNull
  public static FreelySendWtoutiaoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup sets id before it searches and breaks out of this labelled block on null.
    // Control then falls through to the throw with id still naming the failed view, and later
    // views are never looked up. Example: if app_title_right_id is absent, the first four lookups
    // succeed, id stays at R.id.app_title_right_id, and that name is reported.
    missingId: {
      id = R.id.app_title_back;
      // findChildViewById is generic and its type comes from this assignment. A view that has this
      // id but a different class throws ClassCastException here instead of taking the missing-id
      // path.
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.app_title_back_root;
      LinearLayout backRoot = ViewBindings.findChildViewById(rootView, id);
      if (backRoot == null) {
        break missingId;
      }

      id = R.id.app_title_center_img_id;
      ImageView centerImage = ViewBindings.findChildViewById(rootView, id);
      if (centerImage == null) {
        break missingId;
      }

      id = R.id.app_title_right_id;
      TextView rightText = ViewBindings.findChildViewById(rootView, id);
      if (rightText == null) {
        break missingId;
      }

      id = R.id.app_title_right_root;
      LinearLayout rightRoot = ViewBindings.findChildViewById(rootView, id);
      if (rightRoot == null) {
        break missingId;
      }

      id = R.id.app_title_root_id;
      RelativeLayout titleRoot = ViewBindings.findChildViewById(rootView, id);
      if (titleRoot == null) {
        break missingId;
      }

      id = R.id.app_title_txt_id;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.complaints_pic_noScrollgridview;
      RecyclerView picRecycler = ViewBindings.findChildViewById(rootView, id);
      if (picRecycler == null) {
        break missingId;
      }

      id = R.id.content_id;
      RichEditor contentEditor = ViewBindings.findChildViewById(rootView, id);
      if (contentEditor == null) {
        break missingId;
      }

      id = R.id.select_bq_id;
      ImageView bqImage = ViewBindings.findChildViewById(rootView, id);
      if (bqImage == null) {
        break missingId;
      }

      id = R.id.select_circle_id;
      ImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.select_ht_id;
      ImageView htImage = ViewBindings.findChildViewById(rootView, id);
      if (htImage == null) {
        break missingId;
      }

      id = R.id.select_img_id;
      ImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.vp_grid_view;
      PageGridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views.
      return new FreelySendWtoutiaoBinding((LinearLayout) rootView, backButton, backRoot,
          centerImage, rightText, rightRoot, titleRoot, titleText, picRecycler, contentEditor,
          bqImage, circleImage, htImage, imageButton, gridView);
    }
    // getResourceName gives the full package:type/entry name of the id that failed, and that name
    // becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
