/*
 * Binds the broadcasting dialog layout, whose root is a ConstraintLayout, to one public final
 * field per required child view. The two inflate overloads build the view tree and pass its root
 * to bind. bind looks up each child by id in a fixed order and hands them to the private
 * constructor, so a binding exists only when every view was found. bind can also wrap a tree that
 * was inflated elsewhere. The fields never change after construction, and getRoot returns the top
 * view for callers to attach or display.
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

import com.app.ui.view.title.CustormListTextTitle;
import com.taltetro.pullrecycleview.recycleview.SuperRecyclerView;
import com.melnefen.wmjx.R;
import com.torvitix.base.smartrefresh.BetterSmartRefreshLayout;

public final class BroadcastingDialogFragmentBinding implements ViewBinding {
  /**
   * Top of the bound tree. It is kept private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView speedIcon;

  @NonNull
  public final TextView speedText;

  @NonNull
  public final SuperRecyclerView recyclerView;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView countdownText;

  /**
   * This is the same object as root. bind gets it by casting rootView rather than by looking up an
   * id, so it is always identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView fgImage;

  @NonNull
  public final BetterSmartRefreshLayout refreshLayout;

  @NonNull
  public final ImageView leftButton;

  @NonNull
  public final CustormListTextTitle playTime;

  @NonNull
  public final ImageView rightButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView stopButton;

  @NonNull
  public final ImageView timingImage;

  @NonNull
  public final CustormListTextTitle titleText;

  @NonNull
  public final ImageView topBackground;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument is null here. The
   * constructor just stores them.
   */
  private BroadcastingDialogFragmentBinding(@NonNull ConstraintLayout root,
      @NonNull ImageView speedIcon, @NonNull TextView speedText,
      @NonNull SuperRecyclerView recyclerView, @NonNull View bottomSpace,
      @NonNull ImageView closeButton, @NonNull TextView countdownText,
      @NonNull ConstraintLayout container, @NonNull View divider, @NonNull ImageView fgImage,
      @NonNull BetterSmartRefreshLayout refreshLayout, @NonNull ImageView leftButton,
      @NonNull CustormListTextTitle playTime, @NonNull ImageView rightButton,
      @NonNull ImageView shareButton, @NonNull ImageView stopButton,
      @NonNull ImageView timingImage, @NonNull CustormListTextTitle titleText,
      @NonNull ImageView topBackground) {
    this.root = root;
    this.speedIcon = speedIcon;
    this.speedText = speedText;
    this.recyclerView = recyclerView;
    this.bottomSpace = bottomSpace;
    this.closeButton = closeButton;
    this.countdownText = countdownText;
    this.container = container;
    this.divider = divider;
    this.fgImage = fgImage;
    this.refreshLayout = refreshLayout;
    this.leftButton = leftButton;
    this.playTime = playTime;
    this.rightButton = rightButton;
    this.shareButton = shareButton;
    this.stopButton = stopButton;
    this.timingImage = timingImage;
    this.titleText = titleText;
    this.topBackground = topBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static BroadcastingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent means the root's layout_ attributes get no parent to build layout
    // params from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BroadcastingDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies layout params for
    // the root. Attaching is done separately below so that bind receives the new root, rather than
    // the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.broadcasting_dialog_fragment, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true needs a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    // If a required id is missing, bind throws after the view has already been added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static BroadcastingDialogFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Each lookup stores its id in id before searching, so when a break leaves this block, id
    // names the view that was not found. For example, if close is missing, the four earlier
    // lookups pass, id holds R.id.close, and the message below names that resource.
    missingId: {
      id = R.id.beisu;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when no descendant has the id. A view of another type fails this assignment with
      // ClassCastException.
      ImageView speedIcon = ViewBindings.findChildViewById(rootView, id);
      if (speedIcon == null) {
        break missingId;
      }

      id = R.id.beisutxt;
      TextView speedText = ViewBindings.findChildViewById(rootView, id);
      if (speedText == null) {
        break missingId;
      }

      id = R.id.br;
      SuperRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.bs;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.countdown;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      // The root is taken by a cast and not by id, because the child search does not match
      // rootView itself. A root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ds;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fg_id;
      ImageView fgImage = ViewBindings.findChildViewById(rootView, id);
      if (fgImage == null) {
        break missingId;
      }

      id = R.id.fg_refresh;
      BetterSmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The left, right and stop ids, and the title id further down, come from other packages' R
      // classes. They are looked up and reported exactly like the app's own ids.
      id = com.melnefen.oaid.R.id.left;
      ImageView leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.playtime;
      CustormListTextTitle playTime = ViewBindings.findChildViewById(rootView, id);
      if (playTime == null) {
        break missingId;
      }

      id = com.melnefen.oaid.R.id.right;
      ImageView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = com.melnefen.oaid.R.id.stop;
      ImageView stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.timing;
      ImageView timingImage = ViewBindings.findChildViewById(rootView, id);
      if (timingImage == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      CustormListTextTitle titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ImageView topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned a view. rootView is cast again for the
      // private root, giving the same object as container.
      return new BroadcastingDialogFragmentBinding((ConstraintLayout) rootView, speedIcon,
          speedText, recyclerView, bottomSpace, closeButton, countdownText, container, divider,
          fgImage, refreshLayout, leftButton, playTime, rightButton, shareButton, stopButton,
          timingImage, titleText, topBackground);
    }
    // getResourceName turns the last tried id into its full package:type/entry name for the
    // message. The error surfaces as NullPointerException, so callers that want to catch a missing
    // view must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
