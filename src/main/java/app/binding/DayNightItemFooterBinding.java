/*
 * Binds day_night_item_footer_layout: its ConstraintLayout root plus five ImageViews and two
 * CustormListTextTitle views found by id. inflate creates the tree detached, attaches it only on
 * request, and hands it to bind. bind checks the children in a fixed order and either builds the
 * binding with all seven or throws an exception naming the first missing id.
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

import com.app.ui.view.title.CustormListTextTitle;
import com.melnefen.wmjx.R;

public final class DayNightItemFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final ImageView dayNightShare;

  @NonNull
  public final ImageView friend;

  @NonNull
  public final ImageView moments;

  @NonNull
  public final CustormListTextTitle xbTitle;

  @NonNull
  public final CustormListTextTitle zrbjTitle;

  /**
   * Private, so every instance comes from bind with all seven views confirmed non-null.
   */
  private DayNightItemFooterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bg,
      @NonNull ImageView qrCode, @NonNull ImageView dayNightShare, @NonNull ImageView friend,
      @NonNull ImageView moments, @NonNull CustormListTextTitle xbTitle,
      @NonNull CustormListTextTitle zrbjTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.qrCode = qrCode;
    this.dayNightShare = dayNightShare;
    this.friend = friend;
    this.moments = moments;
    this.xbTitle = xbTitle;
    this.zrbjTitle = zrbjTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the returned root has no container layout params until
   * the caller adds it somewhere.
   */
  @NonNull
  public static DayNightItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with false and then calling addView keeps the layout root, not the parent, as the
   * view bind receives. attachToParent true with a null parent fails at parent.addView.
   */
  @NonNull
  public static DayNightItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.day_night_item_footer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Several fields differ from their ids: code fills qrCode, dynightshare fills dayNightShare, pyq
   * fills moments, and xb and zrbj fill xbTitle and zrbjTitle. Renaming an id in the layout means
   * changing the matching R.id reference here.
   */
  @NonNull
  public static DayNightItemFooterBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first missing view.
    int id;
    missingId: {
      // If bg and code are found but dynightshare is absent, the block is left with id still
      // R.id.dynightshare, and the exception message names that resource.
      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.dynightshare;
      ImageView dayNightShare = ViewBindings.findChildViewById(rootView, id);
      if (dayNightShare == null) {
        break missingId;
      }

      id = R.id.friend;
      ImageView friend = ViewBindings.findChildViewById(rootView, id);
      if (friend == null) {
        break missingId;
      }

      id = R.id.pyq;
      ImageView moments = ViewBindings.findChildViewById(rootView, id);
      if (moments == null) {
        break missingId;
      }

      id = R.id.xb;
      CustormListTextTitle xbTitle = ViewBindings.findChildViewById(rootView, id);
      if (xbTitle == null) {
        break missingId;
      }

      id = R.id.zrbj;
      CustormListTextTitle zrbjTitle = ViewBindings.findChildViewById(rootView, id);
      if (zrbjTitle == null) {
        break missingId;
      }

      // The cast of rootView runs only after all seven lookups pass. A root that is not a
      // ConstraintLayout then throws ClassCastException.
      return new DayNightItemFooterBinding((ConstraintLayout) rootView, bg, qrCode, dayNightShare,
          friend, moments, xbTitle, zrbjTitle);
    }
    // getResourceName produces package:type/name for the saved id, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
