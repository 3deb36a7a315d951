/*
 * Slides each bound item view up into place by animating translationY from the view's measured
 * height to zero, on top of BaseAnimationAdapter's binding flow.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TranslationAnimationAdapter extends BaseAnimationAdapter {

    public TranslationAnimationAdapter(RecyclerView.Adapter wrapped) {
        super(wrapped);
    }

    @Override
    protected Animator[] createAnimators(View view) {
        return new Animator[] { ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0f) };
    }

}
