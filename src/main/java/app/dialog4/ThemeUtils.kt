/*
 * Returns true when the context's primary text color, resolved from its theme, counts as dark.
 */
package app.dialog4

import android.content.Context
import androidx.annotation.CheckResult
import com.afollestad.materialdialogs.utils.MDUtil

@CheckResult
fun Context.usesLightTextColor(): Boolean {
  val textColor = MDUtil.resolveColor(
    this, null, android.R.attr.textColorPrimary
  )
  return with(MDUtil) { textColor.isColorDark() }
}
