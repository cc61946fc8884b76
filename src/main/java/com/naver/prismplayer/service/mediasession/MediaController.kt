/*
 * Bridges a PrismPlayer to an Android MediaSessionCompat so that system media controls can drive
 * the player and see its state. attachPlayer activates the session and subscribes
 * ComponentListener both to session callbacks and to player events. Session commands pass through
 * playbackActions before they reach the player or the app's handlers, and player state and
 * timeline events are posted back to the main thread as new PlaybackStateCompat snapshots. The
 * player is held only weakly, and detachPlayer releases the session.
 */
package com.naver.prismplayer.service.mediasession

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.fastForward
import com.naver.prismplayer.player.rewind
import com.naver.prismplayer.scheduler.mainHandler
import java.lang.ref.WeakReference

/** The SDK's scheduler as this file calls it: the block is posted to the main thread and runs after the current callback. */
private object Schedulers {
    /**
     * The Boolean that post returns is passed back, but callers here ignore it.
     */
    fun schedule(block: () -> Unit) = mainHandler.post { block() }
}

/**
 * These read MediaControlMeta fields for updateMetadata.
 */
private fun MediaControlMeta.readDeniedMetadataSet() = deniedMetadataSet
private fun MediaControlMeta.readTitle() = title
private fun MediaControlMeta.readArtist() = artist
private fun MediaControlMeta.readAlbum() = album
private fun MediaControlMeta.readThumbnail() = thumbnail

/** A key in the denied set is not written, so the session's earlier value stays. */
private fun MediaMetadataCompat.Builder.putString(key: String, value: String?, denied: Set<String>) =
    if (key in denied) this else putString(key, value)

/**
 * Applies the same denied-key rule as putString to bitmap keys.
 */
private fun MediaMetadataCompat.Builder.putBitmap(key: String, value: Bitmap?, denied: Set<String>) =
    if (key in denied) this else putBitmap(key, value)

/**
 * Wraps one session for its whole life, and detachPlayer releases that session. Session callbacks
 * run on the given looper, while commands and state updates are posted to the main thread.
 */
