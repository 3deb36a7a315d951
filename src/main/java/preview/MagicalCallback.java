/*
 * Listener for dismiss, reset, scale, animation and touch-enable events; onAnimate also passes the
 * MagicalView sender and whether the animation runs in reverse.
 */
package preview;

import com.app.picture.lib.magical.MagicalView;

public interface MagicalCallback {
    void onDismiss();

    void onReset();

    void onScale(float scale);

    void onAnimate(MagicalView sender, boolean reverse);

    void onTouchEnabled(boolean enabled);

}
