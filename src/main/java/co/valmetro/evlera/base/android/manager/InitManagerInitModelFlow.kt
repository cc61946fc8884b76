/*
 * Runs initModels on the result of copySteps() inside a flow, emitting Empty on success and Error
 * for an InitException.
 */
package co.valmetro.evlera.base.android.manager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun InitManager.initModelFlow(): Flow<UiResult> = flow {
    runCatching {
        initModels(copySteps())
    }.onSuccess {
        emit(UiResult.Empty)
    }.onFailure {
        when (it) {
            is InitManager.InitException -> {
                emit(UiResult.Error(it))
            }

            else -> {
                // Any other failure propagates, ending the flow with that exception.
                throw it
            }
        }
    }
}
