/*
 * Records and reads the time each community's notice was visited. Every method blocks its caller
 * with runBlocking on the injected IO dispatcher until the DAO call returns.
 */
package co.valmetro.evlera.data.database

import app.database.dao.CommunityNoticeVisitHistoryDao
import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.data.database.model.CommunityNoticeVisitHistory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking

class CommunityNoticeVisitDBHelper @Inject constructor(
    private val db: WRoomDatabase,
    @IoDispatcher
    private val ioDispatcher: CoroutineDispatcher,
) {
    private val dao: CommunityNoticeVisitHistoryDao
        get() = db.communityNoticeVisitHistoryDao()

    /**
     * Builds the history row from the community id and creation time before passing it to the DAO.
     */
    fun insert(communityId: Long, createdAt: Long) {
        runBlocking(ioDispatcher) {
            dao.insert(CommunityNoticeVisitHistory(communityId, createdAt))
        }
    }

    fun select(communityId: Long): CommunityNoticeVisitHistory? {
        // Yields null when the DAO returns no row for this community.
        return runBlocking(ioDispatcher) {
            dao.getByCommunityId(communityId)
        }
    }

    fun deleteAll() {
        runBlocking(ioDispatcher) {
            dao.deleteAll()
        }
    }
}
