/*
 * Wraps the user_verified_main_layout tree with typed fields for a toolbar, a title, a back image,
 * three EditText inputs and a confirm Button. Both inflate overloads end in bind. bind looks up
 * each child by id and builds the binding only when all seven are present. Several field names
 * differ from the ids they are found under, so the id lookups in bind, not the field names, tie
 * each field to the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.ConstraintlayoutToolbar;
import com.app.ui.view.title.CustormTextTitle;
import com.melnefen.wmjx.R;

public final class UserVerifiedMainBinding implements ViewBinding {
  /**
   * The tree's root, kept from bind after a cast to ConstraintLayout; getRoot returns this object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with id app_title_back_root.
   */
  @NonNull
  public final ImageView backRoot;

  /**
   * Filled from app_title_txt_id and typed as CustormTextTitle.
   */
  @NonNull
  public final CustormTextTitle appTitle;

  @NonNull
  public final Button confirm;

  @NonNull
  public final EditText idCard;

  @NonNull
  public final EditText name;

  @NonNull
  public final EditText tel;

  /**
   * Filled from toolbar_root_id and typed as ConstraintlayoutToolbar.
   */
  @NonNull
  public final ConstraintlayoutToolbar toolbar;

  /**
   * Reached only from bind, after all seven lookups succeeded.
   */
  private UserVerifiedMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backRoot,
      @NonNull CustormTextTitle appTitle, @NonNull Button confirm, @NonNull EditText idCard,
      @NonNull EditText name, @NonNull EditText tel, @NonNull ConstraintlayoutToolbar toolbar) {
    this.rootView = rootView;
    this.backRoot = backRoot;
    this.appTitle = appTitle;
    this.confirm = confirm;
    this.idCard = idCard;
    this.name = name;
    this.tel = tel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserVerifiedMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserVerifiedMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for the root's layout parameters; attaching is done by hand below,
    // when requested.
    View root = inflater.inflate(R.layout.user_verified_main_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserVerifiedMainBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // On a null lookup, control breaks here with id set to that view's id. On success, the return
    // inside the block skips the error code.
    missingId: {
      id = R.id.app_title_back_root;
      ImageView backRoot = ViewBindings.findChildViewById(rootView, id);
      if (backRoot == null) {
        break missingId;
      }

      id = R.id.app_title_txt_id;
      CustormTextTitle appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The field idCard is filled from the id idcard; the same id-to-field pairing in bind
      // decides every field.
      id = R.id.idcard;
      EditText idCard = ViewBindings.findChildViewById(rootView, id);
      if (idCard == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.tel;
      EditText tel = ViewBindings.findChildViewById(rootView, id);
      if (tel == null) {
        break missingId;
      }

      // If the first six lookups succeed and this one fails, the error names toolbar_root_id.
      id = R.id.toolbar_root_id;
      ConstraintlayoutToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new UserVerifiedMainBinding((ConstraintLayout) rootView, backRoot, appTitle, confirm,
          idCard, name, tel, toolbar);
    }
    // Turns the id kept at the break into a package:type/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
