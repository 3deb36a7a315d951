/*
 * Builds one AppAbility shared by every ApplicationDelegate through a companion field and links it
 * both ways with an AbilityContextWrapper around the application Context. The first instance that
 * finds no shared ability does the setup during construction. After that, getContext reads the
 * ohos Context from the shared ability.
 */
package app.core

import android.content.Context
import android.util.Log
import ability.AbilityContextWrapper
import ability.AppAbility

/**
 * 由 Android 的应用 Context 构建鸿蒙 AbilityContext，并对外提供其 ohos Context。
 */
class ApplicationDelegate(private val context: Context) {

    companion object {
        /**
         * Shared across instances and filled in during construction of the first instance that
         * finds it null.
         */
        private var abilityContext: AppAbility? = null
    }

    init {
        if (abilityContext == null) {
            initialize()
        }
    }

    /**
     * 创建 AppAbility，将其与包装了应用 Context 的 AbilityContextWrapper 相互关联。
     *
     * 失败时只记录日志。
     */
    private fun initialize() {
        val baseContext = context.applicationContext
        val classLoader = baseContext.classLoader
        try {
            abilityContext = AppAbility()
            val abilityContextWrapper = AbilityContextWrapper(baseContext, classLoader)
            // Reflection is tried first, and attachAbility runs only when the wrapper declares no
            // field of type AppAbility.
            if (!injectAbility(abilityContextWrapper, abilityContext!!)) {
                abilityContextWrapper.attachAbility(abilityContext)
            }
            // The ability is given the wrapper as its base context, which completes the two-way
            // link.
            abilityContext!!.attachBaseContext(abilityContextWrapper)
        } catch (t: Throwable) {
            // Any Throwable from construction, reflection or attaching is logged and swallowed, so
            // the constructor does not throw.
            Log.w("ApplicationDelegate1", t)
        }
    }

    /**
     * 通过反射写入包装类中第一个 AppAbility 类型的字段，找不到时返回 false。
     */
    @Throws(IllegalAccessException::class)
    private fun injectAbility(abilityContextWrapper: AbilityContextWrapper, abilityContext: AppAbility): Boolean {
        // declaredFields lists only fields declared on AbilityContextWrapper itself, and the first
        // field whose type is exactly AppAbility is used.
        val declaredFields = AbilityContextWrapper::class.java.declaredFields
        for (i in declaredFields.indices) {
            val field = declaredFields[i]
            if (field.type == AppAbility::class.java) {
                field.isAccessible = true
                field[abilityContextWrapper] = abilityContext
                return true
            }
        }
        return false
    }

    fun getContext(): ohos.app.Context? {
        return try {
            // If setup never assigned the ability, the NullPointerException is caught and null is
            // returned.
            abilityContext!!.context
        } catch (t: Throwable) {
            Log.w("ApplicationDelegate", t)
            null
        }
    }
}
