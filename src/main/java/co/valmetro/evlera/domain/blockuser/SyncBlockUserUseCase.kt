/*
 * Keeps the locally stored list of blocked members in step with the server by replacing it with a
 * fresh server copy. execute runs in order: skip if not logged in, skip if the stored last-sync
 * time is still within the interval, wait a random delay, fetch the list through EnvApi, then on
 * success store the new sync time and rewrite every row through BlockUserDBHelper. The stored
 * last-sync time is the only state shared across runs, and it decides both whether a run proceeds
 * and whether it waits first.
 */
package co.valmetro.evlera.domain.blockuser

import android.os.Build
import co.valmetro.evlera.base.android.manager.AccountManager
import co.valmetro.evlera.base.android.prefs.PreferenceKeys
import co.valmetro.evlera.base.android.usecase.UseCase
import co.valmetro.evlera.base.android.util.TimeUtils
import co.valmetro.evlera.base.api.service.EnvApi
import co.valmetro.evlera.base.model.block.BlockedUser
import co.valmetro.evlera.base.model.response.Result
import co.valmetro.evlera.data.database.BlockUserDBHelper
import api.response.ResponseValidator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import javax.inject.Inject
import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.base.android.prefs.PreferenceStorage
import co.valmetro.evlera.base.android.util.Logger
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import java.nio.channels.InterruptedByTimeoutException
import kotlin.random.Random

/**
 * UseCase for synchronizing blocked users between the local database and the server.
 * Ensures the local blocked user list is kept up-to-date with the user's server-side block settings.
 */
class SyncBlockUserUseCase @Inject constructor(
    private val envApi: EnvApi,
    private val blockUserDbHelper: BlockUserDBHelper,
    private val logger: Logger,
    private val preference: PreferenceStorage,
    private val authManager: AccountManager,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : UseCase<Unit, Unit>(dispatcher, logger) {

    companion object {
        /**
         * Ten minutes, 600000 ms, the exclusive upper bound for randomDelay.
         */
        const val MAX_RANDOM_DELAY_MS = 10 * 60 * 1000L
        const val INTERVAL_DAYS = 1
    }

    override suspend fun execute(parameters: Unit) {
        if (!authManager.isLoggedIn()) {
            logger.info("Synchronizing Block User Canceled by Non-login")
            return
        }

        // A missing key yields 0, the marker for a first sync.
        val lastSyncTime = preference.getLong(PreferenceKeys.blockUserLastSyncTime.key.name, 0L)
        if (!TimeUtils.isOlderThanDays(lastSyncTime, INTERVAL_DAYS)) {
            logger.info("Synchronizing Block User Canceled because 24 hours do not pass")
            return
        }
        // A first sync runs at once; later syncs wait a random 0 to 599999 ms before calling the
        // server.
        val delayInMs = when (lastSyncTime) {
            0L -> 0L
            else -> randomDelay()
        }

        logger.info("Synchronizing Block User started with $delayInMs ms delay time")

        delay(delayInMs)

        val call = envApi.getBlockedMembers()
        val result: Result<BlockedUser> = runCatching<Result<BlockedUser>> {
            // Executes the call, retrying on HTTP 429 or I/O failures while attempts remain
            val response: Response<BlockedUser> = withContext(Dispatchers.IO) {
                // With retryCount 1 the loop makes a single attempt: on the first exception
                // attempt is 0, which equals retryCount - 1, so the exception is rethrown.
                val retryCount = 1
                val delayMillis = 100L
                var attempt = 0
                while (attempt < retryCount) {
                    var backoff = attempt * attempt * delayMillis
                    try {
                        // A Retrofit Call can only be executed once, so an already executed call
                        // is cloned before running it again.
                        val request = if (call.isExecuted) call.clone() else call
                        return@withContext request.execute()
                    } catch (e: Exception) {
                        // The InterruptedByTimeoutException check is gated on API 26; any of these
                        // timeout types is logged with the request URL before the retry decision.
                        if ((Build.VERSION.SDK_INT >= 26 && e is InterruptedByTimeoutException) ||
                            (e is InterruptedIOException && e.message?.contains("timeout", ignoreCase = true) == true) ||
                            e is SocketTimeoutException
                        ) {
                            ResponseValidator.logTimeout(call.request().url.toUri().toString(), e)
                        }
                        // Only HTTP 429 or an IOException count as retryable; any other exception
                        // is rethrown at once.
                        val retryable = if (e is HttpException) e.code() == 429 else e is IOException
                        if (attempt == retryCount - 1 || !retryable) {
                            throw e
                        }
                        if (e is HttpException) {
                            val retryAfter = e.response()?.headers()?.get("Retry-After")
                            if (!retryAfter.isNullOrEmpty()) {
                                try {
                                    // For example, a Retry-After of "5" gives 15, which is raised
                                    // to the 100 ms floor; a value that isn't a number leaves the
                                    // computed backoff as it was.
                                    backoff = (retryAfter.toLong() + 10).coerceAtLeast(delayMillis)
                                } catch (ignored: NumberFormatException) {
                                }
                            }
                        }
                        delay(backoff)
                    }
                    attempt++
                }
                throw IllegalStateException("Unknown exception from executeWithRetry")
            }
            try {
                if (response.isSuccessful) {
                    if (!response.isSuccessful) {
                        throw HttpException(response)
                    }
                    // A null body makes the !! throw, which the catch below turns into
                    // Result.Error.
                    Result.Success(response.body()!!, response.raw().cacheResponse == null)
                } else {
                    Result.Error(ResponseValidator.toApiException(response))
                }
            } catch (e: Exception) {
                Result.Error(e)
            }
        }.getOrElse { Result.Error(ResponseValidator.mapNetworkError(it)) }

        // On error the last-sync time is left unchanged, so a later run tries again.
        if (result is Result.Error)
            logger.error("Synchronizing Block User error", result.throwable)

        if (result is Result.Success) {
            val fetchedData = result.get()
            logger.info("Synchronizing Block User fetched ${fetchedData.memberIds.size}")

            // The sync time is saved before the table is rewritten.
            preference.setLong(PreferenceKeys.blockUserLastSyncTime.key.name, System.currentTimeMillis())

            // The table is cleared first, so an empty memberIds leaves no blocked users stored;
            // each member is inserted with the current time.
            blockUserDbHelper.deleteAll()
            fetchedData.memberIds.forEach { memberId ->
                blockUserDbHelper.insert(memberId, System.currentTimeMillis())
            }
        }
    }

    fun randomDelay(): Long {
        return Random.nextLong(MAX_RANDOM_DELAY_MS)
    }
}
