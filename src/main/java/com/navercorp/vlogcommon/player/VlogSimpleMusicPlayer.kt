/*
 * Plays one media URI at a time through a single ExoPlayer and reports status, progress and errors
 * to a MediaPlayListener, with an optional cap on how long playback may run. play builds a fresh
 * player for a new or finished source, or resumes the current one. The Player.Listener callbacks
 * drive status changes, apply a pending start position once the player is READY, and start a
 * main-thread coroutine that reports position every 300 ms. Both that poller and seekTo end
 * playback as COMPLETED once the position reaches maxDurationLimit. playStartTimeMillSec carries a
 * deferred seek, with -1 meaning none, and seekTo, play and the READY handler share it.
 */
package com.navercorp.vlogcommon.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.datasource.DefaultDataSourceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.media3.common.util.Util

class VlogSimpleMusicPlayer(private val context: Context, private val listener: MediaPlayListener) {

    companion object {
        /**
         * When maxDurationLimit equals this value, every limit check in the class is skipped.
         */
        const val DURATION_UNLIMITED = -1
        const val DURATION_DEFAULT_LIMIT = 59_000
        private const val NOTIFY_INTERVAL = 300L
    }

    enum class PlayStatus {
        IDLE, PREPARING, PLAYING, PAUSED, COMPLETED
    }

    interface MediaPlayListener {
        fun onPlayStatusChanged(player: VlogSimpleMusicPlayer, playStatus: PlayStatus) {}
        fun onProgress(player: VlogSimpleMusicPlayer, currentPositionMillSec: Long) {}
        fun onError(player: VlogSimpleMusicPlayer, e: Exception) {}
    }

    var sourceUri: String? = null
        private set

    private var exoPlayer: ExoPlayer? = null
    private var progressNotifyJob: Job? = null
    /**
     * Deferred start position in ms, where -1 means none is pending; it is consumed by the
     * STATE_READY handler or by play while PAUSED.
     */
    private var playStartTimeMillSec: Long = -1L

    // ms (기본 59초, -1=무제한)
    var maxDurationLimit: Int = DURATION_DEFAULT_LIMIT

    var playStatus: PlayStatus = PlayStatus.IDLE
        private set

    /**
     * Attached to each player that createPlayerAndPlay builds, and detached before that player is
     * replaced.
     */
    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Only the switch into playing is handled here; pause() reports PAUSED and stops the
            // poller itself.
            if (isPlaying) {
                startProgressNotifier()
                notifyStatusEvent(PlayStatus.PLAYING)
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_IDLE -> {
                    // ExoPlayer.stop() moves the player into this state, so stop() ends here,
                    // releasing the player and reporting IDLE.
                    release() // release with status update
                }

                Player.STATE_BUFFERING -> {
                }

                Player.STATE_READY -> {
                    val limitTimeMillSec = maxDurationLimit
                    // A pending start at or past the limit restarts from the beginning, e.g. limit
                    // 59_000 and pending 60_000 seeks to 0.
                    if (limitTimeMillSec != DURATION_UNLIMITED &&
                        playStartTimeMillSec >= limitTimeMillSec
                    ) {
                        playStartTimeMillSec = 0L
                    }
                    // The pending seek is applied once and then cleared, so later READY
                    // transitions, such as after rebuffering, do not jump back to it.
                    if (playStartTimeMillSec >= 0) {
                        exoPlayer?.seekTo(playStartTimeMillSec)
                        playStartTimeMillSec = -1
                    }
                }

                Player.STATE_ENDED -> {
                    // Reports COMPLETED instead of IDLE, so a later play() with the same URI
                    // builds a new player.
                    releaseInternal() // release without event
                    notifyStatusEvent(PlayStatus.COMPLETED)
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            notifyError(error)
        }
    }

    private fun createPlayerAndPlay(sourceUri: String) {
        // Sent before teardown; because notifyStatusEvent drops repeats, switching URI while
        // already PREPARING produces no new event.
        notifyStatusEvent(PlayStatus.PREPARING)
        this.sourceUri = sourceUri
        // Detaching before release keeps the old player's callbacks from reaching playerListener.
        exoPlayer?.removeListener(playerListener)
        stopProgressNotifier()
        exoPlayer?.release()
        this.exoPlayer =
            ExoPlayer.Builder(context).build().apply {
                val mediaSource =
                    ProgressiveMediaSource.Factory(
                        DefaultDataSourceFactory(
                            context,
                            Util.getUserAgent(context, "vlogEditor")
                        )
                    )
                        .createMediaSource(MediaItem.Builder().setUri(sourceUri).build())
                setMediaSource(mediaSource)
                addListener(playerListener)
                // Playback starts by itself once prepare() has buffered enough.
                playWhenReady = true
                prepare()
            }
    }

    private fun notifyError(e: Exception) {
        // The listener sees the IDLE status change before onError.
        release()
        listener.onError(this, e)
    }

    private fun notifyStatusEvent(playStatus: PlayStatus) {
        // Repeated statuses are dropped, so listeners only hear real transitions.
        if (this.playStatus != playStatus) {
            this.playStatus = playStatus
            listener.onPlayStatusChanged(this, this.playStatus)
        }
    }

