/*
 * Binds the action-bar layout rooted at a ConstraintLayout and keeps twelve required children,
 * found by id, as final fields. Both inflate overloads route through bind. bind casts the root,
 * looks the children up in a fixed order, and either builds the holder or throws an exception
 * naming the first id it could not find. The root is stored twice, as rootView and as layout, so
 * callers reach the same ConstraintLayout through either.
 */
package app.paper.binding;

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

import com.melnefen.paper.LayoutIds;
import com.melnefen.paper.ViewIds;

public final class PaperActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final ImageView catalogLine;

  @NonNull
  public final ImageView orderLine;

  @NonNull
  public final ImageView pagerLine;

  @NonNull
  public final LinearLayout pagerLayout;

  @NonNull
  public final TextView pagerNameText;

  @NonNull
  public final TextView pagerPageText;

  @NonNull
  public final LinearLayout pagerSelectLayout;

  @NonNull
  public final TextView pagerTitleText;

  @NonNull
  public final ImageView paperBackImage;

  @NonNull
  public final TextView paperCatalogText;

  @NonNull
  public final TextView paperOrderText;

  @NonNull
  public final ImageView shareImage;

  /**
   * Only bind calls this private constructor, and only after every lookup has succeeded, so no
   * field is ever null once a binding exists.
   */
  private PaperActionBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull ImageView catalogLine, @NonNull ImageView orderLine, @NonNull ImageView pagerLine,
      @NonNull LinearLayout pagerLayout, @NonNull TextView pagerNameText,
      @NonNull TextView pagerPageText, @NonNull LinearLayout pagerSelectLayout,
      @NonNull TextView pagerTitleText, @NonNull ImageView paperBackImage,
      @NonNull TextView paperCatalogText, @NonNull TextView paperOrderText,
      @NonNull ImageView shareImage) {
    this.rootView = rootView;
    this.layout = layout;
    this.catalogLine = catalogLine;
    this.orderLine = orderLine;
    this.pagerLine = pagerLine;
    this.pagerLayout = pagerLayout;
    this.pagerNameText = pagerNameText;
    this.pagerPageText = pagerPageText;
    this.pagerSelectLayout = pagerSelectLayout;
    this.pagerTitleText = pagerTitleText;
    this.paperBackImage = paperBackImage;
    this.paperCatalogText = paperCatalogText;
    this.paperOrderText = paperOrderText;
    this.shareImage = shareImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaperActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaperActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here, and the root is added on the next line. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(LayoutIds.frag_paper_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaperActionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      // The root is cast before any child lookup, so a root that is not a ConstraintLayout fails
      // with ClassCastException even when every child is present.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // id is reassigned before each lookup, so after a break it still holds the id that was
      // searched last. For example, if catalog_line and order_line are found but pager_line is
      // not, the exception names pager_line and nothing after it is looked up.
      id = ViewIds.catalog_line;
      // findChildViewById returns null when no matching view exists under rootView. Each null
      // result breaks out of the labelled block instead of reaching the constructor.
      ImageView catalogLine = ViewBindings.findChildViewById(rootView, id);
      if (catalogLine == null) {
        break missingId;
      }

      id = ViewIds.order_line;
      ImageView orderLine = ViewBindings.findChildViewById(rootView, id);
      if (orderLine == null) {
        break missingId;
      }

      id = ViewIds.pager_line;
      ImageView pagerLine = ViewBindings.findChildViewById(rootView, id);
      if (pagerLine == null) {
        break missingId;
      }

      id = ViewIds.pager_ly;
      LinearLayout pagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerLayout == null) {
        break missingId;
      }

      id = ViewIds.pager_name_tv;
      TextView pagerNameText = ViewBindings.findChildViewById(rootView, id);
      if (pagerNameText == null) {
        break missingId;
      }

      id = ViewIds.pager_page_tv;
      TextView pagerPageText = ViewBindings.findChildViewById(rootView, id);
      if (pagerPageText == null) {
        break missingId;
      }

      id = ViewIds.pager_select_ll;
      LinearLayout pagerSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerSelectLayout == null) {
        break missingId;
      }

      id = ViewIds.pager_title_tv;
      TextView pagerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (pagerTitleText == null) {
        break missingId;
      }

      id = ViewIds.paper_back_iv;
      ImageView paperBackImage = ViewBindings.findChildViewById(rootView, id);
      if (paperBackImage == null) {
        break missingId;
      }

      id = ViewIds.paper_catalog_tv;
      TextView paperCatalogText = ViewBindings.findChildViewById(rootView, id);
      if (paperCatalogText == null) {
        break missingId;
      }

      id = ViewIds.paper_order_tv;
      TextView paperOrderText = ViewBindings.findChildViewById(rootView, id);
      if (paperOrderText == null) {
        break missingId;
      }

      id = ViewIds.share;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups returned a view. The root is passed both as
      // rootView and as layout.
      return new PaperActionBinding((ConstraintLayout) rootView, layout, catalogLine, orderLine,
          pagerLine, pagerLayout, pagerNameText, pagerPageText, pagerSelectLayout, pagerTitleText,
          paperBackImage, paperCatalogText, paperOrderText, shareImage);
    }
    // This runs only after a break, so id is the first missing child. getResourceName turns that
    // int into the package:type/entry form that appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
