/*
 * Ties Drawable callbacks to an optional view of type T and to a mutable current drawable.
 */
package app.image

import android.graphics.drawable.Drawable
import android.view.View

interface ViewDrawableTarget<T : View> : DrawableCallback {

    val view: T?

    var drawable: Drawable?

}
