/*
 * Applies a text appearance style to a TextView but keeps its earlier text size and typeface. Both
 * are read first, the style is applied, then the size is restored in pixels and the typeface is
 * put back if the style changed it.
 */
package com.torvitix.base.smartrefresh

import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.core.widget.TextViewCompat

object TextStyleHelper {
    fun setTextAppearanceKeepSize(textView: TextView, @StyleRes textAppearanceRes: Int) {
        val currentTypeface = textView.typeface
        val currentTextSize = textView.textSize

        TextViewCompat.setTextAppearance(textView, textAppearanceRes)

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, currentTextSize)

        if (currentTypeface !== textView.typeface) {
            textView.typeface = currentTypeface
        }
    }
}
