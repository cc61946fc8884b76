/*
 * Draws the video through the GL renderer as one default sprite plus one sprite for each AutoCam
 * entry found under the media extras key "autocam". Each AutoCam sprite's source rect is set from
 * that cam's rectAt at the player's buffered position. Setting a player calls setup, which
 * rebuilds the sprite list and autoCamList together. While some named sprite has a non-empty
 * target rect, a 30 ms main-thread timer refreshes the rects. Otherwise each read of glObjects
 * updates them instead.
 */
package com.naver.prismplayer.video

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import com.naver.prismplayer.Frame
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.multiview.AutoCam
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.plusAssign
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.JvmOverloads
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class MultiView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GlRenderView(context, attrs, defStyleAttr) {
    override val projectionMode: ProjectionMode
        get() = ProjectionMode.PERSPECTIVE

    private val glObjects2 = mutableListOf<GlObject>()
    val autoCamList = mutableListOf<AutoCam>()
    private val disposables = CompositeDisposable()

    /**
     * Returns early when the state is unchanged, so a second interval is never subscribed. Turning
     * tracing off clears every disposable, which ends the running interval.
     */
    private fun setTrace(on: Boolean) {
        if (traceEnabled == on) {
            return
        }
        traceEnabled = on
        if (on) {
            // The ticks arrive on the main thread, so updateCameraFrames and refreshGlObjects run
            // on the UI thread.
            val observable = Observable.interval(30, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe { updateCameraFrames() }
            disposables += observable
        } else {
            disposables.clear()
        }
    }

    private var traceEnabled = false

    /**
     * While tracing is off, each read copies the matching cam's rect at the buffered position into
     * the sprite's sourceRect, without calling refreshGlObjects. A sprite with no cam of the same
     * name, or with a null rect, keeps its current rect.
     */
    override val glObjects: MutableList<GlObject>
        get() {
            if (!traceEnabled) {
                val progress = player?.bufferedPosition
                if (progress != null) {
                    glObjects2.forEach {
                        val autoCam = autoCamList.find { ac -> ac.name == it.name }
                        val rectF = autoCam?.rectAt(progress)
                        if (rectF != null) {
                            it.sourceRect.set(rectF)
                        }
                    }
                }
            }
            return glObjects2
        }

    /**
     * The name is stored even when nothing moves. A refresh happens only when the match is found
     * and is not already last. For example, picking A in [X, A, B] gives from = 1, which lies in 0
     * until 2, so the list becomes [X, B, A].
     */
    var pickedProjectionName: String? = null
        set(value) {
            if (field == value) {
                return
            }
            field = value
            if (value != null) {
                // move the picked projection to the end of the list
                var from = -1
                for ((index, obj) in glObjects.withIndex()) {
                    if (obj.name == value) {
                        from = index
                        break
                    }
                }
                if (from in 0 until glObjects.size - 1) {
                    glObjects.add(glObjects.removeAt(from))
                    refreshGlObjects()
                }
            }
        }

    private var player2: PrismPlayer? = null
    /**
     * Assigning the same instance does nothing. Null resets to a single default sprite. A player
     * whose media is null leaves the current sprites and cams as they are.
     */
    override var player: PrismPlayer?
        get() = player2
        set(value) {
            if (player2 == value) {
                return
            }
            player2 = value
            if (value == null) {
                setup(null)
            } else {
                val media = value.media
                if (media != null) {
                    setup(media)
                }
            }
        }

    /**
     * Runs only while the player is PLAYING, using the buffered position as p_ms. It refreshes
     * only if at least one sprite received a rect.
     */
    fun updateCameraFrames() {
        val p_ms = if (player?.state == PrismPlayer.State.PLAYING) player?.bufferedPosition else null
        if (p_ms == null) {
            return
        }
        var count = 0
        glObjects.forEach { obj ->
            val rectF = autoCamList.find { it.name == obj.name }?.rectAt(p_ms)
            if (rectF != null) {
                obj.sourceRect.set(rectF)
                count++
            }
        }
        if (count > 0) {
            refreshGlObjects()
        }
    }

    fun resetCameraFocus(name: String?) {
        // A null name replaces every sprite with a single default sprite.
        if (name == null) {
            glObjects.replaceSprites(
                listOf(
                    GlVideoSprite()
                )
            )
            refreshGlObjects()
            return
        }
        val cam = autoCamList.find { it.name == name }
    }

    /**
     * Turns ent into fractions of base's size. For example, base 1920x1080 and ent x=480, y=270,
     * w=960, h=540 give (0.25, 0.25, 0.75, 0.75). A zero base width or height gives non-finite
     * values.
     */
    private fun computeRelativeRect(base: Frame, ent: Frame): RectF {
        val bw = base.width.toFloat()
        val bh = base.height.toFloat()
        val l = ent.x / bw
        val t = ent.y / bh
        val r = ent.width / bw + l
        val b = ent.height / bh + t
        return RectF(l, t, r, b)
    }

    fun setup(media: Media?) {
        if (media == null) {
            glObjects.replaceSprites(listOf(GlVideoSprite()))
            refreshGlObjects()
            return
        }
        // If the extras hold no such list, the method returns here, and the previous cams and
        // sprites stay in place.
        val autoCam = media.extras["autocam"] as? List<AutoCam> ?: return
        autoCamList.clear()
        autoCamList.addAll(autoCam)
        val sprites = mutableListOf(GlVideoSprite())
        // With no player, the rects are taken at position 0.
        val p_ms = (player?.bufferedPosition ?: 0L)
        sprites.addAll(
            autoCam.map { c ->
                val rectF = c.rectAt(p_ms)
                    ?: RectF()
                // The rect is copied, so the sprite does not share the instance returned by
                // rectAt. A cam with no rect gets an empty one, and every target rect starts
                // empty.
                GlVideoSprite(RectF(rectF), RectF(), c.name)
            }
        )
        glObjects.replaceSprites(sprites)
        refreshGlObjects()
    }

    /**
     * A dimension change rebuilds the sprites from the current player's media.
     */
    override fun onDimensionChanged(dimension: MediaDimension) {
        player?.media?.let {
            setup(it)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-evaluates tracing on attach, because detaching always turned it off.
        onGlObjectsChanged()
    }

    override fun onDetachedFromWindow() {
        setTrace(false)
        super.onDetachedFromWindow()
    }

    override fun onGlObjectsChanged() {
        // Tracing is on only when some object has both a non-empty name and a non-empty target
        // rect.
        val trace = glObjects.any { it.name.isNotEmpty() && !it.targetRect.isEmpty }
        setTrace(trace)
    }

    fun setOnReadyCallback(lambda: () -> Unit) {

    }

    companion object {
        const val TAG = "MultiView"
    }
}
