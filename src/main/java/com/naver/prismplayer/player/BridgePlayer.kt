/*
 * Wraps a local Player and can swap in a remote one, forwarding most calls to whichever player is
 * active. Assigning the private player property stops the outgoing player, carries over its
 * position, duration, tracks, surface and speed, and prepares the copied source on the incoming
 * one. addCallback drives the swap through attachPlayer and detachPlayer, and a DISCONNECTED
 * remote error detaches automatically. Listeners are bound again on each swap so events from the
 * active player pass through this wrapper, and the saved position and duration fill the gap until
 * the new player starts playing.
 */
package com.naver.prismplayer.player

import android.view.Surface
import com.naver.prismplayer.StreamSource
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioEffectParams
import kotlin.properties.Delegates

class BridgePlayer(private val localPlayer: Player) : Player {

    companion object {
        const val TAG = "BridgePlayer"
        const val PLAYBACK_TYPE_KEY = "$TAG.PLAYBACK_TYPE"
    }

    private var playWhenReadyState = false
    private var mediaStreamSource: PlaybackSource? = null
    private var speedValue = 1.0f
    private var playing = false
    /**
     * Set by a LIVE_EDGE action and read by switchPlayer when deciding whether a time-machine ad
     * source restarts at 0; prepare, stop and release clear it.
     */
    private var liveEdgeRequested: Boolean? = null
    /**
     * Position and duration saved from the outgoing player during a switch; currentPosition and
     * duration fall back to them, and they return to 0 once the new player is playing.
     */
    private var lastPositionMs = 0L
    private var lastDuration = 0L
    private var playbackSpeed = 1.0f
    /**
     * Kept so switchPlayer can prepare the incoming player with the same options.
     */
    private var playbackParams: PlaybackParams = PlayerConfigs.defaultConfig()

    private var eventListener: ((PlayerEvent2) -> Unit)? = null
    private var preparedListener: ((PlayerEvent) -> Unit)? = null

    private var remotePlayer: Player? = null

    /**
     * Only real changes are reported, as a StateChanged through progressListener; initListeners
     * filters out the wrapped player's IDLE, so those events never set IDLE here.
     */
    override var state: Player.State by Delegates.observable(Player.State.IDLE) { _, oldState, newState ->
        if (oldState != newState) {
            Logger.error(TAG, "stateChanged : oldState = $oldState newState = $newState")
            progressListener?.invoke(PlayerEvent2.StateChanged(newState))
        }
    }

    /**
     * Assigning a different instance runs switchPlayer, which stops the outgoing player and
     * releases it unless it is the local player; assigning the same instance does nothing.
     */
    private var player: Player by Delegates.observable(localPlayer) { _, oldPlayer, newPlayer ->
        if (oldPlayer != newPlayer) {
            switchPlayer(newPlayer, oldPlayer)
        }
    }

    init {
        // remotePlayer is still null during construction, so this assigns localPlayer, which
        // equals the initial value, and switchPlayer does not run.
        player = remotePlayer ?: localPlayer
        initListeners(player)
    }

    override var progressListener: ((PlayerEvent2) -> Unit)?
        get() = eventListener
        set(value) {
            eventListener = value
        }

    override var options: PlaybackParams
        get() = playbackParams
        set(value) {
            playbackParams = value
        }

    override var stateListener: ((PlayerEvent) -> Unit)?
        get() = preparedListener
        set(value) {
            preparedListener = value
        }

    override val isReady: Boolean
        get() = playing

    override val liveEdge: Long
        get() = player.liveEdge

    override val isPlaying: Boolean
        get() = player.isPlaying

    override val source: PlaybackSource?
        get() = mediaStreamSource

    override var playWhenReady: Boolean
        get() = playWhenReadyState
        set(value) {
            playWhenReadyState = value
            player.playWhenReady = value
        }

    override fun setLooping(loop: Boolean) {
        player.setLooping(loop)
    }

    val totalDuration: Long
        get() = duration

    override val bufferedDuration: Long
        get() = player.bufferedDuration

    override var speed: Float
        get() = speedValue
        set(value) {
            speedValue = value
            player.speed = speedValue
        }

    override var audioEffects: Set<AudioEffectParams>?
        get() = player.audioEffects
        set(value) {
            player.audioEffects = value
        }

