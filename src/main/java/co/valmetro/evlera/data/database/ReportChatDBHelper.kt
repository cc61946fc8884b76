/*
 * Wraps the report-chat DAO with blocking calls. insert, deleteAll and select run on the IO
 * dispatcher through runBlocking and hold the caller until done. deleteOld works on whatever
 * thread calls it.
 */
package co.valmetro.evlera.data.database

import co.valmetro.evlera.data.database.model.ReportChat
import app.database.dao.ReportChatDao
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking
import co.valmetro.evlera.base.di.IoDispatcher

class ReportChatDBHelper @Inject constructor(
    private val db: WRoomDatabase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    private fun getDao(): ReportChatDao {
        return db.reportChatDao()
    }

    fun insert(reportChat: ReportChat) {
        // The caller's thread waits until the insert finishes on the IO dispatcher.
        runBlocking(ioDispatcher) {
            getDao().insert(reportChat)
        }
    }

    fun deleteAll() {
        runBlocking(ioDispatcher) {
            getDao().deleteAll()
        }
    }

    // Removes reports older than 30 days; runs on the calling thread
    fun deleteOld() {
        // 1000 × 60 × 60 × 24 × 30 = 2,592,000,000 ms, which is more than Int can hold, so the
        // leading 1000L keeps the math in Long.
        val month = 1000L * 60 * 60 * 24 * 30
        val deleteStartTime = System.currentTimeMillis() - month
        getDao().deleteExpired(deleteStartTime)
    }

    fun select(chatId: String): List<ReportChat>? {
        return runBlocking(ioDispatcher) { getDao().getByChatId(chatId) }
    }
}
