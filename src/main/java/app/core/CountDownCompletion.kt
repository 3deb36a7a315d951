/*
 * Calls the given completion function with the scope it receives.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

fun countDownCompletion(function: (CoroutineScope) -> Unit, scope: CoroutineScope) {
    function.invoke(scope)
}