class MediaController @JvmOverloads constructor(
        context: Context,
        private val mediaSession: MediaSessionCompat = MediaSessionCompat(context, TAG),
        looper: Looper = Looper.getMainLooper(),
        initialPlaybackActions: Long = DEFAULT_ACTIONS
) {
    companion object {
        const val TAG = "MediaController"

        /**
         * Custom action name that onCustomAction routes to customActionHandler. Any other name is
         * ignored.
         */
        const val ACTION_CLOSE_NAME = "CUSTOM_ACTION_CLOSE"

        const val SESSION_FLAGS = MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS

        /**
         * The only bits the playbackActions setter keeps. Any other PlaybackStateCompat action bit
         * is dropped on assignment.
         */
        const val ACTION_MASK: Long =
                (PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_FAST_FORWARD or
                        PlaybackStateCompat.ACTION_REWIND or
                        PlaybackStateCompat.ACTION_SEEK_TO or
                        PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                        PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                        PlaybackStateCompat.ACTION_STOP or
                        PlaybackStateCompat.ACTION_SET_RATING or
                        PlaybackStateCompat.ACTION_SET_REPEAT_MODE or
                        PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE)

        /**
         * Covers play, pause, seek, stop, rewind and fast forward. It leaves out skip, rating,
         * repeat and shuffle, so those commands are not dispatched unless playbackActions adds
         * them.
         */
        const val DEFAULT_ACTIONS: Long =
                PlaybackStateCompat.ACTION_PLAY or
                        PlaybackStateCompat.ACTION_PAUSE or
                        PlaybackStateCompat.ACTION_PLAY_PAUSE or
                        PlaybackStateCompat.ACTION_FAST_FORWARD or
                        PlaybackStateCompat.ACTION_REWIND or
                        PlaybackStateCompat.ACTION_SEEK_TO or
                        PlaybackStateCompat.ACTION_STOP

        /**
         * Passed unchanged to rewind.
         */
        const val DEFAULT_REWIND_INTERVAL: Long = 5000

        /**
         * Passed unchanged to fastForward.
         */
        const val DEFAULT_FAST_FORWARD_INTERVAL: Long = 5000
    }

    // Gets first chance at every media button Intent. Returning true stops the session's default
    // button handling.
    var mediaButtonHandler: ((PrismPlayer?, Intent) -> Boolean)? = null

    // Invoked with the player as receiver for play, pause, skip, rating and repeat commands. Its
    // Boolean result is discarded.
    var playbackActionHandler: (PrismPlayer?.(action: Long, extras: Bundle?) -> Boolean)? = null

    var customActionHandler: ((action: Int, extra: Bundle?) -> Boolean)? = null

    private val componentListener = ComponentListener()

    // ---------------------------------------------------------------------------------------------
    // Components

    private var playerRef = WeakReference<PrismPlayer>(null)

    // Only a changed value republishes the playback state. The setter does so before storing the
    // value, but the state it builds does not read this interval.
    var fastForwardInterval: Long = DEFAULT_FAST_FORWARD_INTERVAL
        set(value) {
            if (field != value) {
                updatePlaybackState()
            }
            field = value
        }

    var rewindInterval: Long = DEFAULT_REWIND_INTERVAL
        set(value) {
            if (field != value) {
                updatePlaybackState()
            }
            field = value
        }

    // The value is masked by ACTION_MASK before comparing, so assigning ACTION_PLAY or
    // ACTION_PLAY_FROM_MEDIA_ID stores just ACTION_PLAY. The constructor's initialPlaybackActions
    // bypasses this setter and is stored unmasked.
    var playbackActions: Long = initialPlaybackActions
        set(value) {
            val newValue = value and ACTION_MASK

            if (field != newValue) {
                field = newValue
                updatePlaybackState()
            }
        }

    // Copied with toList, so later changes to the caller's list are not seen. Every assignment
    // republishes the state, even an equal list.
    var customActions: List<PlaybackStateCompat.CustomAction> = emptyList()
        set(value) {
            field = value.toList()
            updatePlaybackState()
        }

    // The session delivers ComponentListener callbacks on this looper.
    private val handler = Handler(looper)

    // A controller over this controller's own session, used only to register the logging callback.
    private val controllerCompat = MediaControllerCompat(context, mediaSession)

    private val callback = MediaControllerCallback()

    val player: PrismPlayer?
        get() = playerRef.get()

    val sessionToken: MediaSessionCompat.Token
        get() = mediaSession.sessionToken

    fun setMetadata(meta: MediaControlMeta?) {
        updateMetadata(meta)
    }

    // Order matters: the old player loses the listener before the reference is swapped, and the
    // state is published last so it reflects the new player.
    fun attachPlayer(player: PrismPlayer) {
        this.player?.removeEventListener(componentListener)

        playerRef.clear()
        playerRef = WeakReference(player)

        activateSession()
        player.addEventListener(componentListener)
        controllerCompat.registerCallback(callback)

        updatePlaybackState()
    }

    // The listener is removed first so no more state updates are posted. The reference is cleared
    // last, so player stays readable while the session is torn down.
    fun detachPlayer() {
        player?.removeEventListener(componentListener)

        controllerCompat.unregisterCallback(callback)

        deactivateSession()

        playerRef.clear()
    }

    // Both a player and a handler are needed, otherwise buttons fall through to the session's
    // default handling.
    fun canHandleMediaButton(): Boolean {
        return player != null && mediaButtonHandler != null
    }

    // The returned actions are the intersection of the literal mask and playbackActions. With
    // DEFAULT_ACTIONS, every default bit that the literal also holds survives, and any bit outside
    // it is not advertised.
    private fun computePlaybackActions(player: PrismPlayer): Long {
        if (!player.isActive && player.isReady) {
            player.media?.canPlay()
        }

        // stop, pause, play, rewind, skip to previous/next, fast forward, seek to and play/pause
        return 0x37FL and playbackActions
    }

    // A command runs only when its bit is in playbackActions. The block is posted and reads player
    // when it runs, not when the command arrived. For example, with DEFAULT_ACTIONS,
    // ACTION_SKIP_TO_NEXT is not set, so nothing is posted.
    private fun dispatchControlAction(action: Long, block: PrismPlayer.() -> Unit) {
        if (playbackActions and action != 0L) {
            Schedulers.schedule {
                player!!.block()
            }
        }
    }

    // Same as dispatchControlAction, but it also returns at once when no player is attached at
    // dispatch time.
    private fun dispatchPlaybackAction(action: Long, block: PrismPlayer.() -> Unit) {
        if (player == null) {
            return
        }

        if (playbackActions and action != 0L) {
            Schedulers.schedule {
                player!!.block()
            }
        }
    }

    // If setting the session active throws, the session retries with only
    // FLAG_HANDLES_TRANSPORT_CONTROLS, giving up media button handling. A failure on the retry
    // propagates to attachPlayer.
    private fun activateSession() {
        mediaSession.setFlags(SESSION_FLAGS)
        mediaSession.setCallback(componentListener, handler)
        runCatching {
            mediaSession.isActive = true
        }.onFailure {
            mediaSession.isActive = false
            mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
            mediaSession.isActive = true
        }
    }

    // Starts from the session's current metadata, so keys that are not written here, or are
    // denied, keep their earlier values. Without a player, the old metadata is republished
    // unchanged. A null meta still refreshes the ad flag and duration.
    private fun updateMetadata(meta: MediaControlMeta?) {
        val oldMeta = mediaSession.controller.metadata
        val builder = if (oldMeta == null) {
            MediaMetadataCompat.Builder()
        } else {
            MediaMetadataCompat.Builder(oldMeta)
        }
        val player = this.player
        if (player != null) {
            if (meta != null) {
                // Despite its name, this set holds metadata keys and applies to both string and
                // bitmap keys.
                val deniedBitmaps = meta.readDeniedMetadataSet()

                builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, meta.readTitle(), deniedBitmaps)
                // One thumbnail fills all three image keys. The artist likewise fills the artist,
                // author and album artist keys.
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ART, meta.readThumbnail(), deniedBitmaps)
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, meta.readThumbnail(), deniedBitmaps)
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, meta.readThumbnail(), deniedBitmaps)

                builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, meta.readArtist(), deniedBitmaps)
                builder.putString(MediaMetadataCompat.METADATA_KEY_AUTHOR, meta.readArtist(), deniedBitmaps)
                builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, meta.readAlbum(), deniedBitmaps)
                builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, meta.readArtist(), deniedBitmaps)
                builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, meta.readTitle(), deniedBitmaps)
            }

            // Written as 1 while player.isActive, otherwise 0.
            builder.putLong(
                    MediaMetadataCompat.METADATA_KEY_ADVERTISEMENT,
                    if (player.isActive) 1 else 0
            )

            // Duration is written only outside the active state and only for playable media, so an
            // earlier duration stays in place otherwise.
            if (!player.isActive && player.media?.canPlay() == true) {
                builder.putLong(
                        MediaMetadataCompat.METADATA_KEY_DURATION,
                        player.duration
                )
            }
        }

        mediaSession.setMetadata(builder.build())
    }

    // Builds a fresh snapshot each time, so nothing from the previous state is carried over except
    // through the fields read here.
    private fun updatePlaybackState() {
        val builder = PlaybackStateCompat.Builder()

        val player: PrismPlayer? = player
        // With no player, the session shows STATE_NONE at position 0 with speed 0.
        if (player == null) {
            builder.setState(PlaybackStateCompat.STATE_NONE, 0, 0f, SystemClock.elapsedRealtime())
            mediaSession.setPlaybackState(builder.build())
            return
        }

        // Any player state not listed, including the initial and finished states, maps to
        // STATE_NONE.
        val mediaSessionState = when (player.state) {
            PrismPlayer.State.BUFFERING,
            PrismPlayer.State.INITIAL_BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
            PrismPlayer.State.PAUSED -> PlaybackStateCompat.STATE_PAUSED
            PrismPlayer.State.PLAYING -> PlaybackStateCompat.STATE_PLAYING
            PrismPlayer.State.ERROR -> PlaybackStateCompat.STATE_ERROR

            else -> PlaybackStateCompat.STATE_NONE
        }

        // Position and speed are stamped with elapsedRealtime so controllers can extrapolate. At
        // position 10000 and speed 1f, a controller reading 2000 later shows 12000.
        builder.setActions(computePlaybackActions(player))
            .setBufferedPosition(player.bufferedPosition)
            .setState(
                    mediaSessionState,
                    player.currentPosition,
                    player.speed,
                    SystemClock.elapsedRealtime()
            )
        // Custom actions are appended in list order, after the standard actions.
        if (customActions.isNotEmpty()) {
            for (customAction in customActions) {
                builder.addCustomAction(customAction)
            }
        }

        mediaSession.setPlaybackState(builder.build())
    }

    // Marks the session inactive before releasing it. The media button receiver is cleared in
    // between.
    private fun deactivateSession() {
        mediaSession.isActive = false

        // 방어 코드
        mediaSession.setMediaButtonReceiver(null)

        mediaSession.release()
    }

    // ---------------------------------------------------------------------------------------------
    // Component Listener

    inner class ComponentListener : MediaSessionCompat.Callback(),
            EventListener {

        /**
         * The Intent is always logged. When no custom handler claims it, super turns the button
         * into onPlay, onPause and similar callbacks.
         */
        override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
            var isHandled = false

            if (canHandleMediaButton()) {
                isHandled = mediaButtonHandler?.invoke(player, mediaButtonEvent)
                    ?: false
            }
            Logger.error(TAG, "onMediaButtonEvent : mediaButtonEvent = $mediaButtonEvent isHandled = $isHandled")
            return isHandled || super.onMediaButtonEvent(mediaButtonEvent)
        }

        /**
         * Each dispatch checks its own bit. With DEFAULT_ACTIONS, both ACTION_PLAY and
         * ACTION_PLAY_PAUSE are set, so the handler is invoked twice, once with each action. The
         * player itself is not told to play here.
         */
        override fun onPlay() {
            Logger.error(TAG, "onPlay : ")
            dispatchControlAction(PlaybackStateCompat.ACTION_PLAY) {
                playbackActionHandler?.invoke(this, PlaybackStateCompat.ACTION_PLAY, null) ?: false
            }

            dispatchControlAction(PlaybackStateCompat.ACTION_PLAY_PAUSE) {
                playbackActionHandler?.invoke(this, PlaybackStateCompat.ACTION_PLAY_PAUSE, null) ?: false
            }
        }

        /**
         * As in onPlay, both the pause and play/pause bits are checked separately, and only the
         * handler acts.
         */
        override fun onPause() {
            Logger.error(TAG, "onPlay : ")

            dispatchControlAction(PlaybackStateCompat.ACTION_PAUSE) {
                playbackActionHandler?.invoke(this, PlaybackStateCompat.ACTION_PAUSE, null) ?: false
            }

            dispatchControlAction(PlaybackStateCompat.ACTION_PLAY_PAUSE) {
                playbackActionHandler?.invoke(this, PlaybackStateCompat.ACTION_PLAY_PAUSE, null) ?: false
            }
        }

        /**
         * Stop, fast forward, rewind and seek act on the player directly rather than going through
         * playbackActionHandler.
         */
        override fun onStop() {
            Logger.error(TAG, "onStop : ")
            dispatchPlaybackAction(PlaybackStateCompat.ACTION_STOP) {
                stop()
            }
        }

        override fun onFastForward() {
            Logger.error(TAG, "onFastForward : ")
            dispatchPlaybackAction(PlaybackStateCompat.ACTION_FAST_FORWARD) {
                // The interval is read when the posted block runs, so a change made in between
                // applies.
                fastForward(fastForwardInterval)
            }
        }

        override fun onRewind() {
            Logger.error(TAG, "onRewind : ")
            dispatchPlaybackAction(PlaybackStateCompat.ACTION_REWIND) {
                rewind(rewindInterval)
            }
        }

        override fun onSkipToNext() {
            Logger.error(TAG, "onSkipToNext : ")
            dispatchControlAction(PlaybackStateCompat.ACTION_SKIP_TO_NEXT) {
                playbackActionHandler?.invoke(this, PlaybackStateCompat.ACTION_SKIP_TO_NEXT, null) ?: false
            }
        }

        override fun onSkipToPrevious() {
            Logger.error(TAG, "onSkipToNext : ")
            dispatchControlAction(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) {
                playbackActionHandler?.invoke(this, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS, null) ?: false
            }
        }

        override fun onSeekTo(position: Long) {
            Logger.error(TAG, "onSeekTo : ")
            dispatchPlaybackAction(
                    PlaybackStateCompat.ACTION_SEEK_TO
            ) {
                seekTo(position)
            }
        }

        /**
         * The handler is captured before posting, so reassigning customActionHandler afterwards
         * does not affect a queued call. The handler always receives 0 and null extras.
         */
        override fun onCustomAction(action: String?, extras: Bundle?) {
            val customActionHandler = customActionHandler ?: return
            when (action) {
                ACTION_CLOSE_NAME -> {
                    Schedulers.schedule {
                        customActionHandler.invoke(
                                0,
                                null
                        )
                    }
                }
            }
        }

        /**
         * The rating is not forwarded, and the handler gets null extras in both overloads.
         */
        override fun onSetRating(rating: RatingCompat?) {
            dispatchControlAction(PlaybackStateCompat.ACTION_SET_RATING) {
                playbackActionHandler?.invoke(this, PlaybackStateCompat.ACTION_SET_RATING, null) ?: false
            }
        }

        override fun onSetRating(rating: RatingCompat?, extras: Bundle?) {
            dispatchControlAction(PlaybackStateCompat.ACTION_SET_RATING) {
                playbackActionHandler?.invoke(this, PlaybackStateCompat.ACTION_SET_RATING, null) ?: false
            }
        }

        /**
         * The repeat mode value is not forwarded, only the action bit.
         */
        override fun onSetRepeatMode(repeatMode: Int) {
            dispatchControlAction(PlaybackStateCompat.ACTION_SET_REPEAT_MODE) {
                playbackActionHandler?.invoke(this, PlaybackStateCompat.ACTION_SET_REPEAT_MODE, null) ?: false
            }
        }

        // EventListener
        override fun onStateChanged(state: PrismPlayer.State) {
            // The update is posted to the main thread instead of being built inside the player's
            // callback.
            Logger.error(TAG, "onStateChanged : state = $state")
            Schedulers.schedule {
                updatePlaybackState()
            }
        }

        /**
         * A timeline change republishes the playback state only, and leaves the metadata
         * untouched.
         */
        override fun onTimelineChanged(ad: Boolean) {
            Logger.error(TAG, "onTimelineChanged : ad = $ad")
            Schedulers.schedule {
                updatePlaybackState()
            }
        }
    }

    // Only logs what the session publishes and never changes state.
    internal class MediaControllerCallback : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            // A null state logs as null, and an unlisted state code logs as UNKNOWN_STATE.
            val stateStr = when (state?.state) {
                null -> null
                PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
                PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
                PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
                PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
                PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
                PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
                PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
                PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
                else -> "UNKNOWN_STATE"
            }
            Logger.error("MediaControllerCallback", "onPlaybackStateChanged: state = $stateStr")
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            Logger.error("MediaControllerCallback", "onMetadataChanged: state = $metadata")
        }
    }
}
