/*
 * Stores, looks up, observes and clears community visit records through the DAO of the injected
 * database. Inserts, lookups and deletes block the calling thread with runBlocking on the IO
 * dispatcher until the DAO call finishes. observeAll returns the DAO's Flow directly without
 * switching dispatcher.
 */
package co.valmetro.evlera.data.database

import co.valmetro.evlera.data.database.model.CommunityVisitHistory
import app.database.dao.CommunityVisitHistoryDao
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking
import co.valmetro.evlera.base.di.IoDispatcher

class CommunityVisitDBHelper @Inject constructor(
    private val db: WRoomDatabase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    private fun getDao(): CommunityVisitHistoryDao = db.communityVisitHistoryDao()

    fun insert(communityId: Long, visitedAt: Long) {
        // The caller blocks until the insert completes, so calling this from the main thread
        // stalls it for the length of the write.
        runBlocking(context = ioDispatcher) {
            getDao().insert(CommunityVisitHistory(communityId, visitedAt))
        }
    }

    fun select(communityId: Long): CommunityVisitHistory? = runBlocking(context = ioDispatcher) {
        getDao().getByCommunityId(communityId)
    }

    fun observeAll(): Flow<List<CommunityVisitHistory>> = getDao().observeAll()

    fun deleteAll() {
        runBlocking(context = ioDispatcher) {
            getDao().deleteAll()
        }
    }
}
