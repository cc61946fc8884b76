package co.valmetro.evlera.base.api.api.extensions

import co.valmetro.evlera.base.model.response.Result
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response
import api.response.ResponseValidator

/**
 * The flow is cold, and each collection executes a fresh clone of the call.
 */
public inline fun <reified T> Call<T>.executeToFlow(
    maxAttempts: Int = 1,
    noinline shouldRetry: (Exception) -> Boolean = ::isRetryableException,
): Flow<Result<T>> = flow {
    emit(this@executeToFlow.executeToResult(maxAttempts, shouldRetry))
}

public inline fun <reified T, E> Call<T>.executeToFlow(
    maxAttempts: Int = 1,
    noinline shouldRetry: (Exception) -> Boolean = ::isRetryableException,
    noinline mapper: suspend (T) -> E,
): Flow<Result<E>> = flow {
    emit(this@executeToFlow.executeToResult(maxAttempts, shouldRetry, mapper))
}

public inline fun <reified T> Call<T>.executeToFlowQrLogin(
    maxAttempts: Int = 1,
    noinline shouldRetry: (Exception) -> Boolean = ::isRetryableException,
): Flow<Result<T>> = flow {
    val result = runCatching {
        this@executeToFlowQrLogin.executeWithRetry(maxAttempts = maxAttempts, shouldRetry = shouldRetry)
            .toResultWithError()
    }.getOrElse { Result.Error(ResponseValidator.mapNetworkError(it)) }
    emit(result)
}

public suspend inline fun <reified T, E> Call<T>.executeToResult(
    maxAttempts: Int = 1,
    noinline shouldRetry: (Exception) -> Boolean = ::isRetryableException,
    mapper: suspend (T) -> E,
): Result<E> = runCatching {
    executeWithRetry(maxAttempts = maxAttempts, shouldRetry = shouldRetry).toMappedResult(mapper)
}.getOrElse { Result.Error(ResponseValidator.mapNetworkError(it)) }

public suspend inline fun <reified T> Call<T>.executeToResult(
    maxAttempts: Int = 1,
    noinline shouldRetry: (Exception) -> Boolean = ::isRetryableException,
): Result<T> = runCatching {
    executeWithRetry(maxAttempts = maxAttempts, shouldRetry = shouldRetry).toResult()
}.getOrElse { Result.Error(ResponseValidator.mapNetworkError(it)) }

// Executes a copy of the call on the dispatcher, retrying failed attempts that shouldRetry accepts.
public suspend inline fun <T> Call<T>.executeWithRetry(
    retryDelay: Long = 100L,
    maxAttempts: Int = 3,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    noinline shouldRetry: (Exception) -> Boolean = ::isRetryableException,
): Response<T> = withContext(dispatcher) {
    var attempt = 1
    // With maxAttempts of 1 or less the loop is skipped and the call runs exactly once with no
    // retry. For example, 3 attempts run at most three times with two 100 ms delays.
    while (attempt < maxAttempts) {
        try {
            // Each attempt runs a clone because a Retrofit Call can be executed only once, so the
            // receiver itself is never consumed.
            return@withContext this@executeWithRetry.clone().execute()
        } catch (e: Exception) {
            if (!shouldRetry(e)) throw e
        }
        delay(retryDelay)
        attempt++
    }
    // The last attempt runs outside the try, so its exception is thrown even when shouldRetry
    // would accept it.
    this@executeWithRetry.clone().execute()
}

public suspend inline fun <reified T> Call<T>.fetchBodyWithRetry(
    retryDelay: Long = 100L,
    maxAttempts: Int = 3,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    noinline shouldRetry: (Exception) -> Boolean = ::isRetryableException,
): T = executeWithRetry(retryDelay, maxAttempts, dispatcher, shouldRetry).requireBody()

/**
 * Collectors get the exception of a Result.Error thrown at them instead of an Error value.
 */
public inline fun <reified T> Call<T>.asFlow(
    maxAttempts: Int = 1,
    noinline shouldRetry: (Exception) -> Boolean = ::isRetryableException,
): Flow<T> = executeToFlow(maxAttempts, shouldRetry).map { result ->
    when (result) {
        is Result.Success -> result.data
        is Result.Error -> throw result.exception
    }
}

public fun <T> Response<T>.isFromCache(): Boolean =
    raw().cacheResponse != null

/**
 * A conditional hit that OkHttp revalidated over the network still has a cacheResponse, so it
 * counts as cache here.
 */
public fun <T> Response<T>.isFromNetwork(): Boolean =
    raw().cacheResponse == null

public fun <T> Response<T>.toHttpException(): HttpException =
    HttpException(this)

public inline fun <reified T> Response<T>.requireBody(): T {
    if (!isSuccessful) {
        throw HttpException(this)
    }
    // A Unit response carries no body to read.
    @Suppress("UNCHECKED_CAST")
    return if (T::class == Unit::class) {
        Unit as T
    } else {
        // A null body for a non-Unit type throws NullPointerException here, and the toResult
        // variants turn that into Result.Error.
        body()!!
    }
}

public inline fun <reified T> Response<T>.toResult(): Result<T> =
    try {
        if (isSuccessful) {
            Result.Success(requireBody(), isFromNetwork())
        } else {
            Result.Error(ResponseValidator.toApiException(this))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }

public suspend inline fun <reified T, E> Response<T>.toMappedResult(mapper: suspend (T) -> E): Result<E> =
    try {
        if (isSuccessful) {
            Result.Success(mapper(requireBody()), isFromNetwork())
        } else {
            Result.Error(ResponseValidator.toApiException(this))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }

/**
 * Same as toResult, but non-success responses go through toApiExceptionFromMap.
 */
public inline fun <reified T> Response<T>.toResultWithError(): Result<T> =
    try {
        if (isSuccessful) {
            Result.Success(requireBody(), isFromNetwork())
        } else {
            Result.Error(ResponseValidator.toApiExceptionFromMap(this))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }

public fun <T> Response<T>.toUnitResult(): Result<Unit> =
    try {
        if (isSuccessful) {
            Result.Success(Unit, isFromNetwork())
        } else {
            Result.Error(ResponseValidator.toApiException(this))
        }
    } catch (e: Exception) {
        Result.Error(e)
    }

// Retries on 429 Too Many Requests and on I/O failures.
public fun isRetryableException(exception: Exception): Boolean =
    if (exception is HttpException) exception.code() == 429 else exception is IOException
