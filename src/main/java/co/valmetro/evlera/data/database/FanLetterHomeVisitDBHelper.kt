/*
 * Wraps the fan-letter home visit history DAO so callers can record, read, stream and clear each
 * community's last-visit time. Writes switch to the injected IO dispatcher and return a Result,
 * logging any failure instead of throwing. select blocks the calling thread until its lookup
 * finishes, and observeAll passes the DAO's Flow straight through.
 */
package co.valmetro.evlera.data.database

import co.valmetro.evlera.data.database.model.FanLetterHomeVisitHistory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import javax.inject.Inject
import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.base.android.util.Logger

class FanLetterHomeVisitDBHelper @Inject constructor(
    private val db: WRoomDatabase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val logger: Logger
) {
    /**
     * Asks the database for the DAO on every call rather than keeping a reference.
     */
    private fun getDao() = db.fanLetterHomeVisitHistoryDao()

    suspend fun insert(
        communityId: Long,
        visitTimes: Long,
    ): Result<Unit> {
        return withContext(ioDispatcher) {
            val result = kotlin.runCatching {
                getDao().insert(
                    FanLetterHomeVisitHistory(
                        communityId = communityId,
                        lastVisitedAt = visitTimes
                    )
                )
            }

            // A failure is logged here but still returned, so the caller decides how to react.
            result.exceptionOrNull()?.let {
                logger.error("insert exception: ", it)
            }

            result
        }
    }

    fun observeAll(): Flow<List<FanLetterHomeVisitHistory>> {
        return getDao().getAll()
    }

    /**
     * runBlocking holds the caller's thread until the IO work completes, so an interrupt while
     * waiting can surface here.
     */
    @Throws(InterruptedException::class)
    fun select(communityId: Long): FanLetterHomeVisitHistory? {
        return runBlocking(ioDispatcher) {
            getDao().getByCommunityId(communityId)
        }
    }

    suspend fun deleteAll(): Result<Unit> {
        return withContext(ioDispatcher) {
            val result = kotlin.runCatching {
                // Clears the history rows of every community, not only one.
                getDao().deleteAll()
            }

            result.exceptionOrNull()?.let {
                logger.error("deleteAll exception: ", it)
            }

            result
        }
    }
}
