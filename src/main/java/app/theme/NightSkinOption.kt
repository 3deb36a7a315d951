/*
 * Supplies the skin library with one skin pack path, the night.skin file inside the theme folder.
 */
package app.theme

import org.alee.component.skin.service.IThemeSkinOption
import java.util.LinkedHashSet

class NightSkinOption : IThemeSkinOption {
    override fun getStandardSkinPackPath(): LinkedHashSet<String> {
        return LinkedHashSet<String>().apply {
            add(ThemePaths.getThemeDir() + "night.skin")
        }
    }
}