    override fun setTrackEnabled(trackType: Int, enabled: Boolean) {
        player.setTrackEnabled(trackType, enabled)
    }


    override fun hasTrack(trackType: Int): Boolean {
        return player.hasTrack(trackType)
    }

    override val defaultTrack: Int?
        get() = player.defaultTrack


    override val currentTrack: Int?
        get() = player.currentTrack

    override var mediaSession: StreamSource?
        get() = player.mediaSession
        set(value) {
            player.mediaSession = value
        }

    override fun addCallback(builder: Player.PlayerBuilder?) {
        Logger.error(TAG, "selectPlayer: factory=$builder")
        if (builder != null) {
            attachPlayer(builder)
        } else {
            detachPlayer()
        }
    }

    override fun seekTo(position: Long) {
        Logger.error(TAG, "seekTo : positionMs = $position")
        player.seekTo(position)
    }

    /**
     * Until the active player has buffered anything, the saved position is reported; after a
     * switch at 42000 ms, a new player with bufferedPosition 0 still reports 42000.
     */
    override val currentPosition: Long
        get() = if (player.bufferedPosition > 0) player.currentPosition else lastPositionMs

    /**
     * The live-edge request is cleared, and the source and options are stored so that a later
     * switch can copy the source and prepare it again.
     */
    override fun prepare(source: PlaybackSource, options: PlaybackParams, playWhenReady: Boolean) {
        Logger.error(TAG, "prepare")
        clearLiveEdge()
        mediaStreamSource = source
        this.options = options
        prepareInternal(source, options, playWhenReady)
    }

    override fun stop() {
        Logger.error(TAG, "stop :")
        player.stop()
        clearLiveEdge()
    }

    /**
     * Falls back to the saved duration while the active player reports 0 or less.
     */
    override val duration: Long
        get() = if (player.duration > 0) player.duration else lastDuration

    override val bufferedPosition: Long
        get() = player.bufferedPosition

    override fun setTag(index: Int, name: String?) {
        putTrackName(index, name)
        player.setTag(index, name)
    }

    override var surface: Surface? = null
        set(value) {
            field = value
            player.surface = value
        }

    override var volume: Float
        get() = playbackSpeed
        set(value) {
            playbackSpeed = value
            player.volume = value
        }

    override val infoMap: Map<Int, String>
        get() = player.infoMap

    override fun dispatchAction(action: PlayerAction) {
        // A userData that is not a Boolean stores null, which switchPlayer treats as no live-edge
        // request.
        if (action.name == "LIVE_EDGE") {
            liveEdgeRequested = action.userData as? Boolean
        }
        player.dispatchAction(action)
    }

    /**
     * The local player is released directly and the remote one through setRemotePlayer(null); the
     * player property is not reassigned, so no switch runs.
     */
    override fun release() {
        Logger.error(TAG, "release :")
        clearLiveEdge()
        localPlayer.release()
        setRemotePlayer(null)
        player.reportError(null)
        lastPositionMs = 0
        lastDuration = 0
    }

    override fun reportError(error: Throwable?) {
        player.reportError(error)
    }

    override val error: Throwable?
        get() = player.error

    override fun getExtra(key: String): Any? {
        return when (key) {
            // 0 while the local player is active and 1 for a remote one, the same values
            // switchPlayer sends in QualityChanged.
            PLAYBACK_TYPE_KEY -> if (player == localPlayer) 0 else 1
            else -> super.getExtra(key)
        }
    }

    @Synchronized
    fun attachPlayer(factory: Player.PlayerBuilder) {
        Logger.error(TAG, "attachPlayer: factory = $factory")
        // The remote player is built for the current source before the switch copies that source.
        val remotePlayer = factory.create(source)
        Logger.error(TAG, "attachPlayer : remote player")
        // The switch below releases any previously attached remote player.
        player = remotePlayer
        this.remotePlayer = remotePlayer
    }

    @Synchronized
    fun detachPlayer() {
        Logger.error(TAG, "detachPlayer")
        // Assigning localPlayer runs switchPlayer, which stops and releases the remote player
        // being left.
        player = localPlayer
        remotePlayer = null
    }

    fun setRemotePlayer(player: Player?) {
        // Any stored remote player is released before the reference is replaced.
        remotePlayer?.release()
        remotePlayer = player
    }


