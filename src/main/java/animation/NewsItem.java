/*
 * Builder that plays one EncodeThread's animators on a target view. Each setter stores its value
 * and returns this; start asks the animation for its animators, gives each the duration and
 * interpolator, and starts them one after another.
 */
package animation;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Plays an entry animation (EncodeThread) on one view, with a duration and an optional
 * interpolator: new NewsItem().on(animation).target(view).duration(ms).interpolator(i).start().
 */
public class NewsItem {

    private EncodeThread animation;
    private View target;
    /**
     * Length in milliseconds used when duration is never called.
     */
    private long duration = 300;
    private Interpolator interpolator;

    public NewsItem on(EncodeThread animation) {
        this.animation = animation;
        return this;
    }

    public NewsItem target(View target) {
        this.target = target;
        return this;
    }

    public NewsItem duration(long duration) {
        this.duration = duration;
        return this;
    }

    public NewsItem interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public void start() {
        // Without an animation or a target nothing runs, and start returns silently.
        if (animation == null || target == null) {
            return;
        }
        for (Animator animator : animation.getAnimators(target)) {
            animator.setDuration(duration);
            // A null interpolator leaves each animator's own default in place.
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            animator.start();
        }
    }
}
