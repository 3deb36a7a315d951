// Stand-in for the skeleton library's SkeletonScreen (com.ethanhua.skeleton): a placeholder shown
// in place of a view while its content loads.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
