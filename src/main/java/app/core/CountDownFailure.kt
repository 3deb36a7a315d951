/*
 * Calls the given failure function directly, with no handling around it.
 */
package app.core

fun countDownFailure(function: () -> Unit) {
    function.invoke()
}
