/*
 * Maps skin style numbers to skin options: 4096 is the default style and only style 4098 has an
 * option.
 */
package app.theme

import org.alee.component.skin.service.IOptionFactory
import org.alee.component.skin.service.IThemeSkinOption

class SkinOptionFactory : IOptionFactory {
    override fun defaultTheme(): Int = 4096

    /**
     * Each call for 4098 makes a new NightSkinOption; every other style gets null.
     */
    override fun requireOption(style: Int): IThemeSkinOption? {
        return when (style) {
            // Style 4098 uses the night skin pack
            4098 -> NightSkinOption()
            else -> null
        }
    }

    companion object
}
