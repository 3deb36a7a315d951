/*
 * Adapts a plain Int callback so it can collect a countdown flow.
 */
package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow 收集器：每收到一个值就交给 [onTick]。
 */
class CountDownCollector( private val onTick: (Int) -> Unit) : FlowCollector<Int> {
     override suspend fun emit(value: Int) = onTick(value)
}
