/*
 * Wraps a layout whose only exposed view is its ConstraintLayout root. inflate builds the tree
 * from the layout resource and bind casts the root, with no child lookups at all.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melnefen.wmjx.R;

public final class RedEnvelopeWarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    private RedEnvelopeWarBinding(@NonNull ConstraintLayout rootView) {
        this.root = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RedEnvelopeWarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RedEnvelopeWarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here. Attaching happens in the next step and needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.layout_red_envelope_war, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RedEnvelopeWarBinding bind(@NonNull View rootView) {
        // This explicit check throws a NullPointerException naming rootView before the cast is
        // attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new RedEnvelopeWarBinding((ConstraintLayout) rootView);
    }
}
