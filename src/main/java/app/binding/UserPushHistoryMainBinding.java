/*
 * Binds a screen layout with a toolbar holding a back image and title text above a recycler list.
 * inflate builds the tree and passes the root to bind, which finds the four children by id in a
 * fixed order. The first missing child ends the search with an exception naming its id. The root
 * must be a ConstraintLayout because bind casts it.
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

public final class UserPushHistoryMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView titleBackRoot;

    @NonNull
    public final CustormTextTitle titleText;

    @NonNull
    public final ByRecyclerView recyclerView;

    @NonNull
    public final AppToolbar toolbar;

    /**
     * Field names differ from the layout ids: app_title_back_root becomes titleBackRoot,
     * app_title_txt_id becomes titleText, recycle_id becomes recyclerView and toolbar_root_id
     * becomes toolbar.
     */
    private UserPushHistoryMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView appTitleBackRoot, @NonNull CustormTextTitle appTitleTxtId,
            @NonNull ByRecyclerView recycleId, @NonNull AppToolbar toolbarRootId) {
        this.root = rootView;
        this.titleBackRoot = appTitleBackRoot;
        this.titleText = appTitleTxtId;
        this.recyclerView = recycleId;
        this.toolbar = toolbarRootId;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static UserPushHistoryMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserPushHistoryMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so layout params match it. Attaching is done by addView below and
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.user_push_history_main_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserPushHistoryMainBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this block to the throw, leaving id set to the view that
        // was not found.
        missingId: {
            // Each lookup searches all descendants of rootView, so the back image and title are
            // found by id wherever they sit in the tree.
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

            id = R.id.recycle_id;
            ByRecyclerView recycleId = ViewBindings.findChildViewById(rootView, id);
            if (recycleId == null) {
                break missingId;
            }

            id = R.id.toolbar_root_id;
            AppToolbar toolbarRootId = ViewBindings.findChildViewById(rootView, id);
            if (toolbarRootId == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed. The root cast to ConstraintLayout
            // throws ClassCastException for any other root type.
            return new UserPushHistoryMainBinding((ConstraintLayout) rootView, appTitleBackRoot,
                    appTitleTxtId, recycleId, toolbarRootId);
        }
        // getResourceName gives the failed id as package:type/name text; for example, a missing
        // recycle_id yields a message ending in id/recycle_id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
