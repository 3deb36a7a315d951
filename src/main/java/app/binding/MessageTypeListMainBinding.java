/*
 * Binds the views of one inflated layout into typed final fields so callers can reach them without
 * repeated lookups. A caller either uses one of the inflate methods, which always end in bind, or
 * calls bind on a root it already holds. bind looks up four child views by id, stops at the first
 * one that is absent, and builds the binding only when all four exist. The fields never change
 * after construction. getRoot hands back the top-level ConstraintLayout so it can be placed in a
 * window or parent.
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

import com.app.ui.view.AppToolbar;
import com.app.ui.view.title.CustormTextTitle;
import com.melnefen.wmjx.R;

import me.jingbin.library.ByRecyclerView;

/**
 * View binding for {@code message_type_list_main_layout}.
 */
public final class MessageTypeListMainBinding implements ViewBinding {
  /**
   * The layout's top view itself, taken from bind's argument rather than found by id. It is the
   * one private field and is reached through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appTitleBackRoot;

  @NonNull
  public final CustormTextTitle appTitleTxtId;

  @NonNull
  public final ByRecyclerView messageRecycleId;

  @NonNull
  public final AppToolbar toolbarRootId;

  private MessageTypeListMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appTitleBackRoot, @NonNull CustormTextTitle appTitleTxtId,
      @NonNull ByRecyclerView messageRecycleId, @NonNull AppToolbar toolbarRootId) {
    this.rootView = rootView;
    this.appTitleBackRoot = appTitleBackRoot;
    this.appTitleTxtId = appTitleTxtId;
    this.messageRecycleId = messageRecycleId;
    this.toolbarRootId = toolbarRootId;
  }

  // The names that the code reads these views under.
  public ByRecyclerView getMessageRecycle() { return messageRecycleId; }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTypeListMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageTypeListMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root, not the parent, is returned.
    // Passing parent still lets the inflater build layout params for the root. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.message_type_list_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTypeListMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, reported below.
    int id;
    missingId: {
      id = R.id.app_title_back_root;
      ImageView appTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBackRoot == null) {
        break missingId;
      }

      id = R.id.app_title_txt_id;
      CustormTextTitle appTitleTxtId = ViewBindings.findChildViewById(rootView, id);
      if (appTitleTxtId == null) {
        break missingId;
      }

      id = R.id.message_recycle_id;
      ByRecyclerView messageRecycleId = ViewBindings.findChildViewById(rootView, id);
      if (messageRecycleId == null) {
        break missingId;
      }

      id = R.id.toolbar_root_id;
      AppToolbar toolbarRootId = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRootId == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a root of another type throws
      // ClassCastException here.
      return new MessageTypeListMainBinding((ConstraintLayout) rootView, appTitleBackRoot,
          appTitleTxtId, messageRecycleId, toolbarRootId);
    }
    // Example: if only the title text view is absent, id still holds R.id.app_title_txt_id, so the
    // message names that entry in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
