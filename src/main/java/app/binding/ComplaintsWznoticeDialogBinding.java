/*
 * Binds the complaints notice dialog layout, rooted in a ConstraintLayout, to typed fields for two
 * TextViews, a LinearLayout and a web view. Both inflate overloads end in bind, which must resolve
 * four child ids and builds the binding only when all are found. Otherwise it throws, naming the
 * missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.webview.MyAppWebView;
import com.melnefen.wmjx.R;

public final class ComplaintsWznoticeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView agreeText;

  @NonNull
  public final LinearLayout backgroundRoot;

  @NonNull
  public final TextView closeText;

  /**
   * This is the same object as root, obtained in bind by casting rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MyAppWebView webView;

  private ComplaintsWznoticeDialogBinding(@NonNull ConstraintLayout root,
      @NonNull TextView agreeText, @NonNull LinearLayout backgroundRoot,
      @NonNull TextView closeText, @NonNull ConstraintLayout container,
      @NonNull MyAppWebView webView) {
    this.root = root;
    this.agreeText = agreeText;
    this.backgroundRoot = backgroundRoot;
    this.closeText = closeText;
    this.container = container;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ComplaintsWznoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComplaintsWznoticeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root. Attaching, when asked for, is done
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.complaints_wznotice_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComplaintsWznoticeDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // id always holds the id being searched, so a break leaves the missing view's id for the
    // message. For example, a layout without webview passes three lookups and reports webview.
    missingId: {
      id = R.id.angree;
      TextView agreeText = ViewBindings.findChildViewById(rootView, id);
      if (agreeText == null) {
        break missingId;
      }

      id = R.id.bgroot;
      LinearLayout backgroundRoot = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRoot == null) {
        break missingId;
      }

      id = R.id.close;
      TextView closeText = ViewBindings.findChildViewById(rootView, id);
      if (closeText == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because the child search does not match rootView
      // itself. A root of another type throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.webview;
      MyAppWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ComplaintsWznoticeDialogBinding((ConstraintLayout) rootView, agreeText,
          backgroundRoot, closeText, container, webView);
    }
    // getResourceName resolves the failed id to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
