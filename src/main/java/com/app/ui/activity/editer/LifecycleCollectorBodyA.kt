package com.app.ui.activity.editer

import er.i0_2
import er.j0_2
import kotlin.jvm.internal.Ref

class LifecycleCollectorBodyA(
    private val scope: i0_2,
    private val count: Int,
    private val executionCountRef: Ref.IntRef,
    private val activity: NewEditorMainActivity
) {
    suspend fun collectBody() {
        // Finally also runs when leaving RESUMED cancels collection, so every pause counts as an
        // ending; a count of -1 never cancels.
        try {
            NewEditorMainActivity.getViewModel(activity).stateOneFlow().collect(ViewModelStateCollectorOne(activity))
        } finally {
            // Cancels the launching scope once the body has ended count times.
            if (count != -1 && ++executionCountRef.element >= count) {
                j0_2.d(scope, null, 1, null)
            }
        }
    }
}
