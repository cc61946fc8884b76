package co.valmetro.evlera.base.android.manager

import co.valmetro.evlera.data.database.model.WatchedVideo
import kotlinx.coroutines.flow.Flow

/**
 * The watched-video record keeper (SyncScheduler.java in Kotlin, so that callers can name the
 * arguments and call the suspending members): each snapshot is the stored WatchedVideo of one
 * video. WatchedVideoManagerImpl implements it.
 */
interface SyncScheduler {
    /** Stores the playback position and duration of a video, in seconds, at the given time. */
    fun setIntervals(videoId: Long, communityId: Long, currentPosition: Long, duration: Long, timeStamp: Long)

    fun observeSnapshots(videoId: Long): Flow<WatchedVideo>

    fun getSnapshot(videoId: Long): WatchedVideo?

    /** The stored position of the video, 0 when none. */
    suspend fun measureDelay(videoId: Long): Long

    /** Forgets the video's record. */
    suspend fun waitFor(videoId: Long)

    /** Forgets every record. */
    suspend fun awaitSync()

    fun reset()
}
