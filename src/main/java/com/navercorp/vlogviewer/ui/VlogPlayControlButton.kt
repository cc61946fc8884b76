/*
 * Shows a play/pause toggle image whose selected state mirrors whether the bound player is
 * playing. bind() sets the first state from the player and then follows the player-state stream,
 * swapping the play and pause drawables only when the selection actually changes. A tap reports
 * itself through the dispatcher and then pauses, plays or requests replay depending on the current
 * selection and player state. The tap itself does not change the selection; the next player-state
 * emission does. The context is held only between bind() and unbind().
 */
package com.navercorp.vlogviewer.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar

import androidx.appcompat.widget.AppCompatImageView

import com.naver.prismplayer.player.PrismPlayer
import com.navercorp.vlogcommon.VlogAnalytics
import com.navercorp.vlogcommon.data.models.VlogCustomData
import com.navercorp.vlogviewer.R
import com.navercorp.vlogviewer.model.VlogConsumerContent
import com.navercorp.vlogviewer.nclicks.VlogViewerNClicks

/**
 * Each of the one-line overrides below forwards to the default of the named interface with the
 * qualified super call, so this button adds no behaviour for those callbacks.
 */
class VlogPlayControlButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr), VlogViewerUi, VlogUiEventListener {
    override fun onAdultVerificationRequested() = super<VlogUiEventListener>.onAdultVerificationRequested()
    override fun onWebPageOpenRequested(url: String, title: String) = super<VlogUiEventListener>.onWebPageOpenRequested(url, title)
    override fun onCallRequested(number: String) = super<VlogUiEventListener>.onCallRequested(number)
    override fun onSeekBarProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean, isLower: Boolean) = super<VlogUiEventListener>.onSeekBarProgressChanged(seekBar, progress, fromUser, isLower)
    override fun onStopSeekBarTracking(seekBar: SeekBar, errorCode: Int) = super<VlogUiEventListener>.onStopSeekBarTracking(seekBar, errorCode)
    override fun onStartSeekBarTracking(seekBar: SeekBar) = super<VlogUiEventListener>.onStartSeekBarTracking(seekBar)
    override fun onClick(event: VlogClickEvent) = super<VlogUiEventListener>.onClick(event)
    override fun onComponentLayerStateChanged(isPlaying: Boolean, data: VlogCustomData) = super<VlogUiEventListener>.onComponentLayerStateChanged(isPlaying, data)
    override fun onInfoLayerStateChanged(isVisible: Boolean) = super<VlogUiEventListener>.onInfoLayerStateChanged(isVisible)
    override fun onErrorLayerStateChanged(isVisible: Boolean) = super<VlogUiEventListener>.onErrorLayerStateChanged(isVisible)
    override fun onComponentClick(data: VlogCustomData) = super<VlogUiEventListener>.onComponentClick(data)
    override fun onLikeDoubleTap() = super<VlogUiEventListener>.onLikeDoubleTap()
    override fun onStartSideTap(tapKeyEvent: SideTapAction) = super<VlogUiEventListener>.onStartSideTap(tapKeyEvent)
    override fun onFinishSideTap(tapKeyEvent: SideTapAction) = super<VlogUiEventListener>.onFinishSideTap(tapKeyEvent)
    override fun initView(consumerContent: VlogConsumerContent) = super<VlogViewerUi>.initView(consumerContent)
    override fun restoreView() = super<VlogViewerUi>.restoreView()

    /**
     * Null until bind() and again after unbind(); every use goes through safe calls, so a tap
     * while unbound only reaches super.performClick().
     */
    private var uiContext: VlogUiContext? = null

    init {
        // An android:src set in XML wins; without it the play selector is used, matching the
        // initial unselected state.
        val a = context.obtainStyledAttributes(attrs, R.styleable.VlogPlayControlButton)
        a.getDrawable(R.styleable.VlogPlayControlButton_android_src)
                ?.let { setImageDrawable(it) }
                ?: setImageResource(R.drawable.vlogviewer_selector_play)
        // The typed array must be recycled once the drawable has been read.
        a.recycle()
        isClickable = true
    }


    override fun bind(uiContext: VlogUiContext) {
        this.uiContext = uiContext

        // Selected means playing; any other or missing state leaves it false and keeps the play
        // drawable from init.
        isSelected = uiContext.player?.state == PrismPlayer.State.PLAYING
        if (isSelected) setImageResource(R.drawable.vlogviewer_selector_pause)
        // Each branch swaps the drawable only when the selection flips, e.g. PAUSED while selected
        // sets play and yields false. States not listed keep the current selection.
        uiContext.playerState.subscribe {
            isSelected = when (it) {
                PrismPlayer.State.PLAYING -> {
                    if (!isSelected) setImageResource(R.drawable.vlogviewer_selector_pause)
                    true
                }
                PrismPlayer.State.PAUSED -> {
                    if (isSelected) setImageResource(R.drawable.vlogviewer_selector_play)
                    false
                }
                PrismPlayer.State.FINISHED -> {
                    if (isSelected) setImageResource(R.drawable.vlogviewer_selector_play)
                    false
                }
                PrismPlayer.State.ERROR -> {
                    if (isSelected) setImageResource(R.drawable.vlogviewer_selector_play)
                    false
                }
                else -> isSelected
            }
        }
    }

    override fun performClick(): Boolean {
        // Every tap is reported first; replay is reported separately below
        uiContext?.uiEventDispatcher?.onClick(this, -1002)
        // Decides from the current selection, not from a fresh player state, so pause is sent
        // whenever the button still shows playing.
        if (isSelected) {
            VlogViewerNClicks.send("vcomp.pause")
            VlogAnalytics.sendFirebaseCode("tap", "view_player", "player_pause")
            uiContext?.eventManager?.pause()
        } else if (!isSelected) {
            // After playback has finished, a tap sends -1011 through the dispatcher instead of
            // calling play() on the event manager.
            if (uiContext?.player?.state == PrismPlayer.State.FINISHED) {
                VlogViewerNClicks.send("vcomp.replay")
                VlogAnalytics.sendFirebaseCode("tap", "view_player", "player_replay")
                uiContext?.uiEventDispatcher?.onClick(this, -1011)
            } else {
                VlogViewerNClicks.send("vcomp.play")
                VlogAnalytics.sendFirebaseCode("tap", "view_player", "player_play")
                uiContext?.eventManager?.play()
            }
        }
        // Still calls the base implementation so any attached click listener and the accessibility
        // click event run.
        return super.performClick()
    }

    override fun unbind(uiContext: VlogUiContext) {
        this.uiContext = null
    }


}
