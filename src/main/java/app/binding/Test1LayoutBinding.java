/*
 * Binds the test1 layout, rooted in a LinearLayout, to fields for a title bar with back and right
 * buttons, an avatar image, a follow section and a recycler list. The inflate overloads build the
 * tree and call bind. bind looks up eleven child ids in a fixed order and constructs the binding
 * only when all are found; otherwise it throws, naming the first missing id. Unlike bindings that
 * also expose the root as a field, this one gives access to the root only through getRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.roundimage.RoundedImageView;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;

public final class Test1LayoutBinding implements ViewBinding {
  /**
   * Top of the bound tree, reached only via getRoot. No public field duplicates it.
   */
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout backContainer;

  @NonNull
  public final ImageView rightButton;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final RoundedImageView userAvatar;

  @NonNull
  public final ImageView followAddImage;

  @NonNull
  public final LinearLayout followTextContainer;

  @NonNull
  public final TextView followTitle;

  @NonNull
  public final LinearLayout followContainer;

  @NonNull
  public final SuperRecyclerView recyclerView;

  /**
   * bind calls this only after all eleven lookups succeeded, so no argument is null. The
   * constructor just stores them.
   */
  private Test1LayoutBinding(@NonNull LinearLayout root, @NonNull ImageView backButton,
      @NonNull LinearLayout backContainer, @NonNull ImageView rightButton,
      @NonNull LinearLayout rightContainer, @NonNull RelativeLayout titleBar,
      @NonNull RoundedImageView userAvatar, @NonNull ImageView followAddImage,
      @NonNull LinearLayout followTextContainer, @NonNull TextView followTitle,
      @NonNull LinearLayout followContainer, @NonNull SuperRecyclerView recyclerView) {
    this.root = root;
    this.backButton = backButton;
    this.backContainer = backContainer;
    this.rightButton = rightButton;
    this.rightContainer = rightContainer;
    this.titleBar = titleBar;
    this.userAvatar = userAvatar;
    this.followAddImage = followAddImage;
    this.followTextContainer = followTextContainer;
    this.followTitle = followTitle;
    this.followContainer = followContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static Test1LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build layout params from,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Test1LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the new root, which bind needs, rather
    // than the parent.
    View root = inflater.inflate(R.layout.test1_layout, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true requires a non-null parent, as addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Test1LayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each search first stores its id, so a break leaves the id of the view that was not found.
    // For example, a layout lacking headline_gz_title_id passes eight lookups, reports that id,
    // and never searches for recycle.
    missingId: {
      id = R.id.app_title_back;
      // findChildViewById searches only the descendants of rootView and returns null when no view
      // has the id. A view of another class throws ClassCastException here.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.app_title_back_root;
      LinearLayout backContainer = ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.app_title_right_id;
      ImageView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.app_title_right_root;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.app_title_root_id;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.comment_user_face_id;
      RoundedImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.follow_detail_add_img_id;
      ImageView followAddImage = ViewBindings.findChildViewById(rootView, id);
      if (followAddImage == null) {
        break missingId;
      }

      id = R.id.headline_detail_gz_root_txt_id;
      LinearLayout followTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (followTextContainer == null) {
        break missingId;
      }

      id = R.id.headline_gz_title_id;
      TextView followTitle = ViewBindings.findChildViewById(rootView, id);
      if (followTitle == null) {
        break missingId;
      }

      id = R.id.headline_gz_txt_root_id;
      LinearLayout followContainer = ViewBindings.findChildViewById(rootView, id);
      if (followContainer == null) {
        break missingId;
      }

      id = R.id.recycle;
      SuperRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast only at this point, after all lookups pass, so a root that is not a
      // LinearLayout throws ClassCastException here rather than before the searches.
      return new Test1LayoutBinding((LinearLayout) rootView, backButton, backContainer, rightButton,
          rightContainer, titleBar, userAvatar, followAddImage, followTextContainer, followTitle,
          followContainer, recyclerView);
    }
    // getResourceName maps the failed id to its full resource name, which becomes the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
