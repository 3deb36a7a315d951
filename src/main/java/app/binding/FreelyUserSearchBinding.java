/*
 * Binds the freely_user_main_search_layout screen: a title bar with back and delete images, a
 * search field with its icon and a clickable text, and a FrameLayout container. inflate builds the
 * layout and passes its root to bind. bind looks up seven child views by id in order, reuses the
 * root itself as contentLayout, and constructs the binding only when every lookup succeeds.
 * Otherwise it throws with the name of the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnefen.wmjx.R;

public final class FreelyUserSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView deleteSearchButton;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView searchClickText;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final RelativeLayout titleBar;

  /**
   * Private, so every instance comes from bind with all views already checked for null.
   */
  private FreelyUserSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImage,
      @NonNull ImageView deleteSearchButton, @NonNull FrameLayout fragmentContainer,
      @NonNull LinearLayout contentLayout, @NonNull TextView searchClickText,
      @NonNull ImageView searchIcon, @NonNull EditText searchEdit,
      @NonNull RelativeLayout titleBar) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.deleteSearchButton = deleteSearchButton;
    this.fragmentContainer = fragmentContainer;
    this.contentLayout = contentLayout;
    this.searchClickText = searchClickText;
    this.searchIcon = searchIcon;
    this.searchEdit = searchEdit;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreelyUserSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreelyUserSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attachment happens through addView, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.freely_user_main_search_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreelyUserSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first null lookup breaks to the throw with id still set to that lookup's id. For
    // example, a missing search_icon is reported even if title_bar is also missing, because
    // title_bar is never searched.
    missingId: {
      id = R.id.app_title_back_root;
      // The generic return type is inferred from this assignment, so a view with this id that is
      // not an ImageView throws ClassCastException rather than being reported as missing.
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.del_search_id;
      ImageView deleteSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteSearchButton == null) {
        break missingId;
      }

      id = R.id.fragment_id;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // contentLayout is not looked up: it is the root cast to LinearLayout. contentLayout and
      // getRoot() therefore return the same object, and this step cannot trigger the missing-id
      // path.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.search_click_id;
      TextView searchClickText = ViewBindings.findChildViewById(rootView, id);
      if (searchClickText == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.search_select_edit_id;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root has already been cast once for contentLayout, so a root of another type fails
      // there before reaching this line.
      return new FreelyUserSearchBinding((LinearLayout) rootView, backImage, deleteSearchButton,
          fragmentContainer, contentLayout, searchClickText, searchIcon, searchEdit, titleBar);
    }
    // The full resource name of the failed id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
