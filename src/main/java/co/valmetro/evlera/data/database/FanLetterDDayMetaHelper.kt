/*
 * Stores, looks up, observes and clears D-day metadata per community through the DAO of the
 * injected database. insert and deleteAll suspend, switch to the IO dispatcher and wrap the DAO
 * call in runCatching. A failure is therefore logged and returned as a failed Result instead of
 * being thrown. select blocks the caller with runBlocking, and observeAll hands back the DAO's
 * Flow unchanged.
 */
package co.valmetro.evlera.data.database

import co.valmetro.evlera.data.database.model.FanLetterDDayMeta
import app.database.dao.FanLetterDDayMetaDao
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.di.IoDispatcher

class FanLetterDDayMetaHelper @Inject constructor(
    private val db: WRoomDatabase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val logger: Logger,
) {

    private fun getDao(): FanLetterDDayMetaDao {
        return db.fanLetterDDayMetaDao()
    }

    suspend fun insert(communityId: Long, dDay: Long, displayTextFormat: String): Result<Unit> =
        withContext(ioDispatcher) {
            runCatching {
                getDao().insert(FanLetterDDayMeta(communityId, dDay, displayTextFormat))
            }
                .onFailure {
                    logger.error("insert exception: ", it)
                }
        }

    /**
     * Unlike insert and deleteAll, this has no runCatching, so any DAO exception reaches the
     * caller.
     */
    fun select(communityId: Long): FanLetterDDayMeta? = runBlocking(ioDispatcher) {
        getDao().getByCommunityId(communityId)
    }

    fun observeAll(): Flow<List<FanLetterDDayMeta>> = getDao().getAll()

    suspend fun deleteAll(): Result<Unit> = withContext(ioDispatcher) {
        runCatching {
            getDao().deleteAll()
        }.onFailure {
            logger.error("deleteAll exception: ", it)
        }
    }
}
