package com.app.ui.activity.editer

import app.model.post.Post
import app.util2.ToastHelper
import com.app.ui.base.BaseViewModel.UiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/** Video compression and upload progress (the view model's errorState) to the upload dialog. */
class ViewModelStateCollectorOne(private val activity: NewEditorMainActivity) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) = withContext(Dispatchers.Main) {
        activity.handleUploadState(value, 1)
    }
}

/** Picture compression and upload progress (the view model's compressState) to the upload dialog. */
class ViewModelStateCollectorZero(private val activity: NewEditorMainActivity) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) = withContext(Dispatchers.Main) {
        activity.handleUploadState(value, 0)
    }
}

/**
 * A saved draft: the id that the server answers is kept, so the next save updates the same draft,
 * and the title bar no longer says that it is saving.
 */
class DraftSavedCollector(private val activity: NewEditorMainActivity) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) = withContext(Dispatchers.Main) {
        when (value) {
            is UiState.SuccessState<*> -> {
                (value.stateData as? String)?.toIntOrNull()?.let { activity.articleId = it }
                activity.setTitleText("草稿已保存")
            }
            is UiState.ErrorState -> {
                activity.setTitleText("")
                ToastHelper.getInstance().show(value.message.message)
            }
            else -> {}
        }
    }
}

/** A picture of the page downloaded for editing goes to cropping; a failed download is told. */
class ImageLoadCollector(private val activity: NewEditorMainActivity) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState): Unit = withContext(Dispatchers.Main) {
        when (value) {
            is UiState.SuccessState<*> -> (value.stateData as? String)?.let { activity.startCrop(it) }
            is UiState.ErrorState -> ToastHelper.getInstance().show(value.message.message)
            else -> {}
        }
    }
}

/**
 * The article or draft loaded for editing (type 1 or 2): its title and content go into the page,
 * at once when the page is ready, else when it has loaded. T is what the page hands back.
 */
class ViewStateCollector<T>(private val activity: NewEditorMainActivity) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        when (value) {
            is UiState.SuccessState<*> -> {
                val post = value.stateData as? Post ?: return
                activity.articleId = post.id
                activity.initialContent = post.content ?: ""
                activity.initialTopic = post.title ?: ""
                if (activity.ready) {
                    activity.binding.editor.setData(activity.initialContent)
                    activity.binding.editor.setTitle(activity.initialTopic)
                }
            }
            is UiState.ErrorState -> ToastHelper.getInstance().show(value.message.message)
            else -> {}
        }
    }
}
