/*
 * Wraps another Player and forwards nearly every call and property to it, but routes HLS streams
 * through a local proxy server before handing them on. prepare picks the path: non-HLS sources go
 * straight to prepareDirect, while HLS sources get a throttled bandwidth meter and a data source
 * factory, then the proxy is started and the source is rebuilt with proxy URIs once its URL
 * arrives. StateChanged events from the wrapped player feed this player's own state, which
 * re-emits them only on change, while other progress events pass through unchanged. reset runs
 * from stop, from release and from prepare with resetFirst; it stops the proxy, clears the stored
 * sources and detaches the bandwidth listener.
 */
package com.naver.prismplayer.player.proxy

import com.naver.prismplayer.scheduler.playerHandler
import android.content.Context
import android.view.Surface
import androidx.media3.exoplayer.upstream.BandwidthMeter
import com.naver.prismplayer.Feature
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.ProtectionSystem
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.player.Player
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PlaybackSource
import com.naver.prismplayer.player.PlayerAction
import com.naver.prismplayer.player.PlayerEvent
import com.naver.prismplayer.player.PlayerEvent2
import com.naver.prismplayer.player.audio.AudioEffectParams
import com.naver.prismplayer.player.exocompat.ThrottleMeterProvider
import com.naver.prismplayer.player.traffic.ThrottleBandwidthMeter
import com.naver.prismplayer.player.upstream.DataSourceFactories

import com.naver.prismplayer.utils.mapStreams
import com.naver.prismplayer.utils.parseTrimmedUri

/**
 * The domain is only passed to the ProxyServer, and the interceptors go into every media data
 * source factory this class builds.
 */
