/*
 * Gives callers access to the fan-letter sticker visit records, each built from a community id and
 * a time, kept in the injected database. Every call fetches the DAO again through getDao. select
 * blocks its caller until the lookup finishes. insert and deleteAll suspend, run on the IO
 * dispatcher and log any failure. observeAll hands back the DAO's flow directly.
 */
package co.valmetro.evlera.data.database

import co.valmetro.evlera.data.database.model.FanLetterStickerVisitHistory
import app.database.dao.FanLetterStickerVisitHistoryDao
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.di.IoDispatcher

class FanLetterStickerVisitDBHelper @Inject constructor(
    private val db: WRoomDatabase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val logger: Logger,
) {
    private fun getDao(): FanLetterStickerVisitHistoryDao {
        return db.fanLetterStickerVisitHistoryDao()
    }

    fun select(communityId: Long): FanLetterStickerVisitHistory? {
        // runBlocking lets non-coroutine callers read synchronously, holding the calling thread
        // until the IO dispatcher returns the row or null.
        return runBlocking(ioDispatcher) { getDao().findByCommunityId(communityId) }
    }

    fun observeAll(): Flow<List<FanLetterStickerVisitHistory>> {
        return getDao().getAll()
    }

    suspend fun insert(communityId: Long, time: Long) = withContext(ioDispatcher) {
        // An exception becomes a failed Result that is logged and returned, not thrown, so callers
        // must inspect the Result to notice errors.
        runCatching {
            val history = FanLetterStickerVisitHistory(communityId, time)
            getDao().insert(history)
        }.onFailure {
            logger.error("insert exception: ", it)
        }
    }

    suspend fun deleteAll() = withContext(ioDispatcher) {
        runCatching {
            getDao().deleteAll()
        }.onFailure {
            logger.error("deleteAll exception: ", it)
        }
    }
}
