package app.theme

import android.app.Application
import android.content.Context
import org.alee.component.skin.compat.ConstraintLayoutCompat
import org.alee.component.skin.pack.IThemeSkinPack
import org.alee.component.skin.pack.SkinPack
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

        /** Kotlin callers read it as a property or call getInstance(); Java callers call getInstance(). */
        @get:JvmName("instance")
        val instance: ThemeSkinManager get() = lazyInstance

        @JvmStatic
        fun getInstance(): ThemeSkinManager = lazyInstance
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

    /** The application context, set by setup. */
    lateinit var context: Context
        private set

    fun setup(appliction: Application, builder: IThemeSkinExecutorBuilder) {
        context = appliction
        // The factory decides which style maps to a skin option; only 4098 resolves to one.
        WindowManager.getInstance().init(appliction, SkinOptionFactory())
        ThemeSkinService.getInstance().addThemeSkinExecutorBuilder(builder)
    }

    fun isOriginalSkin(): Boolean {
        val skinPack = ThemeSkinService.getInstance().currentThemeSkinPack
        return !skinPack.name.equals("OriginalSkin")
    }

    /** The same as isOriginalSkin(), for Kotlin callers that read it as a property. */
    val isOriginalSkin: Boolean
        @JvmName("isOriginalSkinValue") get() = isOriginalSkin()

    /** True while a skin other than the original one (the night skin) is on. */
    fun isDarkMode(): Boolean = getCurrentSkinPack().name != SkinPack.ORIGINAL

    /**
     * The service applies the current skin to every skinned view as the view is made and again on
     * each switch, so a screen that asks for it after a switch has nothing left to apply.
     */
    fun applySkin() {
    }

    fun getCurrentSkinPack(): IThemeSkinPack {
        return ThemeSkinService.getInstance().currentThemeSkinPack
    }

    /** Kotlin callers read it as a property too. */
    val currentSkinPack: IThemeSkinPack
        @JvmName("currentSkinPackValue") get() = getCurrentSkinPack()

    /**
     * The switch is delegated to the service; a style the factory cannot resolve gets no option
     * from it.
     */
    fun switchTheme(style: Int) {
        ThemeSkinService.getInstance().switchThemeSkin(style)
    }

}