open class ProxyPlayer(
    private val context: Context,
    val player: Player,
    domain: String = "127.0.0.1",
    val interceptors: List<DataInterceptor>? = null
) : Player {
    /**
     * Property delegation reads and writes the wrapped player's value directly, so nothing is
     * stored here.
     */
    override var playWhenReady: Boolean by player::playWhenReady

    override var volume: Float by player::volume

    override var speed: Float by player::speed

    override fun setLooping(looping: Boolean) = player.setLooping(looping)

    override var surface: Surface? by player::surface

    override val currentTrack: Int?
        get() = player.currentTrack

    override val error: Throwable?
        get() = player.error

    override var options: PlaybackParams
        get() = player.options
        set(value) {
            player.options = value
        }

    init {
        // State changes of the wrapped player become this player's state; other events are forwarded.
        player.progressListener = { event ->
            if (event is PlayerEvent2.StateChanged) {
                // Assigning through the state setter drops repeated states and re-emits the change
                // to this player's listener.
                state = event.state
            } else {
                progressListener?.invoke(event)
            }
        }
    }

    private val proxyServer = ProxyServer(domain)
    private val bandwidthListener = BandwidthListener()
    /**
     * The source as given to prepare, which is what the source property returns.
     */
    private var currentSource: PlaybackSource? = null
    /**
     * What was actually handed to the wrapped player: the original source for non-HLS, or the
     * proxy-rewritten copy for HLS.
     */
    private var proxySource: PlaybackSource? = null
    /**
     * Kept across prepares until reset, so the provider is consulted and the listener added only
     * once per reset cycle.
     */
    private var bandwidthMeter: ThrottleBandwidthMeter? = null
    private var eventListener: ((PlayerEvent2) -> Unit)? = null

    override var state: Player.State = Player.State.IDLE
        set(value) {
            // Equal values return early, so setting PREPARING twice emits a single StateChanged.
            if (field == value) return
            field = value
            eventListener?.invoke(PlayerEvent2.StateChanged(value))
        }

    /**
     * Backed by eventListener, which also receives the events forwarded from the wrapped player in
     * init.
     */
    override var progressListener: ((PlayerEvent2) -> Unit)?
        get() = eventListener
        set(value) {
            eventListener = value
        }

    override val source: PlaybackSource?
        get() = currentSource

    override fun prepare(
        mediaStreamSource: PlaybackSource, playbackParams: PlaybackParams,
        resetFirst: Boolean
    ) {
        // Without playbackInfo, prepare returns before any reset, state change or source update.
        var stream = mediaStreamSource.playbackInfo ?: return
        // Only with resetFirst are the old proxy and meter torn down; otherwise they stay in use.
        if (resetFirst) {
            reset()
            state = Player.State.PREPARING
        }
        currentSource = mediaStreamSource

        // Non-HLS streams bypass the proxy and meter entirely.
        if (stream.protocol != MediaStreamProtocol.HLS) {
            proxySource = mediaStreamSource
            prepareDirect(mediaStreamSource, playbackParams, resetFirst)
            return
        }

        stream = stream.let {
            it.contentProtections?.firstOrNull { p ->
                p.protectionSystem == ProtectionSystem.SECURE_VOD
            } ?: return@let it
            if (MediaStreamProtocol.fromUri(it.uri) != MediaStreamProtocol.FILE) return@let it

            // Secure VOD files are requested as HLS over https
            val path = it.uri.path ?: ""
            it.copyWith(
                uri = ("https:/$path").replace(".zip", ".m3u8", true).parseTrimmedUri(),
                track = it.track,
                protocol = MediaStreamProtocol.HLS
            )
        }

        val meter = bandwidthMeter ?: ThrottleMeterProvider.getInstance(context)
            .also {
                // With throttling enabled, the meter is seeded with the requested maximum bitrate.
                if (Feature.BANDWIDTH_THROTTLING in mediaStreamSource.features) {
                    it.updateBitrateEstimate(playbackParams.maxBitrate)
                }
                it.addEventListener(playerHandler, bandwidthListener)
                bandwidthMeter = it
            }
        // The possibly rewritten stream is passed as the selected stream, and the cache key falls
        // back to the media id.
        val dataSourceFactory = createProxyDataSourceFactory(
            context, mediaStreamSource, playbackParams, meter,
            stream, playbackParams.cacheId ?: mediaStreamSource.mediaId,
            ({ infoMap[3] })
        )

        proxyServer.startProxy(
            stream.uri,
            dataSourceFactory
        ) { proxyUrl, error ->
            if (error != null) {
                // On error, the listener is told and the wrapped player is not prepared.
                eventListener?.invoke(PlayerEvent2.ErrorOccurred(error))
            } else {
                val proxyStream = mediaStreamSource.sources.mapStreams { source ->
                    val proxyUri =
                        source.uri.buildUpon().scheme(proxyUrl.scheme)
                            .encodedAuthority(proxyUrl.authority).build()
                    val protections = source.contentProtections?.filter { protection ->
                        protection.protectionSystem != ProtectionSystem.SECURE_VOD
                    }
                    return@mapStreams source.copyWith(
                        uri = proxyUri,
                        track = source.track,
                        contentProtections = protections
                    )
                }

                // The same rewrite is applied to the playbackInfo of the source passed in.
                val playbackMediaSource =
                    mediaStreamSource.playbackInfo?.let { stream ->
                        val proxyUri =
                            stream.uri.buildUpon().scheme(proxyUrl.scheme)
                                .encodedAuthority(proxyUrl.authority).build()
                        val protections = stream.contentProtections?.filter { protection ->
                            protection.protectionSystem != ProtectionSystem.SECURE_VOD
                        }
                        return@let stream.copyWith(
                            uri = proxyUri,
                            track = stream.track,
                            contentProtections = protections
                        )
                    }

                // The copy gets a new empty extra map instead of the original's.
                val proxyPlaybackSource =
                    mediaStreamSource.copyWith(
                        sources = proxyStream,
                        position = playbackMediaSource,
                        extra = mutableMapOf()
                    )
                proxySource = proxyPlaybackSource

                prepareDirect(proxyPlaybackSource, playbackParams, resetFirst)
            }
        }
    }

    /**
     * Open so a subclass can supply its own factory; the default builds one through
     * DataSourceFactories with this player's interceptors.
     */
    open fun createProxyDataSourceFactory(
        context: Context,
        mediaStreamSource: PlaybackSource,
        playbackParams: PlaybackParams,
        bandwidthMeter: BandwidthMeter,
        selectedStream: StreamSource,
        cacheKey: String?,
        multiTrackId: () -> String?,
        reserved: Boolean = false
    ) = DataSourceFactories.createMediaFactory(
        context, mediaStreamSource, playbackParams,
        bandwidthMeter, selectedStream, playbackParams.cacheId ?: mediaStreamSource.mediaId,
        { infoMap[3] }, interceptors
    )

    /**
     * Open hook; the default simply prepares the wrapped player with the given source.
     */
    open fun prepareDirect(
        proxyStreamSource: PlaybackSource,
        playbackParams: PlaybackParams,
        resetFirst: Boolean
    ) {
        player.prepare(proxyStreamSource, playbackParams, resetFirst)
    }

    /**
     * Leaves the wrapped player alone; stop and release stop or release it before calling this.
     */
    open fun reset() {
        proxyServer.stop()
        currentSource = null
        proxySource = null
        bandwidthMeter?.removeEventListener(bandwidthListener)
        bandwidthMeter = null
    }

    override fun release() {
        player.release()
        reset()
    }

    override fun stop() {
        player.stop()
        reset()
    }

    fun applyBandwidthThrottling(playbackParams: PlaybackParams) {
        // Does nothing when the current source lacks the feature or when no meter exists, as for
        // non-HLS sources or after reset.
        if (Feature.BANDWIDTH_THROTTLING in (source?.features ?: emptySet())) {
            bandwidthMeter?.updateBitrateEstimate(playbackParams.maxBitrate)
        }
    }

    override fun dispatchAction(action: PlayerAction) {
        // A PLAYBACK_PARAMS action carrying PlaybackParams updates the throttle first, and every
        // action is still forwarded afterwards.
        if (action.name == "PLAYBACK_PARAMS") {
            val params = action.userData as? PlaybackParams
            if (params != null) {
                applyBandwidthThrottling(params)
            }
        }
        player.dispatchAction(action)
    }

    /**
     * Delegated to the wrapped player, so the PositionChanged events from BandwidthListener reach
     * that player's listener.
     */
    override var stateListener: ((event: PlayerEvent) -> Unit)? by player::stateListener

    override val isPlaying: Boolean
        get() = player.isPlaying
    override val isReady: Boolean
        get() = player.isReady
    override val defaultTrack: Int?
        get() = player.defaultTrack

    override fun addCallback(callback: Player.PlayerBuilder?) = player.addCallback(callback)
    override var audioEffects: Set<AudioEffectParams>? by player::audioEffects
    override fun hasTrack(type: Int) = player.hasTrack(type)
    override fun setTrackEnabled(index: Int, enabled: Boolean) = player.setTrackEnabled(index, enabled)
    override val duration: Long get() = player.duration
    override val currentPosition: Long get() = player.currentPosition
    override val contentPosition: Long get() = player.contentPosition
    override val bufferedPosition: Long get() = player.bufferedPosition
    override val bufferedDuration: Long get() = player.bufferedDuration
    override val timeShift: Long get() = player.timeShift
    override val liveEdge: Long get() = player.liveEdge
    override fun seekTo(position: Long) = player.seekTo(position)
    override fun getExtra(key: String): Any? = player.getExtra(key)
    override fun setTag(key: Int, tag: String?) = player.setTag(key, tag)
    override fun reportError(throwable: Throwable?) = player.reportError(throwable)
    /**
     * The factory lambdas built in this class read from this map lazily on each call, not once at
     * prepare time.
     */
    override val infoMap: Map<Int, String> get() = player.infoMap
    override var mediaSession: StreamSource? by player::mediaSession

    /**
     * Declared inner so it can reach this player's stateListener when the meter reports a
     * threshold change.
     */
    inner class BandwidthListener : ThrottleBandwidthMeter.ThresholdListener {
        override fun onThresholdChanged(maxSize: Long, position: Long, currentPosition: Long) {
            stateListener?.invoke(
                PlayerEvent.PositionChanged(
                    maxSize, position, currentPosition
                )
            )
        }

        /**
         * Bandwidth samples are ignored; only threshold changes are reported.
         */
        override fun onBandwidthSample(elapsedMs: Int, bytesTransferred: Long, bitrateEstimate: Long) {
        }
    }
}
