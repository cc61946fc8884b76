/*
 * Draws one video as a set of GL sprites and changes the source region of each sprite when the
 * player switches multi-tracks. onEvent records which track each frame timestamp belongs to.
 * onFrameTimestamp looks up the track of the frame being drawn and flags a change. shouldRender
 * consumes that flag, or the pending flag set by setup, and calls updateTrackLayout. That method
 * rebuilds the source rects from the track's layout, hands them to updateGlObjects and notifies
 * listeners on the main thread. Player events pause the renderer while it buffers into a new
 * track, and onEvent resumes it once that track's frames arrive.
 */
package com.naver.prismplayer.video

import com.naver.prismplayer.scheduler.postToMainThread
import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import com.naver.prismplayer.Frame
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.multiview.MultiViewCallback
import com.naver.prismplayer.multiview.Timestamps
import com.naver.prismplayer.multiview.setFrameMetadataListener
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer

import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

class MultiView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : GlRenderView(context, attrs, defStyleAttr), MultiViewCallback {
    companion object {
        private const val TAG = "MultiView"

        /**
         * Expresses innerFrame as fractions of frame's size. For a 1920x1080 frame, an inner frame
         * at x=960, y=0 that is 960x540 gives left 0.5, top 0, right 1, bottom 0.5.
         */
        fun computeInnerRect(frame: Frame, innerFrame: Frame): RectF {
            val width = frame.width.toFloat()
            val height = frame.height.toFloat()
            val left = innerFrame.x / width
            val top = innerFrame.y / height
            val right = left + (innerFrame.width / width)
            val bottom = top + (innerFrame.height / height)
            return RectF(left, top, right, bottom)
        }
    }

    /**
     * Set by onFrameTimestamp when a frame's track differs from the previous frame's track, and
     * cleared by shouldRender once the layout is updated.
     */
    private var streamChanged: Boolean = false

    /**
     * When set, a track without a layout shows every sprite full screen instead of only the selected one.
     */
    @get:Synchronized
    @set:Synchronized
    var fillEmptySegments: Boolean = false

    /**
     * The projection name given to setup, or the last sprite's name when none is given.
     */
    var defaultProjectionName: String = ""
        private set

    /**
     * glObjects is filled with copy() results of these sprites, and setup compares each new list
     * against this one.
     */
    var initialGlVideoSprites: List<GlVideoSprite> = emptyList()
        private set

    var pickedProjectionName: String? = null
        set(value) {
            // Moves the named object to the end of glObjects and refreshes. When the name is
            // absent (index -1) or is already last, the list stays as it is; picking a from [a, b,
            // c] gives [b, c, a].
            if (field != value) {
                field = value
                if (value != null) {
                    val targetIndex = glObjects.indexOfFirst { it.name == value }
                    if (targetIndex in (0 until (glObjects.size - 1))) {
                        glObjects.add(glObjects.removeAt(targetIndex))
                        refreshGlObjects()
                    }
                }
            }
        }

    private val lock: Any = Any()

    private val timestamps = Timestamps()

    /**
     * Track id that the last drawn frame mapped to; it stays empty until a timestamp matches.
     */
    private var currentTrackName: String = ""

    /**
     * Id of the multi-track the player last switched to; it stays empty until onMultiTrackChanged
     * runs.
     */
    private var changedTrackId: String = ""

    /**
     * Makes the next shouldRender reapply the layout even when no track change was detected.
     */
    private val streamChangePending = AtomicBoolean(false)

    /**
     * Duplicate listeners are stored once, and notification iterates over a snapshot, so listeners
     * may remove themselves during a callback.
     */
    private val listeners = CopyOnWriteArraySet<OnMultiViewListener>()

    private val playerEventHandler: EventListener by lazy {
        PlayerEventHandler()
    }

    init {
        setup(listOf(GlVideoSprite(name = "default")), "default")
    }

    fun setup(glVideoSprites: List<GlVideoSprite>, projectionName: String?) {
        // An empty list is replaced by the single default sprite through a recursive call.
        if (glVideoSprites.isEmpty()) {
            setup(listOf(GlVideoSprite(name = "default")), "default")
            streamChangePending.set(player?.isReady == true)
            return
        }
        runDeferred {
            val message = buildString {
                append("\n[")
                glVideoSprites.forEach {
                    append("\n   ${it.name}: ${it.sourceRect.toShortString()} >>> ${it.targetRect.toShortString()}")
                }
                append("\n]")
            }
            Logger.error(TAG, "setup: $message")
        }
        // Equal lists leave glObjects and defaultProjectionName untouched, so repeating the same
        // setup keeps any reordering made by pickedProjectionName.
        if (glVideoSprites != this.initialGlVideoSprites) {
            this.initialGlVideoSprites = glVideoSprites
            glObjects.clear()
            glObjects.addAll(this.initialGlVideoSprites.map { it.copy() })

            this.defaultProjectionName = projectionName ?: this.initialGlVideoSprites.last().name
        }
        // When the player is ready, the next frame reapplies the current track's layout to the new
        // sprites; otherwise any pending request is cleared.
        streamChangePending.set(player?.isReady == true)

        player?.also {
            it.setFrameMetadataListener(this)
        }

        refreshGlObjects()
    }

    fun runDeferred(block: () -> Unit) = Unit

