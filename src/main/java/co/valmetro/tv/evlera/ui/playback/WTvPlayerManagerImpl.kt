/*
 * Implements VideoPlaybackController as an app-wide singleton that forwards playback commands to a
 * swappable WTvPlaybackContext and status requests to LivePlayRepository. Player-to-media bindings
 * live in a weak map, and each binding or removal pushes a signal onto the shared flow returned by
 * observeProgress. Two flags carry state between calls: setLooping feeds isRunning, and setMuted
 * feeds isBuffering, isReady and observePlaying. VOD status requests are gated on connectivity and
 * on the PlayerFocus priority. Several members return fixed values or do nothing.
 */
package co.valmetro.tv.evlera.ui.playback

import android.content.Context

import co.valmetro.evlera.base.android.manager.NetworkManager
import co.valmetro.evlera.base.android.manager.VideoPlaybackController
import co.valmetro.evlera.base.android.util.AppGlobals
import co.valmetro.evlera.base.api.upload.exception.NoNetworkException
import co.valmetro.evlera.base.model.community.extension.ExtensionMediaVideo
import co.valmetro.evlera.base.model.media.VideoWatchBody
import co.valmetro.evlera.base.model.media.VodStatus
import co.valmetro.evlera.base.model.video.live.LiveStatus
import co.valmetro.evlera.base.model.video.live.OnAirStatus
import co.valmetro.evlera.player.source.PlayerSource

import com.naver.prismplayer.Media
import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.MediaSource3

import co.valmetro.evlera.base.di.ApplicationScope
import java.util.WeakHashMap

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

