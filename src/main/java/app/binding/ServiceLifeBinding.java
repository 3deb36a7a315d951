/*
 * Binds a layout whose only required child, a FrameLayout under life_fg_id, sits beneath a
 * ConstraintLayout root. inflate builds the tree and passes its root to bind, which either returns
 * the binding or throws naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnefen.wmjx.R;

/**
 * A view binding class for the layout {@code service_life_layout.xml}.
 */
public final class ServiceLifeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout lifeFg;

  private ServiceLifeBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout lifeFg) {
    this.rootLayout = rootLayout;
    this.lifeFg = lifeFg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ServiceLifeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceLifeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching stays explicit through addView, so bind
    // receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.service_life_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceLifeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.life_fg_id;
      FrameLayout lifeFg = ViewBindings.findChildViewById(rootView, id);
      if (lifeFg == null) {
        break missingId;
      }

      return new ServiceLifeBinding((ConstraintLayout) rootView, lifeFg);
    }
    // Reached only through the break above. The numeric id is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
