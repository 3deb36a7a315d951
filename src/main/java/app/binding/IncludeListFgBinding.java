/*
 * Binds a layout whose root is itself a single ImageView. inflate builds the view tree and bind
 * wraps it, so root and image end up holding the very same view object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnefen.wmjx.R;

public final class IncludeListFgBinding implements ViewBinding {
    @NonNull
    private final ImageView root;

    @NonNull
    public final ImageView image;

    private IncludeListFgBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
        this.root = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return root;
    }

    @NonNull
    public static IncludeListFgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeListFgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so the inflater can build layout params for it. The addView below
        // does the attaching, and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.include_list_fg_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeListFgBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no child lookup: the root itself is cast, so a root that is not an ImageView
        // throws ClassCastException.
        ImageView image = (ImageView) rootView;

        return new IncludeListFgBinding((ImageView) rootView, image);
    }
}
