/*
 * Drives playback on a Google Cast receiver behind the Player interface: prepare scores the
 * source's stream sets, picks one stream and, once a connected CastSession exists, loads it
 * through that session's RemoteMediaClient. The inner SessionListener receives session lifecycle,
 * media status and progress callbacks, and status updates flow into updateInternalState, which
 * maps the remote player state onto the local Player.State and reports changes through the
 * callback. Seeks and play/pause requests made before the load finishes are held and replayed from
 * the load's result callback or when the current seek completes. reset drops the pending load, the
 * remote client registration and the session listener, and prepare calls it first.
 */
package com.naver.prismplayer.player.cast.googlecast

import android.content.Context
import android.net.Uri
import android.view.Surface
import com.google.android.gms.cast.CastStatusCodes
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.common.images.WebImage
import com.naver.prismplayer.ContentProtection
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaStreamSet
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.ErrorReportingPlayer
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PlaybackSource
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PlayerEvent2
import com.naver.prismplayer.player.RemotePlayerError
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.player.PlayerConfigs
import com.naver.prismplayer.player.isActiveState
import com.naver.prismplayer.player.isStartedState
import com.naver.prismplayer.player.putTrackName
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.player.sendEvent
import com.naver.prismplayer.utils.formatTime
import com.naver.prismplayer.utils.selectByCondition
import androidx.annotation.CallSuper
import org.json.JSONObject
import java.math.BigDecimal
import kotlin.properties.Delegates

@Suppress("DEPRECATION")
open class GoogleCastPlayer(private val context: Context, private val live: Boolean = true) : ErrorReportingPlayer {

    /**
     * Constants shared by stream scoring, progress polling and the sentinel time values used by
     * the seek bookkeeping.
     */
    companion object {
        /**
         * Log tag; it is also passed as the selector name in the StreamSelected event sent after a
         * successful load.
         */
        const val TAG = "GoogleCastPlayer"
        /**
         * 진행 파라미터 갱신 주기. msec
         */
        const val PROGRESS_INTERVAL_MS = 500L

        /**
         * Cap used by isStreamSupported for non-adaptive video tracks.
         */
        const val MAX_HEIGHT = 1080
        /**
         * Non-adaptive and adaptive video tracks alike must report a frame rate of at most this
         * value to count as supported.
         */
        const val MAX_FRAME_RATE = 60f

        /**
         * Empty id array passed to setActiveMediaTracks, which turns off every text track on the
         * receiver.
         */
        private val EMPTY_MEDIA_TRACK_IDS by lazy { LongArray(0) }

        /**
         * Stream set 평가 점수. 점수가 가장 높은 Stream set 중에서 재생할 Stream 을 고릅니다.
         */
        const val MAX_SCORE = 100
        /**
         * Score for a set in which only some streams pass isStreamSupported.
         */
        const val PARTIAL_SCORE = 10
        /**
         * Score for a set that has the primary stream active, or, on a player built with live =
         * true, a set with no content protection on any stream.
         */
        const val MIN_SCORE = 1
        /**
         * A set scoring this is never a candidate in selectStream, even when no other set scores
         * higher.
         */
        const val NO_SCORE = 0

        // 지정되지 않은 시간 값
        private const val TIME_UNSET = -9223372036854775807L
        // 자막 트랙 타입
        private const val TRACK_TYPE_TEXT = 2
    }

    //region Player 구현 부분

    override var options: PlaybackParams = PlayerConfigs.defaultConfig()

