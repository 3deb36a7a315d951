// Stand-in for the theme-skin library's ISkinExecutor (org.alee.component.skin.executor): applies
// one skin element to a view from a skin pack.
package org.alee.component.skin.executor;

import android.view.View;

import org.alee.component.skin.pack.IThemeSkinPack;

public interface ISkinExecutor {

    void execute(View view, IThemeSkinPack skinPack);
}
