/*
 * Wraps a base live provider for time-machine live media, forwarding pause, update, command, start
 * and stop to it while choosing which statuses observers see. start hooks a progress listener and
 * subscribes to the base provider before starting it; stop removes both and clears cached
 * statuses. While the player is waiting or at the live edge, each new status becomes active and is
 * sent as is; away from the edge, observers keep getting the active status, with the newest one
 * carried as pending in an Extra.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.Media
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.Cancelable
import com.naver.prismplayer.utils.addCancelable
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.CopyOnWriteArraySet

class TimeMachineLiveProvider(
    private val player: PrismPlayer,
    private val baseProvider: LiveProvider
) : LiveProvider {
    override var paused: Boolean
        get() = baseProvider.paused
        set(value) {
            baseProvider.paused = value
        }

    override fun update() {
        baseProvider.update()
    }

    /**
     * Extra handed to observers: pendingStatus is a status received away from the live edge,
     * metadata is the base provider's own extra.
     */
    class Extra(
        val pendingStatus: LiveStatus? = null,
        val metadata: Any? = null
    )

    override fun command(action: String, arg: Any?) {
        baseProvider.command(action, arg)
    }

    private val disposeOnStop = CompositeDisposable()
    private val observers = CopyOnWriteArraySet<CancelableObserver>()
    /**
     * Last seen isLiveStream value, so progress ticks act only when it changes.
     */
    private var isPlayingInLiveEdge: Boolean = false

    /**
     * Latest status from the base provider, compared by reference to skip repeats while away from
     * the edge.
     */
    private var lastStatus: LiveStatus? = null
    private var activeStatus: LiveStatus? = null
    private var activeExtra: Any? = null
    private var playbackFinished: Boolean = false

    private val eventListener = object : EventListener {
        override fun onProgress(position: Long, duration: Long, bufferedPosition: Long) {
            // On returning to the live edge, update() asks the base provider for a fresh status.
            if (isPlayingInLiveEdge != player.isLiveStream()) {
                isPlayingInLiveEdge = player.isLiveStream()
                if (isPlayingInLiveEdge) {
                    update()
                }
            }
        }
    }

    private var started: Boolean = false

    /**
     * True if the player is not ready, playback has finished, or loaded media is a live stream.
     */
    private fun isWaitingOrPlayingInLiveEdge(): Boolean {
        return !player.isReady || playbackFinished || ((player.media != null) && player.isLiveStream())
    }

    override fun start(media: Media) {
        if (started) {
            return
        }
        started = true
        playbackFinished = player.state == PrismPlayer.State.FINISHED
        isPlayingInLiveEdge = true

        require(media.isLive && media.mediaMeta.isTimeMachine) { "media.mediaMeta.isTimeMachine != true" }
        // The listener and subscription are added before baseProvider.start, so statuses sent
        // during start are not missed.
        player.addEventListener(eventListener)
        val subscription = baseProvider.subscribe(object : LiveProvider.Observer {
            override fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?) {
                this@TimeMachineLiveProvider.onLiveStatusUpdated(liveStatus, extra)
            }

            override fun onError(e: Throwable) {
                this@TimeMachineLiveProvider.onError(e)
            }
        })
        disposeOnStop.addCancelable(subscription)
        baseProvider.start(media)
    }

    override fun stop(playbackFinished: Boolean) {
        if (!started) {
            return
        }
        started = false
        this.playbackFinished = playbackFinished
        baseProvider.stop(playbackFinished)
        player.removeEventListener(eventListener)
        disposeOnStop.clear()
        activeStatus = null
        activeExtra = null
        lastStatus = null
    }

    override fun subscribe(observer: LiveProvider.Observer): Cancelable {
        return CancelableObserver(observer).apply {
            observers.add(this)

            // A late subscriber gets the active status at once only when at the edge; otherwise it
            // waits for the next update.
            if (isWaitingOrPlayingInLiveEdge()) {
                activeStatus?.let { status ->
                    onLiveStatusUpdated(status, activeExtra)
                }
            }
        }
    }

    /**
     * Example: at the edge, status A arrives and observers get (A, Extra(null, extra)); once away,
     * status B gives (A, Extra(B, extra)), and the same B object again is ignored.
     */
    private fun onLiveStatusUpdated(status: LiveStatus, extra: Any?) {
        val prev = lastStatus
        lastStatus = status

        if (isWaitingOrPlayingInLiveEdge()) {
            activeStatus = status
            activeExtra = Extra(metadata = extra)
            observers.removeAll(observers.filter { it.canceled.get() }.toSet())
            observers.forEach {
                it.onLiveStatusUpdated(status, activeExtra)
            }
        } else if (lastStatus !== prev) {
            // Away from the live edge: keep reporting the active status and carry the new one as pending
            activeExtra = Extra(status, extra)
            activeStatus?.let { active ->
                observers.removeAll(observers.filter { it.canceled.get() }.toSet())
                observers.forEach {
                    it.onLiveStatusUpdated(active, activeExtra)
                }
            }
        }
    }

    private fun onError(throwable: Throwable) {
        // Errors reach observers only while the loaded media is a live stream.
        if ((player.media != null) && player.isLiveStream()) {
            observers.removeAll(observers.filter { it.canceled.get() }.toSet())
            observers.forEach {
                it.onError(throwable)
            }
        }
    }
}
