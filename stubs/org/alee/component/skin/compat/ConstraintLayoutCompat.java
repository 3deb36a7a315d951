// Stand-in for the theme-skin library's ConstraintLayoutCompat (org.alee.component.skin.compat):
// makes the skin engine build ConstraintLayout tags itself, so that they are skinned too.
package org.alee.component.skin.compat;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.alee.component.skin.service.ThemeSkinService;

public final class ConstraintLayoutCompat {

    private static boolean initialized;

    private ConstraintLayoutCompat() {
    }

    public static void init() {
        if (initialized) return;
        initialized = true;
        String className = ConstraintLayout.class.getName();
        ThemeSkinService.getInstance().getCreateViewInterceptor().add((rawView, rootView, name, context, attrs) ->
                rawView == null && className.equals(name) ? new ConstraintLayout(context, attrs) : rawView);
    }
}