import co.valmetro.evlera.base.android.util.Logger
import co.valmetro.evlera.data.repository.LivePlayRepository
@Singleton
class WTvPlayerManagerImpl @Inject constructor(
    private val repo: LivePlayRepository,
    @ApplicationScope private val scope: CoroutineScope,
    private val networkConnectivity: NetworkManager,
    private val logger: Logger
) : VideoPlaybackController {

    // Id chosen by the current app configuration
    private val appId: Int = when {
        AppGlobals.config.isDevMode -> 2070
        AppGlobals.config.isStageMode -> 22082
        else -> 22070
    }

    /**
     * Read from _out on every access, so after setPlaybackContext all delegating methods act on
     * the new context.
     */
    val instance: WTvPlaybackContext
        get() = _out.value

    private var isPlaying = false
    private val _playing = MutableStateFlow(false)
    /**
     * Weak keys let an entry disappear once its player is otherwise unreachable, so this map never
     * keeps a player alive.
     */
    private val mediaMap = WeakHashMap<PrismPlayer, Media>()

    private val _out = MutableStateFlow(WTvPlaybackContext.instance)
    /**
     * With no replay or buffer, emit suspends until current subscribers take the value; with no
     * subscribers the value is dropped, so late collectors miss earlier changes.
     */
    private val eventFlow = MutableSharedFlow<Int>()

    fun setPlaybackContext(playbackContext: WTvPlaybackContext) {
        _out.value = playbackContext
    }

    override fun pausePlayback() {
        instance.closePlayback()
    }

    override fun resetPlayer() {
        instance.play()
    }

    override fun startPlayback(player: PrismPlayer, media: Media) {
        // The signal is launched in the application scope because emit suspends; the caller
        // returns before collectors have seen it.
        mediaMap[player] = media
        // Notify observers that the set of players changed
        scope.launch { observeProgress().emit(1) }
    }

    override fun release() {
        instance.pause()
    }

    override fun stopPlayback2() {
        logger.log("stopPlayback()")
    }

    override fun isRunning(): Boolean = isPlaying

    override fun getMediaKey(): String = repo.getDeviceId()

    override fun attachPlayer(player: PrismPlayer) {
        // Removes the player's entry, then emits the same value 1 as startPlayback, so collectors
        // cannot tell an addition from a removal.
        mediaMap.remove(player)
        scope.launch { observeProgress().emit(1) }
    }

    override fun setLooping(loop: Boolean) {
        // An unchanged value returns early; the stored flag is what isRunning reports.
        if (isPlaying == loop) return
        isPlaying = loop
    }

    override suspend fun fetchWatchStatus(body: VideoWatchBody): Boolean {
        // Any exception from sendLeave becomes false, so callers see failure only as a boolean;
        // sendWatchStatus does the same around sendJoin.
        return try {
            repo.sendLeave(body)
            true
        } catch (e: Exception) {
            false
        }
    }

    override suspend fun sendWatchStatus(body: VideoWatchBody): Boolean {
        return try {
            repo.sendJoin(body)
            true
        } catch (e: Exception) {
            false
        }
    }

    @Throws(NoNetworkException::class)
    override suspend fun fetchVodStatus(mediaId: Long): VodStatus {
        // Connectivity is checked before focus, so an offline caller gets NoNetworkException even
        // when its priority would also be rejected.
        if (!networkConnectivity.isConnected) {
            throw NoNetworkException()
        }
        val focus = PlayerFocus.Companion
        // Only priorities 100 and 30 reach the repository; for example, priority 50 throws
        // IllegalStateException naming 50. pollVodStatus accepts 100 alone, so priority 30 passes
        // here but fails there.
        if (focus.focusedPriority == 100 || focus.focusedPriority == 30) {
            return repo.getVodStatus(mediaId)
        } else {
            throw IllegalStateException("current player priority: ${focus.focusedPriority}")
        }
    }

    /**
     * Unlike the VOD methods, the live and on-air lookups skip the connectivity and focus checks
     * and let repository errors propagate.
     */
    override suspend fun fetchLiveStatus(mediaId: Long): LiveStatus {
        return repo.getLiveStatus(mediaId)
    }

    override suspend fun fetchOnAirStatus(mediaId: String): OnAirStatus {
        return repo.getPostLiveStatus(mediaId)
    }

    override suspend fun pollVodStatus(mediaId: Long): VodStatus {
        if (!networkConnectivity.isConnected) {
            throw NoNetworkException()
        }
        val focus = PlayerFocus.Companion
        if (focus.focusedPriority == 100) {
            return repo.getPaidVodStatus(mediaId)
        } else {
            throw IllegalStateException("current player priority: ${focus.focusedPriority}")
        }
    }

    override suspend fun pollLiveStatus(mediaId: Long): LiveStatus {
        return repo.getPaidLiveStatus(mediaId)
    }

    override fun setAutoPlay(canPlay: Boolean) {}

    override fun setFullScreen(isFullScreen: Boolean) {}

    override fun getRetryCount(): Int {
        return appId
    }

    override fun bindContext(context: Context) {
        logger.log("releaseServiceSessions()")
    }

    override fun isAutoPlay(): Boolean = false

    override fun setPaused(paused: Boolean) {}

    override fun observeProgress(): MutableSharedFlow<Int> {
        return eventFlow
    }

    override fun isBuffering(): Boolean {
        // Backed by _playing, which only setMuted writes; isReady and observePlaying read the same
        // flag.
        return _playing.value
    }

    override fun hasError(): Boolean = false

    override fun isReady(): Boolean {
        return isBuffering()
    }

    override fun setLoading(loading: Boolean) {}

    override fun setMuted(muted: Boolean) {
        // StateFlow compares by equality, so setting the current value again emits nothing to
        // observePlaying collectors.
        _playing.value = muted
    }

    override fun getSubtitle(): String { return "" }

    override fun isPlaybackPaused(): Boolean = false

    override fun getCurrentMediaId(): String { return "" }

    override fun observePlaying(): Flow<Boolean> {
        return _playing
    }

    override fun runSafely(onStarted: () -> Unit, onError: (Throwable) -> Unit): Boolean = false

    override fun getPlaybackTitle(): String {
        // Requires the context's current source to be a PlayerSource; any other type makes the
        // cast throw ClassCastException.
        return (instance.source.value as PlayerSource).postTitle
    }

    override fun getCaptionText(context: Context): String {
        return ""
    }

    override fun isEnded(): Boolean = false

    override fun observeTitle(): Flow<String> { return flowOf("") }

    override fun isFullScreen(): Boolean = false

    override fun isMuted(): Boolean = false

    override fun setPlaybackTitle(value: String) { }

    override fun getAudioSource(): MediaSource3? {
        val nextSource = instance.nextSource.value
        // This is a reference comparison: only the exact object returned by
        // PlayerSource.Factory.empty() maps to null, and any other instance is returned as is.
        return if (nextSource === PlayerSource.Factory.empty()) {
            null
        } else {
            nextSource
        }
    }

    override fun canPlayVideo(video: ExtensionMediaVideo): Boolean = false

    override fun getVideoSource(): MediaSource3? {
        val preloadSource = instance.preloadSource.value
        return if (preloadSource === PlayerSource.Factory.empty()) null else preloadSource
    }

    override fun setSource(source: MediaSource3, autoPlay: Boolean) {
        // Sources that are not a PlayerSource are ignored without error, so autoPlay has no effect
        // for them.
        if (source is PlayerSource) instance.startPlayback(source, autoPlay)
    }
}
