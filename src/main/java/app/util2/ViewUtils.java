package app.util2;

import android.view.View;

public class ViewUtils {

    /**
     * Lets the caller's target type be inferred without a cast. A mismatched type fails at the
     * assignment.
     */
    public static <T extends View> T findView(View parent, int id) {
        return parent.findViewById(id);
    }

    /**
     * A short zoom pulse on a picture that was just selected.
     */
    public static void playSelectAnimation(View view) {
        view.animate().cancel();
        view.setScaleX(1.12f);
        view.setScaleY(1.12f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(250).start();
    }
}
