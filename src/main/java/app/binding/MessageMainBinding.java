/*
 * Binds a screen layout and keeps five required views from it: a back image, a title, a clear
 * image, a ByRecyclerView list and a toolbar container. inflate inflates the layout and hands its
 * root to bind. bind fetches each id in turn and throws on the first one absent. Otherwise it
 * builds the binding with the root cast to ConstraintLayout. The two getters expose the clear
 * image and the list under other names.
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

import com.app.ui.view.ConstraintlayoutToolbar;
import com.app.ui.view.title.CustormTextTitle;
import com.melnefen.wmjx.R;

import me.jingbin.library.ByRecyclerView;

/**
 * 消息主界面
 */
public final class MessageMainBinding implements ViewBinding {
    /**
     * Set from the cast root in bind rather than from a lookup; getRoot returns it unchanged.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView appTitleBackRoot;

    @NonNull
    public final CustormTextTitle appTitleTxtId1;

    @NonNull
    public final ImageView clearMsg;

    @NonNull
    public final ByRecyclerView recycleIdSys;

    @NonNull
    public final ConstraintlayoutToolbar toolbarRootId;

    /**
     * recRecycleIdSys is stored as recycleIdSys; the arguments come from bind's null-checked
     * lookups in the same order as this parameter list.
     */
    private MessageMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView appTitleBackRoot,
                               @NonNull CustormTextTitle appTitleTxtId1, @NonNull ImageView clearMsg,
                               @NonNull ByRecyclerView recRecycleIdSys, @NonNull ConstraintlayoutToolbar toolbarRootId) {
        this.rootView = rootView;
        this.appTitleBackRoot = appTitleBackRoot;
        this.appTitleTxtId1 = appTitleTxtId1;
        this.clearMsg = clearMsg;
        this.recycleIdSys = recRecycleIdSys;
        this.toolbarRootId = toolbarRootId;
    }
  // The names that the code reads these views under.
  public ImageView getClearMsgButton() { return clearMsg; }
  public ByRecyclerView getRecyclerView() { return recycleIdSys; }


    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching, so the caller must add the returned root to a container itself.
     */
    @NonNull
    public static MessageMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageMainBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout root, with parent used only to
        // build its layout params; attaching happens just below if asked.
        View root = inflater.inflate(R.layout.app_message_main_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageMainBinding bind(@NonNull View rootView) {
        // Always holds the id of the lookup in progress, so the error path can name it.
        int id;
        // Five lookups inside a labeled block, each breaking out on null. If R.id.clear_msg is
        // missing, the first two lookups succeed and the third breaks with id equal to
        // R.id.clear_msg, so the exception names clear_msg.
        missingId: {
            id = R.id.app_title_back_root;
            ImageView appTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
            if (appTitleBackRoot == null) {
                break missingId;
            }

            id = R.id.app_title_txt_id1;
            CustormTextTitle appTitleTxtId1 = ViewBindings.findChildViewById(rootView, id);
            if (appTitleTxtId1 == null) {
                break missingId;
            }

            id = R.id.clear_msg;
            ImageView clearMsg = ViewBindings.findChildViewById(rootView, id);
            if (clearMsg == null) {
                break missingId;
            }

            id = R.id.recycle_id_sys;
            ByRecyclerView recRecycleIdSys = ViewBindings.findChildViewById(rootView, id);
            if (recRecycleIdSys == null) {
                break missingId;
            }

            id = R.id.toolbar_root_id;
            // The local type ConstraintlayoutToolbar fixes the cast for this id; a view of another
            // class here throws ClassCastException rather than the missing-view exception.
            ConstraintlayoutToolbar toolbarRootId = ViewBindings.findChildViewById(rootView, id);
            if (toolbarRootId == null) {
                break missingId;
            }

            // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
            return new MessageMainBinding((ConstraintLayout) rootView, appTitleBackRoot,
                    appTitleTxtId1, clearMsg, recRecycleIdSys, toolbarRootId);
        }
        // Turns the numeric id into its resource name, so the thrown message shows the name of the
        // first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
