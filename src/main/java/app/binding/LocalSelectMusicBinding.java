/*
 * Binds the four required views of the local music selection layout to final fields: a back image,
 * a list, a title and a toolbar. inflate creates the tree and hands it to bind. bind finds each
 * view by id in order and throws at the first one that is absent, so a built instance holds no
 * null view.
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

import com.app.ui.view.NewAppToolbar;
import com.app.ui.view.title.CustormTextTitle;
import com.melnefen.wmjx.R;

import me.jingbin.library.ByRecyclerView;

public final class LocalSelectMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appTitleBackRoot;

  @NonNull
  public final ByRecyclerView localRecycleId;

  @NonNull
  public final CustormTextTitle title;

  @NonNull
  public final NewAppToolbar toolbar;

  private LocalSelectMusicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appTitleBackRoot, @NonNull ByRecyclerView localRecycleId,
      @NonNull CustormTextTitle title, @NonNull NewAppToolbar toolbar) {
    this.rootView = rootView;
    this.appTitleBackRoot = appTitleBackRoot;
    this.localRecycleId = localRecycleId;
    this.title = title;
    this.toolbar = toolbar;
  }

  // The names that the code reads these views under.
  public ByRecyclerView getRecyclerView() { return localRecycleId; }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalSelectMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalSelectMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view by hand when asked, so the binding's root is
    // the layout root. A true attachToParent needs a non-null parent, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.local_select_music_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalSelectMusicBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Suppose the back image and the list are found but the title is not. The break then leaves id
    // set to the title's id, and that name ends up in the exception message.
    missingId: {
      id = R.id.app_title_back_root;
      ImageView appTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBackRoot == null) {
        break missingId;
      }

      id = R.id.local_recycle_id;
      ByRecyclerView localRecycleId = ViewBindings.findChildViewById(rootView, id);
      if (localRecycleId == null) {
        break missingId;
      }

      // This id comes from butterknife's R class. Only its int value is compared, so it must equal
      // the title's id in this layout.
      id = butterknife.R.id.title;
      CustormTextTitle title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      NewAppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root throws
      // ClassCastException here, which is reached only after all four lookups succeed.
      return new LocalSelectMusicBinding((ConstraintLayout) rootView, appTitleBackRoot,
          localRecycleId, title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
