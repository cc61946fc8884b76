/*
 * Implements LivePlayRepository by handing playback requests to several remote APIs and by storing
 * local state in two database helpers. Remote lookups come in two shapes. Suspend methods execute
 * a call and return its value, or throw through getOrThrow. Flow methods return the call converted
 * by asFlow or executeToFlow. The device token from TokenStore and the gcc value from InitManager
 * are attached to play-info requests. Watched-video history is written through
 * WatchedVideoDBHelper and observed through the SyncScheduler, while live notice labels are stored
 * and looked up in LiveNoticeDBHelper by video id, title and timestamp.
 */
package co.valmetro.evlera.data.repository

import co.valmetro.evlera.base.android.manager.InitManager
import co.valmetro.evlera.base.android.manager.SyncScheduler
import co.valmetro.evlera.base.android.manager.TokenStore
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.api.api.extensions.asFlow
import co.valmetro.evlera.base.api.api.extensions.executeToFlow
import co.valmetro.evlera.base.api.api.extensions.executeToResult
import co.valmetro.evlera.base.api.service.CVideoApi
import co.valmetro.evlera.base.api.service.EventHistoryApi
import co.valmetro.evlera.base.api.service.MediaApi
import co.valmetro.evlera.base.api.service.PostApi
import co.valmetro.evlera.base.api.service.VideoApi
import co.valmetro.evlera.base.model.community.media.History
import co.valmetro.evlera.base.model.community.media.MediaGroupPosts
import co.valmetro.evlera.base.model.community.media.MediaHistory
import co.valmetro.evlera.base.model.community.post.Post
import co.valmetro.evlera.base.model.media.LivePlayInfo
import co.valmetro.evlera.base.model.media.RehearsalPlayInfo
import co.valmetro.evlera.base.model.media.VideoWatchBody
import co.valmetro.evlera.base.model.media.VodStatus
import co.valmetro.evlera.base.model.video.cvideo.AttachmentPlayInfo
import co.valmetro.evlera.base.model.video.live.LiveStatus
import co.valmetro.evlera.base.model.video.live.OnAirStatus
import co.valmetro.evlera.base.model.video.live.VodPlayInfo
import co.valmetro.evlera.data.database.LiveNoticeDBHelper
import co.valmetro.evlera.data.database.WatchedVideoDBHelper
import co.valmetro.evlera.data.database.model.WatchedVideo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.data.repository.LivePlayRepository
import java.io.IOException
import java.io.InputStream

/**
 * All collaborators are injected; the SyncScheduler is held as watchedVideoManager and only serves
 * observeWatchedVideo.
 */
