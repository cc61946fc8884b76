package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.base.model.video.live.VodPlayInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * [requestPlayInfoFlow]의 Result.Error를 예외로 변환하여 [VodPlayInfo] 스트림으로 unwrap합니다.
 * Error 발생 시 collect에서 예외가 전파됩니다.
 */
fun Flow<Result<VodPlayInfo>>.unwrapPlayInfo(): Flow<VodPlayInfo> = flow {
    // The first Error throws, ending the flow with its exception in the collector.
    collect { emit(it.getOrThrow()) }
}
