/*
 * Exposes one raw resource id, set at class initialization instead of inline.
 */
package app.resources;

public final class RawIds {
    private RawIds() {
    }

    public static final int ps_click_music;

    static {
        ps_click_music = 2131820548;
    }
}
