/*
 * Wraps a content Player so that ads and the main media share one underlying player, switching the
 * stream loaded into it between the two. requestAds registers an AdEventListener on the
 * VideoAdController and sends an AdRequest carrying AdPlayerController and
 * PlaybackProgressProvider. The ad side uses AdPlayerController to load and drive ad streams, and
 * PlaybackProgressProvider to read content progress. Ad events pause content by saving its
 * position and stopping the player, and resume it by re-preparing the stored media with its
 * position, speed, audio effects and track choices. The isReady flag is set by
 * AdPlayerController.loadAd and cleared by playContent, stopAd and resetState; it decides whether
 * player events reach the ad or the content callbacks, and whether setters reach the underlying
 * player at once. prepare either initialises an attached ads manager or plays content directly,
 * then replays ad resume requests that arrived before it.
 */
package com.naver.prismplayer.player

import com.naver.prismplayer.utils.millisToSeconds
import com.naver.prismplayer.utils.findStream
import com.naver.prismplayer.utils.wrapInStreamSet
import android.net.Uri
import android.view.Surface
import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaDimensionType
import com.naver.prismplayer.MediaProjectionType
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.isFeatureEnabled
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.player.quality.QualityEstimator
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.scheduler.scheduleAfterMillis

import com.naver.prismplayer.utils.addDisposable
import com.naver.prismplayer.videoadvertise.AdDisplayContainer
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdErrorType
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.AdEventImpl
import com.naver.prismplayer.videoadvertise.AdManager
import com.naver.prismplayer.videoadvertise.AdRequest
import com.naver.prismplayer.videoadvertise.AdStateObservable
import com.naver.prismplayer.videoadvertise.VideoAdController
import com.naver.prismplayer.videoadvertise.updateDisplayContainer
import io.reactivex.disposables.CompositeDisposable
import videoad.ContentProgressProvider
import videoad.VideoAdPlayer
import videoad.VideoAdProgress
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.properties.Delegates

/**
 * Presents itself as one Player while contentPlayer alternately holds the ad stream and the media
 * stream; most read-only properties and track or surface calls are plain pass-throughs to
 * contentPlayer.
 */
