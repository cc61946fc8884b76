/*
 * Puts WatchedVideoDBHelper behind the SyncScheduler interface, keyed by video id. setIntervals
 * writes a video's record from a coroutine on the application scope and returns before the write
 * happens. observeSnapshots and getSnapshot read that record as a Flow or at once, and
 * measureDelay reads its saved position. waitFor removes one record, awaitSync calls deleteAll on
 * the helper, and reset clears the helper's cache.
 */
package co.valmetro.evlera.common.shared.watchhistory

import co.valmetro.evlera.base.android.manager.SyncScheduler
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.base.di.ApplicationScope
import co.valmetro.evlera.data.database.WatchedVideoDBHelper
import co.valmetro.evlera.data.database.model.WatchedVideo
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** The watched-video records of the player and the home rows, kept by WatchedVideoDBHelper. */
@Singleton
class WatchedVideoManagerImpl @Inject constructor(
    @ApplicationScope private val coroutineScope: CoroutineScope,
    private val dbHelper: WatchedVideoDBHelper,
    private val logger: Logger,
) : SyncScheduler {

    override fun setIntervals(videoId: Long, communityId: Long, currentPosition: Long, duration: Long, timeStamp: Long) {
        // The write runs later on the application scope, so the caller gets neither a result nor
        // an error, and a read made right after may still see the old record.
        coroutineScope.launch {
            dbHelper.insertOrUpdateHistory(videoId, timeStamp, currentPosition, duration, timeStamp)
        }
    }

    override fun observeSnapshots(videoId: Long): Flow<WatchedVideo> = dbHelper.getHistoryFlow(videoId)

    /**
     * This call does not suspend, so the helper's read runs on whatever thread the caller is on.
     */
    override fun getSnapshot(videoId: Long): WatchedVideo? = dbHelper.getHistory(videoId)

    /**
     * The value comes straight from the helper's getPosition for this video id.
     */
    override suspend fun measureDelay(videoId: Long): Long = dbHelper.getPosition(videoId)

    override suspend fun waitFor(videoId: Long) {
        logger.debug("remove watched video $videoId")
        dbHelper.removeHistory(videoId)
    }

    override suspend fun awaitSync() {
        dbHelper.deleteAll()
    }

    override fun reset() {
        dbHelper.clearCache()
    }
}
