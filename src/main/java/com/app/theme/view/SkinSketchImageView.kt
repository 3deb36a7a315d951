/*
 * Adds no behaviour of its own: each constructor forwards to SkinImageView, so it inherits the
 * same skin subscription and night filter.
 */
package com.app.theme.view

import android.content.Context
import android.util.AttributeSet

open class SkinSketchImageView : SkinImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)
}
