/*
 * Records and looks up reported comments in local storage through the ReportCommentDao, which is
 * fetched from WRoomDatabase on every call. The insert, lookup and deleteAll methods wrap their
 * DAO call in runBlocking on the injected IO dispatcher, so the DAO work runs on that dispatcher
 * while the caller's thread waits for the result.
 */
package co.valmetro.evlera.data.database

import co.valmetro.evlera.base.model.community.comment.Comment
import co.valmetro.evlera.data.database.model.ReportComment
import app.database.dao.ReportCommentDao
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.runBlocking

class ReportCommentDBHelper @Inject constructor(
    private val database: WRoomDatabase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {

    private fun getDao(): ReportCommentDao {
        return database.reportCommentDao()
    }

    fun deleteOld() {
        // 30 days in milliseconds
        val deadline = System.currentTimeMillis() - 2592000000L
        // Unlike the other methods, this call is not wrapped in runBlocking, so the DAO work runs
        // on whatever thread calls deleteOld.
        getDao().deleteExpired(deadline)
    }

    @Throws(InterruptedException::class)
    fun insert(commentId: String, postId: String? = null, userId: String? = null, createdAt: Long): Unit =
        runBlocking(ioDispatcher) {
            getDao().insert(
                ReportComment(commentId, postId, userId, createdAt)
            )
        }

    @Throws(InterruptedException::class)
    fun findComment(commentId: String) = runBlocking(ioDispatcher) {
        getDao().findById(commentId)
    }

    @Throws(InterruptedException::class)
    fun findComments(comments: List<Comment>) = runBlocking(ioDispatcher) {
        // Each Comment is reduced to its commentId so that all reports are fetched in one DAO
        // call.
        getDao().findByIds(comments.map { it.commentId }.toList())
    }

    @Throws(InterruptedException::class)
    fun deleteAll(): Unit = runBlocking(ioDispatcher) {
        getDao().deleteAll()
    }
}
