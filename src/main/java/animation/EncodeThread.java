package animation;

import android.animation.Animator;
import android.view.View;

/**
 * An entry animation for a list row: makes the animators that play it on the row's view. The
 * interface keeps the name that SuperBaseAdapter uses; NewsItem runs it.
 */
public interface EncodeThread {

    Animator[] getAnimators(View view);
}
