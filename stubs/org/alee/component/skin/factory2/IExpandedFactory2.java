// Stand-in for the theme-skin library's IExpandedFactory2 (org.alee.component.skin.factory2): a
// hook on view inflation that may replace the view made for a tag.
package org.alee.component.skin.factory2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface IExpandedFactory2 {

    View onCreateView(View rawView, View rootView, String name, Context context, AttributeSet attrs);
}