    private fun releaseInternal() {
        stopProgressNotifier()
        exoPlayer?.release()
        exoPlayer = null
    }

    private fun startProgressNotifier() {
        // Keeps a single poller; onIsPlayingChanged can fire true again without an intervening
        // stop.
        if (progressNotifyJob?.isActive == true) {
            return
        }
        // The Main dispatcher keeps player access and listener calls on the main thread.
        val scope = CoroutineScope(Dispatchers.Main)
        progressNotifyJob = scope.launch {
            while (true) {
                exoPlayer?.apply {
                    val currentPositionMillSec = currentPosition
                    listener.onProgress(
                        this@VlogSimpleMusicPlayer,
                        currentPositionMillSec
                    )

                    // 제한 시간 도달 시 잠시 대기 후 완료 처리
                    if (maxDurationLimit != DURATION_UNLIMITED &&
                        currentPositionMillSec >= maxDurationLimit
                    ) {
                        // E.g. with limit 59_000 and position 59_120, it waits 300 ms, then
                        // releases the player and reports COMPLETED.
                        delay(NOTIFY_INTERVAL)
                        // This cancels this coroutine's own job, so the next delay throws
                        // cancellation and the loop ends.
                        releaseInternal()
                        notifyStatusEvent(PlayStatus.COMPLETED)
                    }
                }
                delay(NOTIFY_INTERVAL)
            }
        }
    }

    private fun stopProgressNotifier() {
        progressNotifyJob?.cancel()
        progressNotifyJob = null
    }

    /**
     * In PREPARING there is no poller yet, so clearing playWhenReady only keeps playback from
     * starting after prepare.
     */
    fun pause() {
        when (playStatus) {
            PlayStatus.PREPARING -> {
                exoPlayer?.playWhenReady = false
                notifyStatusEvent(PlayStatus.PAUSED)
            }

            PlayStatus.PLAYING -> {
                exoPlayer?.pause()
                stopProgressNotifier()
                notifyStatusEvent(PlayStatus.PAUSED)
            }
            else -> {
            }
        }
    }

    /**
     * While PAUSED with the same URI, setting playWhenReady makes onIsPlayingChanged restart the
     * poller and report PLAYING.
     */
    fun play(uri: String) {
        when (playStatus) {
            PlayStatus.IDLE, PlayStatus.COMPLETED -> {
                createPlayerAndPlay(uri)
            }

            PlayStatus.PREPARING, PlayStatus.PLAYING -> {
                if (sourceUri != uri) {
                    createPlayerAndPlay(uri)
                }
            }

            PlayStatus.PAUSED -> {
                if (sourceUri != uri) {
                    createPlayerAndPlay(uri)
                } else {
                    // A position past the limit, stored by seekTo while PAUSED, makes playback
                    // restart from 0 rather than complete at once.
                    if (maxDurationLimit != DURATION_UNLIMITED && playStartTimeMillSec >= maxDurationLimit) {
                        exoPlayer?.seekTo(0L)
                        playStartTimeMillSec = -1L
                    }
                    exoPlayer?.playWhenReady = true
                }
            }
        }
    }

    fun release() {
        releaseInternal() // release without event
        notifyStatusEvent(PlayStatus.IDLE)
    }

    /**
     * Without a ready player the target is only stored, and the READY handler applies it to the
     * next prepared player.
     */
    fun seekTo(playStartTimeMillSec: Long) {
        when (playStatus) {
            PlayStatus.IDLE, PlayStatus.COMPLETED, PlayStatus.PREPARING -> {
                this.playStartTimeMillSec = playStartTimeMillSec
            }

            PlayStatus.PAUSED -> {
                // A paused seek past the limit is deferred instead of completing, so play can
                // later restart from 0.
                if (maxDurationLimit != DURATION_UNLIMITED && playStartTimeMillSec >= maxDurationLimit) {
                    this.playStartTimeMillSec = playStartTimeMillSec
                } else {
                    this.playStartTimeMillSec = -1L
                    exoPlayer?.seekTo(playStartTimeMillSec)
                }
            }

            PlayStatus.PLAYING -> {
                // Seeking past the limit while playing ends playback as COMPLETED at once.
                if (maxDurationLimit != DURATION_UNLIMITED && playStartTimeMillSec >= maxDurationLimit) {
                    releaseInternal()
                    notifyStatusEvent(PlayStatus.COMPLETED)
                } else {
                    exoPlayer?.seekTo(playStartTimeMillSec)
                }
            }
        }
    }

    fun stop() {
        when(playStatus) {
            PlayStatus.PAUSED, PlayStatus.PLAYING, PlayStatus.PREPARING -> {
                exoPlayer?.stop()
                stopProgressNotifier()
            }
            else -> {
                // do nothing
            }
        }
    }

    /**
     * PREPARING counts as playing because playback starts without another call once the player is
     * ready.
     */
    fun isPlayingStatus() = (playStatus == PlayStatus.PREPARING || playStatus == PlayStatus.PLAYING)
}
