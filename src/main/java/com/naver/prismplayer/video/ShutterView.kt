/*
 * A shutter image view that covers the video with the last rendered frame while the attached
 * player is paused or finished, and hides itself in other states. Player events arrive through
 * EventListener; only state changes, together with attaching a player and window focus changes,
 * call updateShutter, while the other callbacks just forward to the interface defaults. The frame
 * is stored as a SoftReference in the player's attributes map under a fixed key, so it belongs to
 * the player rather than to this view and may be reclaimed by the garbage collector. renderView
 * has to be set before capturing can yield a frame.
 */
package com.naver.prismplayer.video

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.metadata.MetaFrame
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.VideoQuality2
import com.naver.prismplayer.videoadvertise.AdEvent
import java.lang.ref.SoftReference

class ShutterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), EventListener {

    /**
     * Source of state and owner of the stored frame; null means no player is attached.
     */
    private var player: PrismPlayer? = null
    /**
     * Frame source for captureLastFrame; while null, captures store nothing and clear any earlier
     * frame.
     */
    internal var renderView: RenderView? = null

    /**
     * Moves the listener from the old player to the new one, then syncs visibility at once.
     * Passing null ends in the else branch of updateShutter, which hides the view.
     */
    fun attachPlayer(newPlayer: PrismPlayer?) {
        player?.removeEventListener(this)
        player = newPlayer
        newPlayer?.addEventListener(this)
        updateShutter(newPlayer?.state)
    }

    /**
     * Does nothing without a player. If renderView is null or returns no frame, the null reference
     * makes storeLastFrame remove the old entry instead of keeping it.
     */
    fun captureLastFrame() {
        player?.let { player ->
            storeLastFrame(
                player, renderView?.getCurrentFrame()?.let {
                    SoftReference(it)
                }
            )
        }
    }

    override fun onSeekStarted(
        targetPosition: Long,
        currentPosition: Long,
        isSeekByUser: Boolean
    ) {
        super.onSeekStarted(targetPosition, currentPosition, isSeekByUser)
    }

    @Deprecated(
        "Deprecated since 2.26.x", replaceWith =
        ReplaceWith("fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean)")
    )
    override fun onSeekStarted(targetPosition: Long, isSeekByUser: Boolean) {
        super.onSeekStarted(targetPosition, isSeekByUser)
    }

    /**
     * Visibility and the frame stored in the player's attributes are left as they are.
     */
    fun detachPlayer() {
        player?.removeEventListener(this)
        player = null
    }

    override fun onAdEvent(event: AdEvent) = super.onAdEvent(event)
    override fun onAudioFocusChange(focusChange: Int) = super.onAudioFocusChange(focusChange)
    override fun onAudioSessionId(sessionId: Int) = super.onAudioSessionId(sessionId)
    override fun onAudioTrackChanged(track: AudioTrack2) = super.onAudioTrackChanged(track)
    override fun onCueText(text: String) = super.onCueText(text)
    override fun onDimensionChanged(dimension: MediaDimension) = super.onDimensionChanged(dimension)
    override fun onError(error: PrismPlayerException) = super.onError(error)
    override fun onLiveLatencyChanged(mode: LiveLatencyMode, text: String) =
        super.onLiveLatencyChanged(mode, text)

    override fun onLiveMetadataChanged(metadata: Any) = super.onLiveMetadataChanged(metadata)
    override fun onLiveStatusChanged(status: LiveStatus, previousStatus: LiveStatus?) =
        super.onLiveStatusChanged(status, previousStatus)

    override fun onLoaded() = super.onLoaded()
    override fun onMediaTextChanged(mediaText: MediaText?) = super.onMediaTextChanged(mediaText)
    override fun onMetadataChanged(metadata: List<MetaFrame>) = super.onMetadataChanged(metadata)
    override fun onMultiTrackChanged(multiTrack: MultiTrack) = super.onMultiTrackChanged(multiTrack)
    override fun onPlayStarted() = super.onPlayStarted()
    override fun onPlaybackParamsChanged(oldParams: PlaybackParams, newParams: PlaybackParams) =
        super.onPlaybackParamsChanged(oldParams, newParams)

    override fun onPlaybackSpeedChanged(speed: Int) = super.onPlaybackSpeedChanged(speed)
    override fun onPrivateEvent(name: String, data: Any?) = super.onPrivateEvent(name, data)
    override fun onProgress(position: Long, duration: Long, bufferedPosition: Long) =
        super.onProgress(position, duration, bufferedPosition)

    override fun onRenderedFirstFrame() = super.onRenderedFirstFrame()
    override fun onSeekFinished(targetPosition: Long, isSeekByUser: Boolean) =
        super.onSeekFinished(targetPosition, isSeekByUser)

    override fun onTimelineChanged(isChanged: Boolean) = super.onTimelineChanged(isChanged)

    @Deprecated("use [onVideoTrackChanged]")
    override fun onVideoQualityChanged(quality: VideoQuality) = super.onVideoQualityChanged(quality)
    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        rotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) = super.onVideoSizeChanged(width, height, rotationDegrees, pixelWidthHeightRatio)

    override fun onVideoTrackChanged(track: VideoQuality2) = super.onVideoTrackChanged(track)

    override fun onStateChanged(state: PrismPlayer.State) {
        updateShutter(state)
    }

    /**
     * Re-evaluates before delegating, so gaining focus while paused shows a frame that could not
     * be shown earlier.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        updateShutter(player?.state)
        super.onWindowFocusChanged(hasWindowFocus)
    }

    // Shows the stored last frame while paused or finished, hides it otherwise.
    private fun updateShutter(state: PrismPlayer.State?) {
        // Trace: FINISHED with no stored frame captures first. If the window has focus and a frame
        // exists, the frame is shown. Otherwise a missing frame is captured once more. PAUSED
        // without focus leaves visibility unchanged and does not hide the view.
        when (state) {
            PrismPlayer.State.PAUSED, PrismPlayer.State.FINISHED -> {
                if (state == PrismPlayer.State.FINISHED && player?.let { getLastFrame(it) }?.get() == null) {
                    captureLastFrame()
                }
                if (hasWindowFocus() && player?.let { getLastFrame(it) }?.get() != null) {
                    setImageBitmap(player?.let { getLastFrame(it) }?.get())
                    visibility = View.VISIBLE
                } else {
                    if (player?.let { getLastFrame(it) }?.get() == null) {
                        captureLastFrame()
                    }
                }
            }
            else -> {
                // Clears the frame in every other state, so the next pause captures a fresh frame
                // instead of reusing an old one.
                player?.let {
                    storeLastFrame(it, null)
                }
                visibility = View.INVISIBLE
            }
        }
    }

    /**
     * A null reference removes the key rather than storing null.
     */
    private fun storeLastFrame(player: PrismPlayer, reference: SoftReference<Bitmap>?) {
        if (reference == null) {
            player.attributes.remove("shutter.lastFrame")
        } else {
            player.attributes["shutter.lastFrame"] = reference
        }
    }

    /**
     * Returns null when the key is absent or holds a different type. The generic argument is
     * unchecked at runtime.
     */
    private fun getLastFrame(player: PrismPlayer): SoftReference<Bitmap>? =
        player.attributes["shutter.lastFrame"] as? SoftReference<Bitmap>

    companion object {
        fun reset(player: PrismPlayer) {
        }
    }
}
