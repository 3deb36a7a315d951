/*
 * Starts a theme download using the entry's param. The download callback is wrapped so its result
 * shows a toast. The scope is then cancelled, and the finally block counts attempts against times
 * unless times is -1.
 */
package app.core

import app.model5.AdEntry
import app.skin.theme.FestiveThemeUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

suspend fun downloadThemeCoroutine(this_: CoroutineScope, times: Int, count: Ref.IntRef, name: String?, user: AdEntry, callback: (Boolean) -> Unit) {
    try {
        // If name is null, !! throws a NullPointerException, but the finally block still counts
        // the attempt.
        FestiveThemeUtils.getInstance().downloadTheme(name!!, user.param, ToastResultCallback(callback))

        this_.cancel()
    } finally {
        if (times != -1) {
            if (++count.element >= times) {
                this_.cancel()
            }
        }
    }
}
