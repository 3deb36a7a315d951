/*
 * Wraps the act_paper_details layout, whose root is a MultiStateView, in one object that holds
 * typed, non-null references to its views. Callers either inflate the layout through one of the
 * two inflate methods or pass an already inflated root to bind. Both paths end in bind, which
 * looks up every child by id and throws if any one is missing, so a returned binding always holds
 * all six views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.NewAppToolbar;
import com.melnefen.paper.MultiStateView;
import com.melnefen.wmjx.R;

public final class ActPaperDetailsBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final ImageView appTitleBackRoot;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView more;

  /**
   * Same object as the root view: bind casts the root itself instead of searching for a child with
   * this id.
   */
  @NonNull
  public final MultiStateView multiStateView;

  @NonNull
  public final FrameLayout show;

  @NonNull
  public final NewAppToolbar toolbarRoot;

  private ActPaperDetailsBinding(@NonNull MultiStateView rootView,
      @NonNull ImageView appTitleBackRoot, @NonNull FrameLayout container, @NonNull ImageView more,
      @NonNull MultiStateView multiStateView, @NonNull FrameLayout show,
      @NonNull NewAppToolbar toolbarRoot) {
    this.rootView = rootView;
    this.appTitleBackRoot = appTitleBackRoot;
    this.container = container;
    this.more = more;
    this.multiStateView = multiStateView;
    this.show = show;
    this.toolbarRoot = toolbarRoot;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActPaperDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActPaperDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets parent supply layout parameters for the new root; attaching is
    // done separately below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.act_paper_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActPaperDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first missing view leaves the block, so only that id
    // is reported and later views are not checked.
    missingId: {
      id = R.id.app_title_back_root;
      ImageView appTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBackRoot == null) {
        break missingId;
      }

      // This id comes from com.melnefen.oaid.R rather than the app's R, so the layout must give
      // its container view that same id value.
      id = com.melnefen.oaid.R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.moreid;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      MultiStateView multiStateView = (MultiStateView) rootView;

      id = R.id.show;
      FrameLayout show = ViewBindings.findChildViewById(rootView, id);
      if (show == null) {
        break missingId;
      }

      id = R.id.toolbar_root_id;
      NewAppToolbar toolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRoot == null) {
        break missingId;
      }

      return new ActPaperDetailsBinding((MultiStateView) rootView, appTitleBackRoot, container,
          more, multiStateView, show, toolbarRoot);
    }
    // id still holds the id of the failed lookup; if the more view is missing, for example,
    // R.id.moreid is turned into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