class PlaybackRepositoryImpl @Inject constructor(
    private val postApi: PostApi,
    private val videoApi: VideoApi,
    private val mediaApi: MediaApi,
    private val cVideoApi: CVideoApi,
    private val eventHistoryApi: EventHistoryApi,
    private val initManager: co.valmetro.evlera.base.android.manager.InitManager,
    private val watchedVideoManager: co.valmetro.evlera.base.android.manager.SyncScheduler,
    private val liveNoticeDBHelper: LiveNoticeDBHelper,
    private val watchedVideoDBHelper: WatchedVideoDBHelper,
    private val deviceIdProvider: TokenStore
) : LivePlayRepository {

    /**
     * A tagged logger is built on every call rather than cached, so each message goes through
     * whatever AppGlobals.logger holds at that moment.
     */
    fun getLogger(): Logger = AppGlobals.logger.withTag("PlaybackRepository")

    override suspend fun getPaidVodStatus(videoId: Long): VodStatus {
        getLogger().debug("getPaidVodStatus(), videoId: $videoId")
        // A zero id fails with IllegalArgumentException before any request is made; the same guard
        // is used by the other videoId methods except rehearsal play info, media history and
        // watched-video observation.
        require(videoId != 0L) { "videoId is 0" }
        // executeToResult runs the call, and getOrThrow either returns the VodStatus or throws the
        // recorded failure to the suspending caller.
        return videoApi.getPaidVodStatus(videoId).executeToResult().getOrThrow()
    }

    override fun requestPost(postId: String): Flow<Post> = postApi.getPost(postId).asFlow()

    override suspend fun sendJoin(body: VideoWatchBody) {
        videoApi.postJoin(body).executeToResult().getOrThrow()
    }

    override fun getDeviceId(): String = deviceIdProvider.getToken()

    override fun requestPlayInfo(videoId: Long): Flow<VodPlayInfo> {
        getLogger().debug("requestPlayInfo(), videoId: $videoId")
        require(videoId != 0L) { "videoId is 0" }
        // The device token is sent along, so the play info returned is tied to this device.
        val playInfo = videoApi.getPlayInfo(videoId, getDeviceId())
        return playInfo.asFlow()
    }

    override suspend fun getVodStatus(videoId: Long): VodStatus {
        getLogger().debug("getVodStatus(), videoId: $videoId")
        require(videoId != 0L) { "videoId is 0" }
        return videoApi.getVodStatus(videoId).executeToResult().getOrThrow()
    }

    override fun requestLivePlayInfo(videoId: Long): Flow<LivePlayInfo> {
        getLogger().debug("requestPlayInfo(), videoId: $videoId, gcc: ${getGcc()}")
        require(videoId != 0L) { "videoId is 0" }
        // An empty gcc is sent as null instead of an empty string, while a non-empty gcc is passed
        // unchanged.
        val playInfo = videoApi.getLivePlayInfo(videoId, getDeviceId(), getGcc().ifEmpty { null })
        return playInfo.asFlow()
    }

    override suspend fun getPaidLiveStatus(videoId: Long): LiveStatus {
        require(videoId != 0L) { "videoId is 0" }
        // Unlike getLiveStatus below, the paid variant also sends the device token.
        return videoApi.getPaidLiveStatus(videoId, getDeviceId()).executeToResult().getOrThrow()
    }

    override suspend fun getLiveStatus(videoId: Long): LiveStatus {
        require(videoId != 0L) { "videoId is 0" }
        return videoApi.getLiveStatus(videoId).executeToResult().getOrThrow()
    }

    /**
     * If extension, video or status is missing, the result falls back to OnAirStatus.DONE, so a
     * post without video data reads as finished; a failed request still throws.
     */
    override suspend fun getPostLiveStatus(postId: String): OnAirStatus =
        postApi.getPost(postId).executeToResult().getOrThrow().extension?.video?.status ?: OnAirStatus.DONE

    override fun requestRehearsalPlayInfo(videoId: Long): Flow<RehearsalPlayInfo> {
        val call = videoApi.getRehearsalPlayInfo(videoId)
        return call.asFlow()
    }

    override fun requestDmVideoInfo(cVideoId: String, communityId: Long, postId: Long): Flow<AttachmentPlayInfo> {
        val call = cVideoApi.getDmPlayInfo(cVideoId, communityId, postId)
        return call.asFlow()
    }

    override fun requestMediaGroup(postId: String, sortOrder: String): Flow<MediaGroupPosts> {
        // Each emitted result is unwrapped with getOrThrow, so a failure surfaces as an exception
        // in the collector instead of as an emitted value.
        return mediaApi.mediaGroupPosts(postId, sortOrder)
            .executeToFlow()
            .map { it.getOrThrow() }
    }

    override suspend fun sendLeave(body: VideoWatchBody) {
        videoApi.postLeave(body).executeToResult().getOrThrow()
    }

    override fun observeWatchedVideo(videoId: Long): Flow<WatchedVideo> =
        watchedVideoManager.observeSnapshots(videoId)

    override fun getGcc(): String = initManager.getGcc()

    override fun getMediaViewHistory(videoId: Long): Flow<MediaHistory> {
        val call = eventHistoryApi.communityMediaHistory(videoId)
        return call.asFlow()
    }

    override suspend fun updateMediaViewHistory(histories: List<History>) {
        // Entries with zero play time are dropped so they create or overwrite no rows; for
        // example, histories with play times 0, 5000 and 12000 yield two entities.
        val filtered = histories.filter { it.playTime != 0L }
        // The finished flag comes from WatchedVideoDBHelper.isFinished comparing play time with
        // media time, and a join timestamp of zero or less is replaced by the current wall-clock
        // time.
        val entities = filtered.map { item ->
            WatchedVideo(
                item.videoId,
                item.playTime,
                WatchedVideoDBHelper.isFinished(item.playTime, item.mediaTime),
                item.communityId,
                item.mediaTime,
                if (item.joinTimestamp > 0) item.joinTimestamp else System.currentTimeMillis()
            )
        }
        // All entities go to the helper in one call, even when filtering left the list empty.
        watchedVideoDBHelper.insertOrUpdateHistory(entities)
    }

    override suspend fun saveViewHistory(videoId: Long, title: String, timestamp: Long, label: String) {
        // The helper takes label before title, the reverse of this method's parameter order.
        liveNoticeDBHelper.insertNotice(videoId, label, title, timestamp)
    }

    override suspend fun getLiveNoticeLabel(videoId: Long, title: String, timestamp: Long): String {
        val notice = liveNoticeDBHelper.getNotice(videoId, title, timestamp)
        // A missing notice yields an empty string, so callers see no difference between no notice
        // and an empty stored label.
        return notice?.label.orEmpty()
    }

    override suspend fun deleteOlderViewHistory() {
        watchedVideoDBHelper.deleteOlderHistory()
    }

    override fun requestAttachmentVideoInfo(cVideoId: String): Flow<AttachmentPlayInfo> {
        return cVideoApi.getPlayInfoV3(cVideoId).asFlow()
    }

    // Reads a classpath resource as UTF-8 text; returns an empty string if it is missing.
    @Throws(IOException::class)
    fun readResource(path: String): String {
        // Class.getResourceAsStream resolves the path relative to this class's package unless it
        // starts with a slash.
        val resourceAsStream: InputStream = PlaybackRepositoryImpl::class.java.getResourceAsStream(path) ?: return ""
        val builder = StringBuilder()
        // Text is read in chunks of up to 4096 chars, and the use block closes the reader even if
        // a read throws.
        val buffer = CharArray(4096)
        resourceAsStream.reader(Charsets.UTF_8).use { stream ->
            while (true) {
                val read = stream.read(buffer)
                // A read returns -1 only at end of stream, which ends the loop.
                if (read == -1) {
                    break
                }
                // Only the first read chars are appended, so leftover chars from an earlier, longer
                // read are never appended.
                builder.append(buffer, 0, read)
            }
        }
        return builder.toString()
    }
}
