/*
 * Inflates and binds a layout whose root view is itself a TextView, so that one view serves as
 * both the root and titleText. Both inflate overloads end in bind, which rejects a null view and
 * casts the root before building the holder.
 */
package app.paper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnefen.paper.LayoutIds;

public final class CatalogTitleItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView titleText;

  private CatalogTitleItemBinding(@NonNull TextView rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build the root's layout params and does not attach it.
    // Attaching happens on the next line, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_catalog_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogTitleItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView fails here with ClassCastException, and getRoot then returns
    // this same view.
    TextView titleText = (TextView) rootView;

    return new CatalogTitleItemBinding((TextView) rootView, titleText);
  }
}
