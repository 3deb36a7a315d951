package animation;

import android.view.View;

/**
 * Puts a recycled row back to its resting look, undoing what an entry animation left on it.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static void clear(View view) {
        view.animate().cancel();
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
        view.setRotationX(0f);
        view.setRotationY(0f);
        view.setPivotX(view.getMeasuredWidth() / 2f);
        view.setPivotY(view.getMeasuredHeight() / 2f);
    }
}
