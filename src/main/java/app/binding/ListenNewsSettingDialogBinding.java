/*
 * Holds typed references to the views of the listen_news_setting_dialog layout, so callers reach
 * them without repeated lookups. Either inflate overload builds the tree from that layout and
 * passes it to bind. bind finds each required child by id and hands them all to the private
 * constructor. A caller that already has an inflated tree can call bind directly. Every field is
 * final and set once, so a binding never refers to views added later, and a missing child makes
 * bind throw rather than return a partly filled object.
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

import com.melnefen.wmjx.R;

public final class ListenNewsSettingDialogBinding implements ViewBinding {
  /**
   * The view bind was given, cast to ConstraintLayout; getRoot returns it so the caller can show
   * or attach the whole dialog layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each child field is filled only after its lookup succeeded, so none of them is null once
   * construction completes.
   */
  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView fg;

  @NonNull
  public final TextView nostart;

  @NonNull
  public final TextView playCurrent;

  @NonNull
  public final TextView playCustomize;

  @NonNull
  public final TextView playFifteen;

  @NonNull
  public final TextView playThirty;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ListenNewsSettingDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView close,
      @NonNull ImageView fg, @NonNull TextView nostart, @NonNull TextView playCurrent,
      @NonNull TextView playCustomize, @NonNull TextView playFifteen, @NonNull TextView playThirty,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.fg = fg;
    this.nostart = nostart;
    this.playCurrent = playCurrent;
    this.playCustomize = playCustomize;
    this.playFifteen = playFifteen;
    this.playThirty = playThirty;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListenNewsSettingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no layout parameters for the root, so whoever adds
    // the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListenNewsSettingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attaching is forced off, so the inflater can build layout
    // parameters for the root from it; attaching, if asked for, is done by hand below.
    View root = inflater.inflate(R.layout.listen_news_setting_dialog, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null because addView is
      // called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListenNewsSettingDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, and the
    // code after the block uses it; on success the return inside the block means that code is
    // never reached.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Example: if close is found but fg is not, id equals R.id.fg at the break and the message
      // names fg's resource.
      id = R.id.fg;
      ImageView fg = ViewBindings.findChildViewById(rootView, id);
      if (fg == null) {
        break missingId;
      }

      id = R.id.nostart;
      TextView nostart = ViewBindings.findChildViewById(rootView, id);
      if (nostart == null) {
        break missingId;
      }

      id = R.id.playcurrent;
      TextView playCurrent = ViewBindings.findChildViewById(rootView, id);
      if (playCurrent == null) {
        break missingId;
      }

      id = R.id.playcustomize;
      TextView playCustomize = ViewBindings.findChildViewById(rootView, id);
      if (playCustomize == null) {
        break missingId;
      }

      id = R.id.playfifteen;
      TextView playFifteen = ViewBindings.findChildViewById(rootView, id);
      if (playFifteen == null) {
        break missingId;
      }

      id = R.id.playthirty;
      TextView playThirty = ViewBindings.findChildViewById(rootView, id);
      if (playThirty == null) {
        break missingId;
      }

      // This id is read from butterknife.R rather than the app's R; the lookup uses its integer
      // value like the others.
      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new ListenNewsSettingDialogBinding((ConstraintLayout) rootView, close, fg, nostart,
          playCurrent, playCustomize, playFifteen, playThirty, title);
    }
    // getResourceName turns the integer id into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
