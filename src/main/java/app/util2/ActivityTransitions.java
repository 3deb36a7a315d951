/*
 * Wraps Activity.overridePendingTransition with fixed animation resources; as with the platform
 * call, each helper takes effect only when called right after startActivity or finish.
 */
package app.util2;

import android.app.Activity;

import com.melnefen.wmjx.R;

public class ActivityTransitions {

    public static void overrideExitFade(Activity activity) {
        // An enter animation of 0 means the incoming activity appears without animation.
        activity.overridePendingTransition(0, R.anim.push_activity_alpha_gone);
    }

    public static void overrideEnterFade(Activity activity) {
        activity.overridePendingTransition(R.anim.push_activity_alpha_visable, R.anim.push_activity_alpha_visable);
    }

    public static void overrideSlideLeft(Activity activity) {
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }



}
