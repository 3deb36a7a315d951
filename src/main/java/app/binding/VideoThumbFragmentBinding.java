/*
 * Binds five views of the video thumbnail fragment layout to final fields: an image, a
 * TextureView, two lists and a text view. inflate creates the tree and passes it to bind. bind
 * looks up each view by id, throws naming the first one that is missing, and otherwise builds the
 * binding around the ConstraintLayout root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.app.ui.view.roundimage.RoundedImageView;
import com.melnefen.wmjx.R;

import me.jingbin.library.ByRecyclerView;

public final class VideoThumbFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Some field names differ from their ids: image is found under img1, recycleView under
   * recycle_id and text under txt. Match these fields to the layout by id, not by name.
   */
  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextureView player;

  @NonNull
  public final ByRecyclerView recycleView;

  @NonNull
  public final TextView text;

  @NonNull
  public final ByRecyclerView videoList;

  private VideoThumbFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView image, @NonNull TextureView player,
      @NonNull ByRecyclerView recycleView, @NonNull TextView text,
      @NonNull ByRecyclerView videoList) {
    this.rootView = rootView;
    this.image = image;
    this.player = player;
    this.recycleView = recycleView;
    this.text = text;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoThumbFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoThumbFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here. The view is attached by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.video_thumb_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoThumbFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in a fixed order. For example, with img1 and player present but recycle_id
    // absent, id is left at recycle_id, and that is the name reported.
    missingId: {
      id = R.id.img1;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.player;
      TextureView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.recycle_id;
      ByRecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.txt;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.video_list;
      ByRecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. It is reached
      // only after all five lookups succeed.
      return new VideoThumbFragmentBinding((ConstraintLayout) rootView, image, player, recycleView,
          text, videoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
