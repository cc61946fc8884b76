package co.valmetro.evlera.base.android.manager

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

internal fun Flow<UiResult>.catchInitError(manager: InitManager): Flow<UiResult> =
    catch { throwable ->
        // Errors that map to a step mark that step as failed; anything else is wrapped.
        val step = InitManager.InitException.getStepFromThrowable(throwable)
        if (step != null) {
            manager.setStepResult(false, step)
            // The cast relies on stepOf returning a step only for InitException.
            emit(UiResult.Error(throwable as InitManager.InitException))
        } else {
            // Errors with no step are wrapped, so the collector still gets UiResult.Error.
            emit(UiResult.Error(Exception(throwable)))
        }
    }
