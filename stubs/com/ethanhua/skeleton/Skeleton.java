// Stand-in for the skeleton library's Skeleton (com.ethanhua.skeleton): binds a skeleton screen to
// a view.
package com.ethanhua.skeleton;

import android.view.View;

public final class Skeleton {

    private Skeleton() {
    }

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
