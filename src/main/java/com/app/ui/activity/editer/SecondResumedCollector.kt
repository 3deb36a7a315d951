package com.app.ui.activity.editer

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.cachedata.UploadData
import com.app.ui.base.BaseViewModel.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.jvm.internal.Ref

/**
 * Collects the cover upload of a video while the screen is resumed: the uploaded cover's path is
 * kept as pendingVideoPath, the poster of the video inserted once the video upload finishes.
 */
class SecondResumedCollector(
    private val owner: LifecycleOwner,
    private val count: Int,
    private val activity: NewEditorMainActivity
) {
    suspend fun CoroutineScope.launchCollect() {
        val executionCount = Ref.IntRef()
        owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            try {
                NewEditorMainActivity.getViewModel(activity).getUploadState().collect { state ->
                    val data = (state as? UiState.SuccessState<*>)?.stateData as? UploadData
                    if (data?.path != null) {
                        activity.pendingVideoPath = data.path!!
                    }
                }
            } finally {
                if (count != -1 && ++executionCount.element >= count) {
                    this@launchCollect.cancel()
                }
            }
        }
    }
}
