/*
 * Collects the view model's draft state each time the owner reaches RESUMED, cancelling that
 * collection when it drops below and starting it again on resume, until the body cancels the
 * launching scope.
 */
package com.app.ui.activity.editer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class LifecycleCollectorC(
    private val owner: LifecycleOwner,
    private val count: Int,
    private val activity: NewEditorMainActivity
) {
    suspend fun CoroutineScope.launchCollect() {
        // Created once outside the repeat block, so the run count carries over from one resume to
        // the next.
        val executionCount = Ref.IntRef()
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            // The body cancels the launching scope, not the repeat scope.
            LifecycleCollectorBodyC(this@launchCollect, count, executionCount, activity).collectBody()
        }
    }
}
