// Stand-in for LoadingViewFinal (cn.finalteam.loadingviewfinal): the pull-to-refresh frame with the
// classic header; here SwipeRefreshLayout's spinner is the header.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The real header shows when the list tied to this key was last refreshed; the spinner header
     * shows no time, so there is nothing to keep.
     */
    public void setLastUpdateTimeRelateObject(Object owner) {
    }
}
