package app.theme

import android.app.Application
import org.alee.component.skin.compat.ConstraintLayoutCompat
import org.alee.component.skin.pack.IThemeSkinPack
import org.alee.component.skin.page.WindowManager
import org.alee.component.skin.parser.IThemeSkinExecutorBuilder
import org.alee.component.skin.service.Config
import org.alee.component.skin.service.ThemeSkinService

/**
 * 主题管理器：负责主题构建、切换与状态查询
 */
class ThemeSkinManager private constructor() {

    companion object {
        /**
         * Created on first access; SYNCHRONIZED ensures a single instance across threads.
         */
        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ThemeSkinManager() }
        @JvmStatic
        val instance: ThemeSkinManager get() = lazyInstance

        @JvmStatic
        fun getInstance2(): ThemeSkinManager = lazyInstance

        @JvmStatic
        fun getInstance3(): ThemeSkinManager = lazyInstance
    }

    fun getSkinService(): ThemeSkinService = service

    fun setThemeMode(style: Int) = switchTheme(style)

    fun switchSkin(style: Int) = switchTheme(style)

    /**
     * Not cached; reads the library singleton on every access.
     */
    val service: ThemeSkinService
        get() = ThemeSkinService.getInstance()

    /**
     * Flavor "torvitix" selects skin mode 0; every other flavor gets mode 2.
     */
    fun configure(flavor: String) {
        Config.getInstance().apply {
            setSkinMode(
                when (flavor) {
                    "torvitix" -> 0
                    else -> 2
                }
            )
            setEnableDebugMode(true)
            setEnableStrictMode(false)
            setPerformanceMode(2)
        }
        ConstraintLayoutCompat.init()
    }

    fun setup(appliction: Application, builder: IThemeSkinExecutorBuilder) {
        // The factory decides which style maps to a skin option; only 4098 resolves to one.
        WindowManager.getInstance().init(appliction, SkinOptionFactory())
        ThemeSkinService.getInstance().addThemeSkinExecutorBuilder(builder)
    }

    fun isOriginalSkin(): Boolean {
        val skinPack = ThemeSkinService.getInstance().currentThemeSkinPack
        return !skinPack.name.equals("OriginalSkin")
    }

    fun getCurrentSkinPack(): IThemeSkinPack {
        return ThemeSkinService.getInstance().currentThemeSkinPack
    }

    /**
     * The switch is delegated to the service; a style the factory cannot resolve gets no option
     * from it.
     */
    fun switchTheme(style: Int) {
        ThemeSkinService.getInstance().switchThemeSkin(style)
    }

}
