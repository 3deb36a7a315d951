/*
 * Binds the 13 required views of the weather detail layout to final fields, among them a toolbar
 * block and several text views. inflate creates the tree and passes it to bind. bind finds each
 * view by id in order and throws naming the first one that is absent. Otherwise it hands them,
 * together with the ConstraintLayout root, to the private constructor. The nested toolbarRootId
 * and topRoot layouts are separate from that root, which is held privately and returned by
 * getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.MarqueTextView;
import com.app.ui.view.NewAppToolbar;
import com.app.ui.view.title.CustormTextTitle;
import com.melnefen.wmjx.R;

public final class WeatherDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView found under add_app_title_back_root. It is not an image like appTitleBackRoot.
   */
  @NonNull
  public final TextView addTitleBack;

  @NonNull
  public final ImageView appTitleBackRoot;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  /**
   * A ConstraintLayout inside the tree, distinct from rootView. toolbarRootId11 is a different
   * view, typed as NewAppToolbar.
   */
  @NonNull
  public final ConstraintLayout toolbarRootId;

  @NonNull
  public final NewAppToolbar toolbarRootId11;

  @NonNull
  public final CustormTextTitle toolbarTitle;

  @NonNull
  public final ConstraintLayout topRoot;

  @NonNull
  public final TextView tq;

  /**
   * Typed as MarqueTextView, so the lookup's cast needs the view under warnforecast to be of that
   * class.
   */
  @NonNull
  public final MarqueTextView warnforecast;

  @NonNull
  public final TextView wd;

  /**
   * Private, so instances come only from bind, after all 13 null checks have passed.
   */
  private WeatherDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addTitleBack,
      @NonNull ImageView appTitleBackRoot, @NonNull TextView content, @NonNull TextView detail,
      @NonNull TextView time, @NonNull TextView title, @NonNull ConstraintLayout toolbarRootId,
      @NonNull NewAppToolbar toolbarRootId11, @NonNull CustormTextTitle toolbarTitle,
      @NonNull ConstraintLayout topRoot, @NonNull TextView tq, @NonNull MarqueTextView warnforecast,
      @NonNull TextView wd) {
    this.rootView = rootView;
    this.addTitleBack = addTitleBack;
    this.appTitleBackRoot = appTitleBackRoot;
    this.content = content;
    this.detail = detail;
    this.time = time;
    this.title = title;
    this.toolbarRootId = toolbarRootId;
    this.toolbarRootId11 = toolbarRootId11;
    this.toolbarTitle = toolbarTitle;
    this.topRoot = topRoot;
    this.tq = tq;
    this.warnforecast = warnforecast;
    this.wd = wd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WeatherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WeatherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so parent only shapes the layout params here. A true
    // attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.weather_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WeatherDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The order of checks decides what is reported. If both add_app_title_back_root and detail
    // were absent, the first check fails, and only its name reaches the exception.
    missingId: {
      id = R.id.add_app_title_back_root;
      TextView addTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (addTitleBack == null) {
        break missingId;
      }

      id = R.id.app_title_back_root;
      ImageView appTitleBackRoot = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBackRoot == null) {
        break missingId;
      }

      // This id comes from the com.melnefen.oaid R class. The lookup only compares the int, so it
      // must equal the id given to the content view in this layout.
      id = com.melnefen.oaid.R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      // The time and title ids both come from butterknife's R class. As with content, only the int
      // is compared, so each must equal the id used in this layout.
      id = butterknife.R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_root_id;
      // Lookup is by id anywhere beneath rootView, so this nested ConstraintLayout is found the
      // same way as any other descendant.
      ConstraintLayout toolbarRootId = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRootId == null) {
        break missingId;
      }

      id = R.id.toolbar_root_id11;
      NewAppToolbar toolbarRootId11 = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRootId11 == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      CustormTextTitle toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.top_root;
      ConstraintLayout topRoot = ViewBindings.findChildViewById(rootView, id);
      if (topRoot == null) {
        break missingId;
      }

      id = R.id.tq;
      TextView tq = ViewBindings.findChildViewById(rootView, id);
      if (tq == null) {
        break missingId;
      }

      id = R.id.warnforecast;
      MarqueTextView warnforecast = ViewBindings.findChildViewById(rootView, id);
      if (warnforecast == null) {
        break missingId;
      }

      id = R.id.wd;
      TextView wd = ViewBindings.findChildViewById(rootView, id);
      if (wd == null) {
        break missingId;
      }

      // The cast makes a non-ConstraintLayout root fail with ClassCastException. It is reached
      // only after all 13 lookups succeed.
      return new WeatherDetailBinding((ConstraintLayout) rootView, addTitleBack, appTitleBackRoot,
          content, detail, time, title, toolbarRootId, toolbarRootId11, toolbarTitle, topRoot, tq,
          warnforecast, wd);
    }
    // getResourceName gives the full resource name of the missing id, and that name becomes part
    // of the NullPointerException's message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
