/*
 * Gives access to moment view records keyed by community id and member id. It offers both one-off
 * reads and Flows from the moment view DAO. Plain reads return the rows present at call time,
 * while observeMomentViews and observeAll return the DAO's Flow for callers to collect. Nothing is
 * cached here.
 */
package co.valmetro.evlera.data.database

import co.valmetro.evlera.data.database.model.MomentViewModel
import app.database.dao.MomentViewDao
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class MomentViewDBHelper @Inject constructor(private val db: WRoomDatabase) {
    private val momentViewDao: MomentViewDao
        get() = db.momentViewDao()

    fun exists(communityId: Long, memberId: String): Boolean {
        return momentViewDao.existsByCommunityIdAndMemberId(communityId, memberId)
    }

    /**
     * Returns null when no record matches the community and member pair.
     */
    fun getMomentView(communityId: Long, memberId: String): MomentViewModel? {
        return momentViewDao.findByCommunityIdAndMemberId(communityId, memberId)
    }

    fun getMomentViews(communityId: Long): List<MomentViewModel> {
        return momentViewDao.findByCommunityId(communityId)
    }

    fun insert(momentViewModel: MomentViewModel) {
        momentViewDao.insert(momentViewModel)
    }

    fun deleteAll() {
        momentViewDao.deleteAll()
    }

    val all: List<MomentViewModel>
        get() = momentViewDao.all

    fun observeMomentViews(communityId: Long): Flow<List<MomentViewModel>> {
        return momentViewDao.observeByCommunityId(communityId)
    }

    fun observeAll(): Flow<List<MomentViewModel>> {
        return momentViewDao.observeAll()
    }
}
