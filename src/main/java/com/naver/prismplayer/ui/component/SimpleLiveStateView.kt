/*
 * Shows an overlay for live streams that follows the live status published by the UI context: a
 * stopped panel, a finished panel, or a before-start panel with a countdown. It hides itself once
 * the stream has started or when the content is not live. onAttach subscribes to the live status
 * and the player state. Each status update cancels the pending countdown tick and re-runs
 * applyLiveStatus, and entering LOADING cancels the tick and hides the view. The countdown
 * refreshes itself once a second through a Runnable kept in pendingRunnable, which both
 * subscriptions use to cancel it.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.live.LiveStatusModel
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiContextListener
import com.naver.prismplayer.ui.UiResources
import com.naver.prismplayer.ui.utils.TimeFormatter
import java.util.Date
import java.util.concurrent.TimeUnit

open class SimpleLiveStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), UiContextListener, EventListener {
    companion object {
        const val TAG = "SimpleLiveStateView"
    }

    /**
     * Set in onAttach and cleared in onDetach; isLiveContent reads through it, so with no context
     * the content counts as not live.
     */
    private var uiContext: PrismUiContext? = null

    /**
     * Child views are looked up lazily on first use, which comes after init has inflated the
     * layout into this container.
     */
    private val liveStopStateView: View by lazy {
        findViewById<View>(UiResources.ViewIds.live_stop_state_view)
    }

    private val finishedLiveView: View by lazy {
        findViewById<View>(UiResources.ViewIds.finished_live_view)
    }

    private val beforeStartLiveView: View by lazy {
        findViewById<View>(UiResources.ViewIds.before_start_live_view)
    }

    private val lessThanOneDayDescription: View by lazy {
        findViewById<View>(UiResources.ViewIds.less_than_one_day_description)
    }

    private val moreThanOneDayDescription: View by lazy {
        findViewById<View>(UiResources.ViewIds.more_than_one_day_description)
    }

    private val startDayText: TextView by lazy {
        findViewById<TextView>(UiResources.ViewIds.start_day_text)
    }

    private val startTimeText: TextView by lazy {
        findViewById<TextView>(UiResources.ViewIds.start_time_text)
    }

    private val timeFormatter = TimeFormatter()

    // The media's own live flag wins when a media is loaded.
    private fun isLiveContent(): Boolean =
        uiContext?.player?.media?.isLive ?:
                (uiContext?.isAd?.value == true)

    init {
        // Inflating with this view as an attached root makes the layout's children part of this
        // container, so the lazy findViewById lookups find them.
        LayoutInflater.from(context).inflate(UiResources.LayoutIds.simple_live_state_view, this)
    }

    /**
     * Holds the most recent countdown tick posted by updateCountdown; removing it before a new
     * status stops an old countdown from overwriting the text.
     */
    private var pendingRunnable: Runnable? = null

    /**
     * Shows a start date when the start is more than a day away, otherwise a countdown. Example: a
     * startTime 90,000 ms ahead gives an interval of 90,000, which is under 86,400,000, so the
     * text becomes formatHms(90000) and a tick is posted for one second later.
     */
    private fun updateCountdown(startTime: Long) {
        // Clamped at zero, so a start time already in the past shows a zero countdown and posts no
        // further tick.
        val interval = (startTime - System.currentTimeMillis()).coerceAtLeast(0L)
        if (interval > TimeUnit.DAYS.toMillis(1)) {
            lessThanOneDayDescription.visibility = View.GONE;
            moreThanOneDayDescription.visibility = View.VISIBLE;
            startDayText.text = timeFormatter.formatStartDate(context, Date(startTime))
        } else {
            lessThanOneDayDescription.visibility = View.VISIBLE;
            moreThanOneDayDescription.visibility = View.GONE;
            startTimeText.text = timeFormatter.formatHms(interval)

            // Each tick re-checks the clock and calls back in, which posts the next tick until the
            // interval reaches zero.
            if (interval > 0) {
                pendingRunnable = Runnable {
                    if (startTime >= Date().time) {
                        updateCountdown(startTime)
                    }
                }

                postDelayed(pendingRunnable, TimeUnit.SECONDS.toMillis(1))
            }
        }
    }

    /**
     * Non-live content hides the whole view and all three panels, whatever the status is.
     */
    private fun applyLiveStatus(liveStatusModel: LiveStatusModel) {
        if (!isLiveContent()) {
            visibility = View.GONE
            liveStopStateView.visibility = View.GONE
            finishedLiveView.visibility = View.GONE
            beforeStartLiveView.visibility = View.GONE
            return
        }

        Logger.error(
            TAG,
            "updateLiveStatus : liveStatus = ${liveStatusModel.liveStatus.name}"
        )

        // At most one of the three panels stays visible per status. STARTED hides all of them and
        // the view itself, and any other status leaves the panels as they were.
        when (liveStatusModel.liveStatus) {
            LiveStatus.ENDED -> {
                beforeStartLiveView.visibility = View.GONE
                finishedLiveView.visibility = View.VISIBLE
                liveStopStateView.visibility = View.GONE
            }
            LiveStatus.STOPPED -> {
                beforeStartLiveView.visibility = View.GONE
                finishedLiveView.visibility = View.GONE
                liveStopStateView.visibility = View.VISIBLE
            }
            LiveStatus.BOOKED -> {
                beforeStartLiveView.visibility = View.VISIBLE
                finishedLiveView.visibility = View.GONE
                liveStopStateView.visibility = View.GONE
                updateCountdown(liveStatusModel.startTimeMs)
            }
            LiveStatus.STARTED -> {
                visibility = View.GONE
                liveStopStateView.visibility = View.GONE
                finishedLiveView.visibility = View.GONE
                beforeStartLiveView.visibility = View.GONE
            }
            else -> {
            }
        }

        // Every status except STARTED makes the container visible, including the unhandled ones,
        // and clears the activated state.
        if (liveStatusModel.liveStatus != LiveStatus.STARTED) {
            visibility = View.VISIBLE
            isActivated = false
        }
    }

    override fun onAttach(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.liveStatus.subscribe {
            // Cancels a countdown left from an earlier BOOKED status before the new status is
            // applied.
            removeCallbacks(pendingRunnable)
            applyLiveStatus(it)
        }
        uiContext.playerState.subscribe {
            when (it) {
                // Loading new media hides the overlay and stops the countdown until the next live
                // status is applied.
                PrismPlayer.State.LOADING -> {
                    removeCallbacks(pendingRunnable)
                    visibility = View.GONE
                }
                else -> {
                }
            }
        }
    }

    override fun onDetach(uiContext: PrismUiContext) {
        // With the context cleared, isLiveContent returns false, so any later applyLiveStatus call
        // hides the view.
        this.uiContext = null
    }
}
