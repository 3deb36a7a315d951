package ext

import android.app.Activity
import app.ui.statusbar.StatusBarHelper

/** A light status bar (dark icons) when [light], else light icons over a dark or image header. */
fun setStatusBarLight(activity: Activity, light: Boolean) {
    StatusBarHelper.setStatusBarDarkMode(activity, light)
}
