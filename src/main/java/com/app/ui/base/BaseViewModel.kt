/*
 * Base view model that can also observe a lifecycle and publishes UI state through one shared
 * flow. UiState models loading, empty, error, and success with a payload and a load type.
 */
package com.app.ui.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import app.ui.list.LoadType
import app.ui.list.ViewModelFactory

open class BaseViewModel : ViewModel(), DefaultLifecycleObserver {

    companion object{
        @JvmStatic
        fun <T : BaseViewModel> createViewModelFactory(viewModel: T): ViewModelProvider.Factory {
            // Returns a factory wrapping an already constructed instance, so callers can build
            // view models with constructor arguments.
            return ViewModelFactory(viewModel)
        }
    }

    sealed class UiState {
        data class SuccessState<out T : Any>(
            val stateData: T,
            var refresh: LoadType = LoadType.Refresh
        ) : UiState() {
            /** stateData as an R, or null when it is something else. */
            inline fun <reified R> data(): R? = stateData as? R
        }

        object Loading : UiState()
        object Empty : UiState()
        data class ErrorState(val message: Throwable) : UiState()
    }

    /**
     * With default settings the flow keeps no replay, so states emitted before a collector
     * subscribes are lost.
     */
    val stateController = MutableSharedFlow<UiState>()

}
