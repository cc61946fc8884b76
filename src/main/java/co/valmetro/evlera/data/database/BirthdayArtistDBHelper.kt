/*
 * Wraps the birthday artist history DAO so callers can insert, read and delete rows keyed by
 * member id without suspending. Most methods block the calling thread with runBlocking on the
 * injected IO dispatcher until the DAO call finishes, while deleteOld clears entries older than
 * two days.
 */
package co.valmetro.evlera.data.database

import app.database.dao.BirthdayArtistHistoryDao
import co.valmetro.evlera.base.di.IoDispatcher
import co.valmetro.evlera.data.database.model.BirthdayArtistHistory
import javax.inject.Inject
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking

class BirthdayArtistDBHelper @Inject constructor(
    private val db: WRoomDatabase,
    @IoDispatcher
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Looked up from the database on every access rather than cached in a field.
     */
    private val dao: BirthdayArtistHistoryDao
        get() = db.birthdayArtistHistoryDao()

    fun insert(birthdayArtistHistory: BirthdayArtistHistory) {
        runBlocking(ioDispatcher) {
            dao.insert(birthdayArtistHistory)
        }
    }

    fun select(memberId: String): BirthdayArtistHistory? {
        return runBlocking(ioDispatcher) {
            dao.getByMemberId(memberId)
        }
    }

    fun delete(memberId: String) {
        runBlocking(ioDispatcher) {
            dao.deleteByMemberId(memberId)
        }
    }

    fun deleteAll() {
        runBlocking(ioDispatcher) {
            dao.deleteAll()
        }
    }

    fun deleteOld() {
        // The cutoff is now minus 172,800,000 ms, so a clock of 1,000,000,000,000 gives
        // 999,827,200,000.
        val expiredTimeMillis = System.currentTimeMillis() - 2.days.inWholeMilliseconds
        dao.deleteBefore(expiredTimeMillis)
    }
}
