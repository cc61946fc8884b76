/*
 * Turns Retrofit calls into Result values and flows, retrying failed attempts along the way. Each
 * entry point runs an executeWithRetry overload on a background dispatcher and converts the
 * Response with toResult, toMappedResult or toResultWithError. Any exception that escapes is
 * mapped by ResponseValidator.mapNetworkError into Result.Error. The flow builders are cold, so
 * each collection executes the call again. A second executeWithRetry overload, with quadratic
 * backoff and Retry-After support, backs executeAndEmit, which emits into a FlowCollector it is
 * given.
 */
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
import android.os.Build
import kotlinx.coroutines.flow.FlowCollector
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException

/**
 * Emits exactly one Result. With the default maxAttempts of 1, the retry loop in executeWithRetry
 * is skipped and the call runs once.
 */
public inline fun <reified T> Call<T>.executeToFlow(
    maxAttempts: Int = 1,
    noinline shouldRetry: (Exception) -> Boolean = ::isRetryableException,
): Flow<Result<T>> = flow {
    emit(this@executeToFlow.executeToResult(maxAttempts, shouldRetry))
}

/**
 * The mapper runs only on a successful body, and an exception it throws becomes Result.Error
 * inside toMappedResult.
 */
public inline fun <reified T, E> Call<T>.executeToFlow(
    maxAttempts: Int = 1,
    noinline shouldRetry: (Exception) -> Boolean = ::isRetryableException,
    noinline mapper: suspend (T) -> E,
): Flow<Result<E>> = flow {
    emit(this@executeToFlow.executeToResult(maxAttempts, shouldRetry, mapper))
}

/**
 * Differs from executeToFlow only in turning non-2xx responses into errors with
 * toApiExceptionFromMap instead of toApiException.
 */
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

/**
 * The named arguments select the maxAttempts overload of executeWithRetry, so retries wait 100 ms
 * and run on Dispatchers.IO.
 */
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
    // Only maxAttempts - 1 tries are guarded. With 3, tries one and two can be retried after 100
    // ms each, while the third runs after the loop, letting its exceptions propagate and returning
    // a 429 as a normal response. With 1 or less, the loop is skipped.
    while (attempt < maxAttempts) {
        try {
            // A Retrofit Call can execute only once, so every attempt uses a fresh clone.
            val response = this@executeWithRetry.clone().execute()
            // Throwing on 429 hands the decision to shouldRetry, and the default accepts 429.
            if (response.code() == 429) throw HttpException(response)
            return@withContext response
        } catch (e: Exception) {
            if (!shouldRetry(e)) throw e
        }
        delay(retryDelay)
        attempt++
    }
    this@executeWithRetry.clone().execute()
}

public suspend inline fun <reified T> Call<T>.fetchBodyWithRetry(
    retryDelay: Long = 100L,
    maxAttempts: Int = 3,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    noinline shouldRetry: (Exception) -> Boolean = ::isRetryableException,
): T = executeWithRetry(retryDelay, maxAttempts, dispatcher, shouldRetry).requireBody()

/**
 * Unwraps each Result, rethrowing the error's throwable so that collectors see an exception
 * instead of Result.Error.
 */
public inline fun <reified T> Call<T>.asFlow(
    maxAttempts: Int = 1,
    noinline shouldRetry: (Exception) -> Boolean = ::isRetryableException,
): Flow<T> = executeToFlow(maxAttempts, shouldRetry).map { result ->
    when (result) {
        is Result.Success -> result.data
        is Result.Error -> throw result.throwable
    }
}

/**
 * Decided by whether OkHttp attached a cacheResponse to the raw response.
 */
public fun <T> Response<T>.isFromCache(): Boolean =
    raw().cacheResponse != null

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
        // A successful response with a null body throws NullPointerException here, which the
        // Result converters catch into Result.Error.
        body()!!
    }
}

public inline fun <reified T> Response<T>.toResult(): Result<T> =
    try {
        if (isSuccessful) {
            // The second argument records whether the response came from the network rather than
            // the cache.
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

/**
 * Ignores the body, so an empty successful body still yields Success.
 */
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

// From RetrofitExtensions.kt (the other copy of this file, left out of the build): the retry
// with backoff, Retry-After and timeout logging, and the emitting helper.
suspend fun <T> Call<T>.executeWithRetry(
    maxRetries: Int,
    baseDelayMillis: Long,
    retryPredicate: (Exception) -> Boolean,
): Response<T> {
    // If maxRetries is zero or less, the block never runs and the IllegalStateException at the end
    // is thrown.
    repeat(maxRetries) { attempt ->
        try {
            // The first attempt reuses this call, and later attempts clone it because it has
            // already executed.
            val call = if (isExecuted) clone() else this
            val response = call.execute()
            // On the last attempt a 429 is returned as a response instead of being thrown.
            if (response.code() == 429 && attempt < maxRetries - 1) throw HttpException(response)
            return response
        } catch (e: Exception) {
            // Timeouts are reported together with the request URL
            val isTimeout = (Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                e is SocketTimeoutException
            if (isTimeout) {
                ResponseValidator.logTimeout(request().url.toUri().toString(), e)
            }
            // Exceptions from the last attempt, or ones the predicate rejects, propagate
            // unchanged.
            if (attempt == maxRetries - 1 || !retryPredicate(e)) throw e
            // attempt is zero-based, so with a base of 100 ms the waits before attempts two, three
            // and four are 0, 100 and 400 ms.
            var delayTime = attempt * attempt * baseDelayMillis
            if (e is HttpException) {
                val retryAfter = e.response()?.headers()?.get("Retry-After")?.takeIf { it.isNotEmpty() }
                // Retry-After is read as whole seconds: "2" gives 2010 ms, never less than
                // baseDelayMillis. A value that does not parse as a number keeps the quadratic
                // delay.
                retryAfter?.toLongOrNull()?.let { value ->
                    delayTime = (value * 1000 + 10).coerceAtLeast(baseDelayMillis)
                }
            }
            delay(delayTime)
        }
    }
    throw IllegalStateException("Unknown exception from executeWithRetry")
}

@PublishedApi
internal suspend inline fun <reified T : Any> FlowCollector<Result<T>>.executeAndEmit(
    call: Call<T>,
    maxRetries: Int,
    noinline retryPredicate: (Exception) -> Boolean,
) {
    runCatching { 
        // This path always uses a 100 ms base delay and runs the call on Dispatchers.IO.
        withContext(Dispatchers.IO) { call.executeWithRetry(maxRetries, 100, retryPredicate) } 
    }.onSuccess { response ->
        val result: Result<T> = try {
            if (response.isSuccessful) {
                if (response.isSuccessful) {
                    // Unit responses skip the body. Otherwise a null body throws, and the catch
                    // below turns that into Result.Error.
                    val data = if (T::class == Unit::class) Unit as T else response.body()!!
                    Result.Success(data, response.raw().cacheResponse == null)
                } else {
                    throw HttpException(response)
                }
            } else {
                val error = ResponseValidator.toApiException(response)
                Result.Error(error)
            }
        } catch (exception: Exception) {
            Result.Error(exception)
        }
        emit(result)
    }.onFailure { error ->
        emit(Result.Error(ResponseValidator.mapNetworkError(error)))
    }
}
