package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.noti.DmPushConfigResponse
import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Unwraps each [Result] to its [DmPushConfigResponse] value; failures are rethrown.
 */
internal fun Flow<Result<DmPushConfigResponse>>.unwrapResults(): Flow<DmPushConfigResponse> = map { it.getOrThrow() }