class AdPlayer(
    private val contentPlayer: Player,
    private val media: Media,
    private val adsLoader: VideoAdController?,
    adDisplayContainer: AdDisplayContainer,
    private var adRenderSettings: AdStateObservable?,
    videoQuality: VideoQuality2? = null
) : Player {
    private var playerConfig: PlaybackParams = PlayerConfigs.defaultConfig()
    private var playerRate: Float = 1.0f
    private var playerVolume: Float = 1.0f
    /**
     * The caller's play intent, kept apart from contentPlayer.playWhenReady so that playContent
     * can reapply it after an ad has changed the underlying player's flag.
     */
    private var playWhenReadyState: Boolean = false
    private var extraInfo: Map<String, Any?> = emptyMap()
    /**
     * Stream headers taken from the last prepared source, or from the content source in
     * pauseContent; playContent passes them back to setupStream when re-preparing the media.
     */
    private var streamMap: Map<Int, String>? = null
    /**
     * Track enable choices recorded even during an ad, so that playContent can replay every entry
     * onto contentPlayer.
     */
    private var trackEnabledMap: ConcurrentHashMap<Int, Boolean> = ConcurrentHashMap()
    private var audioProcessors: Set<AudioEffectParams>? = null
    private var adDisplayContainer: AdDisplayContainer? = adDisplayContainer

    /**
     * Filled once, from duration, on the first PLAYING event of content while it is still 0;
     * resetState sets it back to 0.
     */
    override var contentDuration: Long = 0

    /**
     * True while contentPlayer holds an ad stream: set only by AdPlayerController.loadAd and
     * cleared by playContent, stopAd and resetState.
     */
    override var isReady: Boolean = false

    override var progressListener: ((PlayerEvent2) -> Unit)? = null

    /**
     * Builds a playback source for media and prepares contentPlayer with it, keeping whatever
     * playWhenReady the underlying player already has. Both content (playContent) and ads (loadAd)
     * go through here.
     */
    private fun setupStream(
        media: Media,
        streamUrls: Map<Int, String>? = null,
        config: PlaybackParams = options,
        extraInfo: Map<String, Any?> = emptyMap()
    ) {
        // If createMediaSource throws, the failure is only logged and nothing is prepared, so
        // contentPlayer keeps its previous state.
        runCatching {
            createMediaSource(
                media,
                streamUrls ?: emptyMap(),
                config
            )
        }.onFailure {
            Logger.warn(TAG, "setupStream: $it, media=$media")
        }.getOrNull()
            ?.let {
                // Re-attaches the extra entries captured in prepare, because the rebuilt source
                // would otherwise lack them.
                if (extraInfo.isNotEmpty()) {
                    it.extra.putAll(extraInfo)
                }
                contentPlayer.prepare(it, config, contentPlayer.playWhenReady)
            }
    }

    /**
     * During an ad or while content plays, this is the live position. Otherwise it is a saved one:
     * after pauseContent saved 42000 and stopped content, this reads 42000 until restorePosition
     * zeroes it, and only then falls back to the saved ad position.
     */
    override val currentPosition: Long
        get() = when (isReady || playingContent) {
            true -> contentPlayer.currentPosition
            else -> contentPositionToRestore.takeIf { it != 0L } ?: adPositionToRestore
        }

    /**
     * While an ad is loaded, this reports the saved content position rather than anything from the
     * ad stream.
     */
    override val bufferedPosition: Long
        get() = when (isReady) {
            true -> contentPositionToRestore
            else -> currentPosition
        }

    private var adsManager: com.naver.prismplayer.videoadvertise.AdPlayer? = null

    /**
     * Delegates.observable runs applyQuality on every assignment, even of an equal value, so the
     * ads loader's preferred quality follows each track change.
     */
    private var currentVideoTrack: VideoQuality2? by Delegates.observable(videoQuality) { _, _, videoTrack ->
        applyQuality(videoTrack)
    }

    /**
     * Forwards a StateChanged event to progressListener only when the value really changes.
     */
    override var state: Player.State by Delegates.observable(Player.State.IDLE) { _, oldState, newState ->
        if (oldState != newState) {
            Logger.debug(TAG, "stateChanged: oldState = $oldState newState = $newState")
            progressListener?.invoke(PlayerEvent2.StateChanged(newState))
        }
    }

    /**
     * Content position saved while an ad takes over; restorePosition seeks back to it and resets
     * it to 0.
     */
    private var contentPositionToRestore = 0L
    private var adPositionToRestore = 0L

    /**
     * Reads currentPosition, so it must run while playingContent or isReady is still true;
     * pauseContent calls it before clearing playingContent and stopping the player, otherwise it
     * would read a saved value instead of the live one.
     */
    private fun savePosition() {
        Logger.debug(TAG, "savePosition: currentPosition = $currentPosition")
        if (isReady)
            adPositionToRestore = currentPosition
        else
            contentPositionToRestore = currentPosition
    }

    /**
     * Seek requested while an ad is loaded or before playback starts. It is applied by
     * restorePosition only if no saved content position takes precedence.
     */
    private var pendingSeekPosition = 0L

    /**
     * Applies at most one saved position, in this order: ad position while an ad is loaded, then
     * saved content position, then pending seek. For example, with contentPositionToRestore 42000
     * and a pending seek of 10000, it seeks to 42000 and the 10000 stays pending.
     */
    private fun restorePosition() {
        Logger.debug(TAG, "restorePosition: ")
        when {
            isReady -> {
                if (adPositionToRestore > 0) {
                    Logger.debug(TAG, "restorePosition: seekAdPosition $adPositionToRestore")
                    contentPlayer.seekTo(adPositionToRestore)
                    adPositionToRestore = 0
                }
            }
            contentPositionToRestore > 0L -> {
                Logger.debug(TAG, "restorePosition: savedContentPosition $contentPositionToRestore")
                contentPlayer.seekTo(contentPositionToRestore)
                contentPositionToRestore = 0
            }
            pendingSeekPosition > 0 -> {
                Logger.debug(TAG, "restorePosition: savedContentPosition $pendingSeekPosition")
                contentPlayer.seekTo(pendingSeekPosition)
                pendingSeekPosition = 0
            }
        }
    }

    /**
     * The rate is remembered always but pushed to contentPlayer only outside ads; playContent
     * reapplies it after an ad, and loadAd forces 1.0 for ad streams.
     */
    override var speed: Float
        get() = playerRate
        set(rate) {
            playerRate = rate
            if (!isReady) {
                contentPlayer.speed = rate
            }
        }

    override var options: PlaybackParams
        get() = playerConfig
        set(config) {
            playerConfig = config
        }

    /**
     * The volume always reaches contentPlayer, and the loader's autoplay flag is true only when
     * the volume is exactly 0f.
     */
    override var volume: Float
        get() = playerVolume
        set(volume) {
            playerVolume = volume
            contentPlayer.volume = volume
            adsLoader?.setAutoPlay(volume == 0f)
        }

    override val timeShift: Long
        get() = contentPlayer.timeShift

    override val duration: Long
        get() = contentPlayer.duration

    override val liveEdge: Long
        get() = contentPlayer.liveEdge

    override val bufferedDuration: Long
        get() = contentPlayer.bufferedDuration

    /**
     * True from playContent until pauseContent. resumeContent uses it to ignore a repeated resume
     * request.
     */
    private var playingContent: Boolean = false

    private var adEventListener: AdEventListener? = null
    /**
     * One-shot callback from requestAds, run once either when the ads manager is loaded or when
     * the loader reports an error.
     */
    private var lazyCallback: (() -> Unit)? = null

    /**
     * Clears the field before invoking, so a reentrant call or a later error cannot run the
     * callback twice.
     */
    private fun invokeLazyCallback() {
        lazyCallback?.let {
            lazyCallback = null
            Logger.debug(TAG, "callOnLazyCallback: invoked")
            it.invoke()
        }
    }

    /**
     * Picks the callback set registered by AdPlayerController while an ad is loaded, otherwise the
     * set registered by PlaybackProgressProvider.
     */
    private fun activeCallbacks(): CopyOnWriteArraySet<VideoAdPlayer.VideoAdPlayerCallback> {
        return if (isReady) adCallbacks else contentCallbacks
    }

    /**
     * Receives every event from contentPlayer, mirrors state changes into this player's own state,
     * and routes them to the ad or content callbacks depending on isReady.
     */
    private fun dispatchPlayerEvent(event: PlayerEvent2) {
        when (event) {
            is PlayerEvent2.RenderedFirstFrame -> {
                activeCallbacks().forEach { it.onRenderedFirstFrame() }
                progressListener?.invoke(event)
            }
            is PlayerEvent2.ErrorOccurred -> {
                // only content errors are forwarded; ad errors go to the ad callbacks alone
                val contentError = !isReady
                activeCallbacks().forEach { it.onError(event.throwable) }
                if (contentError) {
                    progressListener?.invoke(event)
                }
            }
            is PlayerEvent2.StateChanged -> {
                when (event.state) {
                    Player.State.PREPARING -> {
                        state = Player.State.PREPARING
                        activeCallbacks().forEach { it.onPreparing() }
                    }
                    Player.State.PAUSED -> {
                        state = Player.State.PAUSED
                        // During an ad, syncPlayWhenReady feeds the paused or playing state back
                        // into playWhenReady. It only does so when the value differs, so the
                        // resulting setter call does not loop on the next matching event.
                        syncPlayWhenReady(false)
                        activeCallbacks().forEach { it.onPause() }
                    }
                    Player.State.PLAYING -> {
                        state = Player.State.PLAYING
                        syncPlayWhenReady(true)
                        activeCallbacks().forEach { it.onPlay() }
                        if (!isReady && contentDuration == 0L) {
                            contentDuration = duration
                        }
                    }
                    Player.State.BUFFERING -> {
                        state = Player.State.BUFFERING
                        activeCallbacks().forEach { it.onBuffering() }
                    }
                    // The end of an ad only reaches the ad callbacks. The end of content is handed
                    // to the ads manager; with no manager attached, the elvis falls through and
                    // this player reports FINISHED itself.
                    Player.State.FINISHED -> {
                        val contentFinished = !isReady
                        activeCallbacks().forEach { it.onEnded() }
                        if (contentFinished) {
                            adsManager?.contentComplete() ?: run { state = Player.State.FINISHED }
                        }
                    }
                    else -> {
                    }
                }
            }
            is PlayerEvent2.MetadataReceived -> {
                // Timed metadata reaches the ads manager only from the content stream, never from
                // an ad stream.
                if (!isReady) {
                    adsManager?.onTimedMetadata(event.metadata)
                }
                progressListener?.invoke(event)
            }
            is PlayerEvent2.QualityChanged -> {
                // A QualityChanged event with quality 1 during content, with isCantHls() true,
                // drops the ads manager for the rest of playback.
                if (isCantHls() && playingContent && event.quality == 1) {
                    detachAdsManager()
                }
                progressListener?.invoke(event)
            }
            else -> progressListener?.invoke(event)
        }
    }

    /**
     * Sends the ad request. It does nothing without a display container or a loader; the listener
     * is registered before loadAd so that no loader event can be missed.
     */
    private fun initAds() {
        val displayContainer = adDisplayContainer
        if (displayContainer == null) {
            Logger.debug(TAG, "initAds : adDisplayContainer is null")
            return
        }
        adsLoader?.let { loader ->
            Logger.debug(TAG, "initAds: ${loader::class.java.simpleName}")
            // Pushes the current quality preference to the loader before the request, so it
            // applies to the first ad chosen.
            loader.setAutoPlay(volume == 0f)
            applyQuality(currentVideoTrack)
            adEventListener = AdEventListener(this).also { listener ->
                loader.addListener(listener)
                loader.addErrorListener(listener)
            }
            loader.loadAd(
                AdRequest(
                    media.mediaAdRequest?.adSystem,
                    media.mediaAdRequest?.adTagUri,
                    media.mediaAdRequest?.adUnitParams,
                    media.mediaAdRequest?.adInfo,
                    media.mediaAdRequest?.initialAdPositionMs ?: 0L,
                    media.durationInMsec,
                    displayContainer,
                    AdPlayerController(),
                    PlaybackProgressProvider()
                )
            )
        }
    }

    /**
     * disposables holds the scheduled initAds task, so resetState can cancel it. prepared is true
     * between prepare and stop or reset. pendingAdEvents keeps resume requests that arrived while
     * prepared was false.
     */
    private val disposables = CompositeDisposable()
    private var prepared = false
    private val pendingAdEvents = mutableListOf<AdEvent>()

    init {
        Logger.debug(TAG, "init: $this")
        // Takes over the content player's progress listener so that all its events pass through
        // dispatchPlayerEvent; release detaches it.
        contentPlayer.progressListener = {
            dispatchPlayerEvent(it)
        }
    }

    companion object {
        const val TAG = "AdPlayer"
        /**
         * Key for getExtra that returns this AdPlayer itself, so code holding only a Player can
         * reach it.
         */
        const val FIND_AD_PLAYER_KEY = "FIND_AD_PLAYER"
    }

    /**
     * Handed to the ads request so the ad side can register content callbacks and poll content
     * progress.
     */
    inner class PlaybackProgressProvider : ContentProgressProvider {

        override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
            contentCallbacks.add(callback)
        }

        override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
            contentCallbacks.remove(callback)
        }

        /**
         * Reports real progress only for content that has a positive duration, is neither IDLE nor
         * FINISHED, and is playing; any other case, including every moment an ad is loaded, yields
         * VideoAdProgress.EMPTY.
         */
        override fun getProgress(): VideoAdProgress {
            return if (!isReady
                && contentPlayer.duration > 0
                && contentPlayer.state != Player.State.IDLE
                && contentPlayer.state != Player.State.FINISHED
                && contentPlayer.isPlaying
            ) {
                VideoAdProgress(
                    contentPlayer.currentPosition,
                    contentPlayer.bufferedDuration,
                    contentPlayer.duration
                )
            } else {
                VideoAdProgress.EMPTY
            }
        }
    }

    private val contentCallbacks = CopyOnWriteArraySet<VideoAdPlayer.VideoAdPlayerCallback>()
    private val adCallbacks = CopyOnWriteArraySet<VideoAdPlayer.VideoAdPlayerCallback>()

    /**
     * Stores the callback and defers initAds through scheduleAfterMillis, keeping the handle in
     * disposables so that resetState or release cancels a request not yet made.
     */
    fun requestAds(callback: () -> Unit) {
        lazyCallback = callback
        disposables.addDisposable(5.scheduleAfterMillis { initAds() })
    }

    /**
     * During an ad with a manager attached, the manager is stopped instead of the player. Clearing
     * prepared makes later resume requests queue again until the next prepare.
     */
    override fun stop() {
        Logger.debug(TAG, "stop:")
        prepared = false
        pendingAdEvents.clear()
        if (adsManager != null && isReady) {
            this.adsManager?.stop()
        } else {
            contentPlayer.stop()
        }
    }

    /**
     * Records the caller's source data for later reuse by playContent: headers become streamMap
     * and the extras are copied into extraInfo.
     */
    override fun prepare(mediaSource: PlaybackSource, config: PlaybackParams, keepPlayWhenReady: Boolean) {
        Logger.debug(TAG, "prepare:")
        prepared = true
        this.streamMap = mediaSource.headers
        extraInfo = mediaSource.extra.toMap()
        // Header key 0 holds a track id; the stream with that id supplies the initial video track,
        // which in turn drives applyQuality.
        val url = mediaSource.headers[0]
        val track = if (url != null) {
            mediaSource.sources.findStream {
                it.track.id == url
            }?.track as? VideoQuality2
        } else null
        currentVideoTrack = track
        options = config
        // With isCantHls() true and the underlying player reporting playback type 1, ads are
        // dropped before anything starts, so the elvis below plays content directly.
        if (isCantHls() && contentPlayer.getExtra("BridgePlayer.PLAYBACK_TYPE") == 1) {
            detachAdsManager()
        }
        // If no ads manager is attached, the elvis falls through to playContent; otherwise init is
        // called on the manager.
        adsManager?.init() ?: playContent()
        // Runs after init or playContent, so a replayed resume request finds either a manager in
        // place or playingContent already true, which makes it a no-op.
        flushPendingAdEvents()
    }

    /**
     * Copies and clears the queue before dispatching, so events added during the replay are
     * neither lost nor iterated concurrently.
     */
    private fun flushPendingAdEvents() {
        if (pendingAdEvents.isNotEmpty()) {
            pendingAdEvents.toList().also { pendingAdEvents.clear() }.forEach {
                adEventListener?.onAdEvent(it)
            }
        }
    }

    /**
     * Seeks the player directly only for content that has left IDLE; during an ad or before start,
     * the position waits in pendingSeekPosition for the next playContent.
     */
    override fun seekTo(position: Long) {
        Logger.debug(TAG, "seekTo: positionMs=$position")
        if (!isReady && state != Player.State.IDLE) {
            contentPlayer.seekTo(position)
        } else {
            pendingSeekPosition = position
        }
    }

    /**
     * For track type 0, the matching stream's track becomes currentVideoTrack, which updates the
     * ads loader's quality preference; the tag is forwarded to contentPlayer in every case.
     */
    override fun setTag(trackType: Int, name: String?) {
        Logger.debug(TAG, "selectTrack: trackType=$trackType, id=$name")
        // track type 0 is the video track
        if (trackType == 0) {
            source?.let { source ->
                source.sources.findStream {
                    it.track.id == name
                }
            }?.let {
                currentVideoTrack = it.track as? VideoQuality2
            }
        }
        contentPlayer.setTag(trackType, name)
    }

    /**
     * Resets all ad state first, then detaches from and releases the underlying player, so no
     * event reaches this wrapper afterwards.
     */
    override fun release() {
        Logger.debug(TAG, "release:")
        resetState()
        contentPlayer.progressListener = null
        contentPlayer.release()
    }

    /**
     * Returns the wrapper to its initial state: it cancels the pending ad request, destroys the
     * ads manager and unregisters the listener from the loader.
     */
    private fun resetState() {
        adCallbacks.clear()
        disposables.clear()
        prepared = false
        pendingAdEvents.clear()
        isReady = false
        playingContent = false
        contentDuration = 0
        this.contentPositionToRestore = 0L
        this.adPositionToRestore = 0L
        detachAdsManager()
        adEventListener?.let {
            adsLoader?.removeErrorListener(it)
            adsLoader?.removeListener(it)
        }
        // Clearing the weak reference makes every later callback on the old listener return early,
        // even if the loader still holds it.
        adEventListener?.clearPlayerRef()
        adEventListener = null
        streamMap = null
        extraInfo = emptyMap()
        trackEnabledMap.clear()
    }

    /**
     * Destroys the manager, then attach(null) removes this listener from it, so no further ad
     * events arrive from it.
     */
    private fun detachAdsManager() {
        adsManager?.destroy()
        attachAdsManager(null)
    }

    /**
     * Ad-only actions (ad events, container and render settings) are consumed here and returned
     * early. Lifecycle, suspend and restore actions also notify the ads manager, and then every
     * remaining action is forwarded to contentPlayer.
     */
    override fun dispatchAction(action: PlayerAction) {
        Logger.debug(TAG, "sendAction: action=${action.name}")
        when (action.name) {
            "SEND_AD_EVENT" -> {
                when (val data = action.userData) {
                    is AdEvent -> adsManager?.sendEvent(data)
                    is AdEvent.AdEventType -> adsManager?.sendEvent(AdEventImpl(data))
                }
                return
            }
            "AD_CONTAINER_CHANGED" -> {
                setAdDisplayContainer(action.userData as? AdDisplayContainer)
                return
            }
            "AD_RENDER_SETTING_CHANGED" -> {
                setAdRenderSettings(action.userData as? AdStateObservable)
                return
            }
            "LIFECYCLE_RESUMED" -> adsManager?.sendEvent(AdEventImpl(AdEvent.AdEventType.HOST_RESUMED))
            "LIFECYCLE_PAUSED" -> adsManager?.sendEvent(AdEventImpl(AdEvent.AdEventType.HOST_PAUSED))
            "SUSPENDED" -> adsManager?.sendEvent(AdEventImpl(AdEvent.AdEventType.HOST_SUSPENDED, payload = action.userData))
            "RESTORED" -> adsManager?.sendEvent(AdEventImpl(AdEvent.AdEventType.HOST_RESTORED, payload = action.userData))
            "PLAYBACK_PARAMS" -> (action.userData as? PlaybackParams)?.let { options = it }
        }
        contentPlayer.dispatchAction(action)
    }

    /**
     * Setting true resumes both the ads manager and the player, and setting false pauses both,
     * whether an ad or content is loaded.
     */
    override var playWhenReady: Boolean
        get() = playWhenReadyState
        set(playWhenReady) {
            this.playWhenReadyState = playWhenReady
            if (state == Player.State.IDLE) {
                Logger.debug(TAG, "playWhenReady=${this.playWhenReady} on state = IDLE")
            }
            if (playWhenReady) resume()
            else pauseAd()
        }

    /**
     * The ad info comes from the attached manager, or is null without one; the find key returns
     * this wrapper; all other keys are read from contentPlayer.
     */
    override fun getExtra(key: String): Any? {
        return when (key) {
            "PLAYER.EXTRA.AD_INFO" -> adsManager?.adInfo
            FIND_AD_PLAYER_KEY -> this
            else -> contentPlayer.getExtra(key)
        }
    }

    override val infoMap: Map<Int, String>
        get() = contentPlayer.infoMap

    override fun addCallback(factory: Player.PlayerBuilder?) {
        contentPlayer.addCallback(factory)
    }

    override var stateListener: ((PlayerEvent) -> Unit)?
        get() = contentPlayer.stateListener
        set(listener) {
            contentPlayer.stateListener = listener
        }

    override val source: PlaybackSource?
        get() = contentPlayer.source

    override var mediaSession: StreamSource?
        get() = contentPlayer.mediaSession
        set(stream) {
            contentPlayer.mediaSession = stream
        }

    override fun reportError(error: Throwable?) {
        contentPlayer.reportError(error)
    }

    override val error: Throwable?
        get() = contentPlayer.error

    override val defaultTrack: Int?
        get() = contentPlayer.defaultTrack

    /**
     * Effects are remembered always but applied only outside ads. loadAd clears them for the ad
     * stream and playContent restores them.
     */
    override var audioEffects: Set<AudioEffectParams>?
        get() = audioProcessors
        set(processors) {
            this.audioProcessors = processors
            if (!isReady) {
                contentPlayer.audioEffects = processors
            }
        }

    override val currentTrack: Int?
        get() = contentPlayer.currentTrack

    override val isPlaying: Boolean
        get() = contentPlayer.isPlaying

    /**
     * During an ad the choice is only recorded. playContent later replays the whole map onto
     * contentPlayer.
     */
    override fun setTrackEnabled(type: Int, enabled: Boolean) {
        trackEnabledMap[type] = enabled
        if (isReady) {
            return
        } else {
            contentPlayer.setTrackEnabled(type, enabled)
        }
    }

    /**
     * Answers from recorded choices only, and is false for a type never set.
     */
    override fun hasTrack(type: Int): Boolean {
        return trackEnabledMap[type] ?: false
    }

    override var surface: Surface?
        get() = contentPlayer.surface
        set(surface) {
            contentPlayer.surface = surface
        }

    override fun setLooping(state: Boolean) {
        contentPlayer.setLooping(state)
    }

    /**
     * Moves the listener from the old manager to the new one. Manager errors go to errorListener,
     * which resumes content, unlike loader errors, which run the request callback.
     */
    private fun attachAdsManager(adsManager: com.naver.prismplayer.videoadvertise.AdPlayer?) {
        this.adsManager?.let {
            adEventListener?.let { listener ->
                it.removeAdEventListener(listener)
                it.removeAdErrorListener(listener.errorListener)
            }
        }
        this.adsManager = adsManager
        adsManager?.let {
            adEventListener?.let { listener ->
                it.addAdErrorListener(listener.errorListener)
                it.addAdEventListener(listener)
            }
        }
    }

    /**
     * Keeps the container for later comparison in onEvent and pushes it to the manager at once if
     * one is attached.
     */
    private fun setAdDisplayContainer(adDisplayContainer: AdDisplayContainer?) {
        this.adDisplayContainer = adDisplayContainer
        adsManager?.let {
            it.updateDisplayContainer(adDisplayContainer)
        }
    }

    /**
     * A null value is stored but not sent to the manager.
     */
    private fun setAdRenderSettings(adRenderSettings: AdStateObservable?) {
        this.adRenderSettings = adRenderSettings
        if (adRenderSettings != null)
            adsManager?.setRenderSettings(adRenderSettings)
    }

    private fun syncPlayWhenReady(playWhenReady: Boolean) {
        if (isReady && this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady
        }
    }

    /**
     * Holds the player only weakly, and after clearPlayerRef every callback returns early.
     */
    class AdEventListener(
        player: AdPlayer
    ) : VideoAdController.VideoAdListener, AdEvent.AdEventListener, AdErrorEvent.AdErrorListener {

        private val playerRef = WeakReference<AdPlayer>(player)

        /**
         * Routes errors raised by the attached ads manager to onAdsManagerError rather than to
         * onAdError.
         */
        val errorListener: AdErrorEvent.AdErrorListener = object : AdErrorEvent.AdErrorListener {
            override fun onAdError(errorEvent: AdErrorEvent) {
                onAdsManagerError(errorEvent)
            }
        }

        /**
         * Loader errors of type STREAM are ignored. Any other error is reported as
         * PlayerEvent.AdError and runs the pending request callback, so the caller is not left
         * waiting for an ads manager.
         */
        override fun onAdError(errorEvent: AdErrorEvent) {
            if (errorEvent.adErrorType == AdErrorType.STREAM) {
                return
            }
            Logger.error(TAG, "onAdError: adErrorCode = ${errorEvent.adErrorCode}, message = ${errorEvent.message}", errorEvent)
            val player = playerRef.get() ?: return
            player.stateListener?.invoke(PlayerEvent.AdError(errorEvent))
            player.lazyCallback?.let {
                player.lazyCallback = null
                it.invoke()
            }
        }

        /**
         * A loaded manager that is not the expected AdPlayer type is ignored entirely, so the
         * request callback is not run either.
         */
        override fun onEvent(adsManagerLoadedEvent: AdManager) {
            val player = playerRef.get() ?: return
            val adsManager = adsManagerLoadedEvent.adsManager as? com.naver.prismplayer.videoadvertise.AdPlayer ?: return
            player.attachAdsManager(adsManager)
            player.adRenderSettings?.let {
                adsManager.setRenderSettings(it)
            }
            player.invokeLazyCallback()
            val container = adsManagerLoadedEvent.adContainer as? AdDisplayContainer
            // If the manager was built with a container other than the one currently held, it is
            // switched to the current one.
            if (container != null && container != player.adDisplayContainer) {
                adsManager.updateDisplayContainer(player.adDisplayContainer)
            }
        }

        /**
         * Unlike loader errors, a non-STREAM manager error falls back to content through
         * resumeContent, which does nothing if content is already playing.
         */
        private fun onAdsManagerError(event: AdErrorEvent) {
            if (event.adErrorType == AdErrorType.STREAM) {
                return
            }
            val player = playerRef.get() ?: return
            Logger.error(TAG, "adManagerErrorListener#onAdError: adErrorCode = ${event.adErrorCode}, message = ${event.message}", event)
            player.stateListener?.invoke(PlayerEvent.AdError(event))
            player.resumeContent()
        }

        fun clearPlayerRef() {
            playerRef.clear()
        }

        /**
         * Translates ad lifecycle events into content pause and resume, and afterwards forwards
         * each event to progressListener, except a resume request queued before prepare.
         */
        override fun onAdEvent(adEvent: AdEvent) {
            val player = playerRef.get() ?: return
            Logger.debug(TAG, "adEvent type  : ${adEvent.type}")
            when (adEvent.type) {
                AdEvent.AdEventType.LOADED -> {
                    Logger.debug(TAG, "LOADED ${adEvent.extras["adSchedulePhaseRoll"]}")
                    player.adRenderSettings?.let {
                        player.adsManager?.setRenderSettings(it)
                    }
                    // Render settings are reapplied before start, so a settings change made since
                    // attach takes effect.
                    player.adsManager?.start()
                }
                AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                    player.pauseContent()
                }
                AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                    if (!player.prepared) {
                        // kept until the next prepare() replays it
                        player.pendingAdEvents.add(AdEventImpl(adEvent.type, adEvent.adInfo?.copy(), adEvent.payload, adEvent.extras))
                        return
                    }
                    player.resumeContent()
                }
                AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                    Logger.debug(TAG, "ALL ADS_COMPLETED")
                    player.detachAdsManager()
                    // Once every ad is done, the manager is dropped and this wrapper reports
                    // FINISHED.
                    player.state = Player.State.FINISHED
                }
                AdEvent.AdEventType.PROGRESS -> {
                    Logger.debug(TAG, "PROGRESS ${adEvent.extras["adProgressTimeOffset"]}")
                }
                AdEvent.AdEventType.SKIPPED -> {
                    // Sets the flag without the setter, so neither the manager nor contentPlayer
                    // is resumed here.
                    player.playWhenReadyState = true
                }
                else -> {
                }
            }
            player.progressListener?.invoke(PlayerEvent2.AdEventReceived(adEvent))
        }
    }

    /**
     * The player surface handed to the ad side: its calls drive contentPlayer, and its control
     * calls do nothing while isReady is false.
     */
    inner class AdPlayerController : VideoAdPlayer {
        override fun addCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
            adCallbacks.add(videoAdPlayerCallback)
        }

        override fun removeCallback(videoAdPlayerCallback: VideoAdPlayer.VideoAdPlayerCallback) {
            adCallbacks.remove(videoAdPlayerCallback)
        }

        /**
         * Also sets this wrapper's own play intent, so the content that follows the ad resumes
         * playing.
         */
        override fun playAd() {
            Logger.debug(TAG, "playAd:")
            contentPlayer.playWhenReady = true
            playWhenReadyState = true
        }

        override fun pauseAd() {
            Logger.debug(TAG, "pauseAd:")
            if (!isReady) return
            contentPlayer.playWhenReady = false
        }

        /**
         * Only acts during an ad. It stops a player that has not already finished, then leaves ad
         * mode without preparing content.
         */
        override fun stopAd() {
            Logger.debug(TAG, "stopAd:")
            when (isReady) {
                false -> return
                else -> {
                    if (contentPlayer.state != Player.State.FINISHED) {
                        contentPlayer.stop()
                    }
                    isReady = false
                }
            }
        }

        /**
         * Marks ad mode before preparing, so that events from the new stream are routed to the ad
         * callbacks. It clears playingContent, so a later resume request will re-prepare content.
         */
        override fun loadAd(url: String, loadParams: VideoAdPlayer.LoadParams) {
            Logger.debug(TAG, "loadAd:")
            val params = toAudioNormalizeParams(loadParams)
            if (!isReady) isReady = true
            playingContent = false
            // A spherical ad is given an equirectangular projection, and any other ad the default
            // dimension.
            val dimension = when (loadParams.isSpherical) {
                true -> MediaDimension(MediaDimensionType.DIMENSION_NORMAL, MediaProjectionType.PROJECTION_EQUIRECTANGULAR)
                else -> MediaDimension()
            }

            val videoTrack = VideoQuality2(id = "video_ad", bitrate = 0, displayName = "")
            val streamSource = StreamSource(
                Uri.parse(url),
                videoTrack
            )

            // The ad is wrapped as a single live stream. Audio normalization is attached only when
            // the content media has the GAUDIO feature enabled.
            val newMedia = Media(
                mediaStreamSets = wrapInStreamSet(streamSource),
                isLive = true,
                mediaDimension = dimension,
                audioNormalizeParams = if (Feature.GAUDIO_AUDIO_PROCESSOR.isFeatureEnabled(media.features)) params else null
            )
            // Ad playback uses no audio effects, default config and speed 1.0, whatever the
            // content settings are; playContent restores the content settings.
            contentPlayer.audioEffects = null
            setupStream(newMedia, null, PlayerConfigs.defaultConfig())
            contentPlayer.speed = 1.0f
        }

        /**
         * Returns EMPTY outside ad mode, when the duration is not yet positive, or while the ad is
         * not playing.
         */
        override fun getAdProgress(): VideoAdProgress {
            if (isReady && contentPlayer.duration > 0) {
                if (!contentPlayer.isPlaying) {
                    return VideoAdProgress.EMPTY
                }
                return VideoAdProgress(
                    contentPlayer.currentPosition,
                    contentPlayer.bufferedDuration,
                    contentPlayer.duration
                )
            }
            return VideoAdProgress.EMPTY
        }

        /**
         * Ignored outside ad mode, so the ad side cannot seek content.
         */
        override fun seekAd(position: Long) {
            if (!isReady) return
            contentPlayer.seekTo(position)
        }
    }

    /**
     * Tells the loader which ad quality to prefer. A fixed, non-adaptive track gives its bitrate3
     * and its own bitrate; a null or adaptive track gives -1 with a bitrate estimated from the
     * default resolution in options.
     */
    private fun applyQuality(videoTrack: VideoQuality2?) {
        var estimatedBitrate: Double = millisToSeconds(QualityEstimator.estimateBitrate(options.defaultResolution).toInt())
        val adResolution: Int
        if (videoTrack != null && !videoTrack.isAdaptive) {
            adResolution = videoTrack.bitrate3
            estimatedBitrate = millisToSeconds(videoTrack.bitrate)
        } else {
            adResolution = -1
        }
        adsLoader?.setPriorVideoQuality(VideoAdController.PriorQuality(adResolution, estimatedBitrate))
    }

    /**
     * Re-prepares the stored media and then reapplies, in order, the saved position or pending
     * seek, speed, track choices and play intent. restorePosition must follow setupStream so the
     * seek lands on the new source.
     */
    private fun playContent() {
        Logger.debug(TAG, "playContent:")
        isReady = false
        playingContent = true
        contentPlayer.audioEffects = audioEffects
        setupStream(media, streamMap, extraInfo = extraInfo)
        restorePosition()
        contentPlayer.speed = speed
        trackEnabledMap.forEach { (type, enabled) -> contentPlayer.setTrackEnabled(type, enabled) }
        contentPlayer.playWhenReady = playWhenReadyState
    }

    /**
     * Captures the current source's headers and the live content position before stopping, so
     * playContent can rebuild the same stream at the same point.
     */
    private fun pauseContent() {
        Logger.debug(TAG, "pauseContent:")
        if (contentPlayer.source != null) {
            streamMap = contentPlayer.source?.headers
        }
        savePosition()
        playingContent = false
        contentPlayer.stop()
    }

    private fun resumeContent() {
        Logger.debug(TAG, "resumeContent: playingContent? $playingContent, state=${contentPlayer.state}")
        if (playingContent) {
            return
        }
        playContent()
    }

    /**
     * Resumes the ads manager, if any, and the underlying player together, whichever stream is
     * loaded.
     */
    private fun resume() {
        Logger.debug(TAG, "resume : state - ${state}")
        adsManager?.resume()
        contentPlayer.playWhenReady = true
    }

    /**
     * Used by the playWhenReady setter; it pauses the ads manager, if any, and the underlying
     * player together, whichever stream is loaded.
     */
    private fun pauseAd() {
        Logger.debug(TAG, "pause : state - ${state}")
        adsManager?.pause()
        contentPlayer.playWhenReady = false
    }

    /**
     * Supplies AdPlayer instances built on players from the fallback builder.
     */
    class Provider(
        override val fallback: Player.PlayerBuilder,
        private val media: Media,
        private val adsLoader: VideoAdController?,
        private val adDisplayContainer: AdDisplayContainer,
        private val adRenderSettings: AdStateObservable?,
        private val videoQuality: VideoQuality2? = null
    ) : PlayerProvider {

        /**
         * Each read creates a new AdPlayer around a freshly created fallback player, so callers
         * should keep the result rather than read this again.
         */
        override val currentPlayer: Player get() {
            return AdPlayer(fallback.create(), media, adsLoader, adDisplayContainer, adRenderSettings, videoQuality)
        }
    }

    /**
     * Runs [action] once this player can report its media loaded: at once, since the ad request is
     * made when the player is built and its answer is handled as it comes (PrismPlayerImpl reports
     * LOADED through it).
     */
    fun doOnReady(action: () -> Unit) = action()
}
