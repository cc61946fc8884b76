/*
 * Declares the playback data calls in three shapes. Suspend functions cover one-shot status
 * checks, join and leave reports and view-history writes. Flow-returning requests cover play info,
 * posts, media groups and watch records. Plain getters return the device id and gcc strings. VOD
 * and live each have a free and a paid status call keyed by the numeric video id, while the
 * post-level calls take the string post id.
 */
package co.valmetro.evlera.data.repository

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
import kotlinx.coroutines.flow.Flow
import co.valmetro.evlera.data.database.model.WatchedVideo

/**
 * What the player sources, the playback use cases and the player manager ask of the backend and
 * of the local watch history: play info, live and VOD status, join/leave, media groups.
 * PlaybackRepositoryImpl implements it.
 */
interface LivePlayRepository {
    suspend fun getPaidVodStatus(videoId: Long): VodStatus
    fun requestPost(postId: String): Flow<Post>
    /**
     * Both sendJoin and sendLeave take a VideoWatchBody and return nothing.
     */
    suspend fun sendJoin(body: VideoWatchBody)
    fun getDeviceId(): String
    fun requestPlayInfo(videoId: Long): Flow<VodPlayInfo>
    suspend fun getVodStatus(videoId: Long): VodStatus
    fun requestLivePlayInfo(videoId: Long): Flow<LivePlayInfo>
    suspend fun getPaidLiveStatus(videoId: Long): LiveStatus
    suspend fun getLiveStatus(videoId: Long): LiveStatus
    suspend fun getPostLiveStatus(postId: String): OnAirStatus
    fun requestRehearsalPlayInfo(videoId: Long): Flow<RehearsalPlayInfo>
    /**
     * Takes the string video id together with numeric community and post ids, while
     * requestAttachmentVideoInfo takes only the video id.
     */
    fun requestDmVideoInfo(cVideoId: String, communityId: Long, postId: Long): Flow<AttachmentPlayInfo>
    fun requestMediaGroup(postId: String, sortOrder: String): Flow<MediaGroupPosts>
    suspend fun sendLeave(body: VideoWatchBody)
    /**
     * Emits the same WatchedVideo records that WatchedVideoManagerImpl.observeSnapshots reads from
     * the watch-history helper.
     */
    fun observeWatchedVideo(videoId: Long): Flow<WatchedVideo>
    fun getGcc(): String
    fun getMediaViewHistory(videoId: Long): Flow<MediaHistory>
    /**
     * Sends a whole list of History entries in one suspend call.
     */
    suspend fun updateMediaViewHistory(histories: List<History>)
    suspend fun saveViewHistory(videoId: Long, title: String, timestamp: Long, label: String)
    /**
     * Takes the same video id, title and timestamp as saveViewHistory, without the label, and
     * returns a String.
     */
    suspend fun getLiveNoticeLabel(videoId: Long, title: String, timestamp: Long): String
    suspend fun deleteOlderViewHistory()
    fun requestAttachmentVideoInfo(cVideoId: String): Flow<AttachmentPlayInfo>
}
