/*
 * Binds a screen layout whose ConstraintLayout root holds ten required children: title-bar views,
 * three TextViews, a ViewPager2 and two spacing views. Each child is kept as a final public field.
 * The inflate overloads inflate the layout and hand the root to bind. bind looks up the ten ids in
 * a fixed order and builds the binding through the private constructor once every one is found.
 * Otherwise it throws, naming the first id it could not find. The four getters return the same
 * objects as axgr, axqy, axsp and pagerId.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melnefen.wmjx.R;

/**
 * 商城  主体内容
 */
public final class MallMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView addAppTitleBackRoot;

    @NonNull
    public final ImageView appTitleBackRoot;

    @NonNull
    public final TextView appTitleTxtId;

    @NonNull
    public final TextView axgr;

    @NonNull
    public final TextView axqy;

    @NonNull
    public final TextView axsp;

    @NonNull
    public final ViewPager2 pagerId;

    @NonNull
    public final Space space;

    /**
     * Declared as plain View, unlike space, so bind accepts a view of any class under R.id.space1
     * but only a Space under R.id.space.
     */
    @NonNull
    public final View space1;

    /**
     * Found among the root's descendants, so this is a nested ConstraintLayout distinct from
     * rootView even though both share the type.
     */
    @NonNull
    public final ConstraintLayout toolbarRootId;

    /**
     * Argument order must match the call in bind exactly; four parameters are TextView, so
     * swapping two of them still compiles but wires the wrong views to the fields.
     */
    private MallMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView addAppTitleBackRoot, @NonNull ImageView appTitleBackRoot,
            @NonNull TextView appTitleTxtId, @NonNull TextView axgr, @NonNull TextView axqy,
            @NonNull TextView axsp, @NonNull ViewPager2 pagerId, @NonNull Space space,
            @NonNull View space1, @NonNull ConstraintLayout toolbarRootId) {
        this.rootView = rootView;
        this.addAppTitleBackRoot = addAppTitleBackRoot;
        this.appTitleBackRoot = appTitleBackRoot;
        this.appTitleTxtId = appTitleTxtId;
        this.axgr = axgr;
        this.axqy = axqy;
        this.axsp = axsp;
        this.pagerId = pagerId;
        this.space = space;
        this.space1 = space1;
        this.toolbarRootId = toolbarRootId;
    }
  // The names that the code reads these views under.
  public TextView getAxgrText() { return axgr; }
  public TextView getAxqyText() { return axqy; }
  public TextView getAxspText() { return axsp; }
  public ViewPager2 getPager() { return pagerId; }


    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and no attaching, so the result is a detached root with no parent
     * layout params.
     */
    @NonNull
    public static MallMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MallMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params; attaching is done separately below so the
        // returned root is always the layout's own root.
        View root = inflater.inflate(R.layout.wmjx_mall_main_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MallMainBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up, so after a break it identifies the missing view.
        int id;
        // Ten lookups in the order below; the first null breaks out, so if axqy and pager_id are
        // both absent, the error names axqy because it is checked earlier.
        missingId: {
            id = R.id.add_app_title_back_root;
            TextView addAppTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
            if (addAppTitleBackRoot == null) {
                break missingId;
            }

            id = R.id.app_title_back_root;
            ImageView appTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
            if (appTitleBackRoot == null) {
                break missingId;
            }

            id = R.id.app_title_txt_id;
            TextView appTitleTxtId = ViewBindings.findChildViewById(rootView, id);
            if (appTitleTxtId == null) {
                break missingId;
            }

            id = R.id.axgr;
            TextView axgr = ViewBindings.findChildViewById(rootView, id);
            if (axgr == null) {
                break missingId;
            }

            id = R.id.axqy;
            TextView axqy = ViewBindings.findChildViewById(rootView, id);
            if (axqy == null) {
                break missingId;
            }

            id = R.id.axsp;
            TextView axsp = ViewBindings.findChildViewById(rootView, id);
            if (axsp == null) {
                break missingId;
            }

            id = R.id.pager_id;
            ViewPager2 pagerId = ViewBindings.findChildViewById(rootView, id);
            if (pagerId == null) {
                break missingId;
            }

            id = R.id.space;
            // The local's type forces a cast to Space here, so any other view class under
            // R.id.space throws ClassCastException at this line.
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.space1;
            View space1 = ViewBindings.findChildViewById(rootView, id);
            if (space1 == null) {
                break missingId;
            }

            id = R.id.toolbar_root_id;
            ConstraintLayout toolbarRootId = ViewBindings.findChildViewById(rootView, id);
            if (toolbarRootId == null) {
                break missingId;
            }

            // Casting the root requires the layout's top element to be a ConstraintLayout;
            // otherwise ClassCastException is thrown here.
            return new MallMainBinding((ConstraintLayout) rootView, addAppTitleBackRoot,
                    appTitleBackRoot, appTitleTxtId, axgr, axqy, axsp, pagerId, space, space1,
                    toolbarRootId);
        }
        // Only reached after a break; the message carries the full resource name of the first id
        // not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
