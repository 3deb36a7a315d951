/*
 * Emits a countdown to a flow collector. For example, a count of 3 emits 3, 2, 1, 0, with a
 * one-second wait after each value. A negative count emits nothing.
 */
package app.core

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow 发射器：从 [count] 开始逐秒递减发射，发射 0 之后流完成。
 */
suspend fun FlowCollector<Int>.countDownFlow( count: Int) {
    for (i in count downTo 0) {
        emit(i)
        delay(1000)
    }
}
