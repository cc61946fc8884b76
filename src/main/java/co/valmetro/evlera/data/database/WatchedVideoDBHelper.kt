package co.valmetro.evlera.data.database

import co.valmetro.evlera.base.android.extensions.TimeConversionsKt
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.data.database.model.WatchedVideo
import app.database.dao.WatchedVideoDao
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import co.valmetro.evlera.base.di.IoDispatcher

class WatchedVideoDBHelper @Inject constructor(
    private val db: WRoomDatabase,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) {

    /**
     * Maps video id to the last stored record and a value compared against incoming positions to
     * skip unchanged writes.
     */
    private val historyCache = ConcurrentHashMap<Long, Pair<WatchedVideo, Long>>()

    private fun getWatchedVideoDao(): WatchedVideoDao {
        return db.watchedVideoDao()
    }

    suspend fun deleteOlderHistory(duration: Long = TimeConversionsKt.daysToMillis(DEFAULT_RETENTION_SECONDS)): Result<Unit> =
        withContext(dispatcher) {
            runCatching {
                val retainDate = System.currentTimeMillis() - duration
                getWatchedVideoDao().deleteOlderThan(retainDate)
            }.onFailure { t ->
                AppGlobals.logger.log("deleteOlderHistory error :$t")
            }
        }

    suspend fun removeHistory(videoId: Long) {
        if (historyCache[videoId] != null) {
            // Dropping the cache entry keeps later reads from serving the deleted row.
            historyCache.remove(videoId)
        }
        getWatchedVideoDao().deleteByVideoId(videoId)
    }

    fun getHistoryFlow(videoId: Long): Flow<WatchedVideo> {
        val video = historyCache[videoId]
        return when {
            video != null -> flowOf(video.first)
            else -> flowOf(runBlocking(dispatcher) {
                getWatchedVideoDao().getByVideoId(videoId)
                    ?: WatchedVideo.Empty
            }).onEach {
                if (it !== WatchedVideo.Empty)
                    historyCache[videoId] = it to it.position
            }
        }
    }

    suspend fun insertOrUpdateHistory(list: List<WatchedVideo>): Result<Unit> = withContext(dispatcher) {
        // Entries whose position matches the cached one are skipped and never rewritten.
        val insertList = list.filterNot {
            historyCache[it.videoId]?.let { pair ->
                pair.second == it.position
            } ?: false
        }

        // The cache entry is dropped before writing, so a failed insert leaves no entry and the
        // next call writes again.
        insertList.forEach {
            if (historyCache[it.videoId] != null) {
                historyCache.remove(it.videoId)
            }
        }

        runCatching {
            getWatchedVideoDao().insertAll(insertList)
        }.onSuccess {
            insertList.forEach {
                historyCache[it.videoId] = it to it.position
            }
        }
            .onFailure { t -> AppGlobals.logger.log("insertAllWatchHistory error :$t") }
    }

    suspend fun deleteAll(): Unit = withContext(dispatcher) {
        getWatchedVideoDao().deleteAll()
    }

    /**
     * Blocks the calling thread until the query returns; null when no row exists.
     */
    fun getHistory(videoId: Long): WatchedVideo? = runBlocking(dispatcher) {
        getWatchedVideoDao().getByVideoId(videoId)
    }

    suspend fun getPosition(videoId: Long): Long = withContext(dispatcher) {
        // 0 when the video has no stored position.
        getWatchedVideoDao().getPosition(videoId) ?: 0L
    }

    suspend fun insertOrUpdateHistory(
        id: Long,
        updatedAt: Long,
        position: Long,
        duration: Long,
        watchedAt: Long
    ): Unit = withContext(dispatcher) {
        // Same position as the last successful write: nothing to store.
        if (historyCache[id]?.let { it.second == position } == true) return@withContext
        if (historyCache[id] != null) {
            historyCache.remove(id)
        }
        WatchedVideo(
            id,
            duration = duration,
            ended = isFinished(position, duration),
            communityId = 0,
            position = position,
            updateAt = updatedAt
        ).run {
            runCatching {
                getWatchedVideoDao().insert(this)
            }
                .onSuccess { historyCache[id] = this to position }
                .onFailure { t -> AppGlobals.logger.log("insertWatchHistory error :$t") }
        }
    }

    fun clearCache() {
        historyCache.clear()
    }

    companion object {
        const val SCHEMA_VERSION = 2
        const val DEFAULT_RETENTION_SECONDS = 180L
        // finished when within 2 of the end
        fun isFinished(position: Long, duration: Long) = position >= duration - 2
    }
}
