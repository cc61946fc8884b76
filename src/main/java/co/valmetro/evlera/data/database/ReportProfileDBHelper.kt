/*
 * Wraps the report-profile DAO in blocking calls that run on the injected IO dispatcher, so
 * callers without coroutines can insert, look up by member id, or clear profiles.
 */
package co.valmetro.evlera.data.database

import co.valmetro.evlera.data.database.model.ReportProfile
import app.database.dao.ReportProfileDao
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking

class ReportProfileDBHelper @Inject constructor(
    val database: WRoomDatabase,
    @IoDispatcher val ioDispatcher: CoroutineDispatcher,
) {
    fun insert(memberId: String, time: Long) {
        // The caller's thread waits here until the DAO call finishes on the IO dispatcher.
        runBlocking(ioDispatcher) {
            dao.insert(ReportProfile(memberId, time))
        }
    }

    fun findByMemberId(memberId: String): ReportProfile? {
        return runBlocking(ioDispatcher) {
            dao.getByMemberId(memberId)
        }
    }

    fun deleteAll() {
        runBlocking(ioDispatcher) { dao.deleteAll() }
    }

    /**
     * This is read from the database on every access, so the helper keeps no DAO reference.
     */
    val dao: ReportProfileDao
        get() = database.reportProfileDao()
}
