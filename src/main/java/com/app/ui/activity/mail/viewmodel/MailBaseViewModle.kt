/*
 * Converts parsed mail replies into UiState values on a flow, stateController unless the caller
 * passes another. The three emitData overloads differ only in the reply type they accept and in
 * whether a LoadType is passed on. Subclasses call them from their request collectors once a reply
 * is parsed.
 */
package com.app.ui.activity.mail.viewmodel

import com.app.ui.base.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import app.ui.list.LoadType
import app.model6.MailDataBase
import app.model6.MailObjectDataBase

/**
 * Maps a server reply onto UiState. Status 1 is success, any other status emits an ErrorState
 * carrying the reply's msg, and a null reply emits nothing.
 */
open class MailBaseViewModle : BaseViewModel() {

    /**
     * The loadType is attached only to a success that has data. A call that leaves loadType out
     * resolves to the next overload, because Kotlin prefers the candidate with fewer unfilled
     * default parameters.
     */
    protected open suspend fun <E> emitData(
        stateFlow: MutableSharedFlow<UiState> = stateController,
        result: MailDataBase<E>?,
        loadType: LoadType = LoadType.Refresh
    ) {
        result?.let {
            if (result.status == 1) {
                if (result.data != null) {
                    stateFlow.emit(UiState.SuccessState(result.data, loadType))
                } else {
                    // A success without data still emits a SuccessState, with an empty string as
                    // payload, so observers cannot assume the payload has type E.
                    stateFlow.emit(UiState.SuccessState(""))
                }
            } else {
                // The server's msg becomes the Throwable message, so observers can show it
                // directly.
                stateFlow.emit(UiState.ErrorState(Throwable(result.msg)))
            }
        }
    }
    protected open suspend fun <E> emitData(
        stateFlow: MutableSharedFlow<UiState> = stateController,
        result: MailDataBase<E>?
    ) {
        result?.let {
            if (result.status == 1) {
                if (result.data != null) {
                    stateFlow.emit(UiState.SuccessState(result.data))
                } else {
                    stateFlow.emit(UiState.SuccessState(""))

                }
            } else {
                stateFlow.emit(UiState.ErrorState(Throwable(result.msg)))
            }
        }
    }

    protected open suspend fun <E> emitData(
        stateFlow: MutableSharedFlow<UiState> = stateController,
        result: MailObjectDataBase<E>?
    ) {
        result?.let {
            if (result.status == 1) {
                if (result.data != null) {
                    stateFlow.emit(UiState.SuccessState(result.data))
                } else {
                    stateFlow.emit(UiState.SuccessState(""))

                }
            } else {
                stateFlow.emit(UiState.ErrorState(Throwable(result.msg)))

            }
        }
    }
}
