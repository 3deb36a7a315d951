/*
 * Fades each bound item view in by animating its alpha from a start value up to fully opaque,
 * supplying the single animator that BaseAnimationAdapter runs after binding.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class AlphaAnimationAdapter extends BaseAnimationAdapter {

    private final float startAlpha;

    public AlphaAnimationAdapter(RecyclerView.Adapter wrapped) {
        this(wrapped, 0f);
    }

    /**
     * startAlpha is used as given with no clamping, and the animator always ends at 1f.
     */
    public AlphaAnimationAdapter(RecyclerView.Adapter wrapped, float startAlpha) {
        super(wrapped);
        this.startAlpha = startAlpha;
    }

    @Override
    protected Animator[] createAnimators(View view) {
        return new Animator[] { ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f) };
    }

}
