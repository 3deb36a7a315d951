package app.util

import android.view.View

/** True when the view exists and is shown (VISIBLE); a null, INVISIBLE or GONE view is not. */
fun isVisible(view: View?): Boolean = view != null && view.visibility == View.VISIBLE
