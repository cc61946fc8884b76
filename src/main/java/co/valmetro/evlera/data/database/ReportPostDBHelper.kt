/*
 * Does the same job for reported posts, keyed by postId, through the ReportPostDao. observePosts
 * hands back the DAO's Flow without blocking, so collectors receive the list as they collect. The
 * other DAO calls, except deleteOld, block the caller through runBlocking on the IO dispatcher.
 */
package co.valmetro.evlera.data.database

import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.data.database.model.ReportPost
import app.database.dao.ReportPostDao
import co.valmetro.evlera.base.di.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.runBlocking

class ReportPostDBHelper @Inject constructor(
    private val database: WRoomDatabase,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher
) {

    private fun getDao(): ReportPostDao {
        return database.reportPostDao()
    }

    fun observePosts(): Flow<List<ReportPost>> = getDao().observeAll()

    fun deleteOld() {
        // 30 days in milliseconds
        val deadline = System.currentTimeMillis() - 2592000000L
        // The DAO call runs directly on the caller's thread, because it is not inside runBlocking.
        getDao().deleteExpired(deadline)
    }

    fun insert(postId: String, createdAt: Long): Unit = runBlocking(ioDispatcher) {
        getDao().insert(
            ReportPost(postId, createdAt)
        )
    }

    @Throws(InterruptedException::class)
    fun findPost(postId: String) = runBlocking(ioDispatcher) {
        getDao().getByPostId(postId)
    }

    @Throws(InterruptedException::class)
    fun findPosts(posts: List<Post>) = runBlocking(ioDispatcher) {
        // Each Post is reduced to its postId, so all reports are looked up in a single DAO call.
        getDao().getByPostIds(posts.map { it.postId }.toList())
    }

    @Throws(InterruptedException::class)
    fun deleteAll(): Unit = runBlocking(ioDispatcher) {
        getDao().deleteAll()
    }
}