    override fun onEvent(timestamp: Long, trackId: String) {
        // Acts only when Timestamps.add returns true. If the frame belongs to the track the player
        // switched to, the pause set during buffering is lifted.
        if (timestamps.add(trackId, timestamp)) {
            synchronized(lock) {
                if (changedTrackId.isNotEmpty() && changedTrackId == trackId) {
                    rendererPaused = false
                }
            }

            // Divides nanoseconds by one million to print milliseconds with four decimals; diff is
            // negative when the timestamp already lies in the past.
            fun Long.format() = String.format("%.04f", this / 1_000_000.0)
            val diff = timestamp - System.nanoTime()
            val msg = "onMultiViewFrameAboutToBeRendered: ${timestamp.format()} (curr=${System.nanoTime().format()}, diff=${diff.format()}), trackId=${trackId}"
            Logger.debug(TAG, msg)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, previousWidth: Int, previousHeight: Int) {
        super.onSizeChanged(w, h, previousWidth, previousHeight)

        listeners.forEach {
            it.onViewSizeChanged(w, h)
        }
    }

    override fun onPlayerAttached(player: PrismPlayer) {
        // onPlayerDetached undoes both registrations.
        player.setFrameMetadataListener(this)
        player.addEventListener(playerEventHandler)
    }

    override fun onPlayerDetached(player: PrismPlayer) {
        player.setFrameMetadataListener(null)
        player.removeEventListener(playerEventHandler)
    }

    override fun onFrameTimestamp(timestamp: Long) {
        val lastTrackName = currentTrackName
        // A timestamp with no recorded track keeps the current name, so no change is flagged for
        // it.
        currentTrackName = timestamps.idAt(timestamp) ?: currentTrackName
        streamChanged = (lastTrackName != currentTrackName)
    }

    override fun shouldRender(): Boolean {
        // Because || short-circuits, a set streamChanged leaves streamChangePending untouched, so
        // a pending request still fires on a later frame.
        if (streamChanged || streamChangePending.compareAndSet(true, false)) {
            streamChanged = false
            Logger.debug(TAG, "stream changed: $currentTrackName")
            updateTrackLayout(currentTrackName)
        }
        return super.shouldRender()
    }

    private fun updateTrackLayout(trackId: String) {
        val newGlVideoSprites = synchronized(lock) {
            // Returns without changing the sprites when there is no player, or when its media has
            // no multi-track with this id.
            val player = this.player ?: return
            val targetTrack = player.media?.multiTrackSet?.multiTracks?.firstOrNull {
                it.id == trackId
            } ?: return

            // Edits go to a new list filled from activeGlObjects, and updateGlObjects receives it
            // in one call.
            val sprites = ArrayList<GlObject>().also {
                it.replaceSprites(activeGlObjects)
            }

            // A track without a layout gets full-frame sources: every sprite when
            // fillEmptySegments is set, otherwise only the sprite named like the track, while the
            // other sprites get empty rects.
            if (targetTrack.layout == null) {
                if (fillEmptySegments) {
                    Logger.info(TAG, "onTrackChanged(FULL, `$trackId`): Change all `source` to full screen.")
                    for (it in sprites) {
                        it.sourceRect.set(0f, 0f, 1f, 1f)
                    }
                } else {
                    Logger.info(TAG, "onTrackChanged(FULL, `$trackId`): Change the selected `source` to full screen.")
                    for (it in sprites) {
                        if (it.name == targetTrack.id) {
                            it.sourceRect.set(0f, 0f, 1f, 1f)
                        } else {
                            it.sourceRect.setEmpty()
                        }
                    }
                }
            } else {
                Logger.info(TAG, "onTrackChanged(GRID): Change all `source` to its own area.")
                // Each sprite listed in the layout gets its share of the composing frame; sprites
                // not named in the layout keep their current source rects.
                targetTrack.layout.composingLayout.forEach {
                    val item = sprites.find { item -> item.name == it.id }
                    item?.sourceRect?.set(computeInnerRect(targetTrack.layout.composingFrame, it))
                }
            }
            sprites
        }
        // Listeners are told through the block passed to updateGlObjects.
        updateGlObjects(newGlVideoSprites) {
            notifyTrackChanged(trackId)
        }
    }

    private fun notifyTrackChanged(trackId: String) {
        // Listeners always run on the main thread, whatever thread changed the layout.
        postToMainThread {
            Logger.info(TAG, "notifyTrackChanged: $trackId")
            listeners.forEach {
                it.onTrackChanged(trackId)
            }
        }
    }

    fun addListener(listener: OnMultiViewListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: OnMultiViewListener) {
        listeners.remove(listener)
    }

    interface Callback
    interface OnMultiViewListener {
        fun onViewSizeChanged(w: Int, h: Int)
        fun onTrackChanged(trackId: String)
    }

    inner class PlayerEventHandler : EventListener {
        override fun onMultiTrackChanged(multiTrack: MultiTrack) {
            synchronized(lock) {
                changedTrackId = multiTrack.id
            }
        }

        override fun onStateChanged(state: PrismPlayer.State) {
            // Buffering before any frame of the new track has been drawn pauses the renderer;
            // onEvent lifts the pause when a frame of changedTrackId is recorded.
            if (state == PrismPlayer.State.BUFFERING) {
                synchronized(lock) {
                    if (changedTrackId.isNotEmpty() && changedTrackId != currentTrackName) {
                        rendererPaused = true
                    }
                }
            }
        }

        override fun onPlayStarted() {
            // Registers this view again as the frame metadata listener every time playback starts.
            player?.setFrameMetadataListener(this@MultiView)
        }
    }
}