    /**
     * Every real transition is logged and reported as a StateChanged event; assigning the current
     * value again is silent.
     */
    override var state: Player.State by Delegates.observable(Player.State.IDLE) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            Logger.error(TAG, "stateChanged: $newValue <- $oldValue")
            // Goes through the private callback property, so it reaches whatever listener was last
            // set through progressListener.
            callback?.invoke(PlayerEvent2.StateChanged(newValue))
        }
    }

    /**
     * Kept only locally; no volume command is sent to the receiver.
     */
    override var volume = 1f

    /**
     * Each assignment is forwarded to the receiver at once when a client is attached, clamped to
     * 0.5..2.0; prepareInternal also passes it in the load options.
     */
    override var speed: Float = 1f
        set(value) {
            field = value
            // With no remote client the value is only stored and is applied by the next load.
            remoteMediaClient?.setPlaybackRate(clampPlaybackRate(value.toDouble()))
        }

    /**
     * Turns true in updateInternalState on the first started state and false in stop and reset.
     */
    private var prepared: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue && newValue && playWhenReadyRequested) {
            // Fires once per prepare, on the false-to-true edge, and only if playback was
            // requested when prepare was called.
            callback?.invoke(PlayerEvent2.Stopped())
        }
    }

    /**
     * Swapping the client moves the listener registration: the old client loses the callback and
     * progress listener, and the new one gets both before its state is read.
     */
    private var remoteMediaClient: RemoteMediaClient? by Delegates.observable<RemoteMediaClient?>(null) { _, oldValue, newValue ->
        oldValue?.takeIf { it != newValue }?.run {
            removeProgressListener(this@GoogleCastPlayer.sessionListener)
            unregisterCallback(this@GoogleCastPlayer.sessionListener)
        }

        if (oldValue != newValue) {
            newValue?.run {
                registerCallback(this@GoogleCastPlayer.sessionListener)
                // Progress callbacks arrive every PROGRESS_INTERVAL_MS (500 ms) while the receiver
                // plays.
                addProgressListener(this@GoogleCastPlayer.sessionListener, PROGRESS_INTERVAL_MS)

                // Syncs the local state immediately instead of waiting for the next
                // onStatusUpdated.
                updateInternalState("RemoteMediaClient changed")
            }
        }
    }

    /**
     * One instance serves as remote client callback, progress listener and session manager
     * listener, so the same object must be passed to every register and unregister call.
     */
    private val sessionListener = SessionListener()

    /**
     * Latest seek target that could not be sent yet; TIME_UNSET when none is waiting, and a newer
     * request overwrites an older one.
     */
    private var pendingSeekPosition: Long = TIME_UNSET
    /**
     * Target of the seek currently sent to the receiver; TIME_UNSET when no seek is in flight,
     * which is what isSeeking checks.
     */
    private var seekPositionMs: Long = TIME_UNSET
    /**
     * Enabled flag per track type as last set through setTrackEnabled; hasTrack reads it and
     * missing types count as disabled.
     */
    private val trackSelections = mutableMapOf<Int, Boolean>()

    /**
     * Latched true near the end of the media by onProgressUpdated; only the false-to-true edge
     * clears the active text tracks, and reset sets it back to false so the next media can trigger
     * it again.
     */
    private var clearTextTrack: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue && newValue) {
            remoteMediaClient?.setActiveMediaTracks(EMPTY_MEDIA_TRACK_IDS)
        }
    }

    override var audioEffects: Set<AudioEffectParams>? = null
    private var eventListener: ((PlayerEvent) -> Unit)? = null
    /**
     * Setting this sends play or pause right away when allowed; if it is ignored because a load is
     * running, the load callback reads the field again and applies it.
     */
    override var playWhenReady: Boolean = false
        set(value) {
            field = value
            playOrPause(value)
        }
    /**
     * Seekable range of ad playback sources as last reported by the receiver; duration reads its
     * length for those sources.
     */
    private var liveWindow: LiveWindow? = null
    private var videoWidth: Int? = null
    private var videoHeight: Int? = null
    override var surface: Surface? = null
    private var playerCallback: ((PlayerEvent2) -> Unit)? = null
    private var sessionManager: SessionManager? = null
    private var castSession: CastSession? = null
    /**
     * True from the load request until its result callback; while set, seeks are deferred,
     * play/pause is ignored and the state is held at PREPARING.
     */
    private var loadingInProgress = false
    override var source: PlaybackSource? = null
    /**
     * Set when the receiver buffers outside a local seek; consumed by the time-machine check in
     * updateInternalState.
     */
    private var pendingSeekDone: Boolean = false
    private var currentStream: StreamSource? = null
    /**
     * Delegates to currentStream, so reading or writing mediaSession reads or writes the selected
     * stream.
     */
    override var mediaSession: StreamSource? by ::currentStream
    /**
     * Kept so reset can cancel a load whose result has not arrived yet.
     */
    private var pendingLoadResult: PendingResult<RemoteMediaClient.MediaChannelResult>? = null
    override var error: Throwable? = null
    /**
     * playWhenReady value passed to the last prepare; used when a session becomes available later
     * and by the prepared observer.
     */
    private var playWhenReadyRequested: Boolean = false
    /**
     * Set by each load so that the first PLAYING status applies the text track id stored in
     * infoMap.
     */
    private var pendingTrackSelection = false

    /**
     * Distance from the current stream position to the end of the live seekable range, never
     * negative. Example: range end 120000 and position 115000 give 5000; a position past the end
     * gives 0.
     */
    private val liveLatency: Long
        get() {
            val remoteClient = remoteMediaClient ?: return 0L
            val endMs = remoteClient.approximateLiveSeekableRangeEnd
            val positionMs = remoteClient.approximateStreamPosition
            return (endMs - positionMs).coerceAtLeast(0L)
        }

    /**
     * For ad playback sources this is the full duration, used as the live edge; otherwise 0.
     */
    private val durationIfLive: Long
        get() = if (source?.isAdPlayback == true) duration else 0L

    /**
     * When the player was built with live = true, video streams without content protection and
     * adaptive tracks are rejected first, whatever the live argument is.
     */
    open fun isStreamSupported(live: Boolean, stream: StreamSource): Boolean {
        if (this@GoogleCastPlayer.live) {
            val protections = stream.contentProtections
            if (!stream.isAudioOnly && protections.isNullOrEmpty()) {
                return false
            }

            val track = stream.track as? VideoQuality2
            if (track != null && track.isAdaptive) {
                return false
            }
        }

        // Streams whose track is not a VideoQuality2 pass without further checks.
        val track = stream.track as? VideoQuality2 ?: return true
        return (track.isAdaptive || track.bitrate <= MAX_HEIGHT) &&
                track.frameRate <= MAX_FRAME_RATE
    }

    /**
     * Throws on an empty source list before anything is reset; all other failures are reported
     * through handleError.
     */
    override fun prepare(mediaStreamSource: PlaybackSource, playbackParams: PlaybackParams, playWhenReady: Boolean) {
        Logger.error(TAG, "prepare:")
        if (mediaStreamSource.sources.isEmpty()) {
            throw IllegalArgumentException("Media Streams are empty")
        }

        // Drops any previous load, remote client and session listener before the new source is
        // stored.
        reset()

        // Registers the session listener so a session that starts or resumes later can run the
        // deferred prepareInternal.
        CastContext.getSharedInstance(context).let { context ->
            sessionManager = context.sessionManager.also { manager ->
                manager.addSessionManagerListener(sessionListener, CastSession::class.java)
            }
            // May be null or not yet connected; prepareInternal then returns early and
            // onSessionAvailable retries.
            castSession = context.sessionManager.currentCastSession
        }

        playWhenReadyRequested = playWhenReady
        source = mediaStreamSource
        options = playbackParams

        // Returns null when no stream set scores above NO_SCORE.
        val targetStream = selectStream(mediaStreamSource)
        if (targetStream == null) {
            // State stays as reset left it; nothing is loaded.
            handleError(RemotePlayerError(RemotePlayerError.ErrorReason.UNSUPPORTED, cause = IllegalArgumentException("Unsupported Media Format")))
            return
        }

        // Debug dump of every stream set, with an O against the stream that was picked.
        if (Logger.isEnabled) {
            Logger.error(TAG, "--------")
            mediaStreamSource.sources.forEach { stream ->
                Logger.info(TAG, "SET: ${stream.streamSetId}, ${stream.protocol}")
                stream.streams.forEachIndexed { index, streamSource ->
                    val desc = run {
                        "${streamSource.protocol} ${if ((streamSource.track as? VideoQuality2)?.isAdaptive == true) "AUTO" else (streamSource.track as? VideoQuality2)?.bitrate}, frameRate=${(streamSource.track as? VideoQuality2)?.frameRate}, isFreeToAir=${streamSource.isAudioOnly}"
                    }
                    val selected = streamSource == targetStream
                    Logger.verbose(TAG, "  [${if (selected) "O" else " "}] #$index $desc")
                }
            }
        }

        currentStream = targetStream
        // PREPARING must be set before prepareInternal, because onSessionAvailable only resumes a
        // prepare while the state is PREPARING.
        state = Player.State.PREPARING
        prepareInternal(playWhenReady)
    }

    /**
     * Only the text track type is handled: the id is looked up in the source's mediaTexts and its
     * index becomes the receiver track id to activate.
     */
    override fun setTag(type: Int, idCopy: String?) {
        when (type) {
            TRACK_TYPE_TEXT -> {
                if (idCopy == null) {
                    return
                }
                // The name is stored before the lookup, so it is kept even when no matching
                // MediaText or source exists.
                putTrackName(type, idCopy)

                val source = source ?: return
                val index = source.mediaTexts?.indexOfFirst { it.id == idCopy }?.takeIf { it >= 0 } ?: return
                // Track id is the MediaText index plus the id of the first text track in the
                // loaded MediaInfo; buildMediaTracks numbers text tracks from 0, so index 2
                // activates track id 2. With no track list the offset falls back to 0.
                remoteMediaClient?.setActiveMediaTracks(
                    longArrayOf(index + (remoteMediaClient?.mediaInfo?.mediaTracks?.first { it.type == MediaTrack.TYPE_TEXT }?.id
                            ?: 0L)))
                notifyTrackSelected(type, idCopy)
            }

            else -> {
                Logger.error(TAG, "selectTrack: Unsupportable track type ")
            }
        }
    }

    /**
     * The flag is recorded for every type, but only the text type sends a command.
     */
    override fun setTrackEnabled(type: Int, enabled: Boolean) {
        trackSelections[type] = enabled
        when (type) {
            TRACK_TYPE_TEXT -> {
                if (!enabled) {
                    remoteMediaClient?.setActiveMediaTracks(EMPTY_MEDIA_TRACK_IDS)
                } else {
                    // Re-enabling re-applies the text track id held in infoMap, which is the
                    // source's header map.
                    infoMap[TRACK_TYPE_TEXT]?.let { setTag(TRACK_TYPE_TEXT, it) }
                }
            }
        }
    }

    override fun hasTrack(type: Int): Boolean = trackSelections[type] ?: false

    /**
     * Leaves the player reusable: a later prepare registers the session listener again.
     */
    override fun release() {
        Logger.error(TAG, "release:")
        reset()
        state = Player.State.IDLE
    }

    /**
     * Order of precedence: a waiting seek target, then the target of the seek in flight, then a
     * live position computed as duration minus liveLatency, then the receiver's stream position.
     * Example for ad playback: window 60000 and latency 5000 give 55000.
     */
    override val currentPosition: Long
        get() {
            // If either seek field holds Long.MAX_VALUE the position is reported as the live edge.
            if (pendingSeekPosition != Long.MAX_VALUE && seekPositionMs != Long.MAX_VALUE) {
                return pendingSeekPosition.takeIf { it != TIME_UNSET }
                    ?: seekPositionMs.takeIf { it != TIME_UNSET }
                            ?: if (source?.isAdPlayback == true) {
                        duration - liveLatency
                    } else {
                        remoteMediaClient?.approximateStreamPosition ?: 0L
                    }
            } else {
                return durationIfLive
            }
        }

    /**
     * Ad playback sources report the length of the live window; others report the receiver's
     * stream duration, and 0 when neither is known.
     */
    override val duration: Long
        get() = (if (source?.isAdPlayback == true) liveWindow?.durationMs else remoteMediaClient?.streamDuration) ?: 0L

    override val contentDuration: Long
        get() = duration

    override val bufferedDuration: Long
        get() = currentPosition

    override val bufferedPosition: Long
        get() = currentPosition

    override val defaultTrack: Int?
        get() = videoHeight

    override val currentTrack: Int?
        get() = videoWidth

    /**
     * Deferred when there is no client or media status, the state is not active, or a load is
     * running; the target is stored and replayed by seekToPendingPosition.
     */
    override fun seekTo(position: Long) {
        val remoteMediaClient = remoteMediaClient
        if (remoteMediaClient == null || remoteMediaClient.mediaStatus == null || !state.isActiveState() || loadingInProgress) {
            Logger.error(TAG, "seekTo() delayed. Cuz illegal state: $state")
            pendingSeekPosition = position
            return
        }

        // Only one seek is sent at a time; a request made during a seek replaces any earlier
        // waiting one and runs when the current seek completes.
        if (isSeeking()) {
            Logger.error(TAG, "seekTo() delayed. Cuz seeking in progress! $pendingSeekPosition")
            pendingSeekPosition = position
        } else {
            seekInternal(remoteMediaClient, position)
        }
    }

    /**
     * No-op when already IDLE; otherwise tells the receiver to stop but keeps the client and
     * session attached.
     */
    override fun stop() {
        Logger.error(TAG, "stop: state =$state remoteClient = $remoteMediaClient")
        if (state == Player.State.IDLE) {
            return
        }
        // Cleared first so the next started state counts as a fresh preparation.
        prepared = false
        remoteMediaClient?.stop()
        state = Player.State.IDLE
    }

    private var callback: ((PlayerEvent2) -> Unit)?
        get() = playerCallback
        set(value) {
            playerCallback = value
        }

    override var stateListener: ((PlayerEvent) -> Unit)?
        get() = eventListener
        set(value) {
            eventListener = value
        }

    /**
     * Writing progressListener sets the same callback used for state, window and buffer events.
     */
    override var progressListener: ((PlayerEvent2) -> Unit)? by ::callback

    override val isPlaying: Boolean
        get() = remoteMediaClient?.isPlaying ?: false

    override val liveEdge: Long
        get() = durationIfLive

    override fun reportError(error: Throwable?) {
        this.error = error
    }

    /** The receiver plays a stream once: looping is not offered. */
    override fun setLooping(looping: Boolean) = Unit

    /**
     * Track ids are looked up by track type key in the source's header map, for example
     * TRACK_TYPE_TEXT and 3 for the stream set id.
     */
    override val infoMap: Map<Int, String>
        get() = source?.headers ?: emptyMap()

    override val isReady: Boolean
        get() = remoteMediaClient?.isPlayingAd ?: false

    //endregion

    open fun evaluateStreamSet(live: Boolean, mediaStreamSet: MediaStreamSet): Int {
        // Checks run in order and the first match decides: no supported stream gives NO_SCORE, an
        // active primary stream gives MIN_SCORE, an unprotected set on a live = true player gives
        // MIN_SCORE, some unsupported streams give PARTIAL_SCORE, and all supported gives
        // MAX_SCORE.
        val supportedStreams = mediaStreamSet.streams.filter { isStreamSupported(live, it) }
        if (supportedStreams.isEmpty()) {
            return NO_SCORE
        }
        if (mediaStreamSet.primaryStreamActive) {
            return MIN_SCORE
        }
        if (mediaStreamSet.streams.all { it.contentProtections.isNullOrEmpty() } && this.live) {
            return MIN_SCORE
        }
        if (supportedStreams.size < mediaStreamSet.streams.size) {
            return PARTIAL_SCORE
        }
        return MAX_SCORE
    }

    /**
     * Keeps every set tied for the highest non-zero score. Example: sets scoring 10, 100 and 100
     * leave the two 100 sets as candidates, in source order.
     */
    open fun selectStream(mediaStreamSource: PlaybackSource): StreamSource? {
        val candidates = ArrayList<MediaStreamSet>()
        var maxScore = NO_SCORE
        for (streamSet in mediaStreamSource.sources) {
            val score = evaluateStreamSet(mediaStreamSource.isAdPlayback, streamSet)
            // A set scoring NO_SCORE is skipped even when it would tie the starting maxScore of 0.
            if (score != NO_SCORE && score >= maxScore) {
                if (score > maxScore) {
                    candidates.clear()
                    maxScore = score
                }
                candidates.add(streamSet)
            }
        }
        if (candidates.isEmpty()) {
            return null
        }

        // 3: 선택된 Stream set id
        val streamSetId = infoMap[3]
        // A stream set id stored in infoMap under key 3 picks that candidate; if it is absent or
        // not among the candidates the first candidate is used.
        val streamSet = if (streamSetId != null) {
            candidates.firstOrNull { it.streamSetId == streamSetId } ?: candidates.first()
        } else {
            candidates.first()
        }

        // Within the chosen set the first adaptive stream wins; otherwise the highest bitrate,
        // with non-video tracks counted as 0. Returns null only if no stream passes.
        val streams = streamSet.streams.filter { isStreamSupported(mediaStreamSource.isAdPlayback, it) }
        return streams.firstOrNull { (it.track as? VideoQuality2)?.isAdaptive == true }
            ?: streams.maxByOrNull { (it.track as? VideoQuality2)?.bitrate ?: 0 }
    }

    /**
     * Open so a subclass can supply the receiver custom data; the result is passed to
     * attachPlayInfo in buildMediaInfo.
     */
    open fun getCustomData(mediaStreamSource: PlaybackSource): JSONObject? {
        return mediaStreamSource.extra.getCustomReceiverData()
    }

    /**
     * PlayReady is preferred over Widevine; a null list, or one with neither system, yields null.
     */
    private fun buildDrmData(contentProtections: List<ContentProtection>?): JSONObject? {
        if (contentProtections == null) {
            return null
        }
        val protection = contentProtections.firstOrNull { it.protectionSystem == ProtectionSystem.PLAYREADY }
            ?: contentProtections.firstOrNull { it.protectionSystem == ProtectionSystem.WIDEVINE }
            ?: return null

        // The !! holds because the protection was chosen by comparing its protectionSystem to a
        // non-null value.
        val systemName = protection.protectionSystem!!.scheme
        val data = JSONObject()
        data.put("withCredentials", false)
        data.put("protectionSystem", systemName)
        if (protection.licenseUrl != null) {
            data.put("licenseUrl", protection.licenseUrl)
        }
        // The headers object is added only when request properties exist and are not empty.
        protection.requestProperties?.takeIf { it.isNotEmpty() }?.let { headers ->
            val headerData = JSONObject()
            for ((key, value) in headers) {
                headerData.put(key, value)
            }
            data.put("headers", headerData)
        }
        return data
    }

    /**
     * Ignored while IDLE, without a connected session and client, or during a load; a failed
     * remote status is only logged.
     */
    private fun playOrPause(playWhenReady: Boolean) {
        Logger.error(TAG, "playOrPause state = $state, ${selectByCondition(playWhenReady, "play", "pause")}, loadingInProgress=$loadingInProgress")
        if (state == Player.State.IDLE || isNotConnected() || loadingInProgress) {
            return
        }
        (if (playWhenReady) remoteMediaClient?.play() else remoteMediaClient?.pause())
                ?.setResultCallback {
                    if (!it.status.isSuccess) {
                        Logger.warn(TAG, "playWhenReady=$playWhenReady : failed status =${it.status}")
                    }
                }
    }

    /**
     * Needs a connected session and a selected stream; otherwise it returns and onSessionAvailable
     * calls it again when a session starts or resumes.
     */
    open fun prepareInternal(playWhenReady: Boolean) {
        val currentSession = castSession
        if (currentSession == null || !currentSession.isConnected) {
            Logger.error(TAG, "prepareInternal : session is not connected")
            return
        }

        val source = source
        if (source == null || currentStream == null) {
            Logger.debug(TAG, "prepareInternal : stream info is invalid mediaStreamSource = ${this.source} currentStream = $currentStream")
            return
        }
        val stream = currentStream ?: return

        Logger.error(TAG, "prepareInternal :")
        // Set before the client is attached so the updateInternalState run by the client observer
        // reports PREPARING.
        loadingInProgress = true
        // Assigning the client triggers the observer, which registers the session listener on it.
        remoteMediaClient = castSession?.remoteMediaClient
        // A start position is sent only when positive and the source is not ad playback, or is a
        // time-machine timeline; otherwise TIME_UNSET means no position in the load options.
        val startPositionMs = source.startPosition.takeIf {
            it > 0L && (!source.isAdPlayback || source.timeline?.isTimeMachine == true)
        } ?: TIME_UNSET

        Logger.error(TAG, "prepareInternal : targetUri = ${stream.uri} startPositionMs = ${startPositionMs.formatTime()}")
        // Speed is captured now so a change made while loading can be detected and re-sent after
        // success.
        val speed = this.speed
        // Makes the first PLAYING status re-apply the stored text track.
        pendingTrackSelection = true
        pendingLoadResult = loadMedia(
                info = buildMediaInfo(stream, source.isAdPlayback, source.mediaTexts, source.timeline?.title, source.drmInfo?.coverImage)
                        .build(),
                options = buildLoadOptions(source.isAdPlayback,
                        source.mediaTexts,
                        startPositionMs,
                        source.headers[TRACK_TYPE_TEXT]?.takeIf { trackSelections[TRACK_TYPE_TEXT] != true },
                        speed.toDouble()
                ))
                ?.also { result ->
                    result.setResultCallback { processedResult ->
                        pendingLoadResult = null
                        // Cleared before playOrPause and seekToPendingPosition so they are no
                        // longer blocked by the load.
                        loadingInProgress = false
                        if (processedResult.status.isSuccess) {
                            Logger.error(TAG, "prepareInternal : result callback is success")
                            // Uses the argument given to prepare, while playOrPause below uses the
                            // field's current value, so a play/pause set during loading takes
                            // effect.
                            if (playWhenReady) {
                                sendEvent(PlayerEvent2.StreamSelected(stream, TAG))
                            }
                            playOrPause(this.playWhenReady)
                            updateInternalState("prepareInternal")
                            seekToPendingPosition()
                            val currentSpeed = this.speed
                            // Compares the decimal text of both floats; a difference means speed
                            // was set during the load and is sent again.
                            if (BigDecimal(speed.toString()) != BigDecimal(currentSpeed.toString())) {
                                this.speed = currentSpeed
                            }
                        } else {
                            Logger.error(TAG, "prepareInternal : result callback is failed = ${processedResult.status.statusCode}")
                            // A failed load is reported as LOAD_FAILED; loadingInProgress is
                            // already cleared.
                            handleError(RemotePlayerError.create(RemotePlayerError.ErrorReason.LOAD_FAILED))
                        }
                    }
                }
    }

    /**
     * Subclasses must call this; it clears all per-prepare fields but leaves state, source and
     * options as they are.
     */
    @CallSuper
    open fun reset() {
        error = null
        playWhenReadyRequested = false
        prepared = false
        loadingInProgress = false
        pendingSeekPosition = TIME_UNSET
        seekPositionMs = TIME_UNSET
        currentStream = null
        setLiveWindow(null)
        pendingSeekDone = false
        clearTextTrack = false
        // Cancelling keeps a stale load result from running the success path on the next prepare.
        pendingLoadResult?.cancel()
        pendingLoadResult = null
        detachRemoteClient()
        // The field is cleared before removing the listener, so a second reset does nothing here.
        sessionManager?.let {
            sessionManager = null
            it.removeSessionManagerListener(sessionListener, CastSession::class.java)
        }
        castSession = null
    }

    /**
     * Unregisters, stops the receiver media and drops the client; the observer then finds nothing
     * left to unregister.
     */
    private fun detachRemoteClient() {
        remoteMediaClient?.unregisterCallback(sessionListener)
        remoteMediaClient?.removeProgressListener(sessionListener)
        remoteMediaClient?.stop()
        remoteMediaClient = null
    }

    /**
     * Translates the requested position into receiver time by adding the offset between the
     * reported position and the receiver's stream position. Example: requested 50000,
     * currentPosition 40000 and stream position 1040000 give 1050000. TIME_UNSET or Long.MAX_VALUE
     * go to the live range end for ad playback and to 0 otherwise; results below 0 become 0.
     */
    private fun seekInternal(remoteClient: RemoteMediaClient, position: Long) {
        val targetSeekPosition = (when (position) {
            TIME_UNSET, Long.MAX_VALUE -> {
                if (source?.isAdPlayback == true) remoteClient.approximateLiveSeekableRangeEnd else 0L
            }
            else -> {
                position - currentPosition + remoteClient.approximateStreamPosition
            }
        }).coerceAtLeast(0L)
        Logger.error(TAG, "seekTo(internal): ${targetSeekPosition.formatTime()} ...")
        callback?.invoke(PlayerEvent2.WindowChanged(position, currentPosition))

        // 현재 위치를 업데이트
        seekPositionMs = position
        pendingSeekPosition = TIME_UNSET

        updateInternalState("seekTo...")

        // 실제 탐색전송
        seekRemote(remoteClient, targetSeekPosition) {
            seekPositionMs = TIME_UNSET
            updateInternalState("seekTo...done")

            // 버퍼상태 업데이트
            callback?.invoke(PlayerEvent2.BufferedPositionChanged(position))
            seekToPendingPosition()
        }
    }

    /**
     * The receiver reports completion asynchronously through SeekCallback.
     */
    private fun seekRemote(remoteClient: RemoteMediaClient, position: Long, callback: (success: Boolean) -> Unit) {
        remoteClient.seek(MediaSeekOptions.Builder().setPosition(position).build()).setResultCallback(SeekCallback(callback))
    }

    private fun notifyTrackSelected(type: Int, idCopy: String) {
        callback?.invoke(PlayerEvent2.PlaybackErrorCode(type, idCopy))
    }

    private fun isSeeking() = seekPositionMs != TIME_UNSET

    /**
     * True when either the client is missing or the session is absent or not connected.
     */
    private fun isNotConnected() = remoteMediaClient == null || castSession?.isConnected != true

    /**
     * Only ad playback sources track a live window; the window is rebuilt from the receiver's live
     * seekable range on each status update.
     */
    private fun updateLiveWindow() {
        if (source?.isAdPlayback != true) {
            return
        }
        remoteMediaClient?.let {
            it.mediaStatus?.let { mediaStatus ->
                mediaStatus.liveSeekableRange?.let { liveSeekableRange ->
                    setLiveWindow(LiveWindow(startMs = liveSeekableRange.startTime,
                            endMs  = liveSeekableRange.endTime,
                            movingWindow  = liveSeekableRange.isMovingWindow,
                            liveDone = liveSeekableRange.isLiveDone
                    ))
                }
            }
        }
    }

    /**
     * Equal windows are ignored; otherwise the field is updated, but ManifestLoaded is sent only
     * when the start or end moved, not when only the flags or timestamp differ.
     */
    private fun setLiveWindow(window: LiveWindow?) {
        if (liveWindow == window) {
            return
        }
        val rangeChanged = window != null &&
                (liveWindow?.startMs != window.startMs || liveWindow?.endMs != window.endMs)
        liveWindow = window
        Logger.error(TAG, "$window")
        if (rangeChanged && window != null) {
            callback?.invoke(PlayerEvent2.ManifestLoaded(
                    "isLiveDone=${window.liveDone}&isMovingWindow=${window.movingWindow}", 2, !window.liveDone))
        }
    }

    /**
     * Maps the remote player state onto Player.State and assigns it once at the end, so
     * StateChanged fires at most once per call. An IDLE status with an error reason goes to
     * handleError instead.
     */
    private fun updateInternalState(description: String) {
        val remoteMediaClient = remoteMediaClient ?: return
        if (remoteMediaClient.playerState == MediaStatus.PLAYER_STATE_IDLE && remoteMediaClient.idleReason == MediaStatus.IDLE_REASON_ERROR) {
            handleError(RemotePlayerError(RemotePlayerError.ErrorReason.UNEXPECTED, cause = IllegalStateException("Unknown Error")))
            return
        }

        var newState = state
        when {
            // A running load always shows as PREPARING, whatever the receiver reports.
            loadingInProgress -> {
                newState = Player.State.PREPARING
            }
            else -> {
                when (remoteMediaClient.playerState) {
                    MediaStatus.PLAYER_STATE_PLAYING -> {
                        // Runs once per load: the first PLAYING status applies the text track id
                        // from infoMap.
                        if (pendingTrackSelection) {
                            pendingTrackSelection = false
                            infoMap[TRACK_TYPE_TEXT]?.let {
                                setTag(TRACK_TYPE_TEXT, it)
                            }
                        }
                        newState = if (isSeeking()) Player.State.BUFFERING else Player.State.PLAYING
                    }
                    MediaStatus.PLAYER_STATE_PAUSED -> {
                        newState = if (isSeeking()) Player.State.BUFFERING else Player.State.PAUSED
                    }
                    // IDLE with FINISHED ends the media and drops seek bookkeeping; other idle
                    // reasons keep the current state.
                    MediaStatus.PLAYER_STATE_IDLE -> {
                        when (remoteMediaClient.idleReason) {
                            MediaStatus.IDLE_REASON_FINISHED -> {
                                seekPositionMs = TIME_UNSET
                                pendingSeekPosition = TIME_UNSET
                                newState = Player.State.FINISHED
                            }
                            else -> {}
                        }
                    }
                    MediaStatus.PLAYER_STATE_BUFFERING -> {
                        newState = Player.State.BUFFERING
                        if (!isSeeking()) {
                            // Buffering with no local seek marks a receiver-side position change
                            // for the time-machine notification below.
                            pendingSeekDone = true
                        }
                    }
                    MediaStatus.PLAYER_STATE_LOADING -> {
                        newState = Player.State.PREPARING
                    }
                    else -> {
                        return
                    }
                }
            }
        }

        // First transition into a started state marks the player prepared, which may fire the
        // prepared observer.
        if (!prepared && newState.isStartedState()) {
            prepared = true
        }

        source?.let { source ->
            if (source.isAdPlayback && source.timeline?.isTimeMachine == true) {
                // For time-machine ad playback the RepeatModeChanged event is sent once, when
                // playback settles to PLAYING or PAUSED after such buffering.
                if (pendingSeekDone && (newState == Player.State.PLAYING || newState == Player.State.PAUSED)) {
                    pendingSeekDone = false
                    stateListener?.invoke(PlayerEvent.RepeatModeChanged())
                }
            }
        }

        Logger.verbose(TAG, """updateInternalState: `$description`, loading=$loadingInProgress, seeking=${isSeeking()}
            REMOTE: playerState: ${playerStateName(remoteMediaClient)}, idleReason: ${idleReasonName(remoteMediaClient)}, isPlaying: ${remoteMediaClient.isPlaying}, isPaused: ${remoteMediaClient.isPaused}, isBuffering: ${remoteMediaClient.isBuffering}
             LOCAL: state: $state, nextState: $newState
        """.trimIndent())
        state = newState
    }

    /**
     * Keeps rates within the range sent to the receiver. Example: 3.0 becomes 2.0 and 0.25 becomes
     * 0.5.
     */
    private fun clampPlaybackRate(rate: Double): Double {
        return rate.coerceIn(0.5, 2.0)
    }

    /**
     * useHls picks both the metadata type and stream type: false gives MOVIE with BUFFERED, true
     * gives TV_SHOW with LIVE; prepareInternal passes the source's ad playback flag here.
     */
    open fun buildMediaInfo(mediaStream: StreamSource, useHls: Boolean = false, mediaTexts: List<MediaText>? = null,
                       contentId: String? = null, poster: Uri? = null): MediaInfo.Builder {
        val metaData = MediaMetadata(when {
            !useHls -> {
                MediaMetadata.MEDIA_TYPE_MOVIE
            }
            else -> {
               MediaMetadata.MEDIA_TYPE_TV_SHOW
            }
        }).also { metadata ->
            if (contentId != null) {
                metadata.putString(MediaMetadata.KEY_TITLE, contentId)
            }

            // Uri.EMPTY is treated like a missing poster.
            if (poster != null && poster != Uri.EMPTY) {
                metadata.addImage(WebImage(poster))
            }
        }

        // Content type follows the stream protocol: HLS and DASH get their manifest types,
        // anything else is sent as MP4.
        return MediaInfo.Builder(mediaStream.uri.toString())
                .setStreamType(when {
                    !useHls -> {
                        MediaInfo.STREAM_TYPE_BUFFERED
                    }
                    else -> {
                        MediaInfo.STREAM_TYPE_LIVE
                    }
                })
                .setContentType(when (mediaStream.protocol) {
                    MediaStreamProtocol.HLS -> {
                        "application/x-mpegurl"
                    }
                    MediaStreamProtocol.DASH -> {
                        "application/dash+xml"
                    }
                    else -> {
                        "video/mp4"
                    }
                })
                .setMetadata(metaData)
                .also { builder ->
                    if (source?.isAdPlayback != true && mediaTexts != null) {
                        mediaTexts.buildMediaTracks().takeIf { it.isNotEmpty() }?.let {
                            builder.setMediaTracks(it)
                        }
                    }
                }
                .also {
                    // Custom data is set only when attachPlayInfo returns a non-null object.
                    source?.let { source ->
                        getCustomData(source).attachPlayInfo(source, mediaStream)?.let { data ->
                            it.setCustomData(data)
                        }
                    }
                }
    }

    /**
     * Track ids are list indices starting at 0, which setTag relies on when it turns a MediaText
     * index into a receiver track id.
     */
    private fun List<MediaText>.buildMediaTracks(): List<MediaTrack> {
        return mapIndexed { index, text ->
            MediaTrack.Builder(index.toLong(), MediaTrack.TYPE_TEXT)
                    .setName(text.displayName)
                    .setLanguage(text.language)
                    .setContentId("${text.uri}")
                    .setContentType(text.mimeType ?: "text/vtt")
                    .setSubtype(MediaTrack.SUBTYPE_SUBTITLES)
                    .setCustomData(JSONObject().apply {
                        put("creator", text.type)
                        put("editor", text.fanName)
                        put("subName", text.subLabel)
                    })
                    .build()
        }
    }

    /**
     * The field is cleared before seekTo, so a seek that must be deferred again stores the same
     * target without looping.
     */
    private fun seekToPendingPosition() {
        pendingSeekPosition.takeIf { it != TIME_UNSET }?.let { position ->
            pendingSeekPosition = TIME_UNSET
            Logger.error(TAG, "seekToPendingPosition: ${position.formatTime()}")
            seekTo(position)
        }
    }

    /**
     * Treats both SUCCESS and REPLACED as success, since a replaced seek was superseded by a later
     * request rather than failing.
     */
    class SeekCallback(val callback: (success: Boolean) -> Unit) : ResultCallback<RemoteMediaClient.MediaChannelResult> {
        override fun onResult(result: RemoteMediaClient.MediaChannelResult) {
            callback(result.status.statusCode.let { it == CastStatusCodes.SUCCESS || it == CastStatusCodes.REPLACED })
        }
    }

    /**
     * Receives callbacks from the session manager and the attached remote client; status callbacks
     * refresh the live window before the state is recomputed.
     */
    private inner class SessionListener : RemoteMediaClient.Callback(), SessionManagerListener<CastSession>, RemoteMediaClient.ProgressListener {

        override fun onStatusUpdated() {
            updateLiveWindow()
            updateInternalState("onStatusUpdated")
        }

        override fun onPreloadStatusUpdated() {
        }

        override fun onSendingRemoteMediaRequest() {
        }

        override fun onAdBreakStatusUpdated() {
        }

        override fun onQueueStatusUpdated() {
        }

        override fun onMetadataUpdated() {
        }

        @Suppress("UsePropertyAccessSyntax")
        override fun onProgressUpdated(progressMs: Long, durationMs: Long) {
            Logger.verbose(TAG, "onProgressUpdated progressMs = ${progressMs.formatTime()} durationMs = ${durationMs.formatTime()}")

            if (duration > 0 && currentPosition > 0 && duration - currentPosition < 1000L) {
                clearTextTrack = true
            }
        }

        /**
         * An ended session is handled like a suspended one: the client is dropped and DISCONNECTED
         * is reported.
         */
        override fun onSessionEnded(castSession: CastSession, error: Int) {
            Logger.error(TAG, "onSessionEnded")
            onSessionDisconnected()
        }

        override fun onSessionEnding(castSession: CastSession) {
            Logger.error(TAG, "onSessionEnding")
        }

        override fun onSessionResumeFailed(castSession: CastSession, error: Int) {
            Logger.error(TAG, "onSessionResumeFailed")
        }

        /**
         * A resumed or started session is stored and can restart a prepare that was waiting for a
         * connection.
         */
        override fun onSessionResumed(castSession: CastSession, wasSuspended: Boolean) {
            Logger.error(TAG, "onSessionResumed")
            onSessionAvailable(castSession)
        }

        override fun onSessionResuming(castSession: CastSession, s: String) {
            Logger.error(TAG, "onSessionResuming")
        }

        override fun onSessionStartFailed(castSession: CastSession, error: Int) {
            Logger.error(TAG, "onSessionStartFailed")
        }

        override fun onSessionStarted(castSession: CastSession, s: String) {
            Logger.error(TAG, "onSessionStarted")
            onSessionAvailable(castSession)
        }

        override fun onSessionStarting(castSession: CastSession) {
            Logger.error(TAG, "onSessionStarting")
        }

        override fun onSessionSuspended(castSession: CastSession, reason: Int) {
            Logger.error(TAG, "onSessionSuspended")
            onSessionDisconnected()
        }

    }

    /**
     * Clears the client and session before reporting, so later play/pause or seek calls see a
     * disconnected player.
     */
    private fun onSessionDisconnected() {
        detachRemoteClient()
        castSession = null
        handleError(RemotePlayerError.create(RemotePlayerError.ErrorReason.DISCONNECTED))
    }

    /**
     * Only restarts the load when a prepare is still pending; an already prepared player just
     * keeps the new session.
     */
    private fun onSessionAvailable(session: CastSession) {
        Logger.error(TAG, "sessionAvailable castSession = $session state = $state prepared = $prepared")
        castSession = session
        if (state == Player.State.PREPARING && !prepared) {
            prepareInternal(playWhenReadyRequested)
        }
    }

    /**
     * Snapshot of the receiver's live seekable range; equality covers every field, positionMs
     * included.
     */
    data class LiveWindow(
            val startMs: Long, val endMs: Long,
            val movingWindow: Boolean, val liveDone: Boolean, val positionMs: Long = CastClock.now()) {

        /**
         * Length of the seekable range. Example: start 1000 and end 61000 give 60000.
         */
        val durationMs: Long = endMs - startMs

        override fun toString(): String {
            return "LiveWindow: duration=${durationMs.formatTime()} " +
                    "(${startMs.formatTime()}" +
                    "~${endMs.formatTime()}), " +
                    "movingWindow=$movingWindow, liveDone=$liveDone"
        }
    }

    /**
     * Readable names for log output; values outside the known constants are shown with their raw
     * number.
     */
    private fun playerStateName(remoteMediaClient: RemoteMediaClient) = when (remoteMediaClient.playerState) {
        MediaStatus.PLAYER_STATE_IDLE -> "IDLE"
        MediaStatus.PLAYER_STATE_BUFFERING -> "BUFFERING"
        MediaStatus.PLAYER_STATE_PLAYING -> "PLAYING"
        MediaStatus.PLAYER_STATE_PAUSED -> "PAUSED"
        MediaStatus.PLAYER_STATE_LOADING -> "LOADING"
        MediaStatus.PLAYER_STATE_UNKNOWN -> "UNKNOWN"
        else -> "UNDEFINED(${remoteMediaClient.playerState})"
    }

    private fun idleReasonName(remoteMediaClient: RemoteMediaClient) = when (remoteMediaClient.idleReason) {
        MediaStatus.IDLE_REASON_NONE -> "NONE"
        MediaStatus.IDLE_REASON_FINISHED -> "FINISHED"
        MediaStatus.IDLE_REASON_ERROR -> "ERROR"
        MediaStatus.IDLE_REASON_CANCELED -> "CANCELED"
        MediaStatus.IDLE_REASON_INTERRUPTED -> "INTERRUPTED"
        else -> "UNDEFINED(${remoteMediaClient.idleReason})"
    }

    /**
     * A TIME_UNSET start position leaves the load position unset; the rate is clamped, and
     * autoplay is off so playback starts only through playOrPause after the load result.
     */
    open fun buildLoadOptions(isAdPlayback: Boolean, mediaTexts: List<MediaText>?, startPositionMs: Long, subtitleType: String? = null, speed: Double): MediaLoadOptions {
        return MediaLoadOptions.Builder().also {
            if (startPositionMs != TIME_UNSET) {
                it.setPlayPosition(startPositionMs)
            }
            it.setPlaybackRate(clampPlaybackRate(speed))
            it.setAutoplay(false)
        }.build()
    }

    /**
     * Returns null when no client is attached, in which case no result callback is registered.
     */
    private fun loadMedia(info: MediaInfo, options: MediaLoadOptions = MediaLoadOptions.Builder().build()): PendingResult<RemoteMediaClient.MediaChannelResult>? {
        return remoteMediaClient?.load(info, options)
    }

    private fun queueLoadItems(items: Array<MediaQueueItem>, startIndex: Int, startPosition: Long): PendingResult<RemoteMediaClient.MediaChannelResult>? {
        // A TIME_UNSET start position is sent as 0, and the queue never repeats.
        return remoteMediaClient?.queueLoad(items, startIndex, MediaStatus.REPEAT_MODE_REPEAT_OFF, if (startPosition == TIME_UNSET) 0L else startPosition, JSONObject())
    }
}
