/*
 * Holds integer resource IDs for the bulletin item enter and leave animations.
 */
package bulletin;

public final class AnimRes {
    public static final int bulletin_item_enter = 2130771999;
    public static final int bulletin_item_leave = 2130772000;

    private AnimRes() {
    }
}
