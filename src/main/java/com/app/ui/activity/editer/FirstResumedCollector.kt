/*
 * Each time the owner reaches RESUMED, this runs LifecycleCollectorBodyD's collection, cancels it
 * when the owner drops below RESUMED, and starts it again on the next resume.
 */
package com.app.ui.activity.editer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Collects the picture downloads of the editor (LifecycleCollectorBodyD) while the screen is
 * resumed.
 */
class FirstResumedCollector(
    private val owner: LifecycleOwner,
    private val count: Int,
    private val activity: NewEditorMainActivity
) {
    suspend fun CoroutineScope.launchCollect() {
        // One counter is created per launchCollect call and handed to every restart, so its count
        // carries over across resumes.
        val executionCount = Ref.IntRef()
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            LifecycleCollectorBodyD(this@launchCollect, count, executionCount, activity).collectBody()
        }
    }
}
