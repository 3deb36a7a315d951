/*
 * Works out the theme folder path, which ends in a separator, under the app's internal files
 * directory.
 */
package app.theme

import com.blankj.utilcode.util.Utils
import java.io.File

object ThemePaths {
    /**
     * The app must be available when this object is first used.
     */
    private val themeRootDir = Utils.getApp().filesDir.absolutePath + File.separator
    private val themeDir = themeRootDir + "theme" + File.separator

    fun getThemeDir(): String {
        return themeDir
    }
}
