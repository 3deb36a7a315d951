/*
 * Feeds the view model's download state into ImageLoadCollector, then counts each ended run in the
 * shared counter and stops the launching scope when the limit is reached.
 */
package com.app.ui.activity.editer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.jvm.internal.Ref

class LifecycleCollectorBodyD(
    private val scope: CoroutineScope,
    private val count: Int,
    private val executionCountRef: Ref.IntRef,
    private val activity: NewEditorMainActivity
) {
    suspend fun collectBody() {
        // The finally block also runs when a pause cancels collection, so each pause counts as an
        // ended run.
        try {
            NewEditorMainActivity.getViewModel(activity).getDownloadState().collect(ImageLoadCollector(activity))
        } finally {
            // Cancels the launching scope once the body has ended count times.
            if (count != -1 && ++executionCountRef.element >= count) {
                scope.cancel()
            }
        }
    }
}
