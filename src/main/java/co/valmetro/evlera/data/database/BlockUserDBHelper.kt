/*
 * Gives callers access to the blocked-user table. Some methods suspend (insert, deleteAll), others
 * block the calling thread by running the DAO through runBlocking on the IO dispatcher (select,
 * selectAll), and observeAll exposes a Flow of the whole list.
 */
package co.valmetro.evlera.data.database

import app.database.dao.BlockUserDao
import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.data.database.model.BlockUser
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

class BlockUserDBHelper @Inject constructor(
    private val db: WRoomDatabase,
    @IoDispatcher
    private val ioDispatcher: CoroutineDispatcher,
    private val logger: Logger,
) {
    private val dao: BlockUserDao
        get() = db.blockUserDao()

    suspend fun insert(memberId: String, insertedAt: Long) {
        try {
            dao.insert(BlockUser(memberId, insertedAt))
        } catch (e: Throwable) {
            logger.error("insert error")
            throw e
        }
    }

    fun select(memberId: String): BlockUser? {
        return runBlocking(ioDispatcher) {
            dao.getByMemberId(memberId)
        }
    }

    suspend fun deleteAll() {
        dao.deleteAll()
    }

    /**
     * Handed back as is from the DAO, with no dispatcher switch here.
     */
    fun observeAll(): Flow<List<BlockUser>> {
        return dao.observeAll()
    }

    fun selectAll(): List<BlockUser> {
        return runBlocking(ioDispatcher) {
            dao.getAll()
        }
    }
}
