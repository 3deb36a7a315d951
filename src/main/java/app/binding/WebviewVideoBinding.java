/*
 * Wraps a layout that holds a video view and a back control into a binding with typed final
 * fields. inflate builds the layout and passes its root to bind. bind finds three child views by
 * id, in order, and throws on the first one that is missing. getRoot returns the ConstraintLayout
 * at the top of the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.litePage.TikTokVideoView;
import com.melnefen.wmjx.R;

/**
 * View binding for {@code webview_video_layout}.
 */
public final class WebviewVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appTitleBack;

  /**
   * Declared as plain View, so any view class with this id is accepted, unlike the typed fields
   * beside it.
   */
  @NonNull
  public final View appTitleBackRoot;

  @NonNull
  public final TikTokVideoView video;

  private WebviewVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appTitleBack,
      @NonNull View appTitleBackRoot, @NonNull TikTokVideoView video) {
    this.rootView = rootView;
    this.appTitleBack = appTitleBack;
    this.appTitleBackRoot = appTitleBackRoot;
    this.video = video;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so the root comes back rather than the parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.webview_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.app_title_back;
      ImageView appTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBack == null) {
        break missingId;
      }

      id = R.id.app_title_back_root;
      View appTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBackRoot == null) {
        break missingId;
      }

      id = R.id.video;
      TikTokVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; a root of another type throws ClassCastException.
      return new WebviewVideoBinding((ConstraintLayout) rootView, appTitleBack, appTitleBackRoot,
          video);
    }
    // With video absent, id equals R.id.video when the block is left, and that resource name ends
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
