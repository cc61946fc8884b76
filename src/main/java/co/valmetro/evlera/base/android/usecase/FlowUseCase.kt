package co.valmetro.evlera.base.android.usecase

import co.valmetro.evlera.base.model.response.Result
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

/**
 * A job that answers with a flow of results: invoke runs execute's flow on the dispatcher, and an
 * exception thrown in it ends the flow with a Result.Error that holds it as its cause (the screens
 * read the server's WApiException as the error's cause: WTvUiException, the playback view model).
 */
abstract class FlowUseCase<in P, R>(private val coroutineDispatcher: CoroutineDispatcher) {
    operator fun invoke(parameters: P): Flow<Result<R>> = execute(parameters)
        .catch { e -> emit(Result.Error(Exception(e))) }
        .flowOn(coroutineDispatcher)

    abstract fun execute(parameters: P): Flow<Result<R>>
}
