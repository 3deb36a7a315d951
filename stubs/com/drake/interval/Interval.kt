/*
 * Stand-in for the Interval library (com.drake.interval): counts from start to end, one step each
 * period, on the main thread; subscribers get every count, finish listeners the last one.
 */
package com.drake.interval

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class Interval(
    val end: Long,
    private val period: Long,
    private val unit: TimeUnit,
    private val start: Long = 0
) {
    private val subscribers = mutableListOf<Interval.(Long) -> Unit>()
    private val finishers = mutableListOf<Interval.(Long) -> Unit>()
    private var job: Job? = null

    fun subscribe(block: Interval.(Long) -> Unit): Interval {
        subscribers.add(block)
        return this
    }

    fun finish(block: Interval.(Long) -> Unit): Interval {
        finishers.add(block)
        return this
    }

    /** Cancels the count when owner is destroyed. */
    fun life(owner: LifecycleOwner): Interval {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cancel()
        })
        return this
    }

    fun start(): Interval {
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch {
            val step = if (end >= start) 1 else -1
            var count = start
            while (true) {
                subscribers.forEach { it(count) }
                if (count == end) break
                delay(unit.toMillis(period))
                count += step
            }
            finishers.forEach { it(count) }
        }
        return this
    }

    /** Stops counting; finish listeners are not called. */
    fun cancel() {
        job?.cancel()
        job = null
    }
}
