/*
 * When the upstream InitStateResponse flow throws, catch emits the given fallback once and
 * completes; errors thrown downstream are not caught.
 */
package co.valmetro.evlera.base.android.manager

import co.valmetro.evlera.base.model.init.InitStateResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

internal fun Flow<InitStateResponse>.fallbackTo(fallback: InitStateResponse): Flow<InitStateResponse> {
    return catch {
        emit(fallback)
    }
}