    private fun initListeners(y: Player) {
        // StateChanged events are consumed here: non-IDLE states update this wrapper's state, and
        // once the player is playing the saved position and duration are cleared. A DISCONNECTED
        // RemotePlayerError switches back to the local player and is not forwarded; every other
        // event goes to eventListener.
        y.progressListener = {
            if (it is PlayerEvent2.StateChanged) {
                if (it.state != Player.State.IDLE) {
                    state = it.state
                }
                if (y.isPlaying) {
                    lastDuration = 0L
                    lastPositionMs = 0L
                }
            } else if (it is PlayerEvent2.ErrorOccurred && it.throwable is RemotePlayerError
                && it.throwable.errorReason == RemotePlayerError.ErrorReason.DISCONNECTED
            ) {
                detachPlayer()
            } else {
                eventListener?.invoke(it)
            }
        }
        y.stateListener = { event -> preparedListener?.invoke(event) }
    }

    private fun clearListeners(player: Player) {
        player.progressListener = null
        player.stateListener = null
    }

    fun clearLiveEdge() {
        liveEdgeRequested = null
    }

    private fun switchPlayer(newPlayer: Player, oldPlayer: Player) {
        // These values are read before the old player is stopped and possibly released.
        val positionMs = oldPlayer.currentPosition
        val state = oldPlayer.state
        val duration = oldPlayer.duration

        // Track presence is sampled before the old player is released; the new one later enables
        // each track the old one had.
        val unchangedTracks = mapOf(
            0 to oldPlayer.hasTrack(0),
            1 to oldPlayer.hasTrack(1),
            2 to oldPlayer.hasTrack(2)
        )
        clearListeners(oldPlayer)
        val source = oldPlayer.source?.copyWith()
        val isAd = source?.isAdPlayback ?: false
        val timemachine = isAd && source?.timeline?.isTimeMachine == true
        // playLive needs an ad source on a time-machine timeline, an active state, and a LIVE_EDGE
        // request that is explicitly true.
        val playLive = isAd && timemachine && state.isActiveState() && liveEdgeRequested != null && liveEdgeRequested == true
        oldPlayer.stop()
        // The local player is only stopped, so it can be prepared again after detaching; a remote
        // player is released.
        if (oldPlayer != localPlayer) oldPlayer.release()
        initListeners(newPlayer)
        surface?.let { newPlayer.surface = it }
        val playbackSpeed = speed
        newPlayer.speed = playbackSpeed
        Logger.error(
            TAG, "setPlayer: " +
                    "state = $state" +
                    " positionMs = $positionMs , duration $duration ")

        // If the old player was not active, the new one only gets listeners, surface and speed,
        // and it is not prepared.
        if (!state.isActiveState()) return

        newPlayer.playWhenReady = playWhenReady
        lastPositionMs = positionMs
        lastDuration = duration
        this.state = Player.State.BUFFERING
        // Without a source, the new player stays unprepared even though state already reads
        // BUFFERING.
        if (source == null) return

        // The copy becomes the reported source. For example, a non-ad source at 30000 ms resumes
        // at 30000, while an ad source without time machine, or one where playLive is true, starts
        // at 0.
        mediaStreamSource = source
        // Resume from the old position unless the source should restart or jump to the live edge
        source.setStartPosition(if (positionMs > 0 && (!isAd || (timemachine && !playLive))) {
            positionMs
        } else {
            0
        })
        // The observable callback runs after the assignment, so player already holds newPlayer and
        // the new player is prepared here, with playWhenReady set on it above.
        prepareInternal(source, options, false)
        // Tracks the old player had are enabled after prepare; tracks it lacked are left as the
        // new player sets them.
        unchangedTracks.forEach { (index, present) -> if (present) newPlayer.setTrackEnabled(index, true) }
        sendEvent(PlayerEvent2.QualityChanged(if (newPlayer == localPlayer) 0 else 1))
    }


    private fun prepareInternal(source: PlaybackSource, options: PlaybackParams, playWhenReady: Boolean) {
        player.prepare(source, options, playWhenReady)
    }


    class PlayerFactory(private val playerFactory: Player.PlayerBuilder) : Player.PlayerBuilder {
        /**
         * Each created player is a new BridgePlayer around the inner factory's player;
         * create(source) ignores the source.
         */
        override fun create(): Player = BridgePlayer(playerFactory.create())

        override fun create(source: PlaybackSource?): Player = create()
    }

}
